/*
 * Keeps one SQLite database file, "idengni.db" at schema version 3, open for the whole process and
 * reads and writes four tables through it: em_user keyed by user_name, new_notify rows filtered by
 * the current user id from UserStateUtil plus an action_type, em_groups keyed by emId, and
 * em_groups_members keyed by emAccount. The open handle lives in a static field shared by every
 * instance. getInstace opens the database before publishing the singleton. close() drops both the
 * handle and the singleton, so the next getInstace call reopens. The save-or-update methods try
 * one path and fall back to the other, and the nested helper creates all tables.
 */
package cn.com.peltetix.wejoy.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.peltetix.wejoy.activity.MainApplication;
import cn.com.peltetix.wejoy.vo.DBUserInfo;
import cn.com.peltetix.wejoy.vo.EmUser;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean;
import cn.com.peltetix.wejoy.vo.LastLifeData;
import cn.com.peltetix.wejoy.vo.GroupDetailsBean;
import cn.com.peltetix.wejoy.vo.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every instance reads and writes through the static db field, so close() on any instance affects
 * all callers.
 */
public class DBUtil {
	public static final String NICK_NAME = "nick";
	public static final String TB_EM_USER = "em_user";
	public static final String TB_EM_GROUPS = "em_groups";
	public static final String TB_EM_GROUPS_MEMBERS = "em_groups_members";
	/**
	 * Used only by open() to build the helper.
	 */
	private final Context context;
	/**
	 * Null until open() runs and set back to null by close(); any query while it is null throws
	 * NullPointerException.
	 */
	private static SQLiteDatabase db = null;
	/**
	 * Volatile so the double-checked locking in getInstace never hands out a partly built
	 * instance.
	 */
	private static volatile DBUtil dBUtil;
	private DBOpenHelper dbOpenHelper;

	/**
	 * Does not open anything itself; queries work only once open() has run on this or another
	 * instance, because db is static.
	 */
	public DBUtil(Context context) {
		this.context = context;
	}

	/**
	 * The context is used only when the singleton is first created; later calls return the
	 * existing instance and ignore it. open() is skipped when a still-open handle already exists.
	 */
	public static DBUtil getInstace(Context context) {
		if (dBUtil == null) {
			synchronized (DBUtil.class) {
				if (dBUtil == null) {
					DBUtil u = new DBUtil(context);
					if (db == null || !db.isOpen()) {
						u.open();
					}
					dBUtil = u;
				}
			}
		}
		return dBUtil;
	}

	/**
	 * Same double-checked creation as the overload above, but takes the application object from
	 * MainApplication as its context.
	 */
	public static DBUtil getInstace() {
		if (dBUtil == null) {
			synchronized (DBUtil.class) {
				if (dBUtil == null) {
					DBUtil u = new DBUtil(MainApplication.getInstance());
					if (db == null || !db.isOpen()) {
						u.open();
					}
					dBUtil = u;
				}
			}
		}

		return dBUtil;
	}

	/**
	 * 打开数据库
	 */
	public void open() throws SQLiteException {
		// A new helper is built on each call; an existing file at an older version goes through
		// onUpgrade before the handle is returned.
		dbOpenHelper = new DBOpenHelper(context, "idengni.db", null, 3);
		// If a writable handle cannot be had, the read-only one is kept, so later inserts, updates
		// and deletes may then throw.
		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			ex.printStackTrace();
			db = dbOpenHelper.getReadableDatabase();
		}
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		// Clearing both fields means the next getInstace builds a fresh instance and reopens the
		// file.
		if (db != null) {
			db.close();
			db = null;
		}

