/*
 * Collects a group's name, an introduction of 10–300 characters, a header photo and interest
 * labels, then creates the group on the server. Labels are fetched by GetGroupLabel, flattened in
 * getGroupLebal and offered in InterestDialog. The chosen pairs flow through setGroupLabel into
 * SaveInterestTask, which refills hobbyList and sends the ids. The photo arrives through
 * ImageAcquire into LoadUserHeader, which sets imageFile. The menu item validates these fields,
 * builds content with prepareRequestData, and only then starts GetSmGroup; on success getSmData
 * stores the group locally and opens its details screen.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.AlbumListAdapter;
import cn.com.peltetix.wejoy.adapter.InterestAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Constants;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.EdittextWithDel2;
import cn.com.peltetix.wejoy.utils.ImageAcquire;
import cn.com.peltetix.wejoy.utils.Mtoast;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.TagGroupView;
import cn.com.peltetix.wejoy.vo.GroupLabelBean;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean;
import cn.com.peltetix.wejoy.vo.Pair;
import cn.com.peltetix.wejoy.vo.RequestGroupBean;
import cn.com.peltetix.wejoy.vo.ResponseGroupBean;
import cn.com.peltetix.wejoy.widget.InterestDialog;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BuildCrowdActivity3 extends BaseSwipeBackActivity {
    @Bind(R.id.et_delete_crowd_name) EdittextWithDel2 etName;
    @Bind(R.id.btn1_build_crowd3) Button btnName;
    @Bind(R.id.et_introduct_crowd) EditText etIntroduction;
    @Bind(R.id.tv_tag) TextView tvTag;
    @Bind(R.id.tv_num_see) TextView tvNumOfIndroduct;
    @Bind(R.id.group_label_list) TagGroupView groupLabelList;
    @Bind(R.id.iv_crowd_head) ImageView ivHeader;
    @Bind(R.id.civ_crowd_head) ImageView civHeader;
    /**
     * Labels currently chosen, cleared and refilled each time the dialog reports a selection. An
     * empty list blocks submission.
     */
    List <GroupLabelBean.LabelBean> hobbyList = new ArrayList <>();
    private String filePath = null; // 本地临时文件
    /**
     * JSON request body written by prepareRequestData and read by GetSmGroup on its worker thread,
     * so it must be set before that task is executed.
     */
    private String content = "";
    private ResponseGroupBean groupBean = new ResponseGroupBean();
    List <GroupLabelBean> listMap = new ArrayList <>();
    private AlbumListAdapter albumAdapter;
    /**
     * Null until a label fetch succeeds. Each later fetch assigns a new list, but the dialog built
     * on the first fetch keeps the list it was given.
     */
    List <Pair> dictList = null; // 所有标签
    private InterestDialog mInterestDialog;
    private ImageAcquire imageAcquire;//图片管理器
    /**
     * Null until LoadUserHeader.LoadOk runs. While null, the menu item refuses to submit, and when
     * set it is uploaded with the request.
     */
    private File imageFile;
    private Dialog diaLogout;
    private TextView tvContent;
    private Button btnSure;
    private Button btnOut;

    // 选择照片
    private static final int REQUEST_CAPTURE_IMAGE = 1005;
    private static final int REQUEST_PICK_IMAGE = 1006;
    private static final int REQUEST_IMAGE_CROP = 1007;
    /**
     * Destination file the camera writes into when capture is started from showPhotoDialog.
     */
    private File tempFile = new File(Constants.APP_PATH, "temp.jpg");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_build_crowd3);
        super.initActionBar("填写群资料(3/3)");
        // Must follow setContentView, since binding looks up views inside the inflated layout.
        ButterKnife.bind(this);
        // Created before any click can reach picByMediaOrCamera or onActivityResult, both of which
        // use it.
        imageAcquire = new ImageAcquire();
        prepareData();
    }

    private void prepareData() {
        etName.setTextColor(Color.parseColor("#000000"));
        etIntroduction.setTextColor(Color.parseColor("#000000"));

        //软件盘不会显示覆盖到界面上
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        etIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same 10–300 range as the submit check: 5 characters turn the counter
                // red, 10 or 300 turn it grey, and 301 turns it red again.
                int num = etIntroduction.getText().toString().length();
                if (num > 300 || num < 10) {
                    tvNumOfIndroduct.setTextColor(Color.parseColor("#FF000F"));
                } else {
                    tvNumOfIndroduct.setTextColor(Color.parseColor("#969696"));
                }
                tvNumOfIndroduct.setText(String.valueOf(num));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.et_delete_crowd_name, R.id.btn1_build_crowd3, R.id.et_introduct_crowd, R.id.tv_tag, R.id.iv_crowd_head})
    public void onClick(View view) {
        // Only the photo button and the tag text react. Clicks on the name, the introduction and
        // the header image reach this method but match no case.
        switch (view.getId()) {
            // 跳转选择照片
            case R.id.btn1_build_crowd3:
                picByMediaOrCamera();
                break;
            case R.id.tv_tag:
                // Hides the keyboard opened by the introduction field before fetching labels, so
                // the dialog anchored to the bottom is not covered.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etIntroduction.getWindowToken(), 0);
                new GetGroupLabel().execute();
                break;
        }
    }
    /**
     * 图片来源，相机或者媒体库
     */
    public void picByMediaOrCamera() {

        // A new dialog is built on every call. Each button registers this activity with
        // imageAcquire and passes a fresh LoadUserHeader, so the chosen image ends up in imageFile
        // and civHeader.
        diaLogout = new Dialog(this, R.style.WhiteDialog);
        diaLogout.setContentView(R.layout.dialog_logout);

        tvContent = (TextView) diaLogout.findViewById(R.id.textView_dialog_content);

        btnSure = (Button) diaLogout.findViewById(R.id.button_dialog_logout_sure);

        btnOut = (Button) diaLogout.findViewById(R.id.button_dialog_logout_cancle);

        btnSure.setText("照相机");
        btnOut.setText("媒体库");
        btnOut.setTextColor(Color.parseColor("#3598E6"));

        tvContent.setText("请选择照片获取方式");
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imageAcquire.setFrom(BuildCrowdActivity3.this);

                imageAcquire.getPicByCamera(BuildCrowdActivity3.this, new BuildCrowdActivity3.LoadUserHeader(), true);

                diaLogout.dismiss();
            }
        });
        btnOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imageAcquire.setFrom(BuildCrowdActivity3.this);

                imageAcquire.getPicByMedia(BuildCrowdActivity3.this, new BuildCrowdActivity3.LoadUserHeader(), true);
                diaLogout.dismiss();
            }
        });

        diaLogout.show();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {

        // Request code 1 is ignored. Every other code, including those started by showPhotoDialog
        // and cropHeadPic, is handed to imageAcquire.
        if (1 != requestCode) {
            imageAcquire.ActivityResult(requestCode, resultCode, data);
        }

    }

    public void prepareRequestData() {
        // This local shadows the groupBean field. Address and position are read from the "address"
        // and "position" extras of the launching intent.
        RequestGroupBean groupBean = new RequestGroupBean();
        groupBean.setDescription(etIntroduction.getText().toString());
        groupBean.setGroupAddress(getIntent().getStringExtra("address"));
        groupBean.setGroupPosition(getIntent().getStringExtra("position"));
        groupBean.setName(etName.getText().toString());
        ArrayList <GroupLabelBean.LabelBean> labels = new ArrayList <>();
        // Copies hobbyList as it is at this moment before it is serialized into content.
        labels.addAll(hobbyList);
        groupBean.setLabels(labels);
        content = JSON.toJSONString(groupBean);
    }
    /**
     * 作用:得到对话框所需要的list数据源
     */
    public List <Pair> getPairFromLabelList(ArrayList <GroupLabelBean.LabelBean> labelList) {
        List <Pair> pairList = new ArrayList <>();
        for (int i = 0; i < labelList.size(); i++) {
            // Turns the numeric id into text; for example, id 7 named "x" becomes Pair("7", "x").
            // getHobbyList parses it back with Integer.valueOf.
            pairList.add(new Pair(String.valueOf(labelList.get(i).getId()), labelList.get(i).getName()));
        }
        return pairList;
    }

    /**
     * 作用:加载兴趣选择对话框
     */
    public void showInterestDialog() {
        // The dialog starts with nothing checked.
        List <Pair> checkList = new ArrayList <>();
        // The dialog and its callback are created once, so the label list and initial checks of
        // the first call are kept for later calls.
        if (mInterestDialog == null) {
            mInterestDialog = new InterestDialog(BuildCrowdActivity3.this, dictList, checkList, new InterestDialog.OnDialogCheckResult() {

                @Override
                public void onChecked(List <Pair> list) {

                    setGroupLabel(list);
                }
            });
        }
        if (mInterestDialog != null && !mInterestDialog.isShowing()) {
            // Shown only when not already visible. The width is applied to the window attributes
            // after show() so the dialog spans the full screen width.
            int width = getResources().getDisplayMetrics().widthPixels;
            Window window = mInterestDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.mystyle);
            mInterestDialog.show();
            WindowManager.LayoutParams lp = mInterestDialog.getWindow().getAttributes();
            lp.width = width;
            mInterestDialog.getWindow().setAttributes(lp);
        }

    }

    /**
     * 作用:得到群标签
     */
    public void getGroupLebal(ResponseResult result) {
        if (result.issuccess()) {
            List <GroupLabelBean> listMap = new ArrayList <>();
            ArrayList <GroupLabelBean.LabelBean> labelList = new ArrayList <>();
            // The response is a list of label groups whose children are flattened into one list.
            // For example, groups with 3 and 2 children give 5 pairs. The local listMap shadows
            // the field, and the empty list created above is replaced.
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
     * 作用:设置群标签
     */
    public void setGroupLabel(List <Pair> list) {
        // Clears the tag view first. A null list leaves it empty and keeps hobbyList as it was.
        groupLabelList.removeAllViews(); // 先进行一次初始化
        if (list != null) {
            groupLabelList.removeAllViews(); // 先进行一次初始化
            if (hobbyList != null) {
                // 适配器
                groupLabelList.setAdapter(new InterestAdapter(BuildCrowdActivity3.this, list, R.drawable.offline_interest_cb_bg));
            }
            // The task's constructor resets and refills hobbyList on this thread, so hobbyList
            // reflects the new selection before the server call starts.
            new SaveInterestTask(list).execute();
        }
    }

    /**
     * Appends to hobbyList, so callers clear it first. Each id must be numeric text or
     * Integer.valueOf throws NumberFormatException; ids built by getPairFromLabelList always are.
     */
    public void getHobbyList(List <Pair> list) {
        for (int i = 0; i < list.size(); i++) {
            Pair vo = new Pair();
            vo = list.get(i);
            hobbyList.add(new GroupLabelBean.LabelBean(Integer.valueOf(vo.getId()), vo.getName()));
        }
    }
    /**
     * On success, stores the file for upload and shows the bitmap in civHeader. Failure and cancel
     * leave any previous imageFile in place.
     */
    class LoadUserHeader implements ImageAcquire.OnImageAcquire{

        @Override
        public void LoadOk(File file, Bitmap pic) {
            imageFile = file;
            civHeader.setImageBitmap(pic);
        }

        @Override
        public void LoadFail(String err) {

        }

        @Override
        public void cancle() {

        }
    }

    /**
     * Camera capture writes to tempFile under request 1005, and a gallery pick uses request 1006.
     * Both results come back through onActivityResult.
     */
    private void showPhotoDialog(final String imagePath) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(imagePath).setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(intentFromCapture, REQUEST_CAPTURE_IMAGE);
            }
        }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
                intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                startActivityForResult(intentFromGallery, REQUEST_PICK_IMAGE);
            }
        }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_onebutton, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item just finishes. Otherwise the checks run in order and the first failure
        // shows its toast and stops; for example, a one-character name shows the 2–10 message.
        // Every branch returns true, marking the item as handled.
        String name = etName.getText().toString();
        String introduction = etIntroduction.getText().toString();

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        //群头像
        else if (imageFile == null) {
            Mtoast.showShort(this, "请选择照片");
        }
        //群名称
        else if (TextUtils.isEmpty(name)) {
            Mtoast.showShort(this, "请填写群名称");

        } else if (name.length() > 10 || name.length() < 2) {
            Mtoast.showShort(this, "请填写2——10字的群名称");
        }
        //空简介
        else if (TextUtils.isEmpty(etIntroduction.getText().toString())) {
            Mtoast.showShort(this, "请填写群简介");
        }
        //简介
        else if (introduction.length() > 300 || introduction.length() < 10) {
            Mtoast.showShort(this, "请填写10—300字的群简介");
            //标签
        } else if (hobbyList == null || hobbyList.size() <= 0) {
            Mtoast.showShort(this, "请选择群标签");
        }
        else {
            // The loading tip is shown before content is built. GetSmGroup starts only when
            // content is non-empty.
            setLoadingTips();//显示加载框
            prepareRequestData();
            if (content != null && !"".equals(content)) {
                new GetSmGroup().execute();
            }
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Retitles the single menu item to "完成" each time the menu is prepared.
        MenuItem one = menu.findItem(R.id.menu_option1);
        one.setTitle("完成");
        return true;
    }

    /**
     * 作用:得到群灵格林
     */
    public void getSmData(ResponseGroupBean groupsBasicInfoBean) {
        // Stores the new group locally with a member count of 1, type 0 and not deleted. It then
        // opens the details screen with FLAG_ACTIVITY_CLEAR_TOP, isBackToMain and the group's
        // emId, and closes this screen.
        GroupsBasicInfoListBean.GroupsBasicInfoBean item = new GroupsBasicInfoListBean.GroupsBasicInfoBean();
        item.setImageUrl(groupsBasicInfoBean.getImageUrl());
        item.setMemberCount(1);
        item.setType(0);
        item.setEmId(groupsBasicInfoBean.getEmId());
        item.setDeleteFlag(0);
        item.setName(groupsBasicInfoBean.getName());
        item.setId(groupsBasicInfoBean.getId());
        DBUtil.getInstace().saveGroupsBasicInfoBean(item);
        Intent intent = new Intent(BuildCrowdActivity3.this, MyGroupDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isBackToMain", true);
        intent.putExtra("emGroupId", groupsBasicInfoBean.getEmId());
        startActivity(intent);
        finish();
    }

    //保存所选兴趣标签
    class SaveInterestTask extends AsyncTask <String, Void, ResponseResult> {
        private List <Pair> list;

        public SaveInterestTask(List <Pair> list) {
            this.list = list;
            hobbyList.clear();
            getHobbyList(list);
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected ResponseResult doInBackground(String... params) {
            // Joins ids with commas and drops the trailing one: "3" and "8" give "3,8", and an
            // empty list gives "".
            StringBuffer sb = new StringBuffer();
            for (Pair vo : list) {
                sb.append(vo.getId()).append(",");
            }

            if (sb.length() > 0) {
                sb = sb.deleteCharAt(sb.length() - 1);
            }
            return DataAccessManager.getInstance().updateUserHobby(sb.toString());
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            if (!result.issuccess()) {
                Utils.showShortToast(result.getMsg());
            }
        }
    }

    //建灵格群
    class GetSmGroup extends AsyncTask <String, Void, ResponseResult> {

        @Override
        protected ResponseResult doInBackground(String... params) {
            return DataAccessManager.getInstance().createEmGroup(content, imageFile);
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            if (result.issuccess()) {
                groupBean = JSON.parseObject(result.getText(), ResponseGroupBean.class);
                getSmData(groupBean);
            } else {
                Utils.showShortToast(result.getMsg());
            }
        }

    }

    //获取群标签
    class GetGroupLabel extends AsyncTask <String, Void, ResponseResult> {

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
            if (result.issuccess()) {
                new ArrayList <>();
                getGroupLebal(result);
            } else {
                Utils.showShortToast(result.getMsg());
            }
        }
    }

    /**
     * Asks the system crop activity for a 1:1 crop scaled to 300×300 JPEG, returned as data in the
     * result under request 1007.
     */
    public void cropHeadPic(Uri uri) {
        // 剪裁图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 剪裁框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 剪裁后输出图片的尺寸大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_IMAGE_CROP);
    }
}
