/*
 * Full detail of one group: id, chat id, QR content, name, image, description, address and
 * coordinates, creation time, member count, type, the viewer's owner and member flags, a delete
 * flag, labels and members. The class and both nested classes implement Serializable, so a group
 * can be serialized together with its labels and members. Values are only stored; none is checked
 * against another.
 */
package cn.com.peltetix.wejoy.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群详情; isOwner: 1-我是群主, isMember: 1-我是成员
 */
public class GroupDetailsBean implements Serializable {
	/**
	 * Fixed at 1L; serialized data carries this value, and if it differs from the reading class's
	 * value, deserialization fails.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String emId;
	private String code; // 群二维码内容
	private String name;
	private String imageUrl;
	private String description;
	private String address;
	private String postion; // 群位置的坐标
	private String createTime;
	/**
	 * memberCount is separate from members.size(); this class never compares the two.
	 */
	private int memberCount;
	private int type;
	/**
	 * isOwner and isMember are ints that default to 0, so until they are set the viewer counts as
	 * neither owner nor member.
	 */
	private int isOwner;
	private int isMember;
	private int deleteFlag;
	/**
	 * labels is declared as an ArrayList, which is serializable. members is declared only as a
	 * List, so serializing this object works only if the list passed to setMembers is itself
	 * serializable.
	 */
	private ArrayList<GroupDetailsLabel> labels;
	private List<GroupDetailsMember> members;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEmId() {
		return emId;
	}

	public void setEmId(String emId) {
		this.emId = emId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostion() {
		return postion;
	}

	public void setPostion(String postion) {
		this.postion = postion;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsOwner() {
		return isOwner;
	}

	public void setIsOwner(int isOwner) {
		this.isOwner = isOwner;
	}

	public int getIsMember() {
		return isMember;
	}

	public void setIsMember(int isMember) {
		this.isMember = isMember;
	}

	public int getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(int deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public ArrayList<GroupDetailsLabel> getLabels() {
		return labels;
	}

	public void setLabels(ArrayList<GroupDetailsLabel> labels) {
		this.labels = labels;
	}

	public List<GroupDetailsMember> getMembers() {
		return members;
	}

	public void setMembers(List<GroupDetailsMember> members) {
		this.members = members;
	}

	/**
	 * 群的标签
	 */
	public static class GroupDetailsLabel implements Serializable {
		/**
		 * Serializable like the outer class, so labels are written along with the group.
		 */
		private static final long serialVersionUID = 1L;

		private int labelId;
		private String labelName;

		public int getLabelId() {
			return labelId;
		}

		public void setLabelId(int labelId) {
			this.labelId = labelId;
		}

		public String getLabelName() {
			return labelName;
		}

		public void setLabelName(String labelName) {
			this.labelName = labelName;
		}

	}

	/**
	 * 群成员; id 为 -1 时为列表末尾的"添加"项
	 */
	public static class GroupDetailsMember implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * A new member has id 0, so it is not the trailing add entry; only setId(-1) makes it one,
		 * and such an entry has no other data unless other setters run.
		 */
		private int id;
		private int objectId;
		private String objectType; // 环信账号的类型, a-用户
		private String emAccount; // 环信账号
		private String nickName;
		private String faceImageUrl;
		private String shortDesc;
		/**
		 * Boxed, so an unknown gender or age stays null; unboxing a null one into an int throws
		 * NullPointerException.
		 */
		private Integer gender;
		private Integer age;
		private int roleType;
		private int position;
		private boolean isChekcd = false; // 邀请成员时的勾选状态

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getObjectId() {
			return objectId;
		}

		public void setObjectId(int objectId) {
			this.objectId = objectId;
		}

		public String getObjectType() {
			return objectType;
		}

		public void setObjectType(String objectType) {
			this.objectType = objectType;
		}

		public String getEmAccount() {
			return emAccount;
		}

		public void setEmAccount(String emAccount) {
			this.emAccount = emAccount;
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

		public String getShortDesc() {
			return shortDesc;
		}

		public void setShortDesc(String shortDesc) {
			this.shortDesc = shortDesc;
		}

		public Integer getGender() {
			return gender;
		}

		public void setGender(Integer gender) {
			this.gender = gender;
		}

		public Integer getAge() {
			return age;
		}

		public void setAge(Integer age) {
			this.age = age;
		}

		public int getRoleType() {
			return roleType;
		}

		public void setRoleType(int roleType) {
			this.roleType = roleType;
		}

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		/**
		 * The field is not transient, so the check state is written out with the member when it is
		 * serialized.
		 */
		public boolean isChekcd() {
			return isChekcd;
		}

		public void setIsChekcd(boolean isChekcd) {
			this.isChekcd = isChekcd;
		}
	}
}
