/*
 * Shows one user's photo space, either another user's or the signed-in user's own, as a
 * pull-to-refresh list with a header. onCreate reads the "userId" and "fullname" extras and then
 * calls findView. findView builds the list and header and starts the first load, and every later
 * pull reloads through GetUserDetailTask. That task stores its result in mUserDetail and pushes it
 * to both the header and the adapter. mUserDetail is the shared state that the click handlers
 * null-check before use. Photo and audio changes go to background tasks that report through toasts
 * and flag the user fragment for refresh.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.AlbumListAdapter;
import cn.com.peltetix.wejoy.adapter.OtherSpacePhotoAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DateHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CustomLinearLayout;
import cn.com.peltetix.wejoy.view.SpacePhotoHeaderLayout;
import cn.com.peltetix.wejoy.view.pulltorefresh.PullToRefreshListView;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 别人个人相册
 */
public class OtherSpacePhotoActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        AlbumListAdapter.AlbumItemOnClickListener, CustomLinearLayout.UserAudioTalkListener {
    /**
     * Id of the user whose space is shown; it defaults to 0 when the extra is absent, is compared
     * with the signed-in id to set isUser, and is sent to getUserDetail.
     */
    private int mUserId;
    private String fullname;
    private TextView tv_friend;

    private PullToRefreshListView listView;
    private SpacePhotoHeaderLayout SpacePhotoHeaderLayout;

    /**
     * Latest detail from GetUserDetailTask; it stays null until the first successful load, which
     * is why the click handlers check it first.
     */
    private UserDetailInfo mUserDetail;

    private OtherSpacePhotoAdapter adapter;
    private LinearLayout layout_black, layout_friend, layout_bottom;

    private boolean isUser;