		if (dBUtil != null) {
			dBUtil = null;
		}

	}

	/**
	 * 通过用户名获取用户的信息
	 * 
	 * @param userName
	 * @return
	 */
	public EmUser searchEmUserByUserName(String userName) {
		// Single quotes are doubled so the name stays inside the SQL literal, e.g. O'Neil becomes
		// 'O''Neil'; a null name is matched as the text "null". user_name is unique, so at most
		// one row comes back.
		Cursor c = db.query(TB_EM_USER, null, "user_name='" + String.valueOf(userName).replace("'", "''") + "'", null, null, null, null, null);
		List<EmUser> list = ConvertToEmUserList(c);
		c.close();
		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * 转换为用户对象
	 * 
	 * @param c
	 * @return
	 */
	private EmUser ConvertToEmUserObject(Cursor c) {
		// Reads the cursor's current row by column name; the caller must have moved the cursor
		// onto a row.
		EmUser vo = new EmUser();
		vo.setId(c.getInt(c.getColumnIndex("_id")));
		vo.setUserName(c.getString(c.getColumnIndex("user_name")));
		vo.setFaceImageUrl(c.getString(c.getColumnIndex("face_image_url")));
		vo.setObjectType(c.getString(c.getColumnIndex("object_type")));
		vo.setObjectId(c.getInt(c.getColumnIndex("object_id")));
		vo.setNickName(c.getString(c.getColumnIndex("nick_name")));
		return vo;
	}

	/**
	 * 转换为用户对象列表
	 * 
	 * @param cursor
	 * @return
	 */
	private List<EmUser> ConvertToEmUserList(Cursor cursor) {
		List<EmUser> users = new ArrayList<EmUser>();
		EmUser vo;
		// The cursor starts before the first row, so moveToNext visits every row; an empty cursor
		// gives an empty list.
		while (cursor.moveToNext()) {
			vo = ConvertToEmUserObject(cursor);
			users.add(vo);
		}
		return users;
	}

	/**
	 * 根据用户名称批量获取用户信息
	 * 
	 * @param userNames
	 * @return
	 */
	public List<EmUser> getEmUsers(String userNames) {
		// userNames is placed into the IN clause as given, so it must already be comma-separated
		// quoted literals like those built by getEmUsers(List).
		String sql = "select * from "+TB_EM_USER +" where user_name in ("+userNames+")";
		Cursor cursor = db.rawQuery(sql,null);
		List<EmUser> list = ConvertToEmUserList(cursor);
		cursor.close();
		return list;
	}

	/**
	 * 获取按userName为key的map集合
	 * 
	 * @param userNames
	 * @return
	 */
	public Map<String, EmUser> getEmUsers(List<String> userNames) {
		// Each name is wrapped in quotes after its inner quotes are doubled, so a1 and b'2 become
		// 'a1' and 'b''2' before being joined with the "," separator.
		List<String> newList = new ArrayList<String>();
		for (String u : userNames) {
			newList.add("'"+String.valueOf(u).replace("'", "''")+"'");
		}
		String ids = StringHelper.toBunch(newList, ",");
		List<EmUser> list = getEmUsers(ids);

		Map<String, EmUser> map = new HashMap<String, EmUser>();
		// Names with no stored row get no key in the map, and repeated names collapse into one
		// entry.
		for (EmUser v : list) {
			map.put(v.getUserName(), v);
		}
		return map;

	}

	/***
	 * 有则更新，无则新建
	 * 
	 * @param vo
	 * @return
	 */
	public boolean insertOrUpdateEmUser(EmUser vo) {
		// For a new user the update matches no row and returns false, so the insert runs. For an
		// existing user only nick_name and face_image_url change, and object_id and object_type
		// keep their stored values.
		boolean ok = updateEmUser(vo);
		if (ok) {
			return true;
		}
		return insertEmUser(vo);
	}

	/**
	 * 新建环信用户
	 * 
	 * @param vo
	 * @return
	 */
	public boolean insertEmUser(EmUser vo) {

		ContentValues values = new ContentValues();
		values.put("user_name", vo.getUserName());
		values.put("nick_name", vo.getNickName());
		values.put("object_id", vo.getObjectId());
		values.put("object_type", vo.getObjectType());
		values.put("face_image_url", vo.getFaceImageUrl());
		try {
			// SQLiteDatabase.insert returns -1 on failure, such as a second row with the same
			// unique user_name, and this yields false.
			if (db.insert(TB_EM_USER, null, values) > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 更新用户信息
	 * 
	 * @param vo
	 * @return
	 */
	public boolean updateEmUser(EmUser vo) {
		ContentValues values = new ContentValues();
		values.put("nick_name", vo.getNickName());
		values.put("face_image_url", vo.getFaceImageUrl());
		// True only if at least one row with that user_name was changed.
		return db.update("em_user", values, "user_name='" + String.valueOf(vo.getUserName()).replace("'", "''") + "'", null) > 0;
	}

	/**
	 * 保存用户信息
	 * 
	 * @param vo
	 * @return
	 */
	public boolean insertOrUpdateEmUser(DBUserInfo vo) {
		EmUser emUser = new EmUser();
		emUser.setFaceImageUrl(vo.getFaceImageUrl());
		emUser.setObjectId(vo.getId());
		// The user name is the object type followed by the id, e.g. id 42 gives "a42". The save
		// result is ignored, so this always returns true.
		emUser.setObjectType("a");
		emUser.setUserName(emUser.getObjectType() + vo.getId());
		emUser.setNickName(vo.getFullname());
		insertOrUpdateEmUser(emUser);
		return true;
	}

	/**
	 * 保存用户信息
	 * 
	 * @param vo
	 * @return
	 */
	public boolean insertOrUpdateEmUser(UserInfo vo) {
		EmUser emUser = new EmUser();
		emUser.setFaceImageUrl(vo.getFaceImageUrl());
		emUser.setObjectId(vo.getId());
		// Builds the user the same way as the DBUserInfo overload, so the same id gives the same
		// user_name.
		emUser.setObjectType("a");
		emUser.setUserName(emUser.getObjectType() + vo.getId());
		emUser.setNickName(vo.getFullname());
		insertOrUpdateEmUser(emUser);
		return true;
	}

	/**
	 * 保存新消息提醒内容
	 * 
	 * @param type
	 * @param id
	 * @param operatorId
	 * @param pro1
	 * @param createTime
	 */
	public void saveNewNotify(String type, String id, String operatorId, String pro1, long createTime) {

		try {
			ContentValues newNotify = new ContentValues();
			// Drops the first character and parses the rest as user_id, e.g. "a42" gives 42. An
			// empty or non-numeric id, or a non-numeric operatorId, throws; the exception is
			// caught and logged and nothing is stored.
			String tmp = id.substring(1, id.length());
			newNotify.put("user_id", new Integer(tmp));
			newNotify.put("action_type", type);
			newNotify.put("object_id", new Integer(operatorId));
			newNotify.put("pro1", pro1);
			newNotify.put("create_time", String.valueOf(createTime));
			// A second notice with the same user_id, action_type and object_id is rejected by the
			// unique index, and insert then returns -1 without throwing.
			db.insert("new_notify", null, newNotify);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取最新的生活内容
	 * 
	 * @return
	 */
	public LastLifeData getLastNewLife() {
		String pro1 = "";
		LastLifeData _obj = null;
		try {
			// Takes the row with the highest object_id across both newlife and pubinvite notices
			// and parses its pro1 JSON into LastLifeData. No row, an empty pro1 or any exception
			// gives null.
			int userId = UserStateUtil.getInstace().getUserId();

			String sql = "select * from new_notify where user_id=" + userId + " and (action_type='newlife' or action_type='pubinvite') order by object_id desc limit 1";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				pro1 = c.getString(c.getColumnIndex("pro1"));
			}
			c.close();
			if (!StringHelper.isEmpty(pro1)) {

				_obj = JsonUtil.parseObject(pro1, LastLifeData.class);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return _obj;

	}

	/**
	 * 删除最新生活通知
	 */
	public void deleteNewLife() {
		int userId = UserStateUtil.getInstace().getUserId();
		// Removes only newlife rows; pubinvite rows, which getLastNewLife also reads, are removed
		// by deleteNewInvit.
		String sql = "delete from new_notify where user_id=" + userId + " and action_type='newlife'";
		db.execSQL(sql);
	}

	/**
	 * 删除最新活动通知
	 */
	public void deleteNewInvit() {
		int userId = UserStateUtil.getInstace().getUserId();
		String sql = "delete from new_notify where user_id=" + userId + " and action_type='pubinvite'";
		db.execSQL(sql);
	}

	/**
	 * 查询收到的回复的总数
	 */
	public int queryReplyNum() {
		// Counts the current user's replylife notices by stepping through every returned row.
		int sum = 0;
		int userId = UserStateUtil.getInstace().getUserId();
		String sql = "select * from new_notify where user_id=" + userId + " and action_type='replylife'";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			sum = sum + 1;
		}
		c.close();
		return sum;
	}

	/**
	 * 查询第一条回复通知的object_id
	 * 
	 * @return
	 */
	public int queryMinId() {
		int userId = UserStateUtil.getInstace().getUserId();
		// There is no ORDER BY, so the row SQLite returns first decides the result. At least one
		// replylife row must exist, since list.get(0) throws IndexOutOfBoundsException on an empty
		// list.
		String sql = "select object_id from new_notify where user_id=" + userId + " and action_type='replylife'";
		Cursor c = db.rawQuery(sql, null);

		List<Integer> list = new ArrayList<Integer>();
		while (c.moveToNext()) {
			int reNum = c.getInt(c.getColumnIndex("object_id"));
			list.add(reNum);
		}

		int rereNum = (list.get(0)).intValue();
		c.close();
		return rereNum;
	}

	/**
	 * 删除回复的内容
	 */
	public void deleteReply() {
		int userId = UserStateUtil.getInstace().getUserId();
		String sql = "delete from new_notify where user_id=" + userId + " and action_type='replylife'";
		db.execSQL(sql);
	}

	/**
	 * 新的用户，推荐，联系人
	 * 
	 * @return
	 */
	public int getNewUserRecommend() {
		// Any exception is caught and logged, and the count reached so far is returned, normally
		// 0.
		int num = 0;
		try {
			int userId = UserStateUtil.getInstace().getUserId();
			String sql = "select * from new_notify where user_id=" + userId + " and action_type='newuserrecom'";
			Cursor c = db.rawQuery(sql, null);
			while (c.moveToNext()) {
				num = num + 1;
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return num;
	}

	/**
	 * 清除新用户推荐通知
	 */
	public void deleteNewUserRecommend() {
		int userId = UserStateUtil.getInstace().getUserId();
		String sql = "delete from new_notify where user_id=" + userId + " and action_type='newuserrecom'";
		db.execSQL(sql);
	}

	/**
	 * 系统 消息
	 * 
	 * @return
	 */
	public int getSystemSecRecommend() {
		// Counts rows the same way as getNewUserRecommend, but for the s_100000 action type.
		int num = 0;
		try {
			int userId = UserStateUtil.getInstace().getUserId();
			String sql = "select * from new_notify where user_id=" + userId + " and action_type='s_100000'";
			Cursor c = db.rawQuery(sql, null);
			while (c.moveToNext()) {
				num = num + 1;
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return num;
	}

	/**
	 * 待办消息
	 * 
	 * @return
	 */
	public int getWaitingDoRecommend() {
		// Counts rows the same way as getNewUserRecommend, but for the w_100001 action type.
		int num = 0;
		try {
			int userId = UserStateUtil.getInstace().getUserId();
			String sql = "select * from new_notify where user_id=" + userId + " and action_type='w_100001'";
			Cursor c = db.rawQuery(sql, null);
			while (c.moveToNext()) {
				num = num + 1;
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return num;
	}

	/**
	 * 清除系统通知
	 */
	public void deleteSystemSecRecommend() {
		int userId = UserStateUtil.getInstace().getUserId();
		String sql = "delete from new_notify where user_id=" + userId + " and action_type='s_100000'";
		db.execSQL(sql);
	}

	/**
	 * 清除待办通知
	 */
	public void deleteWaitingDoRecommend() {
		int userId = UserStateUtil.getInstace().getUserId();
		String sql = "delete from new_notify where user_id=" + userId + " and action_type='w_100001'";
		db.execSQL(sql);
	}

	/**
	 * 保存群聊成员
	 */
	public void saveGroupMembers(GroupDetailsBean.GroupDetailsMember vo) {
		try {
			ContentValues values = new ContentValues();
			values.put("emAccount", vo.getEmAccount());
			values.put("faceImageUrl", vo.getFaceImageUrl());
			values.put("id", vo.getId());
			values.put("nickName", vo.getNickName());
			values.put("objectId", vo.getObjectId());
			values.put("objectType", vo.getObjectType());
			// emAccount is unique, so inserting an existing account returns -1, and that result is
			// ignored.
			db.insert(TB_EM_GROUPS_MEMBERS, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 更新群聊成员
	 * 
	 * @return
	 */
	public boolean updateGroupsMembers(GroupDetailsBean.GroupDetailsMember vo) {

		ContentValues values = new ContentValues();
		values.put("emAccount", vo.getEmAccount());
		values.put("faceImageUrl", vo.getFaceImageUrl());
		values.put("id", vo.getId());
		values.put("nickName", vo.getNickName());
		values.put("objectId", vo.getObjectId());
		values.put("objectType", vo.getObjectType());
		// Matches on emAccount with a bound argument and rewrites every column, emAccount
		// included.
		return db.update(TB_EM_GROUPS_MEMBERS, values, "emAccount=?", new String[] { vo.getEmAccount() }) > 0;

	}

	/**
	 * 通过emaccount 查询群聊成员
	 * 
	 * @param emAccount
	 * @return
	 */
	public GroupDetailsBean.GroupDetailsMember queryGroupsMembersByEmAccount(String emAccount) {
		// Quotes are doubled as in searchEmUserByUserName. The loop keeps the last row read, but
		// emAccount is unique, so there is at most one.
		String sql = "select * from " + TB_EM_GROUPS_MEMBERS + " where emAccount= '" + String.valueOf(emAccount).replace("'", "''") + "'";
		Cursor c = db.rawQuery(sql, null);
		GroupDetailsBean.GroupDetailsMember item = null;
		while (c.moveToNext()) {
			item = new GroupDetailsBean.GroupDetailsMember();
			item.setId(c.getInt(c.getColumnIndex("id")));
			item.setEmAccount(c.getString(c.getColumnIndex("emAccount")));
			item.setFaceImageUrl(c.getString(c.getColumnIndex("faceImageUrl")));
			item.setNickName(c.getString(c.getColumnIndex("nickName")));
			item.setObjectId(c.getInt(c.getColumnIndex("objectId")));
			item.setObjectType(c.getString(c.getColumnIndex("objectType")));
		}
		c.close();
		return item;
	}

	/**
	 * 保存或更新群聊成员
	 * 
	 * @param vo
	 */
	public synchronized void saveOrUpdateGroupsMembers(GroupDetailsBean.GroupDetailsMember vo) {
		// Synchronized on the singleton so two callers of this method cannot both find no row and
		// both insert; other methods take no lock.
		if (queryGroupsMembersByEmAccount(vo.getEmAccount()) == null) {
			saveGroupMembers(vo);
		} else {
			updateGroupsMembers(vo);
		}
	}

	/**
	 * 保存群聊item
	 */
	public void saveGroupsBasicInfoBean(GroupsBasicInfoListBean.GroupsBasicInfoBean vo) {
		try {
			ContentValues values = new ContentValues();
			values.put("emId", vo.getEmId());
			values.put("id", vo.getId());
			values.put("deleteFlag", vo.getDeleteFlag());
			values.put("imageUrl", vo.getImageUrl());
			values.put("name", vo.getName());
			values.put("type", vo.getType());
			// The isOwner column is filled from getIsOwer.
			values.put("isOwner", vo.getIsOwer());
			values.put("memberCount", vo.getMemberCount());
			db.insert(TB_EM_GROUPS, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 更新群聊item
	 * 
	 * @return
	 */
	public boolean updateGroupsBasicItem(GroupsBasicInfoListBean.GroupsBasicInfoBean vo) {

		ContentValues values = new ContentValues();
		values.put("isOwner", vo.getIsOwer());
		values.put("type", vo.getType());
		values.put("deleteFlag", vo.getDeleteFlag());
		values.put("imageUrl", vo.getImageUrl());
		values.put("name", vo.getName());
		values.put("memberCount", vo.getMemberCount());
		values.put("emId", vo.getEmId());
		values.put("id", vo.getId());
		// Matches on emId and rewrites every column, emId included.
		return db.update(TB_EM_GROUPS, values, "emId=?", new String[] { vo.getEmId() }) > 0;

	}

	/**
	 * 通过emid 查询群聊参数bean
	 * 
	 * @param emId
	 * @return
	 */
	public GroupsBasicInfoListBean.GroupsBasicInfoBean queryGroupsBasicInfoBeanByEmId(String emId) {
		// emId is passed as a bound argument. The loop keeps the last row, and emId is unique, so
		// there is at most one.
		Cursor c = db.query(TB_EM_GROUPS, null, "emId=?", new String[] { emId }, null, null, null, null);
		GroupsBasicInfoListBean.GroupsBasicInfoBean item = null;
		while (c.moveToNext()) {
			item = new GroupsBasicInfoListBean.GroupsBasicInfoBean();
			item.setEmId(c.getString(c.getColumnIndex("emId")));
			item.setDeleteFlag(c.getInt(c.getColumnIndex("deleteFlag")));
			item.setType(c.getInt(c.getColumnIndex("type")));
			item.setIsOwer(c.getInt(c.getColumnIndex("isOwner")));
			item.setId(c.getInt(c.getColumnIndex("id")));
			item.setImageUrl(c.getString(c.getColumnIndex("imageUrl")));
			item.setName(c.getString(c.getColumnIndex("name")));
			item.setMemberCount(c.getInt(c.getColumnIndex("memberCount")));
		}
		c.close();
		return item;
	}

	/**
	 * 更新群聊参数Bean
	 * 
	 * @param groupsItem
	 */
	public synchronized void saveOrUpdateGroupsItem(GroupsBasicInfoListBean.GroupsBasicInfoBean groupsItem) {
		// Synchronized for the same check-then-write reason as saveOrUpdateGroupsMembers.
		if (queryGroupsBasicInfoBeanByEmId(groupsItem.getEmId()) == null) {
			saveGroupsBasicInfoBean(groupsItem);
		} else {
			updateGroupsBasicItem(groupsItem);
		}
	}

	// ===================== db helper====================
	/**
	 * db helper
	 */
	private static class DBOpenHelper extends SQLiteOpenHelper {

		public DBOpenHelper(Context cntext, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(cntext, name, factory, version);
		}

		// ////环信用户的 表========================
		private static final String DB_EM_USER = "create table if not exists em_user ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "user_name text unique,"
				+ "nick_name text,"
				+ "object_id integer,"
				+ "object_type text,"
				+ "face_image_url text);";

		// //////新消息提醒 start===================
		private static final String DB_NEW_LIFE = "create table if not exists new_notify ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "user_id INTEGER NOT NULL,"
				+ "action_type VARCHAR(128) NOT NULL,"
				+ "object_id INTEGER NOT NULL DEFAULT 0,"
				+ "read_status INTEGER NOT NULL DEFAULT 0, "
				+ "pro1 VARCHAR(512)," + "create_time VARCHAR(32) NOT NULL)";
		/**
		 * Makes (user_id, action_type, object_id) unique, so the same notice cannot be stored
		 * twice for one user.
		 */
		private static final String NEW_NOTIFY_UNIQUE_INDEX = "CREATE UNIQUE index if not exists type_id_unique ON new_notify (user_id, action_type, object_id);";

		// //////新消息提醒 end===================

		/**
		 * 群聊参数bean
		 */
		private static final String DB_EM_GROUPS = "create table if not exists em_groups ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "emId text unique,"
				+ "deleteFlag integer,"
				+ "id integer,"
				+ "imageUrl text,"
				+ "name text,"
				+ "memberCount integer,"
				+ "type integer,"
				+ "isOwner integer);";
		/**
		 * 群聊成员bean
		 */
		private static final String DB_EM_GROUPS_MEMBERS = "create table if not exists em_groups_members ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "emAccount text unique,"
				+ "faceImageUrl text,"
				+ "id integer,"
				+ "nickName text,"
				+ "objectId integer ,"
				+ "objectType text);";

		/**
		 * Every statement uses "if not exists", so running this on an existing database keeps its
		 * tables and data.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// 创建用户表
			db.execSQL(DB_EM_USER);
			// 新消息提醒
			db.execSQL(DB_NEW_LIFE);

			// // 创建唯一性的索引，防止有重复
			db.execSQL(NEW_NOTIFY_UNIQUE_INDEX);
			
			//环信群聊参数表
			db.execSQL(DB_EM_GROUPS);
			
			//环信群聊成员的表
			db.execSQL(DB_EM_GROUPS_MEMBERS);

		}

		/**
		 * Reruns creation only: missing tables and the index are added, while existing tables keep
		 * their columns and rows unchanged.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onCreate(db);
		}

	}

}
