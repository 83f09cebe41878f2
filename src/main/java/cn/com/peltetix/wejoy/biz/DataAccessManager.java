/*
 * Turns client calls into requests against the app server's /interfaces/ endpoints, all through
 * one shared DataAccessManager obtained from getInstance. Each method packs its arguments into a
 * RequestParams map under the field names the endpoint expects. It hands that map and a fixed path
 * to HttpUtil.doHttpRequest and returns the ResponseResult it gets back. When issuccess() is true,
 * many methods parse getText() with JsonUtil into a value object, a list, a map or a PageUtil page
 * and attach it with setObj; the other methods leave the payload only in the text. The class keeps
 * no state between calls, so calls need no set order, but getUserDetail also stores the returned
 * user in the local database and deviceInfoReport sends its request on a new thread.
 */
package cn.com.peltetix.wejoy.biz;

import cn.com.peltetix.wejoy.activity.MainApplication;
import cn.com.peltetix.wejoy.http.HttpUtil;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.AppUtils;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.MD5;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.PageUtilExt;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.vo.Album;
import cn.com.peltetix.wejoy.vo.AppShare;
import cn.com.peltetix.wejoy.vo.AttentMessage;
import cn.com.peltetix.wejoy.vo.CircleReply;
import cn.com.peltetix.wejoy.vo.ClientVersion;
import cn.com.peltetix.wejoy.vo.Coupon;
import cn.com.peltetix.wejoy.vo.CustInvite;
import cn.com.peltetix.wejoy.vo.CustInviteDetail;
import cn.com.peltetix.wejoy.vo.DBUserInfo;
import cn.com.peltetix.wejoy.vo.DiscussListItemBean;
import cn.com.peltetix.wejoy.vo.EmUser;
import cn.com.peltetix.wejoy.vo.FriendsCircleData;
import cn.com.peltetix.wejoy.vo.FriendsRecommend;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean;
import cn.com.peltetix.wejoy.vo.InviteDetails;
import cn.com.peltetix.wejoy.vo.InviteList;
import cn.com.peltetix.wejoy.vo.InvitePay;
import cn.com.peltetix.wejoy.vo.InvitePlace;
import cn.com.peltetix.wejoy.vo.InvitePlaceDetail;
import cn.com.peltetix.wejoy.vo.InviteUsers;
import cn.com.peltetix.wejoy.vo.LoginInfo;
import cn.com.peltetix.wejoy.vo.Movie;
import cn.com.peltetix.wejoy.vo.MovieDetails;
import cn.com.peltetix.wejoy.vo.MovieIndex;
import cn.com.peltetix.wejoy.vo.MovieOrderDetail;
import cn.com.peltetix.wejoy.vo.MyShare;
import cn.com.peltetix.wejoy.vo.MyShareDetail;
import cn.com.peltetix.wejoy.vo.NearByPeople;
import cn.com.peltetix.wejoy.vo.NearFilter;
import cn.com.peltetix.wejoy.vo.NearGroupBean;
import cn.com.peltetix.wejoy.vo.Order;
import cn.com.peltetix.wejoy.vo.OrderDetail;
import cn.com.peltetix.wejoy.vo.OtherPack;
import cn.com.peltetix.wejoy.vo.Pair;
import cn.com.peltetix.wejoy.vo.PlaceCategory;
import cn.com.peltetix.wejoy.vo.PlacePack;
import cn.com.peltetix.wejoy.vo.PlaceReview;
import cn.com.peltetix.wejoy.vo.PreOrder;
import cn.com.peltetix.wejoy.vo.PrePayResult;
import cn.com.peltetix.wejoy.vo.Review;
import cn.com.peltetix.wejoy.vo.ReviewDetail;
import cn.com.peltetix.wejoy.vo.ReviewParams;
import cn.com.peltetix.wejoy.vo.Score;
import cn.com.peltetix.wejoy.vo.ScoreTotal;
import cn.com.peltetix.wejoy.vo.SquareApplyList;
import cn.com.peltetix.wejoy.vo.SquareDetail;
import cn.com.peltetix.wejoy.vo.SquareList;
import cn.com.peltetix.wejoy.vo.TextIndexCity;
import cn.com.peltetix.wejoy.vo.UserBlack;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;
import cn.com.peltetix.wejoy.vo.UserFriend;
import cn.com.peltetix.wejoy.vo.UserInfo;
import cn.com.peltetix.wejoy.vo.VisitHistory;
import cn.com.peltetix.wejoy.vo.WaitingDo;
import cn.com.peltetix.wejoy.vo.WxUserInfo;

import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 数据访问业务层
 */
public class DataAccessManager {
    private static final String TAG = DataAccessManager.class.getSimpleName();

    /**
     * Built eagerly when the class is loaded. Because the constructor is private, getInstance
     * hands every caller this same object, and no lazy creation or locking is involved.
     */
    private static final DataAccessManager instance = new DataAccessManager();

