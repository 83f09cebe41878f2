package cn.com.peltetix.wejoy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.PushCircleAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.RefreshEvent;
import cn.com.peltetix.wejoy.widget.GridViewNotScroll;

import de.greenrobot.event.EventBus;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.PrewPhotoActivity;

/*编辑生活圈*/
public class PushCircle extends BaseSwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code for the photo preview screen, whose result is handled in onActivityResult.
     */
    private int REQUEST_CODE = 1005;
    private int showPosition = 0;
    /**
     * Photo paths followed by the "1" add cell whenever there are 8 paths or fewer; at the start
     * it holds only "1".
     */
    private ArrayList<String> list = new ArrayList<>();
    private MainActivity mActivity;
    @Bind(R.id.addPhoto) GridViewNotScroll gridView;
    @Bind(R.id.layout_show_address) LinearLayout location;
    @Bind(R.id.content) EditText content;
    @Bind(R.id.tv_address) TextView tv_address;
    private PushCircleAdapter adapter;
    /**
     * These stay empty strings and are sent as such until a location is picked.
     */
    private String lifePosition = "";
    private String lifeAddress = "";
    public static final int LOCATION_CODE = 1007;
    private Dialog sureMainDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_circle);
        initActionBar("发动态");
        // Binding must happen before location and gridView are used below, since those fields are
        // null until then.
        ButterKnife.bind(this);
        list.add("1");
        //获取activity对象值
        Intent intent = getIntent();
        if (intent.getBundleExtra("bundle") != null) {
            mActivity = (MainActivity) intent.getBundleExtra("bundle").get("activity");
        }
        location.setOnClickListener(this);
        adapter = new PushCircleAdapter(this, gridView);
        adapter.setList(list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_show_address:
                Intent intent = new Intent(this, NearlyPOISearchActivity.class);
                // The picked place comes back to onActivityResult under LOCATION_CODE.
                startActivityForResult(intent, LOCATION_CODE);
                overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
                break;
        }
    }

    /*生成发布菜单并添加在标题栏上*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_circle_push, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showDialogExit();
            return true;
        }
        if (item.getItemId() == R.id.menu_circle_complete) {

            if (TextUtils.isEmpty(content.getText())) {
                Toast.makeText(PushCircle.this, "详细内容不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }

            // "1" can be first only when no photo has been chosen, because selected paths always
            // come before it.
            if (list.get(0).equals("1")) {
                Toast.makeText(PushCircle.this, "图片不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            // showPosition is 0 when the address text equals the fixed label, and 1 for any picked
            // address.
            if (tv_address.getText().equals("不显示位置")) {
                showPosition = 0;
            } else {
                showPosition = 1;
            }
            RequestParams params = new RequestParams();
            params.put("lifePosition", lifePosition);
            params.put("lifeAddress", lifeAddress);
            params.put("content", content.getText().toString());
            params.put("showPosition", showPosition);
            int index = 0;
            // The add-photo cell is left out of a copy of list before upload, so it is never opened
            // as a file.
            ArrayList<String> files = new ArrayList<String>(list);
            if (files.get(files.size() - 1).equals("1")) {
                files.remove(files.size() - 1);
            }
            try {
                for (String fileName : files) {
                    if (!TextUtils.isEmpty(fileName)) {
                        // index grows only for non-empty paths, so the parts stay numbered without
                        // gaps. For example, two paths give imageFile_&_0 with photo_0.jpg and
                        // imageFile_&_1 with photo_1.jpg.
                        params.put("imageFile_&_" + index, new FileInputStream(fileName), "photo_" + index + ".jpg");
                        index++;
                    }
                }
            } catch (FileNotFoundException e) {
                // A missing file shows the path list and stops before any request is sent.
                Utils.showShortToast(list.toString());
                Utils.showShortToast("保存图片失败");
                e.printStackTrace();
                return false;
            }
            if (params.get("imageFile") != null) {
                params.put("PARAMS_CONNECT_TIMEOUT", 300000);
            }

            // 提交到服务器
            new pushAsyncTask().execute(params);
        }
        return false;
    }

    // 提交到服务器异步
    class pushAsyncTask extends AsyncTask<RequestParams, Void, ResponseResult> {

        @Override
        protected ResponseResult doInBackground(RequestParams... params) {

            // Only the first RequestParams passed to execute is sent.
            return DataAccessManager.getInstance().addLifeCircle(params[0]);
        }

        @Override
        protected void onPreExecute() {

            setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {

            hideLoadingTips();
            if (result.issuccess()) {
                // On success this activity is not finished; it starts CircleAndInvite and tells
                // EventBus subscribers to refresh.
                startActivity(new Intent(PushCircle.this, CircleAndInvite.class));
                EventBus.getDefault().post(new RefreshEvent(true));
            } else {
                Toast.makeText(PushCircle.this, result.getMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The location picker returns "location" and "address", and the address is shown in place
        // of the label.
        if (requestCode == LOCATION_CODE && resultCode == Activity.RESULT_OK) {
            lifePosition = data.getStringExtra("location");
            lifeAddress = data.getStringExtra("address");
            TextView tv_address = (TextView) findViewById(R.id.tv_address);
            tv_address.setText(lifeAddress);

        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The selection replaces list. The add cell is put back only when there are 8 or
                // fewer paths: 3 photos give 4 entries, while 9 photos give 9 entries with no add
                // cell.
                list = data.getStringArrayListExtra("select_result");
                if (list.size() <= 8) {
                    list.add("1");
                }
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The preview screen returns the possibly edited path list under "data", and it is
            // handled the same way as a new selection.
            list = data.getStringArrayListExtra("data");
            if (list.size() <= 8) {
                list.add("1");
            }
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }

    }

    private static final int REQUEST_IMAGE = 1111;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only the last cell can open the selector, and only when it is the "1" add cell; if the
        // last cell is a photo, tapping it does nothing.
        if (position == adapter.getCount() - 1) {
            if (list.get(position).equals("1")) {
                Intent intent = new Intent(PushCircle.this,
                        MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", 9);
                // 选择模式
                intent.putExtra("select_count_mode", 1);
                // 默认选择
                if (list != null && list.size() > 0) {
                    // In this branch the last entry is the add cell, so subList passes only the
                    // already chosen paths as the default selection.
                    intent.putExtra("default_list", new ArrayList<String>(list.subList(0, list.size() - 1)));
                }
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        } else {
            if (adapter.getCount() > 0 && list.get(list.size() - 1).equals("1")) {
                // The add cell is removed from list itself, so the preview gets paths only. list
                // lacks the add cell until the preview result replaces it.
                list.remove(adapter.getCount() - 1);
            }
            Intent intent = new Intent(this, PrewPhotoActivity.class);
            intent.putStringArrayListExtra("urlList", list);
            startActivityForResult(intent, REQUEST_CODE);
            overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
        }
    }

    public void onBackPressed() {

        // Back does not finish directly; it shows the same confirmation that the home button uses.
        showDialogExit();
    }

    private void showDialogExit() {

        sureMainDialog = DialogHelper.sureMainDialog(this, "提示", "退出这次编辑？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any dialog button closes the dialog, but only btn_sure sets RESULT_OK and
                // finishes the screen.
                sureMainDialog.dismiss();
                if (view.getId() == R.id.btn_sure) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }
}
