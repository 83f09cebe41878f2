/*
 * One page of a group-chat list: the groups in data, plus pageNo, totalCounts and a haveNextPage
 * flag for fetching the next page. GroupItemBean is a static nested class, so rows can be created
 * without a page instance.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.ArrayList;

/**
 * 群聊分页列表
 */
public class GroupChatListbean {
	/**
	 * The paging fields are set independently; this class does not compute haveNextPage from
	 * pageNo or totalCounts.
	 */
	private boolean haveNextPage;
	private int pageNo;
	private int totalCounts;
	private ArrayList<GroupItemBean> data;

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

	public int getTotalCounts() {
		return totalCounts;
	}

	public void setTotalCounts(int totalCounts) {
		this.totalCounts = totalCounts;
	}

	/**
	 * Returns the stored list itself; it is null until setData is called.
	 */
	public ArrayList<GroupItemBean> getData() {
		return data;
	}

	public void setData(ArrayList<GroupItemBean> data) {
		this.data = data;
	}

	/**
	 * 群聊列表中的一个群
	 */
	public static class GroupItemBean {
		private int id;
		private String emId;
		private String name;
		private String imageUrl;
		private int memberCount;
		/**
		 * Defaults to 0 until set, as do id and memberCount.
		 */
		private int deleteFlage;
		private boolean isChekcd = false; // 选择群时的勾选状态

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

		public int getDeleteFlage() {
			return deleteFlage;
		}

		public void setDeleteFlage(int deleteFlage) {
			this.deleteFlage = deleteFlage;
		}

		public boolean isChekcd() {
			return isChekcd;
		}

		/**
		 * Only this setter changes the check state, and each row holds its own, so ticking one
		 * group leaves the others unchanged.
		 */
		public void setIsChekcd(boolean isChekcd) {
			this.isChekcd = isChekcd;
		}
	}
}
