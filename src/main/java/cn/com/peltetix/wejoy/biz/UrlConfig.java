/*
 * Holds the server host and, as string constants, the endpoint paths of the app's HTTP interface.
 * Each path begins with "/interfaces/" and names one server action. The class holds no state and
 * no methods.
 */
package cn.com.peltetix.wejoy.biz;

/**
 * Every field is a public static final String literal, so the compiler copies each value into the
 * classes that use it, and changing a value needs those classes rebuilt. Some names share a value:
 * MY_OFTEN_PLACE and USER_PLACE_LIST both hold "/interfaces/userPlaceList.do", and
 * CREATE_PAY_ORDER and CREATE_PAY_ORDER_NEW both hold "/interfaces/createPayOrderNew.do". Editing
 * one of a pair leaves the other unchanged.
 */
public class UrlConfig {
	public static final String WEB_HOST = "http://app-server.example";
	/** 获取城市列表 */
	public final static String GET_CITY_LIST =  "/interfaces/getCityList.do";
	/** 用户登录 */
	public final static String LOGIN =  "/interfaces/login.do";
	/** 用户注册 */
	public final static String REGISTER =  "/interfaces/register.do";
	/** 重置密码 */
	public final static String FIND_PASSWORD =  "/interfaces/findPassword.do";
	/** 获取验证码 */
	public final static String SEND_VALIDATE_CODE =  "/interfaces/sendValidateCode.do";
	/** 微信第一次登录用户绑定账号 */
	public final static String BIND_USER_ACCOUNT =  "/interfaces/bindUserAccount.do";
	/** 获取微信用户信息  */
	public final static String WX_USER_INFO =  "/interfaces/wxUserInfo.do";
	
