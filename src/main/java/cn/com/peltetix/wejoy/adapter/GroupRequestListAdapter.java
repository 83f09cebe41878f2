/*
 * Lists requests tied to groups; each row shows an avatar, nickname, message and a status button.
 * A row with status 0 gets a red, clickable button that starts DisposeGroupRequest. On a
 * successful server reply, that task shows the reply text, posts an EventJoinGroup on the default
 * EventBus and saves a minimal group record locally through insertGroup. Rows with status 1, or
 * any other value, show a grey label that cannot be clicked.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.EventJoinGroup;
import cn.com.peltetix.wejoy.vo.GroupRequestItemBean;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean;

import de.greenrobot.event.EventBus;

public class GroupRequestListAdapter extends AdapterBase<GroupRequestItemBean>{
    /**
     * Shared across getExView calls, so after each call it only refers to the row just bound.
     */
    private ViewHolder viewHolder;
    private Context context;
    public GroupRequestListAdapter(Context context){
        super(context);
        this.context = context;

    }
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener created below can capture this row's request.
        final GroupRequestItemBean msg = getMyItem(position);
        if (convertView==null){
            convertView =  inflater.inflate(R.layout.item_group_request, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderUtil.getInstance().displayHeadImage(msg.getFaceImageUrl(), viewHolder.civ);
        viewHolder.tvContent.setText(msg.getContent());
        viewHolder.tvNickName.setText(msg.getNickName());

        // Status 0 is pending: a dateId of 0 labels the button 关注 (follow), and any other dateId
        // labels it 同意 (agree); both start the same task.
        if (msg.getStatus() == 0 ){
          if (msg.getDateId()==0){
              viewHolder.tvStatus.setText("关注");
          }else {
              viewHolder.tvStatus.setText("同意");
          }

            viewHolder.tvStatus.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.tvStatus.setBackgroundResource(R.drawable.action_btn_red);
            // A new listener is attached on every bind, replacing the one a reused row held for an
            // earlier request.
            viewHolder.tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DisposeGroupRequest(msg.getId(),msg.getGroupId()).execute();
                }
            });
        } else if(msg.getStatus() == 1){
            // Reused rows may have been pending before, so the listener, the red background and
            // the white text are all reset here; status 1 reads 已加入 (joined).
            viewHolder.tvStatus.setText("已加入");
            viewHolder.tvStatus.setOnClickListener(null);
            viewHolder.tvStatus.setBackgroundResource(0);
            viewHolder.tvStatus.setTextColor(Color.parseColor("#858585"));
        }else{
            // Any status other than 0 or 1 reads 已关注 (followed), styled the same as the joined
            // state.
            viewHolder.tvStatus.setText("已关注");
            viewHolder.tvStatus.setOnClickListener(null);
            viewHolder.tvStatus.setBackgroundResource(0);
            viewHolder.tvStatus.setTextColor(Color.parseColor("#858585"));
        }
        return convertView;
    }


    public class ViewHolder{
        public @Bind(R.id.civGroup)CircleImageView civ;
        public @Bind(R.id.tv_group_status)TextView tvStatus;
        public @Bind(R.id.tvGroupRequestContent)TextView tvContent;
        public @Bind(R.id.tvGroupRequestName)TextView tvNickName;
        public ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Runs the request call off the main thread and reports the outcome on it. The String params
     * are never read, so execute() with no arguments is enough.
     */
    public class DisposeGroupRequest extends AsyncTask<String, Void, ResponseResult> {
        private int id;
        private int groupId;
        public DisposeGroupRequest(int id,int groupId){
            this.id = id;
            this.groupId = groupId;
        }
        @Override
        protected ResponseResult doInBackground(String... params) {
            return DataAccessManager.getInstance().disposeGroupRequest(id,0);

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            // issuccess picks between showing the success text and the failure message. On
            // success, the group id captured at construction is saved only after the event has
            // been posted.
            if (result.issuccess()){
                Utils.showShortToast(result.getText());
                EventBus.getDefault().post(new EventJoinGroup());
                insertGroup(groupId);

            }else{

                Utils.showShortToast(result.getMsg());
            }
        }

    }

    /**
     * Saves a record holding only the group id; every other field keeps the bean's default values.
     */
    public void insertGroup(int groupId)
    {
        GroupsBasicInfoListBean.GroupsBasicInfoBean data = new GroupsBasicInfoListBean.GroupsBasicInfoBean();
        data.setId(groupId);
        DBUtil.getInstace().saveGroupsBasicInfoBean(data);
    }
}
