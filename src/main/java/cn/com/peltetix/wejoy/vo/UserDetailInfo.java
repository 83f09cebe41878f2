/*
 * Gathers a UserInfo and a UserInfoExtra with a float score, many integer counters, a photo list
 * and a paged list of SimpleUserInfo entries. It is a passive container: each getter returns its
 * field and each setter replaces it without validation. The primitive counters start at 0 and the
 * two collections start as empty instances. A freshly built object therefore reads as having no
 * activity instead of failing on null, though the two nested records stay null until set.
 */
package cn.com.peltetix.wejoy.vo;

import cn.com.peltetix.wejoy.utils.PageUtil;

import java.util.ArrayList;
import java.util.List;

public class UserDetailInfo {

	private float userPayScore;
	private int customCount;
	private int orderCount;
	private int likeCount;
	private int attentUserCount;
	private int userFansCount;
	private int userFriendCount;
	private int friendStatus;
	private int shareCount;
	private int blackFlag;
	/**
	 * A primitive int, so an unset grade reads as 0. UserInfo keeps its own nullable Integer
	 * userGrade, and nothing here keeps the two in step.
	 */
	private int userGrade; 
	private String userCharm;
	/**
	 * Boxed Integer, unlike the counters around it, so it stays null until set and callers must
	 * check it before unboxing.
	 */
	private Integer finishRate;
	/**
	 * Stays null until setUserInfo is called; only the two collections below get a default value.
	 */
	private UserInfo userInfo;
	private UserInfoExtra userInfoExtra;
	private int createCount;
	private int joinCount;
	private int enjoyMovieCount;
	private int movieCommentCount;
	
	private int placeCount;
	
	/**
	 * Starts as an empty ArrayList so callers can iterate or add without a null check.
	 * setUserPhotoList replaces the instance, and passing null brings the null case back.
	 */
	private List<Album> userPhotoList = new ArrayList<Album>();
	/**
	 * Follows the same default as the photo list: an empty PageUtil is created with the object and
	 * handed out by reference from getUserAccessList.
	 */
	private PageUtil<SimpleUserInfo> userAccessList = new PageUtil<SimpleUserInfo>();

	public float getUserPayScore() {
		return userPayScore;
	}
	public void setUserPayScore(float userPayScore) {
		this.userPayScore = userPayScore;
	}
	public int getCustomCount() {
		return customCount;
	}
	public void setCustomCount(int customCount) {
		this.customCount = customCount;
	}
	public int getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}
	public int getLikeCount() {
		return likeCount;
	}
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}
	public int getUserGrade() {
		return userGrade;
	}
	public void setUserGrade(int userGrade) {
		this.userGrade = userGrade;
	}
	public String getUserCharm() {
		return userCharm;
	}
	public void setUserCharm(String userCharm) {
		this.userCharm = userCharm;
	}
	public Integer getFinishRate() {
		return finishRate;
	}
	public void setFinishRate(Integer finishRate) {
		this.finishRate = finishRate;
	}
	public UserInfoExtra getUserInfoExtra() {
		return userInfoExtra;
	}
	public void setUserInfoExtra(UserInfoExtra userInfoExtra) {
		this.userInfoExtra = userInfoExtra;
	}
	public int getAttentUserCount() {
		return attentUserCount;
	}
	public void setAttentUserCount(int attentUserCount) {
		this.attentUserCount = attentUserCount;
	}
	public int getUserFansCount() {
		return userFansCount;
	}
	public void setUserFansCount(int userFansCount) {
		this.userFansCount = userFansCount;
	}
	public int getUserFriendCount() {
		return userFriendCount;
	}
	public void setUserFriendCount(int userFriendCount) {
		this.userFriendCount = userFriendCount;
	}
	public int getFriendStatus() {
		return friendStatus;
	}
	public void setFriendStatus(int friendStatus) {
		this.friendStatus = friendStatus;
	}
	public int getShareCount() {
		return shareCount;
	}
	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}
	public int getBlackFlag() {
		return blackFlag;
	}
	public void setBlackFlag(int blackFlag) {
		this.blackFlag = blackFlag;
	}
	public PageUtil<SimpleUserInfo> getUserAccessList() {
		return userAccessList;
	}
	public void setUserAccessList(PageUtil<SimpleUserInfo> userAccessList) {
		this.userAccessList = userAccessList;
	}
	public List<Album> getUserPhotoList() {
		return userPhotoList;
	}
	public void setUserPhotoList(List<Album> userPhotoList) {
		this.userPhotoList = userPhotoList;
	}
	public int getCreateCount() {
		return createCount;
	}
	public void setCreateCount(int createCount) {
		this.createCount = createCount;
	}
	public int getJoinCount() {
		return joinCount;
	}
	public void setJoinCount(int joinCount) {
		this.joinCount = joinCount;
	}
	public int getEnjoyMovieCount() {
		return enjoyMovieCount;
	}
	public void setEnjoyMovieCount(int enjoyMovieCount) {
		this.enjoyMovieCount = enjoyMovieCount;
	}
	public int getMovieCommentCount() {
		return movieCommentCount;
	}
	public void setMovieCommentCount(int movieCommentCount) {
		this.movieCommentCount = movieCommentCount;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public int getPlaceCount() {
		return placeCount;
	}
	public void setPlaceCount(int placeCount) {
		this.placeCount = placeCount;
	}
	
	
}
