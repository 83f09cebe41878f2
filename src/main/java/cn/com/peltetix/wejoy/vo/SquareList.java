/*
 * Holds the summary fields of one activity, all as wrapper types or strings, so every field reads
 * null until it is set. SquareDetail extends it with the detail fields.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 广场活动
 */
public class SquareList {
	private Integer id;
	private String title;
	private String previewPoster;
	/**
	 * One display string covers both start and end; no separate times are kept.
	 */
	private String showStartEndTime;
	/**
	 * An Integer with no values interpreted here; unboxing a null status throws
	 * NullPointerException.
	 */
	private Integer status;
	private Integer enrollCount;
	private Integer commentCount;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPreviewPoster() {
		return previewPoster;
	}

	public void setPreviewPoster(String previewPoster) {
		this.previewPoster = previewPoster;
	}

	public String getShowStartEndTime() {
		return showStartEndTime;
	}

	public void setShowStartEndTime(String showStartEndTime) {
		this.showStartEndTime = showStartEndTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getEnrollCount() {
		return enrollCount;
	}

	public void setEnrollCount(Integer enrollCount) {
		this.enrollCount = enrollCount;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

}