	/** 查询首页我的通讯录 */
	public final static String QUERY_FRIEND_RECOMMEND =  "/interfaces/queryFriendRecommend.do";
	/** 查询首页指定好友 */
	public final static String QUERY_USER_INFO_BY_IDS =  "/interfaces/queryUserInfoByIds.do";
	/** 首页手机通讯录的指定好友加为约伴-同时加入到好友圈子 */
	public final static String ADD_USER_FRIEND =  "/interfaces/addUserFriend.do";
	/** 电影索引 */
	public final static String MOVIE_INDEX =  "/interfaces/movieIndex.do";
	/** 查询电影列表  */
	public final static String QUERY_MOVIE_LIST =  "/interfaces/queryMovieList.do";
	/** 查询电影列表的热点 */
	public final static String QUERY_HOT_MOVIE_LIST =  "/interfaces/queryHotMovieList.do";
	/** 查询电影列表的筛选条件 */
	public final static String QUERY_MOVIE_CONDITION =  "/interfaces/queryMovieCondition.do";
	/** 电影首页条件查询 */
	public final static String QUERY_ROOM_CATEGORY_MOVIE =  "/interfaces/queryRoomCategoryMovie.do";
	/** 点击电影放映场次查询指定电影的房间价格 */
	public final static String QUERY_ROOM_MOVIE_PRICE =  "/interfaces/queryRoomMoviePrice.do";
	/** 查询电影前的瞬间  */
	public final static String QUERY_MOVIE_ENJOY_USER_LIST =  "/interfaces/queryMovieEnjoyUserList.do";
	/** 查询指定电影详情  */
	public final static String QUERY_MOVIE_DETAIL =  "/interfaces/queryMovieDetail.do";
	/** 获取电影详情  */
	public final static String GET_MOVIE_DETAIL =  "/interfaces/getMovieDetail.do";
	/** 查询指定电影的影评列表  */
	public final static String QUERY_MOVIE_COMMENT_LIST =  "/interfaces/queryMovieCommentList.do";
	/** 查询热点评论列表  */
	public final static String QUERY_HOT_MOVIE_COMMENT_LIST =  "/interfaces/queryHotMovieCommentList.do";
	/** 分页查询评论  */
	public final static String QUERY_COMMENT_PAGE =  "/interfaces/queryCommentPage.do";
	/** 用户评论  */
	public final static String ADD_COMMENTS =  "/interfaces/addComments.do";
	/** 查询用户评论详情 */
	public final static String GET_COMMENT_DETAIL =  "/interfaces/getCommentDetail.do";
	/** 用户给评论喜欢  */
	public final static String ADD_COMMENT_LIKE_USER =  "/interfaces/addCommentLikeUser.do";
	/** 用户查看查看我的评论  */
	public final static String MY_MOVIE_COMMENT =  "/interfaces/myMovieComment.do";
	/** 查询自定义电影包房类型 */
	public final static String QUERY_PACK_CATEGORY_LIST =  "/interfaces/queryPackCategoryList.do";
	/** 查询电影所有的包房  */
	public final static String QUERY_PLACE_PACK_LIST =  "/interfaces/queryPlacePackList.do";
	/** 查询包房折扣信息 */
	public final static String QUERY_COUPON_SCHEME_DETAIL =  "/interfaces/queryCouponSchemeDetail.do";
	/** 准备支付电影订单 （创建订单）  */
	public final static String PRE_MOVIE_PAY_ORDER =  "/interfaces/preMoviePayOrder.do";
	/** 提交电影支付订单 */
	public final static String SUBMIT_MOVIE_PAY_ORDER =  "/interfaces/submitMoviePayOrder.do";
	/** 查询用户密影圈子列表  */
	public final static String QUERY_LIFECIRCLE =  "/interfaces/queryLifeCircle.do";
	/** 发布用户圈子  */
	public final static String ADD_LIFECIRCLE =  "/interfaces/addLifeCircle.do";
	/** 根据生活圈ID查询指定生活圈详解  */
	public final static String GET_LIFECIRCLE_DETAIL =  "/interfaces/getLifeCircleDetail.do";
	/** 生活圈主人删除指定生活圈  */
	public final static String DELETE_LIFECIRCLE =  "/interfaces/deleteLifeCircle.do";
	/** 生活圈详情评论生活圈 */
	public final static String QUERY_LIFECIRCLE_DETAIL =  "/interfaces/queryLifeCircleReply.do";
	/** 查询会员自己的生活圈 */
	public final static String QUERY_USER_LIFECIRCLE =  "/interfaces/queryUserLifeCircle.do";
	/** 用户登陆成功后调用该接口  */
	public final static String USER_CENTER =  "/interfaces/userCenter.do";
	/** 新的好友列表  */
	public final static String QUERY_NEW_USER_FRIEND_LIST =  "/interfaces/queryNewUserFriendList.do";
	/** 黑名单提交接口 */
	public final static String ADD_USER_BLACK =  "/interfaces/addUserBlack.do";
	/** 查询黑名单列表 */
	public final static String QUERY_USER_BLACK_LIST =  "/interfaces/queryUserBlackList.do";
	/** 通过搜索框搜索用户列表 */
	public final static String QUERY_USER_LIST =  "/interfaces/queryUserList.do";
	/** 用户关注 */
	public final static String ADD_USER_ATTENT =  "/interfaces/addUserAttent.do";
	/** 查看用户关注列表  */
	public final static String QUERY_USER_ATTENT_LIST =  "/interfaces/queryUserAttentList.do";
	/** 查看用户粉丝列表  */
	public final static String QUERY_USER_FANS_LIST =  "/interfaces/queryUserFansList.do";
	/** 根据用户ID查看用户好友列表 */
	public final static String QUERY_USER_FRIEND_LIST =  "/interfaces/queryUserFriendList.do";
	/** 提交喜欢 （喜欢不一定是好友，喜欢会将好友请求发送给对方，等待对方验证） */
	public final static String ADD_USER_LIKE =  "/interfaces/addUserLike.do";
	/** 查询用户所有喜欢的列表 */
	public final static String QUERY_USER_LIKE_LIST =  "/interfaces/queryUserLikeList.do";
	/** 更新用户个人信息 */
	public final static String UPDATE_USER_INFO =  "/interfaces/updateUserInfo.do";
	/** 更新用户个性标签 */
	public final static String UPDATE_USER_HOBBY =  "/interfaces/updateUserHobby.do";
	/** 更新用户简介 */
	public final static String UPDATE_USER_SHORT_DESC =  "/interfaces/updateUserShortDesc.do";
	/** 更新用户个性电影风格 */
	public final static String ADD_USER_ENJOY_MOVIE =  "/interfaces/addUserEnjoyMovie.do";
	/** 查询我的电影风格 */
	public final static String QUERY_USER_ENJOY_MOVIE_LIST =  "/interfaces/userEnjoyMovieList.do";
	/** 我的密影圈推送数量 */
	public final static String SETTING_USER_INFO_STATUS =  "/interfaces/settingUserInfoStatus.do";
	/** 我的相册 */
	public final static String QUERY_USER_PHOTO_LIST =  "/interfaces/queryUserPhotoList.do";
	/** 设置封面 */
	public final static String SETTING_PHOTO =  "/interfaces/settingPhoto.do";
	/** 删除相册 */
	public final static String DELETE_USER_PHOTO =  "/interfaces/deleteUserPhoto.do";
	/** 我的录音列表 */
	public final static String QUERY_USER_SHARE =  "/interfaces/queryUserShare.do";
	/** 上传我的录音 */
	public final static String ADD_USER_SHARE =  "/interfaces/addUserShare.do";
	/** 录音删除 */
	public final static String DELETE_USER_SHARE =  "/interfaces/deleteUserShare.do";
	/** 我的录音列表 */
	public final static String MY_USER_SHARE =  "/interfaces/myUserShare.do";
	/** 获取我的录制详情 */
	public final static String GET_USER_SHARE_DETAIL =  "/interfaces/getUserShareDetail.do";
	/** 上传我的语音  */
	public final static String UPLOAD_USER_AUDIO =  "/interfaces/uploadUserAudio.do";
	/** 删除我的语音  */
	public final static String DELETE_USER_AUDIO =  "/interfaces/deleteUserAudio.do";
	/** 修改用户的语音简介状态  */
	public final static String UPDATE_USER_INFO_EXTRA =  "/interfaces/updateUserInfoExtra.do";
	/** 根据筛选条件查询指定用户  */
	public final static String USER_INFO_SEARCH =  "/interfaces/userInfoSearch.do";
	/** 查询指定约电影记录 */
	public final static String QUERY_USER_ORDER =  "/interfaces/queryUserOrder.do";
	/** 查询约会字典列表 */
	public final static String QUERY_DICT_INFO_LIST =  "/interfaces/queryDictInfoList.do";
	/** 上传修改我的封面 */
	public final static String UPLOAD_PHOTO =  "/interfaces/uploadPhoto.do";
	/** 约活动详情 */
	public final static String GET_ACTIVITY_DETAIL =  "/interfaces/getActivityDetail.do";
	/** 约活动列表 */
	public final static String QUERY_ACTIVITY_LIST =  "/interfaces/queryActivityList.do";
	/** 我参与的约活动列表 */
	public final static String QUERY_ACTIVITY_PART_LIST =  "/interfaces/queryActivityPartList.do";
	/** 加入约活动 */
	public final static String JOIN_ACTIVITY =  "/interfaces/joinActivity.do";
	/** 查询分享内容 */
	public final static String GET_SHARE_CONTENT =  "/interfaces/getShareContent.do";
	/** 查询场所详情 */
	public final static String GET_PLACE_DETAIL =  "/interfaces/getPlaceDetail.do";
	/** 查询场所点评列表 */
	public final static String QUERY_PLACE_DIANPING =  "/interfaces/queryPlaceDianping.do";
	/** 查询邀请人员列表  */
	public final static String QUERY_PLACE_INVITE_LIST =  "/interfaces/queryPlaceInviteList.do";
	/** 查询约地点列表  */
	public final static String QUERY_APPOINTMENT_PLACE_LIST =  "/interfaces/queryAppointmentPlaceList.do";
	/** 用户预定场所(支付调用该接口) */
	public final static String ADD_USER_PLACE_SELECT_LIST =  "/interfaces/addUserPlaceSelectList.do";
	/** 活动约地点选择 */
	public final static String APPOINTMENT_PLACE_SELECT =  "/interfaces/appointmentPlaceSelect.do";
	/** 约地点访问列表 */
	public final static String QUERY_APPOINTMENT_ACCESS_LIST =  "/interfaces/queryAppointmentAccessList.do";
	/** 发布约地点 */
	public final static String ADD_PLACE_DP =  "/interfaces/addPlaceDp.do";
	/** 我常用过的场所列表 */
	public final static String MY_OFTEN_PLACE =  "/interfaces/userPlaceList.do";
	/** 用户场所列表 */
	public final static String USER_PLACE_LIST =  "/interfaces/userPlaceList.do";
	/** 用户场所管理 */
	public final static String USER_PLACE_MANAGER =  "/interfaces/userPlaceManager.do";
	/** 用户访问场所列表 */
	public final static String QUERY_USER_ACCESS_LIST =  "/interfaces/userAccessList.do";
	/** 创建自定义订单 */
	public final static String ADD_CUSTOMIZED =  "/interfaces/addCustomized.do";
	/** 我的定制列表 */
	public final static String MY_CUSTOMIZED =  "/interfaces/myCustomized.do";
	/** 订制详情 */
	public final static String GET_CUSTOMIZED_DETAIL =  "/interfaces/getCustomizedDetail.do";
	/** 关闭订单 */
	public final static String CLOSE_CUSTOMIZED =  "/interfaces/closeCustomized.do";
	/** 修改定制 */
	public final static String UPDATE_CUSTOMIZED =  "/interfaces/updateCustomized.do";
	/** 确认订单,不分享 */
	public final static String CONFIRM_CUSTOMIZED =  "/interfaces/confirmCustomized.do";
	/** 删除约伴自定义字段*/
	public final static String REMOVE_CUSTPART =  "/interfaces/removeCustPart.do";
	/** 发布约活动 */
	public final static String ADD_APPOINTMENT =  "/interfaces/addAppointment.do";
	/** 修改约伴 */
	public final static String UPDATE_APPOINTMENT =  "/interfaces/updateAppointment.do";
	/** 我发布过的约活动列表 */
	public final static String MY_LAUNCH_APPOINTMENT =  "/interfaces/myLaunchAppointment.do";
	/** 我参与过的约活动列表  */
	public final static String MY_JOIN_APPOINTMENT =  "/interfaces/myJoinAppointment.do";
	/** 约活动列表 */
	public final static String QUERY_APPOINTMENT_LIST =  "/interfaces/queryAppointmentList.do";
	/** 查询约活动详情 */
	public final static String GET_APPOINTMENT_DETAIL =  "/interfaces/getAppointmentDetail.do";
	/** 关闭约活动 */
	public final static String CLOSE_APPOINTMENT =  "/interfaces/closeAppointment.do";
	/** 确认约活动 */
	public final static String CONFIRM_APPOINTMENT =  "/interfaces/confirmAppointment.do";
	/** 报名约活动 */
	public final static String ENROLL_APPOINTMENT =  "/interfaces/enrollAppointment.do";
	/** 约活动参与者列表 */
	public final static String QUERY_APPOINTMENT_PART_LIST =  "/interfaces/queryAppointmentPartList.do";
	/** 查询约活动支付状态 */
	public final static String QUERY_APPOINTEMNT_PAY_STATUS =  "/interfaces/queryAppointemntPayStatus.do";
	/** 约分类列表 */
	public final static String APPOINTMENT_CATEGORY_LIST =  "/interfaces/appointmentCategoryList.do";
	/** 加入约-好友请求 */
	public final static String JOIN_GROUP_REQUEST =  "/interfaces/joinGroupRequest.do";
	/** 创建环信群 */
	public final static String CREATE_EM_GROUP =  "/interfaces/createEmGroup.do";
	/** 删除环信群 */
	public final static String DELETE_EMGROUP =  "/interfaces/deleteEmGroup.do";
	/**  添加群 */
	public final static String ADD_GROUP_MEMBER =  "/interfaces/inviteJoinGroupRequest.do ";
	/** 查询列表为 */
	public final static String QUERY_GROUP_REQUEST__LIST =  "/interfaces/queryGroupRequestList.do";
	/** 删除群成员  */
	public final static String DELETE_GROUP_MEMBER =  "/interfaces/deleteGroupMember.do";
	/** 处理用户请求 */
	public final static String DISPOSE_GROUP_REQUEST =  "/interfaces/disposeUserRequest.do";
	/** 查询用户请求列表 */
	public final static String DISPOSE_USER_REQUEST =  "/interfaces/queryUserRequestList.do";
	/** 获取群好友 */
	public final static String QUERY_GROUP_MEMBER_LIST =  "/interfaces/queryGroupMemberList.do";
	/** 查询环信用户名 */
	public final static String QUERY_EMUSER_USERNAMES =  "/interfaces/queryEmUserByUsernames.do";
	/** 查询通知消息列表 */
	public final static String QUERY_NOTIFY_MSG_LIST =  "/interfaces/queryNotifyMsgList.do";
	/** 删除通知消息列表 */
	public final static String DELETE_NOTIFY_MSG =  "/interfaces/deleteNotifyMsg.do";
	/** 查询邀请加入讨论组 */
	public final static String QUERY_DISCUSS_LIST =  "/interfaces/queryDiscussList.do";
	/** 查询讨论组详情 */
	public final static String GET_DISCUSS_DETAIL =  "/interfaces/getDiscussDetail.do";
	/** 邀请好友成为讨论组成员 */
	public final static String INVITE_JOIN_DISCUSS =  "/interfaces/inviteJoinDiscuss.do";
	/** 创建环信讨论组 */
	public final static String CREATE_EM_DISCUSS =  "/interfaces/createEmDiscuss.do ";
	/** 删除环信群组成员 */
	public final static String DELETE_DISCUSS_MEMBER =  "/interfaces/deleteDiscussMember.do ";
	/** 删除环信讨论组 */
	public final static String DELETE_EM_DISCUSS =  "/interfaces/deleteEmDiscuss.do";
	/** 退出环信群组 */
	public final static String EXIT_EMGROUP =  "/interfaces/exitEmGroup.do";
	/** 退出讨论组 */
	public final static String EDIT_EM_DISCUSS =  "/interfaces/exitEmDiscuss.do";
	/** 编辑环信讨论组 */
	public final static String EditEM_DISCUSS_INFO =  "/interfaces/editEmDiscussInfo.do";
	/** 编辑环信群组 */
	public final static String EDIT_EM__GROUP_INFO =  "/interfaces/editEmGroupInfo.do ";
	/** 查询群组详情  */
	public final static String GET_GROUP_DETAILS =  "/interfaces/getGroupDetail.do ";
	/** 获取群组标签  */
	public final static String GET_GROUP_LABEL =  "/interfaces/getGroupLabel.do";
	/** 根据群组ID前获取群组详情  */
	public final static String QUERY_GROUP_BY_IDS_LIST =  "/interfaces/queryGroupByIdsList.do";
	/** 推荐群组列表  */
	public final static String QUERY_GROUP_LIST =  "/interfaces/queryGroupList.do";
	/** 附近群组列表  */
	public final static String QUERY_NEARY_GROUP_LIST =  "/interfaces/queryNearyGroupList.do ";
	/** 	通过环信ID查询群组基础实体类  */
	public final static String QUERY_GROUPS_BASE_INFO_LIST =  "/interfaces/queryGroupsBaseInfoList.do";
	
