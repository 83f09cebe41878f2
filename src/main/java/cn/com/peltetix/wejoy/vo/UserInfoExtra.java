/*
 * Mutable data holder for a user's extra profile: text fields, boxed numbers that stay null until
 * set, a list of Pair values, and an audio clip's address and length. No code here ties the paired
 * fields together, so industryId and industry, or hometownId and hometownName, agree only if the
 * caller sets both.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.Date;
import java.util.List;

/**
 * 用户的扩展资料
 */
public class UserInfoExtra {
	private String fullname;
	private Date birth;
	private String emotion; // 情感状态
	private String blood;
	/**
	 * Boxed, so null means no height was set, which is distinct from 0.
	 */
	private Integer height;
	private String school;
	private String company;
	private Integer industryId;
	private String industry;
	private Integer hometownId;
	private String hometownName;
	/**
	 * The setter keeps the caller's list itself, not a copy, so adding to or clearing that list
	 * later changes this object. It may also be null.
	 */
	private List<Pair> hobbyList;
	private String fullAudioUrl; // 语音介绍
	/**
	 * A primitive int, so a profile with no audio reads as 0 seconds rather than null.
	 */
	private int audioLong; // 语音秒数

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public Date getBirth() {
		return birth;
	}

	public void setBirth(Date birth) {
		this.birth = birth;
	}

	public String getEmotion() {
		return emotion;
	}

	public void setEmotion(String emotion) {
		this.emotion = emotion;
	}

	public String getBlood() {
		return blood;
	}

	public void setBlood(String blood) {
		this.blood = blood;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public Integer getIndustryId() {
		return industryId;
	}

	public void setIndustryId(Integer industryId) {
		this.industryId = industryId;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public Integer getHometownId() {
		return hometownId;
	}

	public void setHometownId(Integer hometownId) {
		this.hometownId = hometownId;
	}

	public String getHometownName() {
		return hometownName;
	}

	public void setHometownName(String hometownName) {
		this.hometownName = hometownName;
	}

	public List<Pair> getHobbyList() {
		return hobbyList;
	}

	public void setHobbyList(List<Pair> hobbyList) {
		this.hobbyList = hobbyList;
	}

	public String getFullAudioUrl() {
		return fullAudioUrl;
	}

	public void setFullAudioUrl(String fullAudioUrl) {
		this.fullAudioUrl = fullAudioUrl;
	}

	public int getAudioLong() {
		return audioLong;
	}

	public void setAudioLong(int audioLong) {
		this.audioLong = audioLong;
	}

}
