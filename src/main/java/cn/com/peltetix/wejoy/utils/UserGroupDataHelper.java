/*
 * Loads chat group lists, group members and single group details from the server through
 * DataAccessManager, parses the JSON with fastjson and stores the results through DBUtil. The list
 * loaders walk pages recursively: they hand each page to the callback, save it, and request the
 * next page while the response says more follow. getGroup checks the database first and fetches
 * from the server on a miss, delivering its answer through the Handler. The list loaders make
 * blocking network calls on the calling thread, so they must run off the main thread.
 */
package cn.com.peltetix.wejoy.utils;

import android.os.Handler;

import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.vo.GroupDetailsBean;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean.GroupsBasicInfoBean;
import cn.com.peltetix.wejoy.vo.GroupQueryMember;
import cn.com.peltetix.wejoy.vo.GroupDetailsBean.GroupDetailsMember;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class UserGroupDataHelper {
	/**
	 * Created lazily with no locking. The thread that first calls getInstance must have a Looper,
	 * because the Handler field binds to it.
	 */
	public static UserGroupDataHelper helper = null;
	private Handler handler = new Handler();

	private UserGroupDataHelper() {
	}

	public static UserGroupDataHelper getInstance() {
		if (helper == null) {
			helper = new UserGroupDataHelper();
		}
		return helper;
	}

	/**
	 * Starts at page 1 with 100 per page on a new thread. No callback is passed, so the pages only
	 * go to the database.
	 */
	public void startLoadGroupsData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadGroupsBaseInfoListAtPage(1, 100, null);
			}
		}).start();
	}

	private void loadGroupsBaseInfoListAtPage(int page, int pageSize,
	        final Callback<GroupsBasicInfoListBean> callback) {
		ResponseResult result = DataAccessManager.getInstance()
		        .loadGroupsBaseInfoListAtPage(page, pageSize);
		if (result.issuccess()) {
			GroupsBasicInfoListBean groupsList = JSON.parseObject(
			        result.getText(), GroupsBasicInfoListBean.class);
			if (callback != null) {
				callback.loadComplete(groupsList);
			}
			// The callback sees each page before it is saved.
			saveGroups(groupsList.getData()); // 存入数据库
			int currentPage = groupsList.getPageNo();
			// The next request uses the server's reported page number plus one, not the page
			// argument. A failed response ends the chain without notice, and each further page
			// adds one level of recursion.
			if (groupsList.isHaveNextPage()) {
				loadGroupsBaseInfoListAtPage(currentPage + 1, pageSize,
				        callback);
			}
		}
	}

	private void saveGroups(ArrayList<GroupsBasicInfoBean> groups) {
		if (groups == null || groups.isEmpty()) {
			return;
		}
		for (int i = 0; i < groups.size(); i++) {
			GroupsBasicInfoBean groupChatItemBean = groups.get(i);
			DBUtil.getInstace().saveOrUpdateGroupsItem(groupChatItemBean);
		}
	}

	public void loadGroupMemberListAtPage(int groupId, int page, int pageSize,
	        final Callback<GroupQueryMember> callback) {
		// Only groupId and page are sent to the server. pageSize is only passed on to the next
		// page's call.
		ResponseResult result = DataAccessManager.getInstance()
		        .queryGroupMemberList(groupId, page);
		if (result.issuccess()) {
			GroupQueryMember memberList = JSON.parseObject(result.getText(),
			        GroupQueryMember.class);
			if (callback != null) {
				callback.loadComplete(memberList);
			}
			saveGroupMembers(memberList.getData());
			int currentPage = memberList.getPageNo();
			if (memberList.isHaveNextPage()) {
				loadGroupMemberListAtPage(groupId, currentPage + 1, pageSize,
				        callback);
			}
		}
	}

	public void saveGroupMembers(List<GroupDetailsMember> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			GroupDetailsMember groupMember = list.get(i);
			DBUtil.getInstace().saveOrUpdateGroupsMembers(groupMember);
		}
	}

	public void getGroup(final String emId,
			final Callback<GroupsBasicInfoBean> callback) {
		// With no callback, nothing is looked up or fetched.
		if (callback != null) {
			final GroupsBasicInfoBean group = DBUtil.getInstace()
					.queryGroupsBasicInfoBeanByEmId(emId);
			if (group != null) {
				// A database hit is still posted rather than called directly, so the callback
				// always runs later on the handler thread, never inside getGroup.
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.loadComplete(group);
					}
				});
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						ResponseResult response = DataAccessManager
								.getInstance().getGroupDetails(emId);
						if (response.issuccess()) {

							GroupDetailsBean result = JSON.parseObject(
									response.getText(), GroupDetailsBean.class);
							// Copies the detail fields into the basic-info shape kept in the group
							// table, with isMember going into setIsOwer. It saves before posting,
							// so a callback that reads the database finds the group.
							final GroupsBasicInfoBean groupBean = new GroupsBasicInfoBean();
							groupBean.setMemberCount(result.getMemberCount());
							groupBean.setName(result.getName());
							groupBean.setId(result.getId());
							groupBean.setImageUrl(result.getImageUrl());
							groupBean.setType(result.getType());
							groupBean.setEmId(result.getEmId());
							groupBean.setIsOwer(result.getIsMember());
							groupBean.setDeleteFlag(result.getDeleteFlag());
							DBUtil.getInstace()
									.saveOrUpdateGroupsItem(groupBean);
							handler.post(new Runnable() {
								@Override
								public void run() {
									callback.loadComplete(groupBean);
								}
							});
						} else {
							handler.post(new Runnable() {

								@Override
								public void run() {
									// Failure is reported as null, so callbacks must accept a null
									// group.
									callback.loadComplete(null);
								}
							});
						}
					}

				}).start();
			}
		}
	}
	
	/**
	 * Does the same fetch and store as getGroup's miss path, but without a callback. It refreshes
	 * the stored copy even when one exists and ignores failed responses.
	 */
	public static void updateGroup(final String emId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResponseResult response = DataAccessManager
						.getInstance().getGroupDetails(emId);
				if (response.issuccess()) {

					GroupDetailsBean result = JSON.parseObject(
							response.getText(), GroupDetailsBean.class);
					final GroupsBasicInfoBean groupBean = new GroupsBasicInfoBean();
					groupBean.setMemberCount(result.getMemberCount());
					groupBean.setName(result.getName());
					groupBean.setId(result.getId());
					groupBean.setImageUrl(result.getImageUrl());
					groupBean.setType(result.getType());
					groupBean.setEmId(result.getEmId());
					groupBean.setIsOwer(result.getIsMember());
					groupBean.setDeleteFlag(result.getDeleteFlag());
					DBUtil.getInstace()
							.saveOrUpdateGroupsItem(groupBean);
				}
			}

		}).start();
    }
	
	public void getGroupMember(String emAccount,Callback<GroupDetailsMember> callback){
	}

	

	/**
	 * Receives one result per call. List loaders call it once per page on the loading thread;
	 * getGroup calls it on the handler thread.
	 */
	public static abstract interface Callback<T> {
		public abstract void loadComplete(T element);
	}
}
