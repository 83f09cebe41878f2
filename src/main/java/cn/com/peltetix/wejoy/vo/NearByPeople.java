/*
 * Describes one person in a nearby-people list, with display strings, counters, a list position
 * and a checked flag. Identity is by userId: equals and hashCode treat instances with the same
 * non-null userId as the same, so a HashSet or HashMap keeps one entry per user. Without a userId,
 * both methods fall back to Object identity.
 */
package cn.com.peltetix.wejoy.vo;

import java.io.Serializable;

public class NearByPeople implements Serializable {

	/**
	 * Fixed at 1L, so changing the fields does not change the declared stream version. Removing or
	 * altering this value breaks the loading of instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	private Integer userId;
	
	private String distance;
	
	private String faceImageUrl;

	private String fullname;

	private Integer gender;

	private String shortDesc;

	private String showLastTime;

	private Integer age;

	private int position;

	/**
	 * Starts false and changes only through setIsChekcd.
	 */
	private boolean isChekcd = false;

	private String totalBillDesc;

	private String totalAmountDesc;

	private int charm;
	private int userGrade;
	private int inviteCount;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isChekcd() {
		return isChekcd;
	}

	public void setIsChekcd(boolean isChekcd) {
		this.isChekcd = isChekcd;
	}

	public int getCharm() {
		return charm;
	}

	public void setCharm(int charm) {
		this.charm = charm;
	}

	public int getUserGrade() {
		return userGrade;
	}

	public void setUserGrade(int userGrade) {
		this.userGrade = userGrade;
	}

	public int getInviteCount() {
		return inviteCount;
	}

	public void setInviteCount(int inviteCount) {
		this.inviteCount = inviteCount;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getFaceImageUrl() {
		return faceImageUrl;
	}

	public void setFaceImageUrl(String faceImageUrl) {
		this.faceImageUrl = faceImageUrl;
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

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public String getShowLastTime() {
		return showLastTime;
	}

	public void setShowLastTime(String showLastTime) {
		this.showLastTime = showLastTime;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getTotalBillDesc() {
		return totalBillDesc;
	}

	public void setTotalBillDesc(String totalBillDesc) {
		this.totalBillDesc = totalBillDesc;
	}

	public String getTotalAmountDesc() {
		return totalAmountDesc;
	}

	public void setTotalAmountDesc(String totalAmountDesc) {
		this.totalAmountDesc = totalAmountDesc;
	}

	@Override
	public boolean equals(Object obj) {
		boolean flag = true;
		if (obj == null) {
			flag = false;
		} else if (this == obj) {
			flag = true;
		} else {
			NearByPeople c = (NearByPeople) obj;
			// Compares intValue() rather than the Integer references, because == on boxed values
			// outside the small cached range compares objects. For example, two entries with
			// userId 1000 and different distances are equal.
			if (c.getUserId() != null && getUserId() != null
					&& getUserId().intValue() == c.getUserId().intValue()) {
				flag = true;
			} else {
				// Object.equals is an identity check, and it is already false here because this !=
				// obj, so a null or differing userId makes the pair unequal.
				flag = super.equals(obj);
			}
		}
		return flag;
	}

	@Override
	public int hashCode() {
		// Returns the userId itself, for example 42 for userId 42, so instances that are equal by
		// userId hash alike. A null userId falls back to the identity hash, matching the fallback
		// in equals.
		if (getUserId() != null) {
			return getUserId().intValue();
		}
		return super.hashCode();
	}
}