    // InviteDetails
    public ResponseResult getAppointmentDetail(int inviteId) {
        // The id goes out as appointmentId. Only a successful result gets its text parsed into
        // InviteDetails, so callers should check issuccess() before reading the attached object.
        RequestParams params = new RequestParams();
        params.put("appointmentId", inviteId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/getAppointmentDetail.do", params);
        // The parse sits behind issuccess(), as every parse in this class does, so an error reply
        // is never handed to JsonUtil as if it were an InviteDetails.
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), InviteDetails.class));
        }
        return result;
    }

    // CustInviteDetail
    public ResponseResult getCustomizedDetail(int customizedId) {
        // Same shape as getAppointmentDetail but for a customized invite: the id is sent as
        // customizedId and a successful reply is parsed into CustInviteDetail.
        RequestParams params = new RequestParams();
        params.put("customizedId", customizedId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/getCustomizedDetail.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), CustInviteDetail.class));
        }
        return result;
    }


    /**
     * Private, so the instance field built at class load stays the only object that getInstance
     * returns.
     */
    private DataAccessManager() {

    }

    /**
     * Returns the shared instance; nothing is created here because the field is assigned during
     * class initialization.
     */
    public static final DataAccessManager getInstance() {
        return instance;
    }

    /**
     * Pages through appointments that match a NearFilter. The filter's pageFrom, orderType, sex,
     * time, age, orderBy and city values are copied straight into the request. pageNo comes from
     * the caller, so one filter can be reused page after page. The reply is read as a PageUtil of
     * InviteList.
     */
    public ResponseResult queryAppointmentList(NearFilter inviteFilter, Integer pageNo) {
        RequestParams params = new RequestParams();
        params.put("pageFrom", inviteFilter.getPageFrom());
        params.put("orderType", inviteFilter.getOrderType());
        params.put("pageNo", pageNo);
        params.put("sexType", inviteFilter.getSexType());
        params.put("timeArea", inviteFilter.getTimeArea());
        params.put("ageArea", inviteFilter.getAgeArea());
        params.put("orderBy", inviteFilter.getOrderBy());
        params.put("cityId", inviteFilter.getCityId());
        // A negative category id means no category filter, so the field is left out entirely,
        // while 0 and above are sent. For example, getCategoryId() of -1 yields a request without
        // categoryId, and 3 sends categoryId=3.
        if (inviteFilter.getCategoryId() >= 0) {
            params.put("categoryId", inviteFilter.getCategoryId());
        }
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryAppointmentList.do", params);
        if (result.issuccess()) {
            // The anonymous TypeReference subclass keeps the full PageUtil<InviteList> type at
            // runtime. fastjson needs this to build the list elements as InviteList objects
            // instead of generic JSON maps; every typed list or page parse below uses the same
            // pattern.
            TypeReference<PageUtil<InviteList>> typeRef = new TypeReference<PageUtil<InviteList>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    // queryPlaceInviteList
    public ResponseResult queryPlaceInviteList(Integer placeId, NearFilter inviteFilter, Integer pageNo) {
        // Lists invites for one place with only the sex, time and age filters of the NearFilter.
        // Unlike queryAppointmentList, it sends no city, order or category fields.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("sexType", inviteFilter.getSexType());
        params.put("timeArea", inviteFilter.getTimeArea());
        params.put("ageArea", inviteFilter.getAgeArea());
        // placeId is unboxed for the comparison, so a null Integer throws NullPointerException
        // here. An id of 0 or below leaves placeId out of the request.
        if (placeId > 0) {
            params.put("placeId", placeId);
        }

        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryPlaceInviteList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<InviteList>> typeRef = new TypeReference<PageUtil<InviteList>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult searchPlaceInviteList(String keyword, Integer pageNo) {
        // Searches places by keyword on queryAppointmentPlaceList.do, the same endpoint that
        // queryAppointmentPlaceList calls with a categoryId instead of a keyword. Both parse a
        // PageUtil of InvitePlace.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        // The keyword is run through StringHelper.formatNullValue with "" as the fallback before
        // it is put into the params.
        params.put("keyword", StringHelper.formatNullValue(keyword, ""));
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryAppointmentPlaceList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<InvitePlace>> typeRef = new TypeReference<PageUtil<InvitePlace>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult login(String username, String password, int userPlatform) {
        // The username and password are sent as given, with no hashing in this method, together
        // with the numeric userPlatform. A successful reply is parsed into LoginInfo.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("userPlatform", userPlatform);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/login.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), LoginInfo.class));
        }
        return result;
    }

    // sendValidateCode
    public ResponseResult sendValidateCode(String mobile, int type) {
        // The mobile number and type are forwarded unchanged. No object is attached, so callers
        // learn only success or failure from the result itself.
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("type", type);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/sendValidateCode.do", params);
        return result;
    }

    // register
    public ResponseResult register(RequestParams params) {
        // Every registration field is built by the caller. This method adds only the path and, on
        // success, parses the reply as a DBUserInfo.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/register.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), DBUserInfo.class));
        }
        return result;
    }

    /**
     * Lists places to pick for an appointment. ver=2 is sent on every call, pageNo and keyword are
     * always put, and the category ids are added only when present.
     */
    public ResponseResult queryAppointmentPlaceSelect(String intentIds, Integer pageNo, String keyword) {
        RequestParams params = new RequestParams();
        // intentIds is sent as one string under appointmentCategoryId. When StringHelper.isEmpty
        // reports it empty, the field is omitted instead of being sent blank.
        if (!StringHelper.isEmpty(intentIds)) {
            params.put("appointmentCategoryId", intentIds);
        }
        params.put("ver", 2);
        params.put("pageNo", pageNo);
        params.put("keyword", keyword);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/appointmentPlaceSelect.do", params);
        if (result.issuccess()) {
            // PageUtilExt is parameterised here with InvitePlace and List<InvitePlace>, so both of
            // its type arguments are built as InvitePlace objects by the parser.
            TypeReference<PageUtilExt<InvitePlace, List<InvitePlace>>> typeRef = new TypeReference<PageUtilExt<InvitePlace, List<InvitePlace>>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult queryPlacePackList(Integer placeId, Integer pageNo) {
        // Fetches one page of packs for a place. The parse target is a PageUtil of PlacePack.
        RequestParams params = new RequestParams();
        params.put("placeId", placeId);
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryPlacePackList.do", params);
        TypeReference<PageUtil<PlacePack>> typeRef = new TypeReference<PageUtil<PlacePack>>() {
        };
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult enrollAppointment(RequestParams params) {
        // Enrollment fields all come from the caller. A successful reply is read as a bare
        // List<PlacePack>, not as a page.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/enrollAppointment.do", params);
        TypeReference<List<PlacePack>> typeRef = new TypeReference<List<PlacePack>>() {
        };
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult queryAppointmentPartList(Integer appointmentId, int pageNo) {
        // Fetches a page of InviteUsers for one appointment from queryAppointmentPartList.do.
        // queryAppointmentAccessList sends the same two fields to a different endpoint and parses
        // the same type.
        RequestParams params = new RequestParams();
        params.put("appointmentId", appointmentId);
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryAppointmentPartList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<InviteUsers>> typeRef = new TypeReference<PageUtil<InviteUsers>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult queryAppointmentAccessList(Integer appointmentId, int pageNo) {
        // Field for field the same as queryAppointmentPartList; only the endpoint differs.
        RequestParams params = new RequestParams();
        params.put("appointmentId", appointmentId);
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryAppointmentAccessList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<InviteUsers>> typeRef = new TypeReference<PageUtil<InviteUsers>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult updateAppointment(int inviteId, String title, String content) {
        // Edits the title and description of an appointment; content travels under shortDesc.
        // Nothing is parsed, so success is read from the result alone.
        RequestParams params = new RequestParams();
        params.put("appointmentId", inviteId);
        params.put("title", title);
        params.put("shortDesc", content);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/updateAppointment.do", params);
        return result;
    }

    public ResponseResult updateCustomized(int inviteId, String title, String content) {
        // Same fields as updateAppointment, but the id goes out as customizedId to
        // updateCustomized.do.
        RequestParams params = new RequestParams();
        params.put("customizedId", inviteId);
        params.put("title", title);
        params.put("shortDesc", content);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/updateCustomized.do", params);
        return result;
    }

    public ResponseResult closeAppointment(int inviteId) {
        // Closes an appointment by id and returns the raw result without parsing.
        RequestParams params = new RequestParams();
        params.put("appointmentId", inviteId);
        return HttpUtil.doHttpRequest("/interfaces/closeAppointment.do", params);
    }

    public ResponseResult closeCustomized(int customizedId) {
        // Counterpart of closeAppointment keyed by customizedId.
        RequestParams params = new RequestParams();
        params.put("customizedId", customizedId);
        return HttpUtil.doHttpRequest("/interfaces/closeCustomized.do", params);
    }

    public ResponseResult getUserDetail(Integer userId) {
        // Loads a user profile from userCenter.do by user id.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/userCenter.do", params);
        if (result.issuccess()) {
            // On success the text is parsed once here to pull out the UserInfo and store it
            // through DBUtil.insertOrUpdateEmUser before the caller sees the result. The object
            // attached on the next line comes from a second, separate parse of the same text.
            UserDetailInfo u = JsonUtil.parseObject(result.getText(), UserDetailInfo.class);
            UserInfo uinfo = u.getUserInfo();
            DBUtil.getInstace().insertOrUpdateEmUser(uinfo);
            result.setObj(JsonUtil.parseObject(result.getText(), UserDetailInfo.class));
        }
        return result;
    }

    public ResponseResult uploadPhoto(RequestParams params) {
        // Upload fields come from the caller. The stored photo comes back parsed as an Album.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/uploadPhoto.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), Album.class));
        }
        return result;
    }

    public ResponseResult queryUserPhotoList(Integer userId) {
        // Lists the photos of a user as a plain List<Album>, with no paging fields sent.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryUserPhotoList.do", params);
        if (result.issuccess()) {
            TypeReference<List<Album>> typeRef = new TypeReference<List<Album>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult queryAppointmentCategoryList() {
        // A fresh RequestParams is created even though nothing goes into it. The reply is a
        // List<PlaceCategory>.
        RequestParams params = new RequestParams();
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/appointmentCategoryList.do", params);
        if (result.issuccess()) {
            TypeReference<List<PlaceCategory>> typeRef = new TypeReference<List<PlaceCategory>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    // InvitePay
    public ResponseResult addAppointment(RequestParams params) {
        // The caller supplies all appointment fields. A successful reply is parsed into InvitePay
        // before being attached.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/addAppointment.do", params);
        if (result.issuccess()) {
            InvitePay pay = JsonUtil.parseObject(result.getText(), InvitePay.class);
            result.setObj(pay);
        }
        return result;
    }

    public ResponseResult addCustomized(RequestParams params) {
        // Same flow as addAppointment against addCustomized.do, also yielding an InvitePay.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/addCustomized.do", params);
        if (result.issuccess()) {
            InvitePay pay = JsonUtil.parseObject(result.getText(), InvitePay.class);
            result.setObj(pay);
        }
        return result;
    }

    public ResponseResult settingPhoto(String userPhotoId, String type) {
        // type is sent as saveType next to the photo id. The updated photo comes back parsed as an
        // Album.
        RequestParams params = new RequestParams();
        params.put("saveType", type);
        params.put("userPhotoId", userPhotoId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/settingPhoto.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), Album.class));
        }
        return result;
    }

    public ResponseResult deleteUserPhoto(Integer userPhotoId) {
        // Deletes one photo by id; the result is returned unparsed.
        RequestParams params = new RequestParams();
        params.put("userPhotoId", userPhotoId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/deleteUserPhoto.do", params);
        return result;
    }

    public ResponseResult updateUserInfo(RequestParams params) {
        // Forwards caller-built profile fields to updateUserInfo.do and returns the result
        // unparsed.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/updateUserInfo.do", params);
        return result;
    }

    public ResponseResult myLaunchAppointment(Integer userId, int joinFlag, Integer pageNo) {
        // joinFlag is forwarded as given alongside the user id and page. Whatever it selects, the
        // reply is read as a page of InviteList, the same type myJoinAppointment uses.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("userId", userId);
        params.put("joinFlag", joinFlag);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/myLaunchAppointment.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<InviteList>> typeRef = new TypeReference<PageUtil<InviteList>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;

    }

    public ResponseResult myJoinAppointment(Integer userId, Integer pageNo) {
        // Same page-of-InviteList parse as myLaunchAppointment, but without a joinFlag.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("userId", userId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/myJoinAppointment.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<InviteList>> typeRef = new TypeReference<PageUtil<InviteList>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    // userPlaceList

    public ResponseResult queryMyOftenPlace(Integer userId, int pageNo) {
        // Calls userPlaceList.do with userId, pageNo and ver=2 and reads a PageUtil<InvitePlace>.
        // addUserPlaceSelectList(Integer) and userPlaceList() call the same endpoint without ver
        // or pageNo and parse a plain list instead.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("ver", 2);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/userPlaceList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<InvitePlace>> typeRef = new TypeReference<PageUtil<InvitePlace>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    // userPlaceList

    public ResponseResult addUserPlaceSelectList(Integer userId) {
        // Overload resolution decides which endpoint runs: a call with an Integer argument lands
        // here and goes to userPlaceList.do, while a call with an int argument picks
        // addUserPlaceSelectList(int) and addUserPlaceSelectList.do. For example,
        // addUserPlaceSelectList(5) with a literal resolves to the int version.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/userPlaceList.do", params);
        if (result.issuccess()) {
            TypeReference<List<InvitePlace>> typeRef = new TypeReference<List<InvitePlace>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    // userAccessList

    public ResponseResult queryUserAccessList(Integer userId, int pageNo) {
        // Pages through VisitHistory entries for one user.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/userAccessList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<VisitHistory>> typeRef = new TypeReference<PageUtil<VisitHistory>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    // queryUserLikeList
    public ResponseResult queryUserLikeList(Integer objectId, Integer objectType, int pageNo) {
        // Looks up by object id and type instead of by user, yet the entries are parsed as the
        // same VisitHistory type that queryUserAccessList uses.
        RequestParams params = new RequestParams();
        params.put("objectId", objectId);
        params.put("objectType", objectType);
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryUserLikeList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<VisitHistory>> typeRef = new TypeReference<PageUtil<VisitHistory>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    // queryUserEnjoyMovieList

    public ResponseResult queryUserEnjoyMovieList(Integer userId, int pageNo) {
        // Reads a page of Movie entries for one user from userEnjoyMovieList.do.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/userEnjoyMovieList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<Movie>> typeRef = new TypeReference<PageUtil<Movie>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult queryNearByPeople(RequestParams params) {
        // All query fields come from the caller. The reply is a page of NearByPeople, the type
        // also used by queryMovieEnjoyUserList, queryNewUserFriendList and the attention and fan
        // lists.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryUserList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<NearByPeople>> typeRef = new TypeReference<PageUtil<NearByPeople>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult queryHotMovieList(int pageNo) {
        // Only the page number is sent; results are a page of Movie.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryHotMovieList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<Movie>> typeRef = new TypeReference<PageUtil<Movie>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult movieIndex() {
        // Takes no arguments; a successful reply is parsed as a single MovieIndex object.
        RequestParams params = new RequestParams();
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/movieIndex.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), MovieIndex.class));
        }
        return result;
    }

    public ResponseResult getMovieDetail(Integer movieId) {
        // Fetches one movie by id and parses it as MovieDetails. queryMovieDetail, by contrast,
        // also takes a placeId and parses nothing.
        RequestParams params = new RequestParams();
        params.put("movieId", movieId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/getMovieDetail.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), MovieDetails.class));
        }
        return result;
    }

    public ResponseResult queryHotMovieCommentList(int pageNo) {
        // Pages through comments with no movie filter, parsed as Review entries like those from
        // queryMovieCommentList.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryHotMovieCommentList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<Review>> typeRef = new TypeReference<PageUtil<Review>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult queryMovieCommentList(int movieId, int pageNo) {
        // Adds movieId to the paging used by queryHotMovieCommentList.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("movieId", movieId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryMovieCommentList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<Review>> typeRef = new TypeReference<PageUtil<Review>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult addReview(ReviewParams v) {
        // The whole ReviewParams object is serialized to JSON and sent as a single content field,
        // so a property added to ReviewParams reaches the server without any change to this
        // method.
        RequestParams params = new RequestParams();
        params.put("content", JsonUtil.toJSONString(v));
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/addComments.do", params);
        return result;
    }

    public ResponseResult getReviewDetail(int reviewId, int pageNo) {
        // reviewId goes out as commentId, and pageNo pages within the detail. The reply is a
        // single ReviewDetail, not a page.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("commentId", reviewId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/getCommentDetail.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), ReviewDetail.class));
        }
        return result;
    }

    public ResponseResult confirmAppointment(int appointmentPartId) {
        // Confirms one entry by its appointmentPartId; no object is attached.
        RequestParams params = new RequestParams();
        params.put("appointmentPartId", appointmentPartId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/confirmAppointment.do", params);
        return result;
    }

    public ResponseResult myMovieComment(int userId, int pageNo) {
        // Pages through Review entries written by one user.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("userId", userId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/myMovieComment.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<Review>> typeRef = new TypeReference<PageUtil<Review>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    // appVersionCheck
    public ResponseResult appVersionCheck() {
        // A JSON snapshot of the device from AppUtils.getMobileInfo is sent as clientInfo, and a
        // PARAMS_CONNECT_TIMEOUT entry of 5000 is placed in the same params map. A successful
        // reply is parsed as ClientVersion.
        RequestParams params = new RequestParams();
        params.put("PARAMS_CONNECT_TIMEOUT", 5000);
        params.put("clientInfo", JsonUtil.toJSONString(AppUtils.getMobileInfo()));
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/appVersionCheck.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), ClientVersion.class));
        }
        return result;
    }

    public ResponseResult queryUserInfoByIds(String ids) {
        RequestParams params = new RequestParams();
        // Drops a single trailing comma, so a list joined with a comma after each id goes out
        // cleanly. For example, "3,7," becomes "3,7", but "3,7,," only becomes "3,7,". A null ids
        // throws NullPointerException at endsWith.
        params.put("ids", ids.endsWith(",") ? ids.substring(0, ids.length() - 1) : ids);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryUserInfoByIds.do", params);
        if (result.issuccess()) {
            TypeReference<List<DBUserInfo>> typeRef = new TypeReference<List<DBUserInfo>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult queryActivityList(int pageNo, int orderType) {
        // orderType is forwarded as given with the page; entries parse as SquareList.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("orderType", orderType);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryActivityList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<SquareList>> typeRef = new TypeReference<PageUtil<SquareList>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult querySquareApplyList(int activityId, int pageNo) {
        // activityId and pageNo go to queryActivityPartList.do, and entries parse as
        // SquareApplyList.
        RequestParams params = new RequestParams();
        params.put("activityId", activityId);
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryActivityPartList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<SquareApplyList>> typeRef = new TypeReference<PageUtil<SquareApplyList>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult getActivityDetail(int activityId) {
        // Fetches one activity by id and parses it as SquareDetail.
        RequestParams params = new RequestParams();
        params.put("activityId", activityId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/getActivityDetail.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), SquareDetail.class));
        }
        return result;
    }

    public ResponseResult joinActivity(int activityId, int type, String username, String mobile, String email, String remark) {
        // username is sent under the field name name. The reply is parsed into a plain Map<String,
        // Object>, so callers read its values by key.
        RequestParams params = new RequestParams();
        params.put("activityId", activityId);
        params.put("type", type);
        params.put("name", username);
        params.put("mobile", mobile);
        params.put("email", email);
        params.put("remark", remark);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/joinActivity.do", params);
        if (result.issuccess()) {
            TypeReference<Map<String, Object>> typeRef = new TypeReference<Map<String, Object>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    // queryCommentPage
    public ResponseResult queryCommentPage(int objectId, int type, int pageNo) {
        // type is forwarded with objectId and the page. Entries parse as Review, the same type as
        // in the movie comment lists.
        RequestParams params = new RequestParams();
        params.put("objectId", objectId);
        params.put("type", type);
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryCommentPage.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<Review>> typeRef = new TypeReference<PageUtil<Review>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult queryAppointmentPlaceList(int pageNo, int categoryId) {
        // categoryId is always sent here. searchPlaceInviteList calls the same endpoint with a
        // keyword instead.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("categoryId", categoryId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryAppointmentPlaceList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<InvitePlace>> typeRef = new TypeReference<PageUtil<InvitePlace>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult addCommentLikeUser(int reviewId, int type) {
        // reviewId goes out as commentId. The reply is read as a Map<String, Object>.
        RequestParams params = new RequestParams();
        params.put("commentId", reviewId);
        params.put("type", type);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/addCommentLikeUser.do", params);
        if (result.issuccess()) {
            TypeReference<Map<String, Object>> typeRef = new TypeReference<Map<String, Object>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult addUserEnjoyMovie(int movieId, int type) {
        // Sends movieId and type. No object is attached, so the result carries only its status and
        // text.
        RequestParams params = new RequestParams();
        params.put("movieId", movieId);
        params.put("type", type);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/addUserEnjoyMovie.do", params);
        if (result.issuccess()) {
        }
        return result;
    }

    public ResponseResult queryMovieEnjoyUserList(RequestParams params) {
        // The query is built by the caller; entries parse as NearByPeople.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryMovieEnjoyUserList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<NearByPeople>> typeRef = new TypeReference<PageUtil<NearByPeople>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult userPlaceList() {
        // Sends no fields to userPlaceList.do and reads the reply as a plain List<InvitePlace>.
        // queryMyOftenPlace sends ver=2 and paging to the same endpoint and reads a page.
        RequestParams params = new RequestParams();
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/userPlaceList.do", params);
        if (result.issuccess()) {
            TypeReference<List<InvitePlace>> typeRef = new TypeReference<List<InvitePlace>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult addUserPlaceSelectList(int pageNo) {
        // Takes a primitive int, so calls with an int argument resolve here rather than to the
        // Integer overload. Sends ver=2 and pageNo to addUserPlaceSelectList.do and reads a
        // PageUtil<InvitePlace>.
        RequestParams params = new RequestParams();
        params.put("ver", 2);
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/addUserPlaceSelectList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<InvitePlace>> typeRef = new TypeReference<PageUtil<InvitePlace>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult userPlaceManager(int placeId, int type) {
        // Sends placeId with the given type; the result is returned unparsed.
        RequestParams params = new RequestParams();
        params.put("placeId", placeId);
        params.put("type", type);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/userPlaceManager.do", params);
        return result;
    }

    public ResponseResult queryNewUserFriendList(int userId, String name, int pageNo, int sexId) {
        // sexId goes out as sexType. name is added only when it is non-empty, so an empty name
        // leaves the field out instead of sending it blank.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("sexType", sexId);
        if (!StringHelper.isEmpty(name)) {
            params.put("name", name);
        }
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryNewUserFriendList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<NearByPeople>> typeRef = new TypeReference<PageUtil<NearByPeople>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult queryFriendRecommend(String mobiles) {
        // mobiles is sent as one string; the reply is a List<FriendsRecommend>.
        RequestParams params = new RequestParams();
        params.put("mobiles", mobiles);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryFriendRecommend.do", params);
        if (result.issuccess()) {
            TypeReference<List<FriendsRecommend>> typeRef = new TypeReference<List<FriendsRecommend>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult queryUserBlackList() {
        // Takes no arguments; the reply is a List<UserBlack>.
        RequestParams params = new RequestParams();
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryUserBlackList.do", params);
        if (result.issuccess()) {
            TypeReference<List<UserBlack>> typeRef = new TypeReference<List<UserBlack>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult addUserFriend(int friendId, int type) {
        // Sends friendId and type to addUserFriend.do.
        RequestParams params = new RequestParams();
        params.put("friendId", friendId);
        params.put("type", type);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/addUserFriend.do", params);
        // The reply is parsed as UserFriend only when type is 0. For any other type the result
        // comes back with no object set here, so callers passing other types must not expect a
        // UserFriend.
        if (result.issuccess() && type == 0) {
            result.setObj(JsonUtil.parseObject(result.getText(), UserFriend.class));
        }
        return result;
    }

    public ResponseResult addUserBlack(int blackId, int type) {
        // Sends blackId and type; no object is attached.
        RequestParams params = new RequestParams();
        params.put("blackId", blackId);
        params.put("type", type);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/addUserBlack.do", params);
        return result;
    }

    public ResponseResult userInfoSearch(String keyword) {
        // The keyword is sent as given, without the formatNullValue fallback that
        // searchPlaceInviteList applies. Matches come back as a plain List<NearByPeople>.
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/userInfoSearch.do", params);
        if (result.issuccess()) {
            TypeReference<List<NearByPeople>> typeRef = new TypeReference<List<NearByPeople>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult addFeedback(Integer objectId, Integer objectType, String content) {
        // Feedback targets an object by id and type, with free text in content. Nothing is parsed.
        RequestParams params = new RequestParams();
        params.put("objectId", objectId);
        params.put("objectType", objectType);
        params.put("content", content);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/addFeedback.do", params);
        return result;
    }

    public ResponseResult findPassword(String mobile, String password, String rand) {
        // The new password is sent as given, together with the mobile and rand values.
        // bindUserAccount, by contrast, MD5-encodes its password before sending.
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("rand", rand);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/findPassword.do", params);
        return result;
    }

    public ResponseResult addAppSystemError(String content) {
        // Reports an error text together with the device id from AppUtils.getIEMI, the client
        // version name, and the constants ANDROID and idengni for platform and type. Both helpers
        // are given MainApplication.getInstance() as their argument.
        RequestParams params = new RequestParams();
        params.put("deviceId", AppUtils.getIEMI(MainApplication.getInstance()));
        params.put("platform", "ANDROID");
        params.put("type", "idengni");
        params.put("content", content);
        params.put("version", AppUtils.getClientVersionName(MainApplication.getInstance()));
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/addAppSystemError.do", params);
        return result;
    }

    public void deviceInfoReport(final int type) {
        // Fire-and-forget: the request runs on a new Thread started here, so the method returns
        // right after start() and the response is discarded. Any exception inside the thread is
        // caught and only printed; it never reaches the caller.
        new Thread() {
            public void run() {
                try {
                    // All inputs are read inside the thread, so the location and area values sent
                    // are the ones UserStateUtil holds when the thread runs, not when
                    // deviceInfoReport was called.
                    RequestParams params = new RequestParams();
                    params.put("type", type);
                    params.put("platform", "ANDROID");
                    params.put("deviceId", AppUtils.getIEMI(MainApplication.getInstance()));
                    // Each of these three UserStateUtil values goes through formatNullValue with
                    // "" as the fallback before it is put into the params.
                    params.put("position", StringHelper.formatNullValue(UserStateUtil.getInstace().getLocationTemp(), ""));
                    params.put("xmRegId", StringHelper.formatNullValue(UserStateUtil.getInstace().getXiaoRegId(), ""));
                    params.put("address", StringHelper.formatNullValue(UserStateUtil.getInstace().getAreaTemp(), ""));
                    HttpUtil.doHttpRequest("/interfaces/deviceInfoReport.do", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public ResponseResult addUserShare(RequestParams params) {
        // Share fields are built by the caller; no object is attached.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/addUserShare.do", params);
        return result;
    }

    public ResponseResult queryUserShare(int pageNo, int orderFlag) {
        // orderFlag is forwarded with the page; entries parse as MyShare, the same type as in
        // myUserShare.
        RequestParams params = new RequestParams();
        params.put("orderFlag", orderFlag);
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryUserShare.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<MyShare>> typeRef = new TypeReference<PageUtil<MyShare>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult myUserShare(int userId, int pageNo) {
        // Pages MyShare entries for one user.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/myUserShare.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<MyShare>> typeRef = new TypeReference<PageUtil<MyShare>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult getUserShareDetail(int userShareId) {
        // Fetches one share by id and parses it as MyShareDetail.
        RequestParams params = new RequestParams();
        params.put("userShareId", userShareId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/getUserShareDetail.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), MyShareDetail.class));
        }
        return result;
    }

    // addUserLike
    public ResponseResult addUserLike(int objectId, int objectType, int type) {
        // objectId and objectType pick the target, and type is forwarded as given. The reply is
        // parsed into a plain Map<String, Object>.
        RequestParams params = new RequestParams();
        params.put("objectId", objectId);
        params.put("objectType", objectType);
        params.put("type", type);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/addUserLike.do", params);
        if (result.issuccess()) {
            TypeReference<Map<String, Object>> typeRef = new TypeReference<Map<String, Object>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    // addUserAttent

    public ResponseResult addUserAttent(int attentUserId, int type) {
        // Sends the target user id and type; a successful reply is parsed into AttentMessage.
        RequestParams params = new RequestParams();
        params.put("attentUserId", attentUserId);
        params.put("type", type);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/addUserAttent.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), AttentMessage.class));
        }
        return result;
    }

    public ResponseResult queryUserAttentList(Integer userId, String name, Integer pageNo) {
        // name is included only when non-empty. Entries parse as NearByPeople.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        if (!StringHelper.isEmpty(name)) {
            params.put("name", name);
        }
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryUserAttentList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<NearByPeople>> typeRef = new TypeReference<PageUtil<NearByPeople>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult queryUserFansList(Integer userId, String name, Integer pageNo) {
        // Same fields and parse as queryUserAttentList, against queryUserFansList.do.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        if (!StringHelper.isEmpty(name)) {
            params.put("name", name);
        }
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryUserFansList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<NearByPeople>> typeRef = new TypeReference<PageUtil<NearByPeople>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    // empty password, rand and nickName are left out of the request; the password is sent MD5-encoded
    public ResponseResult bindUserAccount(int userPlatform, int type, String username, String password, String rand, String nickName) {
        // username, userPlatform and type are put unconditionally; the three optional values below
        // are each checked with StringHelper.isEmpty first.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("userPlatform", userPlatform);
        params.put("type", type);
        if (!StringHelper.isEmpty(password)) {
            // The hashing happens here, so callers pass the plain password. login, by contrast,
            // sends its password as given.
            params.put("password", MD5.encode(password));
        }
        if (!StringHelper.isEmpty(rand)) {
            params.put("rand", rand);
        }
        if (!StringHelper.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/bindUserAccount.do", params);
        return result;
    }

    public ResponseResult bindUserAccount(String username, String password, String rand, int type) {
        // Password form: userPlatform is fixed at 0 and nickName is passed as null, which the
        // six-argument form checks with StringHelper.isEmpty before deciding whether to add it.
        return bindUserAccount(0, type, username, password, rand, null);
    }

    public ResponseResult bindUserAccount(int userPlatform, int type, String username, String nickName) {
        // Form without credentials: password and rand are passed as null, and the six-argument
        // method checks both with StringHelper.isEmpty before putting them.
        return bindUserAccount(userPlatform, type, username, null, null, nickName);
    }

    public ResponseResult deleteUserShare(int userShareId) {
        // Deletes one share by id; nothing is parsed.
        RequestParams params = new RequestParams();
        params.put("userShareId", userShareId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/deleteUserShare.do", params);
        return result;
    }

    public ResponseResult wxUserInfo(String code) {
        // Sends the code and parses a successful reply as WxUserInfo.
        RequestParams params = new RequestParams();
        params.put("code", code);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/wxUserInfo.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), WxUserInfo.class));
        }
        return result;
    }

    // OtherPack
    public ResponseResult queryPackCategoryList() {
        // Takes no arguments; the reply is parsed as a single OtherPack object, not as a list.
        RequestParams params = new RequestParams();
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryPackCategoryList.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), OtherPack.class));
        }
        return result;
    }

    public ResponseResult updateUserInfoExtra(RequestParams params) {
        // Extra profile fields come from the caller; the result is returned unparsed.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/updateUserInfoExtra.do", params);
        return result;
    }

    public ResponseResult uploadUserAudio(RequestParams params) {
        // Upload fields come entirely from the caller; the result is returned unparsed.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/uploadUserAudio.do", params);
        return result;
    }

    public ResponseResult updateUserShortDesc(String shortDesc) {
        // shortDesc is sent as given; nothing is parsed.
        RequestParams params = new RequestParams();
        params.put("shortDesc", shortDesc);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/updateUserShortDesc.do", params);
        return result;
    }

    public ResponseResult deleteUserAudio() {
        // Takes no arguments, sends an empty params map and returns the result unparsed.
        RequestParams params = new RequestParams();
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/deleteUserAudio.do", params);
        return result;
    }

    public ResponseResult updateUserHobby(String hobby) {
        // hobby is sent as one string; nothing is parsed.
        RequestParams params = new RequestParams();
        params.put("hobby", hobby);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/updateUserHobby.do", params);
        return result;
    }

    // queryDictInfoList
    public ResponseResult queryDictInfoList(String type) {
        // The reply maps each key to a List<Pair>, so callers look up the list they need by key.
        // type is forwarded as given.
        RequestParams params = new RequestParams();
        params.put("type", type);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryDictInfoList.do", params);
        if (result.issuccess()) {
            TypeReference<Map<String, List<Pair>>> typeRef = new TypeReference<Map<String, List<Pair>>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult settingUserInfoStatus(int status) {
        // status is sent as infoStatus; nothing is parsed.
        RequestParams params = new RequestParams();
        params.put("infoStatus", status);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/settingUserInfoStatus.do", params);
        return result;
    }

    // queryUserOrder
    public ResponseResult queryUserOrder(Integer pageNo) {
        // Pages through Order entries.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryUserOrder.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<Order>> typeRef = new TypeReference<PageUtil<Order>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    // queryUserStgOrder
    public ResponseResult queryUserStgOrder(Integer pageNo) {
        // Same Order page type as queryUserOrder, but from queryUserStgOrder.do.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryUserStgOrder.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<Order>> typeRef = new TypeReference<PageUtil<Order>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult myCustomized(Integer pageNo, Integer userId) {
        // Pages CustInvite entries for one user.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("userId", userId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/myCustomized.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<CustInvite>> typeRef = new TypeReference<PageUtil<CustInvite>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    /**
     * Sends orderId to queryAppointemntPayStatus.do.
     */
    public ResponseResult queryAppointemntPayStatus(Integer orderId) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryAppointemntPayStatus.do", params);
        if (result.issuccess()) {
            TypeReference<Map<String, Object>> typeRef = new TypeReference<Map<String, Object>>() {
            };
            // Only the status value is kept: the reply is parsed into a map and its "status" entry
            // becomes the result object. Callers therefore get that single value, or null when the
            // key is absent from the map.
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef).get("status"));
        }
        return result;
    }

    // confirmPayOrder
    // confirmPayOrderNew
    public ResponseResult confirmPayOrder(Integer orderId, float amount) {
        // Calls confirmPayOrderNew.do with the order id and an amount that is made non-negative
        // and then formatted.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        // Math.abs runs before formatting, so an amount of -12.5f is sent as the formatted form of
        // 12.5; the exact text comes from NumbericHelper.getDefFormatNumber.
        params.put("amount", NumbericHelper.getDefFormatNumber(Math.abs(amount)));
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/confirmPayOrderNew.do", params);
        if (result.issuccess()) {
            TypeReference<Map<String, Object>> typeRef = new TypeReference<Map<String, Object>>() {
            };
            // As in queryAppointemntPayStatus, only the "status" entry of the parsed map is
            // attached.
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef).get("status"));
        }
        return result;
    }

    // cancelPayOrder
    public ResponseResult cancelPayOrder(Integer appointmentId) {
        RequestParams params = new RequestParams();
        // Calls cancelPayOrderNew.do, sending the argument under the field name orderId.
        params.put("orderId", appointmentId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/cancelPayOrderNew.do", params);
        return result;
    }

    public ResponseResult confirmCustomized(RequestParams params) {
        // Confirmation fields come from the caller; nothing is parsed.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/confirmCustomized.do", params);
        return result;
    }

    public ResponseResult removeCustPart(Integer customizedPartId) {
        // Removes one entry by customizedPartId; the result is unparsed.
        RequestParams params = new RequestParams();
        params.put("customizedPartId", customizedPartId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/removeCustPart.do", params);
        return result;
    }

    public ResponseResult getShareContent(Integer objectId, AppShare.SHARE_TYPE type) {
        RequestParams params = new RequestParams();
        params.put("objectId", objectId);
        // The share type is sent as its enum ordinal, so the number depends on declaration order
        // in AppShare.SHARE_TYPE: the first constant sends 0 and the second sends 1. Reordering or
        // inserting constants changes the value the server receives.
        params.put("type", type.ordinal());
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/getShareContent.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), AppShare.class));
        }
        return result;
    }

    public ResponseResult queryEmUserByNames(String emUsers) {
        RequestParams params = new RequestParams();
        // Same single trailing-comma trim as queryUserInfoByIds, here for user names: "a,b," goes
        // out as "a,b" under userNames. A null argument throws NullPointerException at endsWith.
        params.put("userNames", emUsers.endsWith(",") ? emUsers.substring(0, emUsers.length() - 1) : emUsers);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryEmUserByUsernames.do", params);
        if (result.issuccess()) {
            TypeReference<List<EmUser>> typeRef = new TypeReference<List<EmUser>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    //queryUserPayScore:
    public ResponseResult queryUserPayScore(Integer pageNo) {
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryUserPayScore.do", params);
        if (result.issuccess()) {
            // The reply is parsed as PageUtilExt<Score, ScoreTotal>, so Score entries and a
            // ScoreTotal come back in one object.
            TypeReference<PageUtilExt<Score, ScoreTotal>> typeRef = new TypeReference<PageUtilExt<Score, ScoreTotal>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;

    }

    //createPayOrder
    public ResponseResult createPayOrder(int payType, String payContent) {
        // Sends payType and payContent to createPayOrderNew.do and parses a PrePayResult.
        // payByMemberCard uses the same endpoint with card fields and parses nothing.
        RequestParams params = new RequestParams();
        params.put("payType", payType);
        params.put("payContent", payContent);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/createPayOrderNew.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), PrePayResult.class));
        }
        return result;
    }

    public ResponseResult preparePayOrder(int orderId) {
        // Sends orderId and parses a successful reply as PreOrder.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/preparePayOrder.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), PreOrder.class));
        }
        return result;
    }

    //getPayOrderDetail
    public ResponseResult getPayOrderDetail(int orderId) {
        // Sends orderId and parses a single OrderDetail.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/getPayOrderDetail.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), OrderDetail.class));
        }
        return result;
    }

    public ResponseResult deletePayOrder(int orderId) {
        // Deletes one order by id; unparsed.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/deletePayOrder.do", params);
        return result;
    }

    public ResponseResult getCityList() {
        // Takes no arguments; the whole city list comes back parsed as one TextIndexCity object.
        RequestParams params = new RequestParams();
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/getCityList.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), TextIndexCity.class));
        }
        return result;

    }

    public ResponseResult getPlaceDetail(int placeId) {
        // Fetches one place by id and parses it as InvitePlaceDetail.
        RequestParams params = new RequestParams();
        params.put("placeId", placeId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/getPlaceDetail.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), InvitePlaceDetail.class));
        }
        return result;
    }

    public ResponseResult addPlaceDp(RequestParams params) {
        // Review fields come from the caller; the result is unparsed.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/addPlaceDp.do", params);
        return result;
    }

    // queryPlaceDianping
    public ResponseResult queryPlaceDianping(int placeId, int pageNo) {
        // Pages PlaceReview entries for one place.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("placeId", placeId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryPlaceDianping.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<PlaceReview>> typeRef = new TypeReference<PageUtil<PlaceReview>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult scanClerk(String code, String objectType) {
        // source is fixed at 1 and sent with the code and objectType; the result is unparsed.
        RequestParams params = new RequestParams();
        params.put("source", 1);
        params.put("code", code);
        params.put("objectType", objectType);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/scanClerk.do", params);
        return result;
    }

    public ResponseResult addLifeCircle(RequestParams params) {
        // Post fields come from the caller; the result is unparsed.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/addLifeCircle.do", params);
        return result;
    }

    public ResponseResult friendsCircleList(int pageNo) {
        // Pages FriendsCircleData entries from queryLifeCircle.do. queryUserLifeCircle, by
        // contrast, leaves its reply unparsed.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryLifeCircle.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<FriendsCircleData>> typeRef = new TypeReference<PageUtil<FriendsCircleData>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult getLifeCircleDetail(int lifeCircleId) {
        // The detail is returned unparsed, so callers read the result text themselves.
        RequestParams params = new RequestParams();
        params.put("lifeCircleId", lifeCircleId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/getLifeCircleDetail.do", params);
        return result;
    }

    public ResponseResult deleteLifeCircle(int lifeCircleId) {
        // Deletes by lifeCircleId; unparsed.
        RequestParams params = new RequestParams();
        params.put("lifeCircleId", lifeCircleId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/deleteLifeCircle.do", params);
        return result;
    }

    public ResponseResult queryUserLifeCircle(int userId, int pageNo) {
        // Per-user form of the circle list; the reply stays as text instead of being parsed like
        // friendsCircleList.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryUserLifeCircle.do", params);
        return result;
    }

    public ResponseResult queryUserLifeCircleReply(RequestParams params) {
        // The caller supplies paging and ids; entries parse as CircleReply.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryLifeCircleReply.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<CircleReply>> typeRef = new TypeReference<PageUtil<CircleReply>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult createEmDiscuss(String s) {
        // s carries the members as one string; the result stays unparsed.
        RequestParams params = new RequestParams();
        params.put("members", s);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/createEmDiscuss.do ", params);
        return result;
    }

    public ResponseResult getDiscussDetail(String id) {
        // id is sent as emDiscussId; the detail stays unparsed.
        RequestParams params = new RequestParams();
        params.put("emDiscussId", id);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/getDiscussDetail.do", params);
        return result;
    }

    public ResponseResult getDiscussDetail(int id, String s) {
        // This overload sends discussId and userIds to inviteJoinDiscuss.do, a different endpoint
        // from the one getDiscussDetail(String) calls.
        RequestParams params = new RequestParams();
        params.put("discussId", id);
        params.put("userIds", s);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/inviteJoinDiscuss.do", params);
        return result;
    }

    public ResponseResult editEmDiscussInfo(int id, String name) {
        // Sets the name of a discussion by id; unparsed.
        RequestParams params = new RequestParams();
        params.put("discussId", id);
        params.put("name", name);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/editEmDiscussInfo.do", params);
        return result;
    }

    public ResponseResult queryDiscussList(int pageNo) {
        // Pages DiscussListItemBean entries.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryDiscussList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<DiscussListItemBean>> typeRef = new TypeReference<PageUtil<DiscussListItemBean>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult exitEmDiscuss(int discussId) {
        // Sends only discussId; unparsed.
        RequestParams params = new RequestParams();
        params.put("discussId", discussId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/exitEmDiscuss.do", params);
        return result;
    }

    public ResponseResult deleteDiscussMember(int discussId, int id) {
        // id goes out as memberId next to discussId.
        RequestParams params = new RequestParams();
        params.put("discussId", discussId);
        params.put("memberId", id);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/deleteDiscussMember.do ", params);
        return result;
    }

    public ResponseResult deleteDiscuss(int discussId) {
        // Calls deleteEmDiscuss.do with discussId.
        RequestParams params = new RequestParams();
        params.put("discussId", discussId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/deleteEmDiscuss.do", params);
        return result;
    }

    public ResponseResult getGroupLable() {
        RequestParams params = new RequestParams();
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/getGroupLabel.do", params);
        if (result.issuccess()) {
        }
        return result;
    }

    public ResponseResult createEmGroup(String content, File imageFile) {
        // The image File is put into the params like any other field, next to the content text;
        // the result is unparsed.
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("imageFile", imageFile);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/createEmGroup.do", params);
        return result;
    }

    public ResponseResult queryGroupList(int pageNo) {
        // Pages the group list, but unlike queryNearByGroup the reply stays unparsed.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryGroupList.do", params);
        return result;
    }

    public ResponseResult getGroupDetails(String emGroupId) {
        // emGroupId is a String here, while the group edit and member methods take an int groupId.
        RequestParams params = new RequestParams();
        params.put("emGroupId", emGroupId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/getGroupDetail.do ", params);
        return result;
    }

    public ResponseResult editEmGroupInfo(int groupId, File imageFile) {
        // Puts the new image File under imageFile together with the group id. changeGroupHeader
        // reaches the same endpoint with caller-built params.
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        params.put("imageFile", imageFile);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/editEmGroupInfo.do ", params);
        return result;
    }

    public ResponseResult queryGroupRequestList() {
        // Takes no arguments; unparsed.
        RequestParams params = new RequestParams();
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryGroupRequestList.do", params);
        return result;
    }

    public ResponseResult disPoseUserRequest() {
        // Takes no arguments and calls queryUserRequestList.do; the result is unparsed.
        RequestParams params = new RequestParams();
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryUserRequestList.do", params);
        return result;
    }

    public ResponseResult addGroupMember(int groupId, String inviteUsers, String remark) {
        // inviteUsers is one string; together with groupId and remark it goes to
        // inviteJoinGroupRequest.do.
        RequestParams params = new RequestParams();
        params.put("inviteUsers", inviteUsers);
        params.put("groupId", groupId);
        params.put("remark", remark);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/inviteJoinGroupRequest.do ", params);
        return result;
    }

    public ResponseResult queryGroupMemberList(int groupId, int pageNo) {
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        // Page size is fixed at 15 here, whereas loadGroupsBaseInfoListAtPage lets the caller
        // choose it.
        params.put("pageSize", 15);
        params.put("groupId", groupId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryGroupMemberList.do", params);
        return result;
    }

    public ResponseResult disposeGroupRequest(int requestId, int type) {
        // requestId and type go to disposeUserRequest.do; unparsed.
        RequestParams params = new RequestParams();
        params.put("requestId", requestId);
        params.put("type", type);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/disposeUserRequest.do", params);
        return result;
    }

    public ResponseResult joinGroupRequest(int groupId, String remark) {
        // Sends groupId and remark; unparsed.
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        params.put("remark", remark);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/joinGroupRequest.do", params);
        return result;
    }

    public ResponseResult exitEmGroup(int groupId) {
        // Sends only groupId; unparsed.
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/exitEmGroup.do", params);
        return result;
    }

    public ResponseResult deleteEmGroup(int groupId) {
        // Calls deleteEmGroup.do with groupId; unparsed.
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/deleteEmGroup.do", params);
        return result;
    }

    public ResponseResult changeGroupHeader(RequestParams params) {
        // Caller-built params go to the same endpoint as editEmGroupInfo.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/editEmGroupInfo.do ", params);
        return result;
    }

    public ResponseResult loadGroupsBaseInfoListAtPage(int pageNo, int pageSize) {
        // Both pageNo and pageSize come from the caller; the result is unparsed.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryGroupsBaseInfoList.do", params);
        return result;
    }

    public ResponseResult queryGroupByIdsList(String groupIds) {
        // groupIds is sent as one string. The reply is a List of the nested
        // GroupsBasicInfoListBean.GroupsBasicInfoBean type.
        RequestParams params = new RequestParams();
        params.put("groupIds", groupIds);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryGroupByIdsList.do", params);
        if (result.issuccess()) {
            TypeReference<List<GroupsBasicInfoListBean.GroupsBasicInfoBean>> typeRef = new TypeReference<List<GroupsBasicInfoListBean.GroupsBasicInfoBean>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult queryNearByGroup(int pageNo, String name) {
        // name is sent as groupName with no emptiness check, alongside the page. Entries parse as
        // NearGroupBean.
        RequestParams params = new RequestParams();
        params.put("groupName", name);
        params.put("pageNo", pageNo);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryNearyGroupList.do ", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<NearGroupBean>> typeRef = new TypeReference<PageUtil<NearGroupBean>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult deleteGroupMember(int groupId, int memberId) {
        // Sends groupId and memberId; unparsed.
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        params.put("memberId", memberId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/deleteGroupMember.do", params);
        return result;
    }

    public ResponseResult queryNotifyMsgList(RequestParams params) {
        // The caller supplies paging; entries parse as WaitingDo.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryNotifyMsgList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<WaitingDo>> typeRef = new TypeReference<PageUtil<WaitingDo>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
        }
        return result;
    }

    public ResponseResult deleteNotifyMsg(RequestParams params) {
        // Caller-built params; unparsed.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/deleteNotifyMsg.do", params);
        return result;
    }

    // queryStgList
    public ResponseResult queryStgList() {
        // Takes no arguments; the reply stays unparsed, as it does for most methods from here on.
        RequestParams params = new RequestParams();
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryStgList.do", params);
        return result;
    }

    // queryStgDetail
    public ResponseResult queryStgDetail(int placeId) {
        // Sends placeId only; unparsed.
        RequestParams params = new RequestParams();
        params.put("placeId", placeId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryStgDetail.do", params);
        return result;
    }

    // queryStgAd
    public ResponseResult queryStgAd() {
        // Takes no arguments; unparsed.
        RequestParams params = new RequestParams();
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryStgAd.do ", params);
        return result;
    }

    // queryMovieDetail
    public ResponseResult queryMovieDetail(int placeId, int movieId) {
        // Takes placeId as well as movieId and leaves the reply unparsed, unlike getMovieDetail.
        RequestParams params = new RequestParams();
        params.put("placeId", placeId);
        params.put("movieId", movieId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryMovieDetail.do", params);
        return result;
    }

    // queryMovieCondition
    public ResponseResult queryMovieCondition(int placeId) {
        // Sends placeId only; unparsed.
        RequestParams params = new RequestParams();
        params.put("placeId", placeId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryMovieCondition.do", params);
        return result;
    }

    // queryMovieList
    public ResponseResult queryMovieList(RequestParams params) {
        // Filters come from the caller; entries parse as Movie, the same page type as
        // queryHotMovieList.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryMovieList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<Movie>> typeReference = new TypeReference<PageUtil<Movie>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeReference));
        }
        return result;
    }

    public ResponseResult queryRoomCategoryMovie(int placeId, int movieId) {
        // Same placeId and movieId pair as queryMovieDetail, sent to queryRoomCategoryMovie.do.
        RequestParams params = new RequestParams();
        params.put("placeId", placeId);
        params.put("movieId", movieId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryRoomCategoryMovie.do", params);
        return result;
    }

    // queryRoomMoviePrice
    public ResponseResult queryRoomMoviePrice(RequestParams params) {
        // Price query fields come from the caller; unparsed.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryRoomMoviePrice.do", params);
        return result;
    }

    // queryUserStgCardList
    public ResponseResult queryUserStgCardList() {
        // Takes no arguments; unparsed.
        RequestParams params = new RequestParams();
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryUserStgCardList.do", params);
        return result;
    }

    public ResponseResult queryStgUserCenter() {
        // Takes no arguments and calls stgUserCenter.do; unparsed.
        RequestParams params = new RequestParams();
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/stgUserCenter.do", params);
        return result;
    }

    // userBindStgCard

    public ResponseResult userBindStgCard(String cardNo, String cardPassword) {
        RequestParams params = new RequestParams();
        // Card number and password are sent as given. Unlike the password in bindUserAccount,
        // cardPassword is not hashed here.
        params.put("cardNo", cardNo);
        params.put("cardPassword", cardPassword);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/userBindStgCard.do", params);
        return result;
    }

    // queryCardCategoryList
    public ResponseResult queryCardCategoryList(int placeId) {
        // Sends placeId only; unparsed.
        RequestParams params = new RequestParams();
        params.put("placeId", placeId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryCardCategoryList.do ", params);
        return result;
    }

    // queryCardCategoryDetail
    public ResponseResult queryCardCategoryDetail(int placeId, int categoryId) {
        // Sends placeId and categoryId; unparsed.
        RequestParams params = new RequestParams();
        params.put("placeId", placeId);
        params.put("categoryId", categoryId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryCardCategoryDetail.do  ", params);
        return result;
    }

    // queryStgCardDetail
    public ResponseResult queryStgCardDetail(int cardId) {
        // Sends cardId only; unparsed.
        RequestParams params = new RequestParams();
        params.put("cardId", cardId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryStgCardDetail.do", params);
        return result;
    }

    // submitCardBuyOrder
    public ResponseResult submitCardBuyOrder(int placeId, int cardCategoryId, String memberName, String rand, String cardPassword) {
        // Five fields go to submitCardBuyOrder.do, with cardPassword and rand sent as given.
        RequestParams params = new RequestParams();
        params.put("placeId", placeId);
        params.put("cardCategoryId", cardCategoryId);
        params.put("memberName", memberName);
        params.put("rand", rand);
        params.put("cardPassword", cardPassword);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/submitCardBuyOrder.do ", params);
        return result;
    }

    // queryCouponSchemeDetail
    public ResponseResult queryCouponSchemeDetail(int placeId, int couponSchemeId) {
        // Sends placeId and couponSchemeId; unparsed.
        RequestParams params = new RequestParams();
        params.put("placeId", placeId);
        params.put("couponSchemeId", couponSchemeId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryCouponSchemeDetail.do", params);
        return result;
    }

    // submitCouponBuyOrder

    public ResponseResult submitCouponBuyOrder(int placeId, int couponSchemeId, int quantity) {
        // quantity is forwarded as given, with no range check in this method.
        RequestParams params = new RequestParams();
        params.put("placeId", placeId);
        params.put("couponSchemeId", couponSchemeId);
        params.put("quantity", quantity);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/submitCouponBuyOrder.do", params);
        return result;
    }

    /**
     * The caller supplies paging; entries parse as Coupon.
     */
    public ResponseResult queryUserCouponList(RequestParams params) {
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryUserCouponList.do", params);
        if (result.issuccess()) {
            TypeReference<PageUtil<Coupon>> typeReference = new TypeReference<PageUtil<Coupon>>() {
            };
            result.setObj(JsonUtil.parseObject(result.getText(), typeReference));
        }
        return result;
    }

    // preMoviePayOrder
    public ResponseResult preMoviePayOrder(int orderId) {
        // Sends only orderId. preMoviePayOrder2 adds payCardId and calls the same endpoint.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/preMoviePayOrder.do", params);
        return result;
    }

    /**
     * Same endpoint as preMoviePayOrder with payCardId added; unparsed.
     */
    public ResponseResult preMoviePayOrder2(int orderId, int payCardId) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("payCardId", payCardId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/preMoviePayOrder.do", params);
        return result;
    }

    // payByMemberCard

    // createPayOrder
    public ResponseResult payByMemberCard(int payType, String payContent, String cardNo, String cardPassword) {
        // Goes to createPayOrderNew.do like createPayOrder, adding cardNo and cardPassword. Unlike
        // createPayOrder, no PrePayResult is parsed, so callers read the text.
        RequestParams params = new RequestParams();
        params.put("payType", payType);
        params.put("payContent", payContent);
        params.put("cardNo", cardNo);
        params.put("cardPassword", cardPassword);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/createPayOrderNew.do", params);
        return result;
    }

    // payOrderByCard

    public ResponseResult payOrderByCard(int orderId, int payBillId, int cardId, String cardPassword, final double realAmount, double price) {
        // Card payment: orderId, payBillId, cardId and cardPassword go out as given, and the two
        // amounts are turned into text first.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("payBillId", payBillId);
        params.put("cardId", cardId);
        params.put("cardPassword", cardPassword);
        // The doubles become text through string concatenation, which uses Double.toString: 12.5
        // becomes "12.5", 10 becomes "10.0", and values below 0.001 switch to exponent form, such
        // as "1.0E-4". confirmPayOrder formats its amount through NumbericHelper instead.
        params.put("realAmount", "" + realAmount);
        params.put("price", "" + price);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/payOrderByCard.do  ", params);
        return result;
    }

    public ResponseResult submitMoviePayOrder(RequestParams params) {
        // Order fields come from the caller; unparsed.
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/submitMoviePayOrder.do", params);
        return result;
    }

    // queryStgPayOrderDetail
    public ResponseResult queryStgPayOrderDetail(int orderId) {
        RequestParams params = new RequestParams();
        // Fetches one order by id and parses it as MovieOrderDetail.
        params.put("orderId", orderId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryStgPayOrderDetail.do", params);
        if (result.issuccess()) {
            result.setObj(JsonUtil.parseObject(result.getText(), MovieOrderDetail.class));
        }
        return result;
    }

    // chargeStgCard
    public ResponseResult chargeStgCard(int cardId, int amount) {
        RequestParams params = new RequestParams();
        // amount is an int here and is sent as given, while payOrderByCard sends its amounts as
        // text.
        params.put("cardId", cardId);
        params.put("amount", amount);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/chargeStgCard.do", params);
        return result;
    }

    // queryCardAccountLog

    public ResponseResult queryCardAccountLog(int pageNo, int cardId) {
        RequestParams params = new RequestParams();
        // Pages the account log of one card; unparsed.
        params.put("pageNo", pageNo);
        params.put("cardId", cardId);
        ResponseResult result = HttpUtil.doHttpRequest("/interfaces/queryCardAccountLog.do", params);
        return result;
    }


}
