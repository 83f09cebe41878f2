/*
 * Links one chat account to a local object: row id, account name, object type and object id, plus
 * a nickname and an avatar.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 环信用户与本地用户的对应 (em_user 表); userName = objectType + objectId
 */
public class EmUser {
	private int id;
	/**
	 * Stored as given; setting objectType or objectId does not rebuild it. For type "a" and id 12,
	 * the caller must set "a12" itself.
	 */
	private String userName;
	private String objectType; // a-用户
	private int objectId;
	private String nickName;
	private String faceImageUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getFaceImageUrl() {
		return faceImageUrl;
	}

	public void setFaceImageUrl(String faceImageUrl) {
		this.faceImageUrl = faceImageUrl;
	}

}
