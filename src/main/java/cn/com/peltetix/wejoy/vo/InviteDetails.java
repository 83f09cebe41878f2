/*
 * Extends InviteList with the data shown for one invitation's details: two user lists, an invite
 * code, an enroll flag, a distance string and a page of Review comments. The list and page fields
 * start non-null.
 */
package cn.com.peltetix.wejoy.vo;

import cn.com.peltetix.wejoy.utils.PageUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteDetails extends InviteList {
	/**
	 * Both list fields start as new empty lists, so their getters return non-null until a setter
	 * replaces them.
	 */
	private List<SimpleUserInfo> accessUserList = new ArrayList<>();
	private String inviteCode;
	private String intentNames;
	private List<SimpleUserInfo> partList = new ArrayList<>();
	private int showBudAmount;
	private int userEnrollFlag;
	private String userDistance;
	/**
	 * Starts as PageUtil.getEmptyPage() rather than null, so comments can be read before any are
	 * loaded.
	 */
	private PageUtil<Review> comments = PageUtil.getEmptyPage();

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public List<SimpleUserInfo> getAccessUserList() {
		return accessUserList;
	}

	public void setAccessUserList(List<SimpleUserInfo> accessUserList) {
		this.accessUserList = accessUserList;
	}

	public List<SimpleUserInfo> getPartList() {
		return partList;
	}

	public void setPartList(List<SimpleUserInfo> partList) {
		this.partList = partList;
	}

	public int getUserEnrollFlag() {
		return userEnrollFlag;
	}

	public void setUserEnrollFlag(int userEnrollFlag) {
		this.userEnrollFlag = userEnrollFlag;
	}

	public String getUserDistance() {
		return userDistance;
	}

	public void setUserDistance(String userDistance) {
		this.userDistance = userDistance;
	}

	public PageUtil<Review> getComments() {
		return comments;
	}

	public void setComments(PageUtil<Review> comments) {
		this.comments = comments;
	}

}