	/** 电影首页-我要看电影组件-系统定义的版块数据   */
	public final static String QUERY_STG_LIST =  "/interfaces/queryStgList.do";
	/** 获取分类卡列表   */
	public final static String QUERY_CARD_CATEGORY_LIST =  "/interfaces/queryCardCategoryList.do ";
	/** 查询指定分类详情   */
	public final static String QUERY_CARD_CATEGORY_DETAIL =  "/interfaces/queryCardCategoryDetail.do  ";
	/** 查询广告   */
	public final static String QUERY_STG_AD =  "/interfaces/queryStgAd.do ";
	/** 查询版块详情   */
	public final static String QUERY_STG_DETAIL =  "/interfaces/queryStgDetail.do";
	/** 创建购买电影卡订单 */
	public final static String CREATE_PAY_ORDER =  "/interfaces/createPayOrderNew.do";
	/** 获取系统可用活动卡密 */
	public final static String PREPARE_PAY_ORDER =  "/interfaces/preparePayOrder.do";
	/** 确认提交订单 */
	public final static String CONFIRM_PAY_ORDER =  "/interfaces/confirmPayOrderNew.do";
	/** 取消支付订单 */
	public final static String CANCEL_PAY_ORDER =  "/interfaces/cancelPayOrderNew.do";
	/** 删除支付订单 */
	public final static String DELETE_PAY_ORDER =  "/interfaces/deletePayOrder.do";
	/** 查询支付订单详情 */
	public final static String GET_PAY_ORDER_DETAIL =  "/interfaces/getPayOrderDetail.do";
	/** 创建购买现金券券订单 */
	public final static String SUBMIT_COUPON_BUY_ORDER =  "/interfaces/submitCouponBuyOrder.do";
	/** 查询用户现金券列表 */
	public final static String QUERY_USER_COUPON_LIST =  "/interfaces/queryUserCouponList.do";
	/** 提交购买卡储值支付订单 */
	public final static String SUBMIT_CARD_BUY_ORDER =  "/interfaces/submitCardBuyOrder.do ";
	/** 查询userPayScore支付交易信息 */
	public final static String QUERY_USER_PAY_SCORE =  "/interfaces/queryUserPayScore.do";
	/** 电影活动版块-设置版块下支付/分享或下载成功后调用该接口 */
	public final static String PAY_ORDER_BY_CARD =  "/interfaces/payOrderByCard.do  ";
	/** 支付成功后系统调用该接口，不需客户端处理逻辑 */
	public final static String CREATE_PAY_ORDER_NEW =  "/interfaces/createPayOrderNew.do";
	/** 查询指定电影价格 */
	public final static String QUERY_STG_PAY_ORDER_DETAIL =  "/interfaces/queryStgPayOrderDetail.do";
	/** 扫码干员电影票-播放电影前系统调用该接口 */
	public final static String SCAN_CLERK =  "/interfaces/scanClerk.do";
	/** 用户卡号绑定 */
	public final static String USER_BIND_STG_CARD =  "/interfaces/userBindStgCard.do";
	/** 查询指定用户卡列表 */
	public final static String QUERY_USER_STG_CARD_LIST =  "/interfaces/queryUserStgCardList.do";
	/** 卡号或手机号码查询卡详情  */
	public final static String QUERY_STG_CARD_DETAIL =  "/interfaces/queryStgCardDetail.do";
	/** 会员储值拖付充值 */
	public final static String CHARGE_STG_CARD =  "/interfaces/chargeStgCard.do";
	/** 我的电影储值卡-电影储值账户交易记录明细  */
	public final static String QUERY_CARD_ACCOUNT_LOG =  "/interfaces/queryCardAccountLog.do";
	/** 用户版块信息  */
	public final static String QUERY_STG_USER_CENTER =  "/interfaces/stgUserCenter.do";
	/** 我的电影——活动订单查询 */
	public final static String QUERY_USER__STG_ORDER =  "/interfaces/queryUserStgOrder.do";
	/**检查版本更新 的接口 */
	public final static String APP_VERSION_CHECK =  "/interfaces/appVersionCheck.do";
	/** 上报设备信息 */
	public final static String DEVICE_INFO_REPORT = "/interfaces/deviceInfoReport.do";
	/** 上报应用系统错误 */
	public final static String ADD_APP_SYSTEM_ERROR = "/interfaces/addAppSystemError.do";
	/**
	 * 用户填写意见反馈的接口  
	 */
	public final static String ADD_FEED_BACK = "/interfaces/addFeedback.do";
}
