/*
 * Binds FriendsRecommend records into item_list_recommend rows showing name, a status line, avatar
 * and a follow button, and sends follow requests. getExView sets the button's look from the
 * record's status, then attaches one ClickListener to both the avatar and the follow area. The
 * listener either opens the user's profile or switches the button to followed at once and starts
 * an AttentionTask. The task calls DataAccessManager off the main thread and restores the
 * unfollowed look if the result reports failure.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.FriendsRecommend;

/**
 * 推荐好友adapter
 *
 */
public class FriendsRecommendAdapter extends AdapterBase<FriendsRecommend>{

	/**
	 * Kept here to inflate rows and to cast to Activity when opening a profile.
	 */
	private Context context;
	/**
	 * Holds only the listener from the latest getExView call; each row's views keep their own
	 * instance.
	 */
	private ClickListener listener;

	public FriendsRecommendAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_recommend, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FriendsRecommend vo = getMyItem(position);
		holder.tv_name.setText(vo.getFullname());

		//没有手机号时显示默认心情
		if (StringHelper.isEmpty(vo.getMobile())) {
			// A missing mobile number shows the no-mood text; otherwise the status line is
			// cleared, so no record field is shown here.
			holder.tv_status.setText("暂无心情");
		} else {
			holder.tv_status.setText("");
		}

		//设置头像
		ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(),holder.iv_face);

		//如果已经关注或者(好友)
		if (vo.getStatus() == 1 || vo.getStatus() == 2) {
			// Status 1 or 2 counts as already followed, so the icon is hidden and the text greyed;
			// any other status shows the red follow prompt. Both branches set all three
			// properties, so a recycled row shows the current record's state.
			holder.iv_attention.setVisibility(View.GONE);
			holder.tv_attention.setText("已关注");
			holder.tv_attention.setTextColor(Color.GRAY);
		} else {
			holder.iv_attention.setVisibility(View.VISIBLE);
			holder.tv_attention.setText("关注");
			holder.tv_attention.setTextColor(Color.RED);
		}

	    // The listener captures this position and this row's attention views; a fresh one replaces
	    // the recycled row's listener on each bind.
	    listener = new ClickListener(position, holder.iv_attention, holder.tv_attention);
		holder.layout_attention.setOnClickListener(listener);
	    holder.iv_face.setOnClickListener(listener);

		return convertView;
	}

	final class ViewHolder {
		@Bind(R.id.iv_face) CircleImageView iv_face;
		@Bind(R.id.tv_name) TextView tv_name;
		@Bind(R.id.tv_status) TextView tv_status;
		@Bind(R.id.layout_attention) LinearLayout layout_attention;
		@Bind(R.id.iv_attention) ImageView iv_attention;
		@Bind(R.id.tv_attention) TextView tv_attention;
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}


	/**
	 * 点击监听事件
	 */
	class ClickListener implements View.OnClickListener {
		/**
		 * The position is resolved through getMyItem only at click time, so it reads the list as
		 * it is when tapped.
		 */
		int position;
		ImageView iv;
		TextView tv;
		public ClickListener(int position, ImageView imageView,TextView textView) {
			this.position = position;
			this.iv = imageView;
			this.tv = textView;
		}

		@Override
		public void onClick(View v) {

			FriendsRecommend vo = getMyItem(position);
			// Switching on the clicked view's id lets one listener serve both the avatar and the
			// follow area.
			switch (v.getId()) {
				//点击头像传递用户信息
				case R.id.iv_face:
					GoActivityHelper.goUserInfoActivity((Activity) context,vo.getUserId(),vo.getFullname());
					break;
				//点击关注
				case R.id.layout_attention:
					// The views change before the request is sent, and AttentionTask undoes this
					// on failure. execute passes the user id and 0 as the two parameters.
					iv.setVisibility(View.GONE);
					tv.setText("已关注");
					tv.setTextColor(Color.GRAY);
					new AttentionTask(iv, tv).execute(vo.getUserId(), 0);
					break;
			}
		}
	}


	/**
	 * 请求关注用户Task
	 */
	class AttentionTask extends AsyncTask<Integer, Void, ResponseResult> {
		/**
		 * The same views that onClick changed, so a failed request reverts exactly those.
		 */
		private final ImageView iv;
		private final TextView tv;

		AttentionTask(ImageView imageView, TextView textView) {
			this.iv = imageView;
			this.tv = textView;
		}

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			// Runs off the main thread; params[0] is the user id and params[1] the second value
			// passed to execute.
			ResponseResult result = DataAccessManager.getInstance().addUserAttent(params[0], params[1]);
			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// Runs on the main thread. Only a failure touches the views, restoring the red follow
			// prompt; success keeps the followed look set in onClick.
			if(!result.issuccess()) {
				iv.setVisibility(View.VISIBLE);
				tv.setText("关注");
				tv.setTextColor(Color.RED);
			}
		}
	}
}
