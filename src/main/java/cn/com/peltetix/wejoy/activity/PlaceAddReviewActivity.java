/*
 * Collects a review of a place (a score, some text and up to four photos) and uploads it in one
 * request, after showing the place's name, phone and poster taken from the launching intent.
 * Camera or gallery results go through onActivityResult, where each photo is resized, compressed,
 * saved locally and added to the album adapter. The adapter's list is the state shared by submit,
 * onClickAlbumItem and deleteFile. In it, an album with id -1 is the trailing add-photo
 * placeholder and id 0 marks a locally saved photo; onDestroy deletes those saved files.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.AlbumListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Constants;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.MyGridView;
import cn.com.peltetix.wejoy.vo.Album;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PlaceAddReviewActivity extends BaseActivity implements AlbumListAdapter.AlbumItemOnClickListener, View.OnClickListener {

    /**
     * Request code for the photo viewer; its result is handled by the last branch of
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 105;
    private int width;
    private AlbumListAdapter albumAdapter;
    /**
     * Single fixed path the camera writes into, so each new capture overwrites the previous one
     * before it is copied under a fresh name.
     */
    private File tempFile = new File(Constants.APP_PATH, "photo");
    private int placeId;
    private Dialog sureMainDialog;

    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_content)
    EditText tv_content;
    @Bind(R.id.rb_score)
    RatingBar rb_score;
    @Bind(R.id.iv_photo)
    ImageView iv_photo;
    @Bind(R.id.iv_phone)
    ImageView iv_phone;
    @Bind(R.id.gridview)
    MyGridView gridview;
    @Bind(R.id.btn_login)
    Button btn_login;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_add_review);
        ButterKnife.bind(this);
        initActionBar("场所点评");
        init();
    }


    private void getIntentData() {
        // Defaults to 0 when the extra is missing, and that value is what submit sends as placeId.
        placeId = getIntent().getIntExtra("placeId", 0);
        tv_name.setText(getIntent().getStringExtra("placeName"));
        tv_phone.setText(getIntent().getStringExtra("tel"));
        ImageLoaderUtil.getInstance().displayImage(getIntent().getStringExtra("poster"), iv_photo);
    }

    private void init() {
        btn_login.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        width = PicUtill.getWidth(this);
        // Cell size is a quarter of the screen width less 100; for a width of 1080 that is (1080 -
        // 100) / 4 = 245, with integer division dropping any remainder.
        albumAdapter = new AlbumListAdapter(this, (width - 100) / 4);
        gridview.setAdapter(albumAdapter);
        List<Album> list = new LinkedList<>();
        list.add(new Album(-1));
        albumAdapter.refreshToList(list);
        getIntentData();
    }

    @Override
    public void onClickAlbumItem(Integer userId, int postion) {
        List<Album> myList = new ArrayList<>();
        for(Album a : albumAdapter.getList()){
            if(!(a.getId()!=null && a.getId() == -1))
                myList.add(a);
        }
        String json = JsonUtil.toJSONString(myList);
        Intent intent = new Intent(this, MySharePhotoActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("postion", postion);
        intent.putExtra("type", 1);
        startActivityForResult(intent, REQUEST_CODE);
        overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
    }

    @Override
    public void onUploadPhotoDialog() {
        showPhotoDialog("上传图片");
    }

    private void showPhotoDialog(String title) {
        // EXTRA_OUTPUT makes the capture app write the image into tempFile, which onActivityResult
        // reads back under request code 1005.
        new AlertDialog.Builder(this).setTitle(title).setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(tempFile)
                );
                startActivityForResult(intent, 1005);
            }
        }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, 1006);
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only successful camera (1005) or gallery (1006) results enter here; a cancelled result
        // matches neither branch and changes nothing.
        if ((requestCode == 1005 || requestCode == 1006) && resultCode == RESULT_OK) {
            try {
                String photoFile = null;
                if (requestCode == 1005) {
                    Uri uri = Uri.fromFile(tempFile);
                    photoFile = tempFile.getAbsolutePath();
                } else if (requestCode == 1006) {
                    Uri uri = intent.getData();
                    // The gallery's content URI is mapped to a file path; a null path ends here
                    // with a toast.
                    photoFile = PicUtill.getRealFilePath(this, uri);
                }
                if (photoFile == null) {
                    Utils.showShortToast("选择图片失败.");
                    return;
                }
                // Works on a size-reduced, compressed copy saved under a new name, so the list
                // never points at the original picture; a null saveImage result aborts before
                // anything is added.
                Bitmap bitmap = PicUtill.resizeBitmap(photoFile, 720, 1080);
                bitmap = PicUtill.compressImage(bitmap);
                String fileName = PicUtill.buildFileName();
                String fileUrl = PicUtill.saveImage(bitmap, fileName);
                if (fileUrl == null) {
                    Utils.showShortToast("选择图片失败.");
                    return;
                }
                Album album = new Album(0, fileName, fileName);
                // Inserts the photo just before the placeholder, then drops the last entry if the
                // count exceeds four: with three photos plus the placeholder the count goes 4 → 5
                // → 4, leaving four photos and no add cell.
                albumAdapter.getList().add(albumAdapter.getCount() -1, album);
                if(albumAdapter.getCount() > 4) {
                    albumAdapter.getList().remove(albumAdapter.getCount()-1);
                }
                albumAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showShortToast("选择图片失败.");
            }
        } else if (resultCode == RESULT_OK) {
            // Result from the photo viewer: its JSON list replaces the adapter contents, and the
            // placeholder is appended again because the viewer was sent the list without it.
            String json = intent.getStringExtra("json");
            List<Album> list = JsonUtil.parseList(json, Album.class);
            list.add(new Album(-1));
            albumAdapter.refreshToList(list);
        }
    }


    private void showDialogExit() {
        // Only btn_sure finishes with RESULT_OK; any other click just dismisses the dialog and
        // keeps the edit open.
        sureMainDialog = DialogHelper.sureMainDialog(this, "提示", "退出这次编辑？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureMainDialog.dismiss();
                if (v.getId() == R.id.btn_sure) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        showDialogExit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showDialogExit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void submit(){
        // A zero rating blocks submission; otherwise the rating is truncated to int, so 3.5 stars
        // is sent as 3.
        float score = rb_score.getRating();
        if(score<=0){
            Utils.showShortToast("请评个分吧~");
            return;
        }
        String content =  tv_content.getText().toString();
        if(StringHelper.isEmpty(content)){
            Utils.showShortToast("说点什么吧~");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("placeId",placeId);
        params.put("score",(int)score);
        params.put("PARAMS_CONNECT_TIMEOUT", 300*1000);
        List<FileInputStream> opened = new ArrayList<>();
        try {
            // i counts only saved photos, so the keys and names run imageFile_&_0 / photo_0.jpg
            // upward with no gap for the placeholder.
            int i =0;
            for(Album a : albumAdapter.getList()){
                if(a.getId() == 0){
                    FileInputStream in = new FileInputStream(a.getImageUrl());
                    opened.add(in);
                    params.put("imageFile_&_"+i, in, "photo_"+i+".jpg");
                    i++;
                };
            }
        } catch (FileNotFoundException e) {
            // If any file is missing, the streams already opened are closed before giving up; on
            // success they stay open inside params for the upload.
            for (FileInputStream in : opened) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            Utils.showShortToast("保存图片失败");
            e.printStackTrace();
            return;
        }
        params.put("content",content);
        new SendReviewTask().execute(params);
    }

    /**
     * Inner task, so it can reach the activity's loading tips, setResult and finish.
     */
    class SendReviewTask extends AsyncTask<RequestParams, Void, ResponseResult> {

        @Override
        protected ResponseResult doInBackground(RequestParams... params) {
            return DataAccessManager.getInstance().addPlaceDp(params[0]);
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            Utils.showShortToast(result.getMsg());
            // On success the activity finishes with RESULT_OK, which leads to onDestroy removing
            // the saved photos; on failure the screen stays open for another try.
            if(result.issuccess()){
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Deletes each locally saved copy (id 0); any exception is printed and swallowed so cleanup
     * cannot interrupt destruction.
     */
    private void deleteFile(){
        try {
            for(Album a : albumAdapter.getList()){
                if(a.getId() == 0){
                    File f = new File(a.getImageUrl());
                    if(f.exists())
                        f.delete();
                };
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                submit();
                break;
            case R.id.iv_phone:
                GoActivityHelper.goToActionDial(this, tv_phone.getText().toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Runs whether or not the review was sent, so the saved copies are removed whenever the
        // screen is destroyed.
        deleteFile();
        super.onDestroy();
    }
}
