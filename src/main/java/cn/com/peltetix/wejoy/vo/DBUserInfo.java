/*
 * Extends BaseUserInfo with activity counters and two password strings, all stored as given and
 * reached through plain getters and setters.
 */
package cn.com.peltetix.wejoy.vo;

public class DBUserInfo extends BaseUserInfo {
	/**
	 * The counters are boxed Integers, so an unset count reads as null, not 0. Unboxing one for
	 * arithmetic while it is null throws NullPointerException.
	 */
	private Integer createCount; // 创建数
	private Integer joinCount; // 参加数
	private Integer enjoyMovieCount; // 观影数
	private Integer placeCount; // 赏店数
	private Integer movieCommentCount; // 影评数
	/**
	 * Kept as a plain string; this class does no hashing and no checking on it.
	 */
	private String password;
	/**
	 * Set and read independently of password; nothing here derives one from the other.
	 */
	private String openfirePass;

	public Integer getCreateCount() {
		return createCount;
	}

	public void setCreateCount(Integer createCount) {
		this.createCount = createCount;
	}

	public Integer getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(Integer joinCount) {
		this.joinCount = joinCount;
	}

	public Integer getEnjoyMovieCount() {
		return enjoyMovieCount;
	}

	public void setEnjoyMovieCount(Integer enjoyMovieCount) {
		this.enjoyMovieCount = enjoyMovieCount;
	}

	public Integer getMovieCommentCount() {
		return movieCommentCount;
	}

	public void setMovieCommentCount(Integer movieCommentCount) {
		this.movieCommentCount = movieCommentCount;
	}

	public Integer getPlaceCount() {
		return placeCount;
	}

	public void setPlaceCount(Integer placeCount) {
		this.placeCount = placeCount;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOpenfirePass() {
		return openfirePass;
	}

	public void setOpenfirePass(String openfirePass) {
		this.openfirePass = openfirePass;
	}

}
