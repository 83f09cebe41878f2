/*
 * Renders reply rows for a review's detail list from Review items, reusing row views through a
 * tagged ViewHolder. Each binding sets the gender icon, the avatar (either a default or a remote
 * image), distance, age, name and time. The reply target is shown only when the review answers
 * another user. Name, avatar and reply-target views share one listener per binding; it resolves
 * the item at click time and opens the user info screen.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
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
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.Review;

// 评论详情的adapter
public class ReviewDetailAdapter extends AdapterBase<Review> {
    /**
     * Overwritten on each getExView call; every row keeps the instance made while it was bound, so
     * this field only references the latest one.
     */
    private OnClickListener listener;

    public ReviewDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_review_reply, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final Review vo = getMyItem(position);
        // A listener is made per binding so that its captured position belongs to the item now
        // shown in a possibly recycled row.
        listener = new OnClickListener(position);

        // Gender 1 shows the boy icon; any other value shows the girl icon.
        if (vo.getGender() == 1) {
            holder.iv_sex.setImageBitmap(PicUtill.setImage(mContext, caches,
                    R.drawable.ic_boy));
        } else {
            holder.iv_sex.setImageBitmap(PicUtill.setImage(mContext, caches,
                    R.drawable.ic_girl));
        }

        if (StringHelper.isEmpty(vo.getFaceImageUrl())) {
            holder.iv_face.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.default_head_normal));
        } else {
            ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), holder.iv_face);
        }

        // Distance is followed by a " | " separator because the age is shown right after it.
        holder.tv_distance.setText(vo.getDistance() + " | ");
        holder.tv_age.setText(vo.getAge() + "岁");
        holder.tv_name.setText(vo.getFullname());
        holder.tv_time.setText(vo.getShowCommentTime());
        holder.tv_name.setOnClickListener(listener);
        holder.iv_face.setOnClickListener(listener);
        // A non-zero reply user id marks this review as a reply, so the "reply" label and the
        // target's name are shown, with two trailing spaces before the content.
        if (vo.getReplyUserId() != 0) {
            holder.tv_hf.setVisibility(View.VISIBLE);
            holder.tv_name_to.setVisibility(View.VISIBLE);
            holder.tv_name_to.setText(vo.getReplyFullname()+"  ");
            holder.tv_name_to.setOnClickListener(listener);
        } else {
            // GONE rather than INVISIBLE removes the space, and resetting here is required because
            // a recycled row may still show a previous reply target.
            holder.tv_hf.setVisibility(View.GONE);
            holder.tv_name_to.setVisibility(View.GONE);
        }
        // The content is passed through FaceConversionUtil's getExpressionString with the context,
        // not set as raw text.
        holder.tv_content.setText(FaceConversionUtil.getInstace().getExpressionString(mContext, vo.getContent()));

        return convertView;
    }

    public final class ViewHolder {
        @Bind(R.id.iv_face)
        CircleImageView iv_face;

        @Bind(R.id.iv_sex)
        ImageView iv_sex;

        @Bind(R.id.tv_age)
        TextView tv_age;

        @Bind(R.id.tv_content)
        TextView tv_content;

        @Bind(R.id.tv_distance)
        TextView tv_distance;

        @Bind(R.id.tv_hf)
        TextView tv_hf;

        @Bind(R.id.tv_name)
        TextView tv_name;

        @Bind(R.id.tv_name_to)
        TextView tv_name_to;


        @Bind(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Inside this adapter the name refers to this inner class, so the listener field and the
     * constructor calls above use this type, not View.OnClickListener.
     */
    class OnClickListener implements View.OnClickListener{
        private int position;
        public OnClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The review is fetched by position when the tap happens, then the user info screen is
            // opened for its getUserId and full name.
            Review vo = getMyItem(position);
            GoActivityHelper.goUserInfoActivity((Activity) mContext, vo.getUserId(), vo.getFullname());

        }
    }

}
