/*
 * Carries a user's login token and id together with profile data, third-party auth ids and
 * nicknames, last-login time and location, password fields and the registration platform, as one
 * plain bean. Every member is a getter/setter pair with no checks, so the object holds exactly
 * what its caller set. Object fields are null and int fields are 0 until they are set.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.Date;

public class LoginInfo {

	/**
	 * Null until a login step sets it; nothing here creates or checks the token.
	 */
	private String loginUserToken;

	/**
	 * A boxed Integer, so a bean built before the user is known reads null rather than 0.
	 */
	private Integer id;
	
	private String userCode;
	
	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	/**
	 * 完成登陆进入首页
	 */
	private int infoStatus;
	private String fullname;
	/**
	 * A nullable Integer, so unboxing it for a comparison throws NullPointerException when gender
	 * was never set.
	 */
	private Integer gender;
	/**
	 * Date is mutable and getBirth returns this same reference, so changing the returned Date
	 * changes the stored birth.
	 */
	private Date birth;
	private String faceImageUrl;
	private String mobile;

	/** 微信-授权后返回的用户id */
	private String wxAuthId;
	/** 微信-授权后返回用户的nickname */
	private String wxNickName;

	private String qqNickName;

	private String wbNickName;

	private String shortDesc;

	// 用户背景图地址
	private String backgroundUrl;

	/**
	 * Same as birth: the getter hands out the stored Date, so a caller that adjusts it alters this
	 * object.
	 */
	private Date lastLoginTime;

	private String lastLocation;

	private String qqAuthId;

	private String wbAuthId;

	private String openfirePass;
	
	private String password;

	// 用户第一次登陆的平台 注册的平台
	private int userPlatform;

	/**
	 * An int, so 0 is both the default and whatever code 0 stands for; a status that was never set
	 * cannot be told apart from an explicit 0.
	 */
	public int getInfoStatus() {
		return infoStatus;
	}

	public void setInfoStatus(int infoStatus) {
		this.infoStatus = infoStatus;
	}

	public String getLoginUserToken() {
		return loginUserToken;
	}

	public void setLoginUserToken(String loginUserToken) {
		this.loginUserToken = loginUserToken;
	}

	public String getWxAuthId() {
		return wxAuthId;
	}

	public void setWxAuthId(String wxAuthId) {
		this.wxAuthId = wxAuthId;
	}

	public String getWxNickName() {
		return wxNickName;
	}

	public void setWxNickName(String wxNickName) {
		this.wxNickName = wxNickName;
	}

	public String getQqNickName() {
		return qqNickName;
	}

	public void setQqNickName(String qqNickName) {
		this.qqNickName = qqNickName;
	}

	public String getWbNickName() {
		return wbNickName;
	}

	public void setWbNickName(String wbNickName) {
		this.wbNickName = wbNickName;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public Date getBirth() {
		return birth;
	}

	public void setBirth(Date birth) {
		this.birth = birth;
	}

	public String getFaceImageUrl() {
		return faceImageUrl;
	}

	public void setFaceImageUrl(String faceImageUrl) {
		this.faceImageUrl = faceImageUrl;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getLastLocation() {
		return lastLocation;
	}

	public void setLastLocation(String lastLocation) {
		this.lastLocation = lastLocation;
	}

	public String getQqAuthId() {
		return qqAuthId;
	}

	public void setQqAuthId(String qqAuthId) {
		this.qqAuthId = qqAuthId;
	}

	public String getWbAuthId() {
		return wbAuthId;
	}

	public void setWbAuthId(String wbAuthId) {
		this.wbAuthId = wbAuthId;
	}

	public String getOpenfirePass() {
		return openfirePass;
	}

	public void setOpenfirePass(String openfirePass) {
		this.openfirePass = openfirePass;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Reads 0 until it is set, for the same reason as infoStatus.
	 */
	public int getUserPlatform() {
		return userPlatform;
	}

	public void setUserPlatform(int userPlatform) {
		this.userPlatform = userPlatform;
	}

}
