/*
 * Runs a group settings screen driven by intent extras. The isOwner extra decides whether the exit
 * row dissolves or leaves the group and whether the basic-info row is shown, while groupId and
 * groupEmId identify the group. A per-group ignore flag lives in the "wejoy" preferences as a
 * string set of emIds; initView reads it once and every toggle rewrites it. Row taps are routed by
 * view ID through onSettingClick to editing, help, a local broadcast, a report dialog or
 * background tasks. When the dissolve or exit task succeeds, it posts NotifyGroupsGone and returns
 * to MainActivity, which the back key also does.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.PromptDialog;
import cn.com.peltetix.wejoy.vo.NotifyGroupsGone;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupSettingActivity extends BaseSwipeBackActivity {
    private SharedPreferences sharedPreferences;
    private String emId;
    private SharedPreferences.Editor editor;
    private boolean isBackMain;
    /**
     * Working copy of the stored ignore set. initView copies it because a set returned by
     * getStringSet must not be modified in place, and each save writes a fresh copy.
     */
    private Set<String> set;
    /**
     * True while the group's emId is absent from the set, meaning the next tap on the
     * rl_dismiss_trouble row adds it. It starts true, so a missing set behaves as not ignored.
     */
    private boolean flag=true;
    /**
     * Read from the separate "block" preferences only to choose ivDismissTrouble's background.
     */
    private boolean blockMessage=false;

    @Bind(R.id.layout_group_basic_info)
    RelativeLayout rlBasicInfo;
    @Bind(R.id.layout_group_delete_all_msg)
    RelativeLayout rlDeleteAllMsg;
    @Bind(R.id.layout_report_group)
    RelativeLayout rlReportGroup;
    @Bind(R.id.layout_group_help)
    RelativeLayout rlGrouoHelp;
    @Bind(R.id.ll_gout_group)
    LinearLayout llGout;
    @Bind(R.id.iv_dimiss_trouble)
    ImageView ivDismissTrouble;
    @Bind(R.id.iv_message_come)
    ImageView ivMewssageCome;
    @Bind(R.id.tv_join_group)
    TextView tvGout;
    @Bind(R.id.rl_dismiss_trouble)
    RelativeLayout no_message_layout;


    private PromptDialog mPromptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_group_setting);
        super.initActionBar("群设置");
        sharedPreferences=getSharedPreferences("wejoy",MODE_PRIVATE);
        // One editor is kept and reused for every toggle commit.
        editor=sharedPreferences.edit();
        // Binding has to come before initView, which touches bound views from its first line.
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){
       showBackGroud();
        // A missing isOwner extra defaults to 0, so the screen falls back to the non-owner layout
        // with basic info hidden.
        if (getIntent().getIntExtra("isOwner", 0)==1) {
            tvGout.setText("解散本群");
        }else{
            rlBasicInfo.setVisibility(View.GONE);
            tvGout.setText("退出群组");
        }
        set=sharedPreferences.getStringSet("ignor_group_set",null);
        emId = getIntent().getStringExtra("groupEmId");
        // With no stored set, the icons keep their layout visibility, flag stays true, and an
        // empty set is created so later adds work.
        if(set!=null){
           set=new HashSet<String>(set);
           List<String> list=new ArrayList<>(set);
            if(list.contains(emId)) {
                ivMewssageCome.setVisibility(View.VISIBLE);
                ivDismissTrouble.setVisibility(View.INVISIBLE);
                flag=false;
            }else{
                ivDismissTrouble.setVisibility(View.VISIBLE);
                ivMewssageCome.setVisibility(View.INVISIBLE);
                flag=true;
            }}else{
            set=new HashSet<String>();
        }
    }


    @OnClick({R.id.layout_group_basic_info, R.id.rl_dismiss_trouble, R.id.layout_group_delete_all_msg, R.id.layout_report_group, R.id.layout_group_help,R.id.ll_gout_group})
    public void onSettingClick(View view) {
        switch (view.getId()) {
            case R.id.ll_gout_group:
                // Re-reads isOwner so the same row dissolves the group for owners and exits it for
                // others. finish() runs right after the task starts rather than waiting for its
                // result.
                if (getIntent().getIntExtra("isOwner", 0)==1) {
                    new DeleteGroup().execute();
                }else{
                    new ExitGroup().execute();
                }
                finish();
                break;
            case R.id.layout_group_basic_info:
                // Passes the group's ID, name, description, owner flag and emId straight through
                // from this activity's own extras.
                Intent intent1 = new Intent(this, GroupCommomInfoEditActivity.class);
                intent1.putExtra("groupId", getIntent().getIntExtra("groupId", 0));
                intent1.putExtra("groupName", getIntent().getStringExtra("groupName"));
                intent1.putExtra("groupDesc", getIntent().getStringExtra("groupDesc"));
                intent1.putExtra("isOwner", getIntent().getIntExtra("isOwner", 0));
                intent1.putExtra("groupEmId", getIntent().getStringExtra("groupEmId"));
                startActivity(intent1);
                break;
            case R.id.rl_dismiss_trouble:
                // Example: with emId "g1" absent from the set and flag true, a tap swaps the
                // icons, adds "g1", commits the new set synchronously and sets flag to false; the
                // next tap reverses each step.
                if(flag) {
                    ivMewssageCome.setVisibility(View.VISIBLE);
                    ivDismissTrouble.setVisibility(View.INVISIBLE);
                    set.add(emId);
                    editor.putStringSet("ignor_group_set",new HashSet<String>(set));
                    editor.commit();
                    flag=false;
                }else{
                    ivDismissTrouble.setVisibility(View.VISIBLE);
                    ivMewssageCome.setVisibility(View.INVISIBLE);
                    set.remove(emId);
                    editor.putStringSet("ignor_group_set",new HashSet<String>(set));
                    editor.commit();
                    flag=true;
                }
                break;
            case R.id.layout_group_delete_all_msg:
                // Broadcast within the app with action "delete_groups_info" and the group's emId.
                // Receivers registered for that action do the deleting.
                Intent intent2=new Intent();
                intent2.setAction("delete_groups_info");
                intent2.putExtra("groupEmId",getIntent().getStringExtra("groupEmId"));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
                break;
            case R.id.layout_report_group:
                showPromptDialog();
                break;
            case R.id.layout_group_help:
                Intent intent = new Intent(this, GroupHelpActivity.class);
                intent.putExtra("url", "http://app.example/web/GroupHelp.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Chooses ivDismissTrouble's background from the "isBlock" flag in the "block" preferences:
     * open_icon when it is true, close_icon when it is false or unset.
     */
    public void showBackGroud(){
        blockMessage=getSharedPreferences("block",MODE_PRIVATE).getBoolean("isBlock",false);
        if(blockMessage){
            ivDismissTrouble.setBackgroundResource(R.drawable.open_icon);

        }else{
            ivDismissTrouble.setBackgroundResource(R.drawable.close_icon);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

    }

    /**
     * Posts NotifyGroupsGone to EventBus subscribers, then returns to MainActivity; the success
     * paths of both dissolve and exit end here.
     */
    public void notifyGroupsGone(){
        EventBus.getDefault().post(new NotifyGroupsGone());
        finishAll();
    }



    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and closes the activities
     * above it. finish() closes this one even when a new MainActivity has to be created.
     */
    public void finishAll(){
        isBackMain = true;
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, so holding the key does not relaunch
        // MainActivity repeatedly, and the superclass handler is not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishAll();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showPromptDialog() {

        // Dismisses any dialog still held, so repeated taps never stack two report dialogs.
        if (mPromptDialog != null)
            mPromptDialog.dismiss();
        mPromptDialog = PromptDialog.newInstance(new PromptDialog.PromptDialogListener() {
            @Override
            public void select(String text) {
                // Blank input sends nothing; otherwise the group's ID is reported with object type
                // 4 and the entered text.
                if (!StringHelper.isEmpty(text))
                    new ReportGroup(getIntent().getIntExtra("groupId", 0),4,text).execute();
            }

            @Override
            public void initView(View view) {
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_title.setText("举报该群");

                EditText et_content = (EditText) view.findViewById(R.id.et_content);
                et_content.setInputType(InputType.TYPE_CLASS_TEXT);
                et_content.setHint("请输入举报内容");
            }
        });

        mPromptDialog.show(getSupportFragmentManager(), "PromptDialog");
    }

    /**
     * 通过意见反馈接口举报群组
     */
    class ReportGroup extends AsyncTask<String, Void, ResponseResult> {

        private int objectId;
        private int objectType;
        private String content;

        public ReportGroup(int objectId,int objectType,String content) {

            this.objectId = objectId;
            this.objectType = objectType;
            this.content = content;
        }

        @Override
        protected ResponseResult doInBackground(String... params) {
            // Sends the report through the feedback call with the ID, type and text captured by
            // the constructor.
            return DataAccessManager.getInstance().addFeedback(objectId, objectType, content);
        }

        @Override
        protected void onPreExecute() {
            // Loading tips are shown before the request and hidden first thing in onPostExecute,
            // whether the request succeeds or fails.
            setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            hideLoadingTips();
            // On success the server's text is shown; on failure, its message.
            if (responseResult.issuccess()) {
                Utils.showShortToast(responseResult.getText());

            } else {
                Utils.showShortToast(responseResult.getMsg());
            }
        }
    }


   public class DeleteGroup extends AsyncTask<String,Void,ResponseResult>{
        @Override
        protected ResponseResult doInBackground(String... params) {
            // Reads groupId from this activity's intent; a missing extra sends 0.
            return DataAccessManager.getInstance().deleteEmGroup(getIntent().getIntExtra("groupId", 0));
        }

       @Override
       protected void onPreExecute() {
           setLoadingTips();
       }

       @Override
       protected void onPostExecute(ResponseResult responseResult) {
           hideLoadingTips();
           if(responseResult.issuccess()){
               Utils.showShortToast("该群组已解散！");
               // Only a successful dissolve leaves the screen through notifyGroupsGone; a failure
               // just shows the server's message.
               notifyGroupsGone();
           }else{
               Utils.showShortToast(responseResult.getMsg());
           }
       }
   }

    public  class ExitGroup extends AsyncTask<String,Void,ResponseResult>{
        @Override
        protected ResponseResult doInBackground(String... params) {
            // Same flow as DeleteGroup, but it calls exitEmGroup and shows the server's text on
            // success instead of a fixed message.
            return DataAccessManager.getInstance().exitEmGroup(getIntent().getIntExtra("groupId", 0));

        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            hideLoadingTips();
            if(responseResult.issuccess()){
                Utils.showShortToast(responseResult.getText());
                notifyGroupsGone();
            }else{
                Utils.showShortToast(responseResult.getMsg());
            }
        }
    }
}
