/*
 * Fills list rows with ChatMessage items for a message list. getExView reuses a row through the
 * ViewHolder kept in its tag, and inflates item_list_messages only when no row is passed in. It
 * then sets avatar, name, content, time, distance, unread badge and status icon from the item at
 * that position. It relies on inflater, caches, mContext and getMyItem from AdapterBase, and on
 * UserStateUtil's stored location for the distance text.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.FaceConversionUtil;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.Mtoast;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.ChatMessage;

public class MessagesListViewAdapter extends AdapterBase<ChatMessage> {

  private String distance = "未获取";

  public MessagesListViewAdapter(Context mContext) {
    super(mContext);
  }

  @Override
  public View getExView(int position, View convertView, ViewGroup parent) {
    final ChatMessage msg = this.getMyItem(position);
    ViewHolder holder = null;
    if (convertView == null) {
      // With a null parent, the inflated row's root layout parameters are not taken from the list.
      convertView = inflater.inflate(R.layout.item_list_messages, null);
      holder = new ViewHolder(convertView);
      // The badge background does not depend on the item, so it is set only once, when the row is
      // first created; reused rows keep it.
      holder.tv_num_message.setBackgroundDrawable(new BitmapDrawable(PicUtill.setImage(mContext,
          caches, R.drawable.ic_remind_circle)));
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // Each view is set on every call, in both branches, because a recycled row would otherwise
    // still show the previous item's values.
    if(StringHelper.isEmpty(msg.getFacePic())){
      holder.iv_face.setImageResource(R.drawable.default_head_normal);
    }else{
    	ImageLoaderUtil.getInstance().displayHeadImage(msg.getFacePic(), holder.iv_face);
    }

    // A null name or content becomes an empty string before display; the content then passes
    // through FaceConversionUtil before it is shown.
    holder.tv_name.setText(StringHelper.formatNullValue(msg.getFullname(), ""));
    holder.tv_content.setText(FaceConversionUtil.getInstace().getExpressionString(mContext,
        StringHelper.formatNullValue(msg.getContent(), "")));
    holder.tv_time.setText(Utils.formatShowTime(msg.getDate()));
    // Distance is computed only when both the message's location and the stored user location are
    // non-empty; otherwise the fixed placeholder text is shown.
    if (!StringHelper.isEmpty(msg.getLocation())
        && !StringHelper.isEmpty(UserStateUtil.getInstace().getLocationTemp())) {
      holder.tv_location.setText(Utils.calDistance(msg.getLocation()));
    } else {
      holder.tv_location.setText("未获取");
    }
    // getCount is turned into an int with 0 as the default. A count of 3 shows the badge with text
    // 3, while 0 or less hides it with GONE, so it takes no space.
    int count = NumbericHelper.getIntValue(msg.getCount(), 0);
    if (count > 0) {
      holder.tv_num_message.setVisibility(View.VISIBLE);
      holder.tv_num_message.setText(String.valueOf(count));
    } else
      holder.tv_num_message.setVisibility(View.GONE);

    // Status 1, 2 and 4 select the read, arrive and fail icons. Any other value, 3 included, falls
    // through to the receive icon.
    if(msg.getStatus() == 1){
      holder.iv_status.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_message_read));
    }else if(msg.getStatus() == 2){
      holder.iv_status.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_message_arrive));
    }else if(msg.getStatus() == 4){
      holder.iv_status.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_message_fail));
    }else{
      holder.iv_status.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_message_recieve));
    }
    // The listener is replaced on every call so that a click uses this position's msg. The cast
    // requires mContext to be an Activity; otherwise the click throws ClassCastException.
    holder.iv_face.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Mtoast.showShort(mContext, "is clicked");
        GoActivityHelper.goUserInfoActivity((Activity) mContext, msg.getFriendId(), msg.getFullname());
      }
    });
    return convertView;
  }

  /**
   * The fields are not private so that the binder class in this package can assign them through
   * ButterKnife.bind. The holder is kept as the row's tag so reused rows skip the view lookups.
   */
  public final class ViewHolder {
    @Bind(R.id.iv_face) CircleImageView iv_face;
    @Bind(R.id.tv_num_message) TextView tv_num_message;
    @Bind(R.id.iv_status) ImageView iv_status;
    @Bind(R.id.tv_name) TextView tv_name;
    @Bind(R.id.tv_content) TextView tv_content;
    @Bind(R.id.tv_location) TextView tv_location;
    @Bind(R.id.tv_time) TextView tv_time;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
