/*
 * Shows one group's details screen: it reads the em group id and flags from the launching intent,
 * looks up cached basic group info in the local database, and fetches full details in a background
 * task whose result replaces groupDetailsBean and refreshes the header and the one-item body
 * adapter. Most actions read that shared groupDetailsBean, so they reflect whatever the last
 * successful load returned. Image changes go through camera or gallery, then either a direct
 * resize and upload or a square crop, using request codes 1005, 1006 and 1007. A successful upload
 * updates the local cache and broadcasts the change. Labels are fetched once, cached in dictList,
 * edited in a dialog and saved by a further task, while EventBus events update the name and
 * description in place.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.AlbumListAdapter;
import cn.com.peltetix.wejoy.adapter.GroupDetailsBodyAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.dialog.SelectListDialog;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Constants;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.UserGroupDataHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CustomLinearLayout;
import cn.com.peltetix.wejoy.view.pulltorefresh.PullToRefreshListView;
import cn.com.peltetix.wejoy.view.xlistview.GroupDetailsHeader;
import cn.com.peltetix.wejoy.vo.Album;
import cn.com.peltetix.wejoy.vo.GroupChatListbean;
import cn.com.peltetix.wejoy.vo.GroupCommonInfo;
import cn.com.peltetix.wejoy.vo.GroupDetailsBean;
import cn.com.peltetix.wejoy.vo.GroupLabelBean;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean;
import cn.com.peltetix.wejoy.vo.Pair;
import cn.com.peltetix.wejoy.widget.InterestDialog;

import com.alibaba.fastjson.JSON;
import com.easemob.chatui.activity.ChatActivity;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyGroupDetailsActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        AlbumListAdapter.AlbumItemOnClickListener, CustomLinearLayout.UserAudioTalkListener, InterestDialog.OnDialogCheckResult {
    protected ActionBar ab;
    /**
     * Cached basic info from the local database for emGroupId; stays null when no row matches, and
     * the chat branch of onClick passes it to ChatActivity.
     */
    GroupsBasicInfoListBean.GroupsBasicInfoBean groupsBasicBean;
    @Bind(R.id.plv_group_details)
    PullToRefreshListView groupDetailsListView;
    GroupDetailsHeader header;
    /**
     * Fixed output path for camera captures; the 1005 result handler reads the picture back from
     * this file rather than from the returned intent.
     */
    private File tempFile = new File(Constants.APP_PATH, "temp.jpg");
    private File imageFile;        // 照相
    /**
     * Selects how an image result is handled in onActivityResult: 0 resizes and uploads as type
     * photo, while any other value (2 is set for the owner's face tap) goes through the crop step
     * and uploads as type face.
     */
    private int mTakePhotoType = 0;
    private SelectListDialog mSelectListDialog;
    /**
     * Starts as an empty bean so the adapter has one item before loading; each successful
     * LoadGroupDetialsTask replaces it, and the click, menu and upload code read the current
     * instance.
     */
    private GroupDetailsBean groupDetailsBean = new GroupDetailsBean();
    private GroupDetailsBodyAdapter groupDetailsBodyAdapter;
    /**
     * Backing list of the body adapter, holding one element: the current details bean.
     */
    List<GroupDetailsBean> list = new ArrayList<>();
    GroupChatListbean.GroupItemBean groupChatItemBean = new GroupChatListbean.GroupItemBean();
    private String emGroupId;
    private String filePath = null;
    @Bind(R.id.layout_bottom_group_details)
    LinearLayout llBottom;
    @Bind(R.id.tv_join_group)
    TextView tvBottom;
    /**
     * From the launch intent; when true, the bottom button shows the apply-to-join caption instead
     * of the chat caption.
     */
    private boolean addGroup;
    /**
     * When set, the up button and the back key open MainActivity instead of only finishing.
     */
    private boolean isBackToMain;
    private InterestDialog mInterestDialog;
    /**
     * Label dictionary from the server, null until the first successful GetGroupLabel; the label
     * icon fetches only while it is null.
     */
    List<Pair> dictList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_group_details);
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive GroupCommonInfo; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        llBottom.setOnClickListener(this);
        emGroupId = getIntent().getStringExtra("emGroupId");
        addGroup = getIntent().getBooleanExtra("addGroup", false);

        // Looked up by the intent's em id; a missing row leaves groupsBasicBean null and skips
        // filling groupChatItemBean.
        groupsBasicBean = DBUtil.getInstace().queryGroupsBasicInfoBeanByEmId(emGroupId);
        if (groupsBasicBean != null) {
            getGroupChatItemBean(groupsBasicBean);
        }

        if (getIntent().getBooleanExtra("isBackToMain", false)) {
            isBackToMain = true;
        }
        // Must follow ButterKnife.bind because findView configures the bound list view.
        findView();
    }

    /**
     * Copies the cached basic fields into groupChatItemBean and marks it as not deleted with flag
     * 0.
     */
    public void getGroupChatItemBean(GroupsBasicInfoListBean.GroupsBasicInfoBean item) {
        groupChatItemBean.setId(item.getId());
        groupChatItemBean.setMemberCount(item.getMemberCount());
        groupChatItemBean.setName(item.getName());
        groupChatItemBean.setEmId(item.getEmId());
        groupChatItemBean.setDeleteFlage(0);
        groupChatItemBean.setImageUrl(item.getImageUrl());
    }

    public void loadGroupDetailsData() {
        new LoadGroupDetialsTask().execute();
    }

    /**
     * Delivered on the main thread by EventBus; only non-empty values overwrite what is shown, so
     * an event carrying just a name leaves the description untouched, and the reverse.
     */
    public void onEventMainThread(GroupCommonInfo info) {
        if (!TextUtils.isEmpty(info.getName())) {
            header.setName(info.getName());
        }
        if (!TextUtils.isEmpty(info.getDesc())) {
            groupDetailsBodyAdapter.setDesc(info.getDesc());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which LoadGroupDetialsTask checks before touching the
        // list after the screen is gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClickAlbumItem(Integer userId, int postion) {

    }

    /**
     * Makes the action bar transparent with no title and no home icon, keeping only the up arrow
     * that onOptionsItemSelected handles.
     */
    public void initActionBar() {
        ab = getSupportActionBar();
        ab.setTitle("");
        ab.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_trans));
        ab.setStackedBackgroundDrawable(null);
        ab.setSplitBackgroundDrawable(null);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayUseLogoEnabled(false);
        ab.setDisplayShowHomeEnabled(false);
    }

    private void findView() {
        // Starts a details fetch before the views are set up; its onPostExecute runs on the main
        // thread only after this method returns, so the header and adapter exist by then.
        loadGroupDetailsData();

        initActionBar();
        groupDetailsListView.setMode(PullToRefreshListView.Mode.PULL_FROM_START);
        // Pulling down starts another full details fetch; LoadGroupDetialsTask ends the refresh
        // indicator in onPostExecute.
        groupDetailsListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadGroupDetialsTask().execute();
            }
        });
        header = new GroupDetailsHeader(this);
        groupDetailsListView.setHeaderView(header);
        // Seeds the adapter with the empty placeholder bean so the body renders before data
        // arrives.
        list.add(groupDetailsBean);
        groupDetailsBodyAdapter = new GroupDetailsBodyAdapter(this, list);
        groupDetailsListView.manualRefresh();
        groupDetailsListView.setAdapter(groupDetailsBodyAdapter);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // An owner flag of 1 sends the all-members icon to the invite screen; any other value
            // opens the member list.
            case R.id.img_all:
                if (groupDetailsBean.getIsOwner() == 1) {   // 为我所建的群
                    addGroupMember();
                } else {
                    lookGroupMember();
                }
                break;
            case R.id.ll__group_members:
            case R.id.tv_member_num:
                lookGroupMember();
                break;

            // Owners (flag 1) get the change-photo dialog with mTakePhotoType 2, so a picked image
            // is cropped and uploaded as the face; others only view the current image.
            case R.id.layout_face:
                if (groupDetailsBean.getIsOwner() == 1) {   // 为我所建的群
                    mTakePhotoType = 2;
                    showHeadPhotoDialog();
                } else {
                    lookGroupImage(v);
                }
                break;
            case R.id.rl_group_code:
                Intent intent = new Intent(MyGroupDetailsActivity.this, GroupCodeActivity.class);
                intent.putExtra("groupDetailsBean", groupDetailsBean);
                startActivity(intent);
                overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
                break;
            // The label dictionary is fetched once; later taps reuse dictList and open the dialog
            // directly.
            case R.id.iv_label:
                if (dictList == null)
                    new GetGroupLabel().execute();
                else
                    showInterestDialog();
                break;
            case R.id.iv_map:
                GoActivityHelper.goToLocationActivity(this, groupDetailsBean.getName(), groupDetailsBean.getPostion(), groupDetailsBean.getAddress());
                break;
            // Branches on the bottom label's current text: when it equals the chat caption
            // literal, opens group chat with chatType 2 and the cached groupsBasicBean, then
            // finishes this screen; any other text, such as the join caption set by
            // showGroupDetailsData, sends a join request.
            case R.id.layout_bottom_group_details:
                if (tvBottom.getText().toString().equals("聊聊天")) {
                    Intent goToIntent = new Intent(this, ChatActivity.class);
                    goToIntent.putExtra("groupId", groupsBasicBean.getEmId());
                    goToIntent.putExtra("GroupsBasicInfoBean", groupsBasicBean);
                    goToIntent.putExtra("chatType", 2);
                    goToIntent.putExtra("isBackToMain", getIntent().getBooleanExtra("isBackToMain", false));
                    startActivity(goToIntent);
                    finish();
                } else {
                    new AddGroupAsyncTask().execute();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the group image URL in a one-album list, using the same URL as thumbnail and full
     * image, and opens the viewer at index 0.
     */
    public void lookGroupImage(View v) {
        List<Album> list = new ArrayList<>();
        Album album = new Album();
        album.setId(0);
        album.setImageThumbUrl(groupDetailsBean.getImageUrl());
        album.setImageUrl(album.getImageThumbUrl());
        list.add(album);
        GoActivityHelper.goToMySharePhotoActivity(MyGroupDetailsActivity.this, 0, list);
    }

    /**
     * Dismisses any previous dialog first so only one selection dialog is open.
     */
    private void showHeadPhotoDialog() {
        if (mSelectListDialog != null) {
            mSelectListDialog.dismiss();
        }
        String title = "查看或修改头像";
        mSelectListDialog = SelectListDialog.newInstance(title,
                getResources().getStringArray(R.array.scan_edit_avatar), new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Item positions map to actions: 1 takes a photo into tempFile (request
                        // 1005), 2 picks from the gallery (1006), and any other position opens the
                        // viewer when an image URL is known, passing that position as the start
                        // index into a one-item list.
                        if (position == 1) {
                            Intent getImageByCamera = new Intent(
                                    "android.media.action.IMAGE_CAPTURE");

                            getImageByCamera.putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(tempFile));
                            startActivityForResult(getImageByCamera, 1005);
                        } else if (position == 2) {
                            Intent getImage = new Intent(Intent.ACTION_PICK);
                            getImage.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                            startActivityForResult(getImage,
                                    1006);
                        } else if (groupDetailsBean != null && groupDetailsBean.getImageUrl() != null) {
                            List<Album> list = new ArrayList<>();
                            Album album = new Album();
                            album.setId(0);
                            album.setImageThumbUrl(groupDetailsBean.getImageUrl());
                            album.setImageUrl(album.getImageThumbUrl());
                            list.add(album);
                            GoActivityHelper.goToMySharePhotoActivity(MyGroupDetailsActivity.this, position, list);
                        }
                        // Runs after every choice, including one that does nothing because no
                        // image URL is set.
                        mSelectListDialog.dismiss();
                    }
                });
        mSelectListDialog.setCancelable(true);
        mSelectListDialog.show(getSupportFragmentManager(), "SelectListDialog");
    }

    @Override
    public void onFinish(CustomLinearLayout.AudioType type, String filePath, int second) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera (1005) and gallery (1006) results share one path: the camera image is read from
        // tempFile, and the gallery one is resolved from the returned uri to a file path.
        if ((requestCode == 1005 || requestCode == 1006)
                && resultCode == RESULT_OK) {
            Uri uri;
            String filePath;
            if (requestCode == 1005) {
                uri = Uri.fromFile(tempFile);
                filePath = tempFile.getAbsolutePath();
            } else {
                uri = data.getData();
                filePath = PicUtill.getRealFilePath(this, uri);
            }
            // Type 0 images are scaled by PicUtill.resizeBitmap with 720 and 1080, compressed and
            // uploaded as photo; other types are cropped first and reach the upload through
            // request 1007.
            if (mTakePhotoType == 0) {
                Bitmap bitmap = PicUtill.resizeBitmap(filePath, 720, 1080);
                bitmap = PicUtill.compressImage(bitmap);
                uploadPhoto(bitmap, "photo");
            } else {
                cropHeadPic(uri);
            }
        } else if (1007 == requestCode && resultCode == RESULT_OK) {
            Bundle b = data.getExtras(); // data中为并未缩放的原始图像缩略图
            Bitmap photo = (Bitmap) b.get("data");
            header.setFace(photo);
            header.setBg(photo);
            uploadPhoto(photo, "face");
        } else if (resultCode == RESULT_OK) {
            loadGroupDetailsData();
        }
    }


    /**
     * Encodes the bitmap as JPEG at quality 100 in memory and sends it as a file part named
     * photo.jpg, with the upload type and the group id taken from the loaded groupDetailsBean.
     */
    public void uploadPhoto(Bitmap bitmap, String type) {
        RequestParams params = new RequestParams();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        params.put("type", type);
        params.put("groupId", Integer.valueOf(groupDetailsBean.getId()));
        params.put("imageFile", new ByteArrayInputStream(baos.toByteArray()), "photo.jpg");
        new UploadGroupHeaderTask(type).execute(params);
    }


    /**
     * Asks a crop activity for a 1:1 crop scaled to 300 by 300 and returned inline as data, which
     * the 1007 branch of onActivityResult reads.
     */
    public void cropHeadPic(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("outputFormat", "JPEG");

        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 1007);
    }

    /**
     * 上传图片dialog
     */
    @Override
    public void onUploadPhotoDialog() {
        // Resetting to 0 makes the picked image upload directly as a photo without the crop step.
        mTakePhotoType = 0;
        showPhotoDialog("上传照片");
    }


    /**
     * 拍照或者从相册获取图片
     *
     * @param title
     */
    private void showPhotoDialog(String title) {
        // The positive button captures with the camera into tempFile (1005) and the negative one
        // picks from the gallery (1006); both results land in onActivityResult.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setPositiveButton("拍照",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent getImageByCamera = new Intent(
                                        "android.media.action.IMAGE_CAPTURE");

                                getImageByCamera.putExtra(
                                        MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(tempFile));
                                startActivityForResult(getImageByCamera,
                                        1005);
                            }
                        })
                .setNegativeButton("相册",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent getImage = new Intent(Intent.ACTION_PICK);
                                getImage.setDataAndType(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                startActivityForResult(getImage,
                                        1006);
                            }
                        }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Uploads a group image in the background and shows a loading tip meanwhile; type is the photo
     * or face string also sent to the server.
     */
    class UploadGroupHeaderTask extends AsyncTask<RequestParams, Void, ResponseResult> {
        private String type;

        public UploadGroupHeaderTask(String type) {
            this.type = type;
        }

        @Override
        protected ResponseResult doInBackground(RequestParams... params) {
            return DataAccessManager.getInstance().changeGroupHeader(params[0]);
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            // Only a photo upload reloads the details, since the face is already shown from the
            // cropped bitmap; both types then refresh the group helper and the cached database row
            // and broadcast change_group_header with the em id.
            if (result.issuccess()) {
                if ("photo".equalsIgnoreCase(type))
                    loadGroupDetailsData();
                UserGroupDataHelper.getInstance();
                UserGroupDataHelper.updateGroup(groupDetailsBean.getEmId());
                DBUtil.getInstace().updateGroupsBasicItem(groupsBasicBean);
                sendBroadcast(new Intent("change_group_header").putExtra("groupEmId", groupDetailsBean.getEmId()));
            } else {
                Utils.showShortToast(result.getMsg());
            }
        }
    }


    /**
     * Sets the bottom caption from addGroup, hands the bean to the header and swaps it in as the
     * adapter's single item before notifying.
     */
    public void showGroupDetailsData(GroupDetailsBean groupDetailsBean) {
        if (!addGroup)
            tvBottom.setText(R.string.jion_group_chat);
        else
            tvBottom.setText("申请加入");
        header.setGroupDetailsData(groupDetailsBean);
        list.clear();
        list.add(groupDetailsBean);
        groupDetailsBodyAdapter.notifyDataSetChanged();
    }


    /**
     * Opens the invite screen for the loaded group and passes an empty list as the list extra.
     */
    public void addGroupMember() {
        Intent intent = new Intent(this, InviteFriendsActivity.class);
        // This uses the id from the loaded details.
        intent.putExtra("groupId", groupDetailsBean.getId());
        intent.putExtra("list", new ArrayList());
        startActivity(intent);
    }

    /**
     * Passes the group id and the owner flag, under the key isOwer, to the member list screen.
     */
    public void lookGroupMember() {
        Intent intent = new Intent(this, GroupMemberActivity.class);
        intent.putExtra("groupId", groupDetailsBean.getId());
        intent.putExtra("isOwer", groupDetailsBean.getIsOwner());
        startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With isBackToMain, home opens MainActivity; otherwise it just finishes, and then falls
        // through to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            if (isBackToMain) {
                toMainActivity();
            } else {
                finish();
            }
        } else if (item.getItemId() == R.id.menu_option1) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(this, GroupSettingActivity.class);
            intent.putExtra("groupId", groupDetailsBean.getId());
            intent.putExtra("isOwner", groupDetailsBean.getIsOwner());
            intent.putExtra("groupName", groupDetailsBean.getName());
            intent.putExtra("groupDesc", groupDetailsBean.getDescription());
            intent.putExtra("groupEmId", groupDetailsBean.getEmId());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menu_option1 = menu.findItem(R.id.menu_option1);
        // nearGroup defaults to true when the extra is absent, so the settings icon shows unless a
        // caller passes false, which hides the item.
        if (getIntent().getBooleanExtra("nearGroup", true)) {
            menu_option1.setIcon(R.drawable.group_details_setting);
        } else {
            menu_option1.setVisible(false);
        }
        return true;
    }


    /**
     * Fetches details by em id in the background; onPostExecute is where groupDetailsBean is
     * replaced with server data.
     */
    public class LoadGroupDetialsTask extends AsyncTask<String, Void, ResponseResult> {
        @Override
        protected ResponseResult doInBackground(String... params) {
            return DataAccessManager.getInstance().getGroupDetails(emGroupId);
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            // The list view is null once onDestroy has unbound the views, so a result arriving
            // after the screen closes is dropped.
            if (groupDetailsListView == null) {
                return;
            }
            // Ends the pull indicator whether or not the fetch succeeded.
            groupDetailsListView.onRefreshComplete();
            if (result.issuccess()) {
                groupDetailsBean = JSON.parseObject(result.getText(),
                        GroupDetailsBean.class);
                showGroupDetailsData(groupDetailsBean);
            } else {
                Utils.showShortToast(result.getMsg());
            }

        }
    }

    /**
     * Sends a join request for the loaded group id with a null second argument; on success it
     * toasts and closes this screen, and on failure it shows the server message.
     */
    class AddGroupAsyncTask extends AsyncTask<Void, Void, ResponseResult> {

        public AddGroupAsyncTask() {
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            return DataAccessManager.getInstance().joinGroupRequest(groupDetailsBean.getId(), null);
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            hideLoadingTips();
            if (responseResult.issuccess()) {
                Utils.showShortToast("已申请加入");
                finish();
            } else {
                Utils.showShortToast(responseResult.getMsg());
            }
        }

    }

    /**
     * 获取群标签
     */
    public class GetGroupLabel extends AsyncTask<String, Void, ResponseResult> {

        @Override
        protected ResponseResult doInBackground(String... params) {
            return DataAccessManager.getInstance().getGroupLable();
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();

        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            getGroupLebal(result);
        }
    }

    /**
     * 获取群标签接口回调
     *
     * @param result
     */
    public void getGroupLebal(ResponseResult result) {
        // Flattens the children of every top-level label group into one list and turns it into id
        // and name pairs; for example, two groups with 2 and 3 children give dictList five pairs,
        // and the dialog then opens.
        if (result.issuccess()) {
            List<GroupLabelBean> listMap = new ArrayList<>();
            ArrayList<GroupLabelBean.LabelBean> labelList = new ArrayList<>();
            listMap = JSON.parseArray(result.getText(), GroupLabelBean.class);
            for (int i = 0; i < listMap.size(); i++) {
                labelList.addAll(listMap.get(i).getChild());
            }
            dictList = getPairFromLabelList(labelList);
            showInterestDialog();
        } else {
            Utils.showShortToast(result.getMsg());
        }
    }

    /**
     * 获取标签成功后调用该方法获取所有标签列表
     *
     * @param labelList
     * @return
     */
    public List<Pair> getPairFromLabelList(ArrayList<GroupLabelBean.LabelBean> labelList) {
        // Each pair holds the label id as a string and its name, in input order; an empty input
        // gives an empty list.
        List<Pair> pairList = new ArrayList<Pair>();
        for (int i = 0; i < labelList.size(); i++) {
            pairList.add(new Pair(String.valueOf(labelList.get(i).getId()), labelList.get(i).getName()));
        }
        return pairList;
    }

    /**
     * 展示标签兴趣弹窗
     */
    public void showInterestDialog() {
        // Builds the group's current labels as id and name pairs in the same form as dictList, to
        // mark them as checked.
        List<Pair> checkList = new ArrayList<>();
        ArrayList<GroupDetailsBean.GroupDetailsLabel> groupLabels = groupDetailsBean.getLabels();//获得该群所有标签
        for (int i = 0; i < groupLabels.size(); i++) {
            checkList.add(new Pair(String.valueOf(groupLabels.get(i).getLabelId()), groupLabels.get(i).getLabelName()));
        }
        // The dialog is created only once, so only the lists built on that first call are passed
        // to it.
        if (mInterestDialog == null) {
            mInterestDialog = new InterestDialog(this, dictList, checkList, this);
        }
        // A repeat tap while the dialog is showing does nothing.
        if (mInterestDialog != null && mInterestDialog.isShowing()) {
            return;
        }
        int width = this.getResources().getDisplayMetrics().widthPixels;
        Window window = mInterestDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        // The width is set after show so the dialog spans the full screen width, docked at the
        // bottom with the mystyle animation.
        mInterestDialog.show();
        WindowManager.LayoutParams lp = mInterestDialog.getWindow()
                .getAttributes();
        lp.width = width;
        mInterestDialog.getWindow().setAttributes(lp);
    }

    /**
     * 兴趣弹窗被点击回调
     */
    @Override
    public void onChecked(List<Pair> list) {
        // The adapter shows the new labels only once the save succeeds.
        new SaveInterestTask(list).execute();
    }

    /**
     * 保存群标签
     *
     */
    class SaveInterestTask extends AsyncTask<String, Void, ResponseResult> {

        private List<Pair> list;

        public SaveInterestTask(List<Pair> list) {
            this.list = list;
        }

        /**
         * Joins the checked ids with commas and removes the trailing comma: ids 3 and 7 give 3,7,
         * and an empty selection sends an empty string.
         */
        @Override
        protected ResponseResult doInBackground(String... params) {
            StringBuffer sb = new StringBuffer();
            for (Pair vo : list) {
                sb.append(vo.getId()).append(",");
            }
            if (sb.length() > 0)
                sb = sb.deleteCharAt(sb.length() - 1);
            return DataAccessManager.getInstance().updateUserHobby(sb.toString());
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();

        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            // Both branches toast the server message; only success pushes the chosen labels into
            // the adapter.
            if (result.issuccess()) {
                Utils.showShortToast(result.getMsg());
                groupDetailsBodyAdapter.setInterest(list);
            } else {
                Utils.showShortToast(result.getMsg());
            }
        }
    }


    /**
     * CLEAR_TOP brings an existing MainActivity forward and removes the activities above it;
     * finish also ends this one.
     */
    public void toMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is redirected, and only when isBackToMain is
        // set; returning false skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && isBackToMain) {
            toMainActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
