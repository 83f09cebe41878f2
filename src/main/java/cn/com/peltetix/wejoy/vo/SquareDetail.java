/*
 * Extends an activity list entry with its description, detail link, join state, participants,
 * likes and a paged comment list. The inherited fields come from SquareList; this class adds
 * fields but overrides nothing.
 */
package cn.com.peltetix.wejoy.vo;

import cn.com.peltetix.wejoy.utils.PageUtil;
import java.util.List;

/**
 * 广场活动详情
 */
public class SquareDetail extends SquareList {
	private String shortDesc;
	private String detailUrl;
	/**
	 * joinFlag and partCount are Integer and can be null, while likeCount and likeFlag are
	 * primitives that read 0 and false when unset.
	 */
	private Integer joinFlag;
	private Integer partCount;
	/**
	 * The participant list is stored and returned by reference, with no copy made.
	 */
	private List<SimpleUserInfo> partList;
	private int likeCount;
	private boolean likeFlag;
	private PageUtil<Review> comments;

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public Integer getJoinFlag() {
		return joinFlag;
	}

	public void setJoinFlag(Integer joinFlag) {
		this.joinFlag = joinFlag;
	}

	public Integer getPartCount() {
		return partCount;
	}

	public void setPartCount(Integer partCount) {
		this.partCount = partCount;
	}

	public List<SimpleUserInfo> getPartList() {
		return partList;
	}

	public void setPartList(List<SimpleUserInfo> partList) {
		this.partList = partList;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public boolean isLikeFlag() {
		return likeFlag;
	}

	public void setLikeFlag(boolean likeFlag) {
		this.likeFlag = likeFlag;
	}

	public PageUtil<Review> getComments() {
		return comments;
	}

	public void setComments(PageUtil<Review> comments) {
		this.comments = comments;
	}

}