    private boolean isBlack = false;
    private ImageView ic_friend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_space_photo);
        initActionBar("个人相册");

        Intent intent = this.getIntent();
        mUserId = intent.getIntExtra("userId", 0);
        fullname = intent.getStringExtra("fullname");
        if (UserStateUtil.getInstace().getUserId() == mUserId) {
            setMyTitle("我");
            isUser = true;
        } else {
            setMyTitle(fullname);
            isUser = false;
        }
        findView();
    }

    private void setMyTitle(String text) {
    }

    private void findView() {
        listView = (PullToRefreshListView) findViewById(R.id.listViewData);
        // The header's flag comes from UserStateUtil.isUser for the viewed user id.
        SpacePhotoHeaderLayout = new SpacePhotoHeaderLayout(this, UserStateUtil.isUser(mUserId));
        listView.setHeaderView(SpacePhotoHeaderLayout);
        listView.setMode(PullToRefreshListView.Mode.PULL_FROM_START);
        // Pulling from the top starts a fresh GetUserDetailTask; nothing is appended, because each
        // load replaces the whole detail.
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new GetUserDetailTask().execute();
            }
        });

        adapter = new OtherSpacePhotoAdapter(this);
        listView.setAdapter(adapter);
        // Invoked only after the refresh listener and adapter are attached to the list.
        listView.manualRefresh();
    }

    private void showDetail() {
        adapter.setUserInfo(mUserDetail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_share:
                // Share navigation needs the loaded detail for the user's id and name, so clicks
                // before the first load are ignored.
                if (mUserDetail != null) {
                    GoActivityHelper.goToMyShareActivity(this, mUserDetail.getUserInfo().getId(), mUserDetail.getUserInfo().getFullname());
                }
                break;
            default:
                break;
        }
    }

    private void showAudioView(String audioUrl, int long1, boolean is) {
        CustomLinearLayout.showUserAudioTalk(this, audioUrl, long1, is, this);
    }

    @Override
    public void onClickAlbumItem(Integer userId, int position) {
        if (mUserDetail != null) {
            // The whole photo list goes to the photo screen as one JSON string together with the
            // tapped position; the user id comes from the adapter callback, not from mUserId.
            String jsonStr = JsonUtil.toJSONString(mUserDetail.getUserPhotoList());
            GoActivityHelper.goToPhotoActivity(this, null, userId, mUserDetail.getUserInfo().getFullname(), position,
                    jsonStr);
        }
    }

    @Override
    public void onUploadPhotoDialog() {
        showPhotoDialog("上传照片");
    }

    private void showPhotoDialog(String title) {
        // The positive button launches the camera with request code 1005 and the negative one
        // opens the gallery picker with 1006; onActivityResult tells them apart by these codes.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, 1005);
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, 1006);
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results with RESULT_OK count; for a gallery pick the returned content Uri is passed
        // to PicUtill.getRealFilePath.
        if ((requestCode == 1005 || requestCode == 1006)
                && resultCode == Activity.RESULT_OK) {
            if (requestCode != 1005) {
                Uri uri = data.getData();
                PicUtill.getRealFilePath(this, uri);
            }

        } else if (2000 == requestCode && resultCode == Activity.RESULT_OK) {
            // Edited profile values come back as string extras and are written into the cached
            // user info; birth is parsed with the pattern yyyy-MM-dd.
            String birth = data.getStringExtra("birth");
            String desc = data.getStringExtra("desc");
            String fullname = data.getStringExtra("fullname");

            mUserDetail.getUserInfo().setFullname(fullname);
            mUserDetail.getUserInfo().setShortDesc(desc);
            mUserDetail.getUserInfo().setBirth(DateHelper.toDate(birth, "yyyy-MM-dd"));
        } else if ((1000 == requestCode || 1100 == requestCode) && resultCode == Activity.RESULT_OK) {
            getData();
        } else if (resultCode == Activity.RESULT_OK) {
            getData();
        }
    }

    /**
     * Uploads a photo in the background with loading tips shown around the call; the server
     * message is always toasted, and a successful upload flags the user fragment for refresh.
     */
    class UploadPhotoTask extends AsyncTask<RequestParams, Void, ResponseResult> {
        private String type;

        public UploadPhotoTask(String type) {
            this.type = type;
        }

        @Override
        protected ResponseResult doInBackground(RequestParams... params) {
            return DataAccessManager.getInstance().uploadPhoto(
                    params[0]);
        }

        @Override
        protected void onPreExecute() {
            OtherSpacePhotoActivity.this.setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            OtherSpacePhotoActivity.this.hideLoadingTips();
            Utils.showShortToast(result.getMsg());
            if (result.issuccess()) {
                UserStateUtil.getInstace().setRefreshUserFragment();
                // The detail is reloaded only when type equals "photo" ignoring case, so "Photo"
                // also reloads but other types do not.
                if ("photo".equalsIgnoreCase(type)) {
                    getData();
                }
            }
        }
    }

    /**
     * The bitmap is compressed in memory to JPEG at quality 100, and its bytes are sent as the
     * "imageFile" part named photo.jpg next to the "type" field.
     */
    public void uploadPhoto(Bitmap bitmap, String type) {
        RequestParams params = new RequestParams();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        params.put("type", type);
        params.put("imageFile", new ByteArrayInputStream(baos.toByteArray()), "photo.jpg");
        new UploadPhotoTask(type).execute(params);
    }

    public void getData() {
        new GetUserDetailTask().execute();
    }

    class GetUserDetailTask extends AsyncTask<String, Void, ResponseResult> {

        @Override
        protected ResponseResult doInBackground(String... params) {
            return DataAccessManager.getInstance().getUserDetail(mUserId);
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            // The refresh indicator is stopped before checking success, so a failed load still
            // ends the pull gesture and only toasts the message.
            listView.onRefreshComplete();
            if (result.issuccess()) {
                mUserDetail = ((UserDetailInfo) result.getObj());
                SpacePhotoHeaderLayout.setUserInfo(mUserDetail);
                adapter.setUserInfo(mUserDetail);
                showDetail();
            } else {
                Utils.showShortToast(result.getMsg());
            }
        }
    }

    /**
     * Uploads a recorded voice file together with its length in seconds; the extension sent is
     * always "amr" whatever the file holds.
     */
    class UploadAudioTask extends AsyncTask<Void, Void, ResponseResult> {
        String filePath;
        int second;

        public UploadAudioTask(String filePath, int seconds) {
            this.filePath = filePath;
            this.second = seconds;
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            RequestParams params2 = new RequestParams();
            File file = new File(filePath);
            params2.put("audioFile", file);
            params2.put("audioFileExt", "amr");
            params2.put("audioLong", Integer.valueOf(second));// 语音长度，单位秒
            return DataAccessManager.getInstance().uploadUserAudio(params2);
        }

        @Override
        protected void onPreExecute() {
            OtherSpacePhotoActivity.this.setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            OtherSpacePhotoActivity.this.hideLoadingTips();
            Utils.showShortToast(result.getMsg());
            if (result.issuccess()) {
                UserStateUtil.getInstace().setRefreshUserFragment();
            }
        }
    }

    /**
     * Deletes the current user's audio; no id is sent, so the server decides whose audio it is.
     */
    class DeleteAudioTask extends AsyncTask<Void, Void, ResponseResult> {

        @Override
        protected ResponseResult doInBackground(Void... params) {
            return DataAccessManager.getInstance().deleteUserAudio();
        }

        @Override
        protected void onPreExecute() {
            OtherSpacePhotoActivity.this.setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            OtherSpacePhotoActivity.this.hideLoadingTips();
            Utils.showShortToast(result.getMsg());
            if (result.issuccess()) {
                UserStateUtil.getInstace().setRefreshUserFragment();
            }
        }
    }

    /**
     * UPDATE reopens the audio view with the recorded path and length in the true mode, RETALK
     * reopens it empty with length 0 and false, FINISH uploads the file, and DELETE removes the
     * audio; any other type does nothing.
     */
    @Override
    public void onFinish(CustomLinearLayout.AudioType type, String staff, int second) {
        if (type == CustomLinearLayout.AudioType.UPDATE) {
            showAudioView(staff, second, true);
        } else if (type == CustomLinearLayout.AudioType.RETALK) {
            showAudioView("", 0, false);
        } else if (type == CustomLinearLayout.AudioType.FINISH) {
            new UploadAudioTask(staff, second).execute();
        } else if (type == CustomLinearLayout.AudioType.DELETE) {
            new DeleteAudioTask().execute();
        }
    }

}
