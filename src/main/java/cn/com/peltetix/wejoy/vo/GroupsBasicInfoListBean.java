/*
 * One page of the user's groups: the rows in data, the page number and whether another page
 * follows. The page class itself is not Serializable, but its nested GroupsBasicInfoBean is, so
 * single group rows can be serialized on their own while the page wrapper cannot.
 */
package cn.com.peltetix.wejoy.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的群分页列表
 */
public class GroupsBasicInfoListBean {
	/**
	 * haveNextPage and pageNo are stored as given; neither is computed from the other or from the
	 * size of data.
	 */
	private boolean haveNextPage;
	private int pageNo;
	private ArrayList<GroupsBasicInfoBean> data;

	public boolean isHaveNextPage() {
		return haveNextPage;
	}

	public void setHaveNextPage(boolean haveNextPage) {
		this.haveNextPage = haveNextPage;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public ArrayList<GroupsBasicInfoBean> getData() {
		return data;
	}

	public void setData(ArrayList<GroupsBasicInfoBean> data) {
		this.data = data;
	}

	/**
	 * 群的基本信息, 本地缓存于 groups 表; type: 0-群 1-讨论组
	 */
	public static class GroupsBasicInfoBean implements Serializable {
		/**
		 * Fixed at 1L; if it changes, rows serialized earlier no longer deserialize.
		 */
		private static final long serialVersionUID = 1L;

		private int id;
		private String emId;
		private String name;
		private String imageUrl;
		private int memberCount;
		/**
		 * Defaults to 0, so by the class note a row whose type was never set reads as a group, not
		 * a discussion group.
		 */
		private int type;
		private int isOwer;
		private int deleteFlag;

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

		public int getIsOwer() {
			return isOwer;
		}

		public void setIsOwer(int isOwer) {
			this.isOwer = isOwer;
		}

		public int getDeleteFlag() {
			return deleteFlag;
		}

		public void setDeleteFlag(int deleteFlag) {
			this.deleteFlag = deleteFlag;
		}

	}
}
