/*
 * Binds one social feed post per list row (author, text with emoticons, place, images, likes and
 * up to three comments) and handles taps on each part. getExView fills the row and caches the like
 * flag and count by post id, and the like list, liker ids and own-like index by row position; the
 * click listeners read those caches later. Liking and commenting run as AsyncTasks that change the
 * adapter's post in place on success and then call notifyDataSetChanged, so the next bind redraws
 * from the changed post. Replies go through the bottom input layout and edit text handed to the
 * four-argument constructor.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.CircleAndInvite;
import cn.com.peltetix.wejoy.activity.CircleDetileActivity;
import cn.com.peltetix.wejoy.activity.PersonalCircleActivity;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.FaceConversionUtil;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.vo.FriendsCircleComment;
import cn.com.peltetix.wejoy.vo.FriendsCircleData;
import cn.com.peltetix.wejoy.vo.FriendsCircleUserLike;
import cn.com.peltetix.wejoy.vo.ReviewParams;
import cn.com.peltetix.wejoy.widget.SendMsgLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电影圈主体Adapter
 */
public class CircleBodyAdapter extends AdapterBase<FriendsCircleData> {

    /**
     * Used to inflate rows and start screens, and cast to CircleAndInvite or Activity for calls
     * into the host. The more-comments, grid, comment and address taps therefore need the adapter
     * to live in a CircleAndInvite activity, or the cast throws.
     */
    private Context context;
    private ViewHolder holder;
    /**
     * Post bound most recently by getExView; overwritten on every bind, so it only describes the
     * current row during that call.
     */
    private FriendsCircleData data;
    /**
     * Like state of the last post bound or clicked. The click switch treats 0 as not liked and 1
     * as liked.
     */
    int userLikeFlag;
    private List<FriendsCircleUserLike> userLikeList = new ArrayList<>();
    /**
     * Keyed by post id, not by row position. Each bind rewrites the entry, and the like click and
     * praiseAsyncTask read it back.
     */
    private Map<Integer, Integer> mapPraise = new HashMap<>();//存储点赞的信息
    private Map<Integer, Integer> mapPTV = new HashMap<>();//存储点赞的数量
    private int userLikeTotal;
    /**
     * Like lists keyed by row position. A post without likes gets an empty list, so no entry holds
     * null.
     */
    private Map<Integer, List<FriendsCircleUserLike>> mapList = new HashMap<>();
    /**
     * User ids of the likers per row position, in the same order as that row's like list;
     * addClickablePart pairs them with names by index.
     */
    private Map<Integer, List<Integer>> mapUserId = new HashMap<>();
    private InputMethodManager inputMethodManager;
    private List<String> nameList = new ArrayList<>();
    private int where;
    /**
     * Per row position, the index of the current user in the post's like list. It is written only
     * when the list is non-empty, and an unlike removes the entry at this index.
     */
    private Map<Integer, Integer> whereMap = new HashMap<>();
    private Map<Integer, Integer> mapReplyNum = new HashMap<>();
    /**
     * Shared listener built with no position or views. It only serves taps that take everything
     * from the tapped view's tag: avatar, commenter names, replied names and address.
     */
    private ClickListener listener = new ClickListener();
    /**
     * Input method manager supplied by the caller and used only to show the keyboard. Hiding uses
     * inputMethodManager, which getExView fetches.
     */
    private  InputMethodManager imm;
    private SendMsgLayout bottomLayout;
    private EditText et;
    /**
     * 图片加载配置
     */
    private final DisplayImageOptions options;

    /**
     * Leaves imm, bottomLayout and et null, so any tap that reaches replyComment needs the
     * four-argument constructor instead.
     */
    public CircleBodyAdapter(Context context) {
        super(context);
        this.context = context;
        options = initOptions();
    }

    public CircleBodyAdapter(Context context, InputMethodManager imm, SendMsgLayout layout_bottom, EditText et) {
        super(context);
        this.context = context;
        options = initOptions();
        this.imm=imm;
        this.bottomLayout=layout_bottom;
        this.et=et;
    }

    /**
     * 获得display 的配置
     *
     * @return
     */
    private final DisplayImageOptions initOptions() {
        // The same placeholder drawable shows while loading, for an empty URI and on failure.
        // Images are cached in memory and on disk, and EXIF orientation is applied.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_unpic_load)
                .showImageForEmptyUri(R.drawable.bg_unpic_load)
                .showImageOnFail(R.drawable.bg_unpic_load)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }
    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {

        // Fetched again on every bind. hideSoftKeyboard relies on it, so it is null until the
        // first row has been bound.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ViewHolder holder;
        // A recycled row already carries its holder as the tag. Only fresh rows are inflated and
        // bound through ButterKnife.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_body, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        data = (FriendsCircleData) getItem(position);
        holder.user_name.setText(data.getFullname());
        holder.content.setText(
                FaceConversionUtil.getInstace().getExpressionString(mContext, data.getContent()));
        ImageLoaderUtil.getInstance().displayImage(data.getFaceImageUrl(), holder.iv_face, options);
        holder.iv_face.setTag(data);
        holder.iv_face.setOnClickListener(listener);
        holder.time.setText(data.getShowCreateTime());
        // The address row shows only for a non-null address and gets the click listener only then.
        // Its tag is set either way, and the address_layout case reads both address and location
        // from that tag.
        if(data.getAddress()!=null){
            holder.address_layout.setVisibility(View.VISIBLE);
            holder.address_layout.setOnClickListener(listener);
        }else{
            holder.address_layout.setVisibility(View.GONE);
        }
        holder.address.setText(data.getAddress());//地址
        holder.address_layout.setTag(data);
        // Per-row listener holding the row position and the comment views. It serves the comment
        // button and the three comment texts, whose click cases read the row from this listener's
        // pos and not from the view tag.
        ClickListener commentlistener = new ClickListener(position, holder.comment_num,
                holder.message1, holder.message2, holder.message3, holder.more_comment, holder.comment_layout_message);
        holder.comment_layout.setOnClickListener(commentlistener);
        holder.comment_layout.setTag(position);
        // The text uses getCommentCount, not the list size, so it can exceed the three comments
        // the row shows. With a null list it reads 0.
        if(data.getCommentList()!=null){
            holder.comment_num.setText(data.getCommentCount()+"");//评论信息
        }else{
            holder.comment_num.setText("0");
        }
        // The like count text is the size of the like list, while mapPTV below keeps
        // getUserLikeCount.
        if (data.getUserLikeList() != null) {
            holder.praise_number.setText(data.getUserLikeList().size() + "");
        }else{
            holder.praise_number.setText("0");
        }

        // Caching by post id lets a later tap act on the state of the post the row was bound from,
        // not on whichever row was bound last.
        userLikeFlag = data.getUserLikeFlag();
        mapPraise.put(data.getId(), userLikeFlag);
        mapPTV.put(data.getId(), data.getUserLikeCount());
        userLikeTotal = data.getUserLikeCount();
        // Storing an empty list for a post without likes means the lookup at userLikeList =
        // mapList.get(position) never returns null.
        if (data.getUserLikeList() != null) {
            mapList.put(position, data.getUserLikeList());
        } else {
            mapList.put(position, new ArrayList<FriendsCircleUserLike>());
        }
        // One listener object serves both praise_layout and praise_image; both carry the row
        // position as their tag.
        ClickListener like_listener = new ClickListener(position, holder.praise_image, holder.praise_number,
                holder.praise_tv, holder.praise_list, holder.comment_layout_message);
        holder.praise_layout.setOnClickListener(like_listener);
        holder.praise_layout.setTag(position);

        final ImageView praise_image = holder.praise_image;
        // Scans the likes for the current user. where ends as the last matching index, or 0 when
        // none matches. Example: liker ids 7, 12, 30 with current user 12 give where 1 and the
        // pressed icon.
        if (data.getUserLikeList() != null && data.getUserLikeList().size() > 0) {
            boolean mypraise = false;
            holder.praise_list.setVisibility(View.VISIBLE);

            userLikeList = data.getUserLikeList();
            where = 0;
            for (int i = 0; i < data.getUserLikeList().size(); i++) {
                if (data.getUserLikeList().get(i).getUserId() == UserStateUtil.getInstace().getUserId()) {
                    mypraise = true;
                    where = i;//下标
                }
            }
            // Stored only when the post has likes; the unlike result in praiseAsyncTask reads it
            // by the same position.
            whereMap.put(position, where);

            if (mypraise == true) {
                praise_image.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.praise_list_press));
            } else {
                praise_image.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.praise_list_normal));
            }
        } else {
            holder.praise_list.setVisibility(View.GONE);
            praise_image.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.praise_list_normal));
        }
        TextView praise_layout_tv = (TextView) holder.praise_list.findViewById(R.id.praise_tv);
        StringBuilder builder = new StringBuilder();
        // Joins the liker names with 、 and collects their ids in the same order. Example: names
        // Ann and Bo build Ann、Bo、 and the substring up to the last 、 leaves Ann、Bo.
        userLikeList = mapList.get(position);
        if (userLikeList.size() > 0) {
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < userLikeList.size(); i++) {
                String fullname = userLikeList.get(i).getFullname();
                builder.append(fullname + "、");
                list.add(userLikeList.get(i).getUserId());
            }
            String str = builder.substring(0,builder.lastIndexOf("、")).toString();
            // LinkMovementMethod is what delivers taps on the ClickableSpans added below to their
            // onClick.
            praise_layout_tv.setMovementMethod(LinkMovementMethod.getInstance());
            // Must be stored before addClickablePart runs, because that method reads the id list
            // for this position.
            mapUserId.put(position, list);
            praise_layout_tv.setText(addClickablePart(str, position), TextView.BufferType.SPANNABLE);

            int width1 = holder.praise_list.findViewById(R.id.text).getWidth();
            int width2 = holder.praise_list.findViewById(R.id.image).getWidth();
            int width3 = holder.praise_list.findViewById(R.id.my_praise).getWidth();
            holder.praise_total_number.setVisibility(View.VISIBLE);
            // The total uses the like list size. The view here is the one with id text, bound as
            // praise_total_number.
            holder.praise_total_number.setText("共"+ data.getUserLikeList().size() +"人觉得很赞");
        }

        holder.praise_image.setOnClickListener(like_listener);
        holder.praise_image.setTag(position);

        //设置评论和点赞的调用
        List<FriendsCircleComment> commentList = data.getCommentList();//得到评论
        mapReplyNum.put(position, data.getCommentCount());//评论的总数

        // The comment panel and its pointer show when the post has at least one comment or one
        // like; otherwise both are hidden.
        if ((data.getCommentList() != null && data.getCommentList().size() > 0) ||
                (data.getUserLikeList() != null && data.getUserLikeList().size() > 0)) {//评论或点赞数大于0，显示出来
            holder.comment_layout_message.setVisibility(View.VISIBLE);
            holder.small_triangle.setVisibility(View.VISIBLE);
        } else {
            holder.comment_layout_message.setVisibility(View.GONE);
            holder.small_triangle.setVisibility(View.GONE);
        }

        // Three fixed slots show the first three comments in list order. Each slot has its own
        // name, reply name and content ids so the one switch in ClickListener can tell which slot,
        // and therefore which list index, was tapped.
        if (data.getCommentList() != null && data.getCommentList().size() > 0) {
            holder.message1.setVisibility(View.VISIBLE);
            FriendsCircleComment friendsCircleComment = commentList.get(0);
            TextView name = (TextView) holder.message1.findViewById(R.id.name);//评论人
            String comment_name = friendsCircleComment.getFullname();//评论人名字
            name.setText(comment_name);
            // The commenter name and the replied name carry the whole comment as their tag. The
            // content text carries only the row position and goes to commentlistener, which
            // fetches the comment by slot index.
            name.setTag(friendsCircleComment);
            name.setOnClickListener(listener);//点击事件

            // A replyUserId above 0 marks a reply and shows 回复 plus the replied name. Otherwise
            // the word is cleared and the replied name hidden.
            if (friendsCircleComment.getReplyUserId() > 0) {//回复
                ((TextView) holder.message1.findViewById(R.id.reply)).setText("回复");
                TextView reply_name = (TextView) holder.message1.findViewById(R.id.reply_name);//被评论人
                reply_name.setVisibility(View.VISIBLE);
                reply_name.setText(friendsCircleComment.getReplyFullname());
                reply_name.setOnClickListener(listener);
                reply_name.setTag(friendsCircleComment);
            } else {
                ((TextView) holder.message1.findViewById(R.id.reply)).setText("");
                TextView reply_name = (TextView) holder.message1.findViewById(R.id.reply_name);
                reply_name.setVisibility(View.GONE);
            }

            TextView tv = ((TextView) holder.message1.findViewById(R.id.comment_cotent_message));//评论内容
            tv.setTag(position);
            tv.setText(FaceConversionUtil.getInstace().getExpressionString(mContext, friendsCircleComment.getContent()));
            tv.setOnClickListener(commentlistener);

        } else {
            holder.message1.setVisibility(View.GONE);
        }
        // Second slot: same as the first with the ids suffixed 1, showing comment index 1.
        if (data.getCommentList() != null && data.getCommentList().size() > 1) {
            holder.message2.setVisibility(View.VISIBLE);
            FriendsCircleComment friendsCircleComment = commentList.get(1);
            TextView name = (TextView) holder.message2.findViewById(R.id.name1);//评论人
            name.setText(friendsCircleComment.getFullname());
            name.setVisibility(View.VISIBLE);
            name.setTag(friendsCircleComment);
            name.setOnClickListener(listener);
            if (friendsCircleComment.getReplyUserId() > 0) {//有回复人
                ((TextView) holder.message2.findViewById(R.id.reply)).setText("回复");
                TextView reply_name = (TextView) holder.message2.findViewById(R.id.reply_name1);//被评论人
                reply_name.setText(friendsCircleComment.getReplyFullname());
                reply_name.setVisibility(View.VISIBLE);
                reply_name.setOnClickListener(listener);
                reply_name.setTag(friendsCircleComment);
            } else {
                ((TextView) holder.message2.findViewById(R.id.reply)).setText("");
                TextView reply_name = (TextView) holder.message2.findViewById(R.id.reply_name1);
                reply_name.setVisibility(View.GONE);

            }
            TextView tv = ((TextView) holder.message2.findViewById(R.id.comment_cotent_message1));//评论内容
            tv.setTag(position);
            tv.setText(FaceConversionUtil.getInstace().getExpressionString(mContext, friendsCircleComment.getContent()));
            tv.setOnClickListener(commentlistener);
        } else {
            holder.message2.setVisibility(View.GONE);
        }
        // Third slot: ids suffixed 2, showing comment index 2.
        if (data.getCommentList() != null && data.getCommentList().size() > 2) {
            holder.message3.setVisibility(View.VISIBLE);
            FriendsCircleComment friendsCircleComment = commentList.get(2);
            TextView name = (TextView) holder.message3.findViewById(R.id.name2);//评论人
            name.setText(friendsCircleComment.getFullname());
            name.setVisibility(View.VISIBLE);
            name.setTag(friendsCircleComment);
            name.setOnClickListener(listener);
            if (friendsCircleComment.getReplyUserId() > 0) {//有回复人
                ((TextView) holder.message3.findViewById(R.id.reply)).setText("回复");
                TextView reply_name = (TextView) holder.message3.findViewById(R.id.reply_name2);//被评论人
                reply_name.setText(friendsCircleComment.getReplyFullname());
                reply_name.setVisibility(View.VISIBLE);
                reply_name.setOnClickListener(listener);
                reply_name.setTag(friendsCircleComment);
            } else {
                ((TextView) holder.message3.findViewById(R.id.reply)).setText("");
                TextView reply_name = (TextView) holder.message3.findViewById(R.id.reply_name2);
                reply_name.setVisibility(View.GONE);
            }
            TextView tv = ((TextView) holder.message3.findViewById(R.id.comment_cotent_message2));//评论内容
            tv.setTag(position);
            tv.setText(FaceConversionUtil.getInstace().getExpressionString(mContext, friendsCircleComment.getContent()));
            tv.setOnClickListener(commentlistener);
        } else {
            holder.message3.setVisibility(View.GONE);
        }
        // Decided by the server count, not the list. Example: a count of 5 shows the link
        // 查看全部5条评论, while a count of 3 hides it. The tag holds the post id, which the click reads
        // as lifeCircleId.
        if (data.getCommentCount() > 3) {
            //显示查看更多
            holder.more_comment.setVisibility(View.VISIBLE);
            holder.more_comment.setText("查看全部" + data.getCommentCount() + "条评论");
            ClickListener positionListener = new ClickListener(position);
            holder.more_comment.setOnClickListener(positionListener);
            holder.more_comment.setTag(data.getId());
        } else {
            holder.more_comment.setVisibility(View.GONE);
        }

        // A new grid adapter is built on every bind, sized by getImageCount; the image list is set
        // only when it is non-null.
        CircleGridAdapter gridAdapter = new CircleGridAdapter(context, data.getImageCount());
        if (data.getImageList() != null) {
            gridAdapter.setList(data.getImageList());
        }
        holder.gridlist.setAdapter(gridAdapter);
        // ItemClickListener reads the row position from this tag to report the row to the host.
        holder.gridlist.setTag(position);
        ItemClickListener gridlistener = new ItemClickListener(data.getId());
        holder.gridlist.setOnItemClickListener(gridlistener);
        return convertView;
    }

    /**
     * Fields are package-private so the ViewBinder can assign and clear them; they are filled when
     * the constructor calls ButterKnife.bind.
     */
    public final class ViewHolder {
        @Bind(R.id.iv_face)
        ImageView iv_face;
        @Bind(R.id.user_name)
        TextView user_name;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.address)
        TextView address;
        @Bind(R.id.praise_number)
        TextView praise_number;
        @Bind(R.id.comment_number_total)
        TextView comment_num;
        @Bind(R.id.gridlist)
        GridView gridlist;
        @Bind(R.id.message1)
        RelativeLayout message1;
        @Bind(R.id.message2)
        RelativeLayout message2;
        @Bind(R.id.message3)
        RelativeLayout message3;
        @Bind(R.id.praise_list)
        RelativeLayout praise_list;
        @Bind(R.id.comment_layout_message)
        LinearLayout comment_layout_message;
        @Bind(R.id.more_comment)
        TextView more_comment;
        @Bind(R.id.address_layout)
        RelativeLayout address_layout;
        @Bind(R.id.praise_layout)
        RelativeLayout praise_layout;
        @Bind(R.id.comment_layout)
        RelativeLayout comment_layout;
        @Bind(R.id.small_triangle)
        ImageView small_triangle;
        @Bind(R.id.praise_image)
        ImageView praise_image;
        @Bind(R.id.praise_tv)
        TextView praise_tv;
        @Bind(R.id.text)
        TextView praise_total_number;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /***
     * 头像点击事件，回复点击事件和人名点击事件
     */
    class ClickListener implements View.OnClickListener {


        /**
         * The like and more-comments cases read position, while the comment cases read pos. Fields
         * that the chosen constructor does not set stay null or 0.
         */
        private int position;
        private ImageView imageView;
        private TextView imageNum;
        private TextView praise_tv;
        private RelativeLayout praise_layout;
        private LinearLayout comment_layout_message;

        private int pos;
        private RelativeLayout message1;
        private RelativeLayout message2;
        private RelativeLayout message3;
        private TextView more_comment;
        private TextView commentnum;

        /**
         * Used for taps whose data comes entirely from the view tag.
         */
        public ClickListener() {
        }

        /****
         * 点赞事件点击监听事件
         * @param position
         * @param imageView
         * @param textView
         * @param et
         * @param praise_list
         */
        public ClickListener(int position, ImageView imageView, TextView textView, TextView et, RelativeLayout praise_list, LinearLayout comment_layout_message) {

            // textView becomes imageNum (the like count text) and et becomes praise_tv. These
            // views are handed on to praiseAsyncTask unchanged.
            this.position = position;
            this.imageView = imageView;
            this.imageNum = textView;
            this.praise_tv = et;
            this.praise_layout = praise_list;
            this.comment_layout_message = comment_layout_message;
        }

        /***
         * 查看全部评论监听事件
         * @param position
         */
        public ClickListener(int position) {
            this.position = position;
        }

        /**
         * Comment form: stores the row as pos along with the comment views of that row.
         */
        public ClickListener(int pos, TextView commentnum, RelativeLayout message1, RelativeLayout message2,
                             RelativeLayout message3, TextView more_comment, LinearLayout comment_layout_message) {
            this.pos = pos;
            this.message1 = message1;
            this.message2 = message2;
            this.message3 = message3;
            this.commentnum = commentnum;
            this.more_comment = more_comment;
            this.comment_layout_message = comment_layout_message;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the id of the tapped view. Each case that casts a tag relies on the
            // tag getExView set for that view.
            switch (v.getId()) {
                case R.id.iv_face://按了头像
                    FriendsCircleData data = (FriendsCircleData) v.getTag();
                    Intent intent = new Intent(context, PersonalCircleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imageUrl", data.getFaceImageUrl());
                    bundle.putString("userName", data.getFullname());
                    // Same bundle keys as intentPersonalActivity, filled from the post author.
                    bundle.putInt("userId", data.getUserId());
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                    break;
                case R.id.name:
                    FriendsCircleComment tag = (FriendsCircleComment) v.getTag();
                    int userId = tag.getUserId();
                    String userName = tag.getFullname();
                    String url = tag.getFaceImageUrl();
                    intentPersonalActivity(userName, url, userId);
                    break;
                case R.id.praise_layout:
                case R.id.praise_image:
                    // Takes the row from the tag, then the post id, then the flag and count cached
                    // at bind. Flag 0 sends type 0 to add a like, flag 1 sends type 1 to remove
                    // it, and any other value sends nothing. Unboxing the map values is sound
                    // because getExView caches them before it attaches this listener.
                    int position = (int) v.getTag();
                    int id = getMyItem(position).getId();
                    userLikeFlag = mapPraise.get(id);
                    userLikeTotal = mapPTV.get(id);
                    if (userLikeFlag == 0) {//未点赞——》可以点赞，显示点赞
                        new praiseAsyncTask(0, position, userLikeTotal, imageView, imageNum,
                                praise_tv, praise_layout, comment_layout_message).execute();
                    } else if (userLikeFlag == 1) {//已点赞——》可以取消,显示未点赞
                        new praiseAsyncTask(1, position, userLikeTotal, imageView, imageNum,
                                praise_tv, praise_layout, comment_layout_message).execute();
                    }
                    break;
                case R.id.comment_layout:
                    // A replyId of 0 makes a new top-level comment; the empty name gives the hint
                    // 回复 :.
                    int replyId = 0;//被回复人
                    FriendsCircleData myItem1 = getMyItem(pos);
                    replyComment(v, replyId, myItem1, "", pos, commentnum, message1, message2, message3, more_comment, comment_layout_message, "");
                    break;
                case R.id.reply_name:
                    FriendsCircleComment fcc1 = (FriendsCircleComment) v.getTag();
                    int replyReplyId = fcc1.getReplyUserId();
                    String replyReplyName = fcc1.getReplyFullname();
                    String replyImageUrl = fcc1.getReplyFaceImageUrl();
                    intentPersonalActivity(replyReplyName, replyImageUrl, replyReplyId);
                    break;
                // The break sits inside the null check. With a null item, control runs into the
                // next case, which finds the same null item and leaves at its own break.
                case R.id.comment_cotent_message:
                    FriendsCircleData myItem2 = getMyItem(pos);
                    if (myItem2 != null) {
                        // replyId here is the comment's own id, not its author's user id;
                        // CommentAsyncTask later finds the author by that id.
                        int replyId3 = myItem2.getCommentList().get(0).getId();
                        String name = myItem2.getCommentList().get(0).getFullname();
                        String imgUrl = myItem2.getCommentList().get(0).getFaceImageUrl();
                        replyComment(v, replyId3, myItem2, name, pos, commentnum, message1, message2, message3, more_comment, comment_layout_message,imgUrl);
                        break;
                    }
                case R.id.comment_cotent_message1:
                    FriendsCircleData myItem3 = getMyItem(pos);
                    if (myItem3 != null) {
                        int replyId3 = myItem3.getCommentList().get(1).getId();
                        String name = myItem3.getCommentList().get(1).getFullname();
                        String imgUrl = myItem3.getCommentList().get(1).getFaceImageUrl();
                        replyComment(v, replyId3, myItem3, name, pos, commentnum, message1, message2, message3, more_comment, comment_layout_message,imgUrl);
                    }
                    break;
                case R.id.name1:
                    FriendsCircleComment fcc2 = (FriendsCircleComment) v.getTag();
                    int userId1 = fcc2.getUserId();
                    String userName1 = fcc2.getFullname();
                    String url1 = fcc2.getFaceImageUrl();
                    intentPersonalActivity(userName1, url1, userId1);
                    break;
                case R.id.reply_name1:
                    FriendsCircleComment fcc3 = (FriendsCircleComment) v.getTag();
                    int replyId1 = fcc3.getReplyUserId();
                    String replyName2 = fcc3.getReplyFullname();
                    String replyUrl2 = fcc3.getReplyFaceImageUrl();
                    intentPersonalActivity(replyName2, replyUrl2, replyId1);
                    break;
                case R.id.name2:
                    FriendsCircleComment fcc4 = (FriendsCircleComment) v.getTag();
                    int userId2 = fcc4.getUserId();
                    String userName2 = fcc4.getFullname();
                    String url2 = fcc4.getFaceImageUrl();
                    intentPersonalActivity(userName2, url2, userId2);
                    break;
                case R.id.reply_name2:
                    FriendsCircleComment fcc5 = (FriendsCircleComment) v.getTag();
                    int replyId5 = fcc5.getReplyUserId();
                    String replyName5 = fcc5.getReplyFullname();
                    String replyUrl5 = fcc5.getReplyFaceImageUrl();
                    intentPersonalActivity(replyName5, replyUrl5, replyId5);
                    break;
                case R.id.comment_cotent_message2:
                    FriendsCircleData myItem6 = getMyItem(pos);
                    if (myItem6 != null) {
                        int replyId3 = myItem6.getCommentList().get(2).getId();
                        String name = myItem6.getCommentList().get(2).getFullname();
                        String imgUrl = myItem6.getCommentList().get(2).getFaceImageUrl();
                        replyComment(v, replyId3, myItem6, name, pos, commentnum, message1, message2, message3, more_comment, comment_layout_message, imgUrl);
                    }
                    break;
                case R.id.more_comment://跳转到详情界面
                    // The tag holds the post id set in getExView. The host is given the row
                    // position plus one, so row 4 reports 5, before the detail screen opens.
                    int lifeCircleId = (int) v.getTag();
                    Intent intent1 = new Intent(context, CircleDetileActivity.class);
                    Bundle bundle1 = new Bundle();
                    CircleAndInvite cai = (CircleAndInvite) context;
                    cai.setPosition(this.position + 1);
                    bundle1.putInt("lifeCircleId", lifeCircleId);
                    intent1.putExtra("bundle", bundle1);
                    context.startActivity(intent1);
                    break;
                case R.id.address_layout:
                    FriendsCircleData myItem7 = (FriendsCircleData) v.getTag();
                    String addr7 = myItem7.getAddress();
                    String location7 = myItem7.getLocation();
                    // The context must be an Activity. The location and address come from the post
                    // stored as the tag.
                    GoActivityHelper.goToLocationActivity((Activity) context, null, location7, addr7);
                    break;
            }
        }


    }
    /**
     * Opens the post detail whichever image is tapped; the grid's own position argument is not
     * used, and the post id is the one captured at construction.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener{
        private int lifeCircleId;
        public ItemClickListener(int id){
            this.lifeCircleId=id;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
            CircleAndInvite cai = (CircleAndInvite) context;
            // The grid's tag holds its row position, set in getExView; as in the more-comments
            // case, the host receives it plus one.
            int choosePosition = (int) parent.getTag();
            cai.setPosition(choosePosition + 1);
            Intent intent = new Intent(context, CircleDetileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("lifeCircleId", lifeCircleId);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        }
    }
    /************************************
     * 进入他人分享界面
     *
     * @param userName
     * @param url
     * @param userId
     *************************************/
    public void intentPersonalActivity(String userName, String url, int userId) {
        // Extras travel inside a Bundle under the key bundle, with the same keys as the avatar
        // tap.
        Intent intent = new Intent(context, PersonalCircleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        bundle.putString("imageUrl", url);
        bundle.putInt("userId", userId);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /***
     * 进行点赞的请求
     */
    class praiseAsyncTask extends AsyncTask<Void, Void, ResponseResult> {

        private ImageView praise_image;
        private int objectId;
        /**
         * Fixed object type sent with every like request.
         */
        private int objectType = 3;
        /**
         * 0 adds a like and 1 removes it, as chosen from the cached flag at click time.
         */
        private int type;
        private final int position;
        private int userLikeFlag;
        private int userLikeTotal;
        private TextView praise_number;
        private TextView praise_tv;
        private RelativeLayout praise_layout;
        private LinearLayout comment_layout_message;

        public praiseAsyncTask(int type, int position, int userLikeToatal, ImageView imageView, TextView praiseNum,
                               TextView praise_tv, RelativeLayout layout, LinearLayout comment_layout_message) {
            this.position = position;
            // The post is looked up once here for its id; onPostExecute looks it up again by the
            // same position.
            FriendsCircleData data = getMyItem(position);
            this.praise_image = imageView;
            this.objectId = data.getId();
            this.praise_number = praiseNum;
            this.type = type;
            this.praise_tv = praise_tv;
            this.userLikeTotal = userLikeToatal;
            this.userLikeFlag = mapPraise.get(data.getId());
            this.praise_layout = layout;
            this.comment_layout_message = comment_layout_message;

        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            // Runs off the main thread; AsyncTask hands the result to onPostExecute on the main
            // thread.
            return DataAccessManager.getInstance().addUserLike(objectId, objectType, type);
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            super.onPostExecute(responseResult);
            if (responseResult.issuccess()) {
                if (type == 0) {
                    List<FriendsCircleUserLike> userLikeList;
                    // Creates a list when the post has none. The new entry holds only the current
                    // user's nickname and id.
                    if(getMyItem(position).getUserLikeList()==null){
                        userLikeList = new ArrayList<>();
                    }
                    else{
                        userLikeList = getMyItem(position).getUserLikeList();
                    }
                    FriendsCircleUserLike fcul = new FriendsCircleUserLike();
                    fcul.setFullname(UserStateUtil.getInstace().getNickName());
                    fcul.setUserId(UserStateUtil.getInstace().getUserId());
                    userLikeList.add(fcul);
                    getMyItem(position).setUserLikeList(userLikeList);
                    getMyItem(position).setUserLikeFlag(1);
                } else if (type == 1) {
                    List<FriendsCircleUserLike> userLikeList = getMyItem(position).getUserLikeList();
                    // The Integer from whereMap is unboxed to int, so remove takes it as an index,
                    // not as an element. Example: where 1 removes the second liker.
                    int imm = whereMap.get(position);//自己在点赞列表中的下标
                    userLikeList.remove(imm);
                    getMyItem(position).setUserLikeList(userLikeList);
                    getMyItem(position).setUserLikeFlag(0);
                }
            } else {
                // On failure the post is left unchanged and the server message is shown.
                Toast.makeText(context, responseResult.getMsg(), Toast.LENGTH_LONG).show();
            }
            // Runs on success and failure alike; the redraw rebuilds every cache from the post's
            // current state.
            notifyDataSetChanged();
        }
    }

    /**
     * 回复框
     *
     * @param v
     * @param replyId--被回复的评论Id
     * @param myItem——我当前操作的item
     * @param name
     * @param position
     * @param commentNum        总数
     * @param message1
     * @param message2
     * @param message3
     * @param more_comment
     * @param comment_layout_message
     * @param imgurl
     */
    public void replyComment(View v, final int replyId, final FriendsCircleData myItem, final String name, final int position, TextView commentNum,
                             RelativeLayout message1, RelativeLayout message2, RelativeLayout message3,
                             TextView more_comment, LinearLayout comment_layout_message, final String imgurl) {
        // Shows the input row and keyboard, then replaces the send callback. Only the last tapped
        // post or comment receives the next send.
        bottomLayout.setVisibility(View.VISIBLE);
        showSoftKeyboard(name);
        et.setFocusable(true);
        et.requestFocus();
        bottomLayout.setSendBtnListener(new SendMsgLayout.OnSendBtnListener() {

            @Override
            public boolean send(Button btn) {// 设置发送按钮回调方法
                // The object id is the post id, or 0 without a post; the parent id is 0 and the
                // type is fixed at 4.
                ReviewParams rp = new ReviewParams();
                if (myItem != null)
                    rp.setObjectId(myItem.getId());
                else {
                    rp.setObjectId(0);
                }
                rp.setParentId(0);
                rp.setReplyId(replyId);
                rp.setContent(et.getText().toString());
                rp.setType(4);
                // Text is read from et at send time. The row position lets the task update the
                // same post afterwards.
                new CommentAsyncTask(replyId, et.getText().toString(), name, myItem.getId(), imgurl, position).execute(rp);
                return true;
            }

        });
    }

    /**
     * 显示软键盘，并用hint显示回复对象
     */
    private void showSoftKeyboard(String name) {
        // Shows the soft keyboard for the input field. The hint then names the person being
        // replied to.
        et.requestFocus();
        // Flag 0 asks for the keyboard without forcing it.
        imm.showSoftInput(et, 0);
        et.setHint("回复 " + name + ":");
    }

    /***
     * 名字点击监听事件
     */
    private SpannableStringBuilder addClickablePart(String str, final int position) {
        // Builds one leading space followed by the names, so every span offset is shifted by the
        // space's length, 1.
        final ImageSpan imageSpan = new ImageSpan(context, R.drawable.praise_list_normal);
        SpannableString spanStr = new SpannableString(" ");
        spanStr.setSpan(null, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanStr);
        ssb.append(str);
        // 设置字体可点击
        String[] strings = str.split("、");
        final List<Integer> list = mapUserId.get(position);
        if (strings.length > 0) {
            int start = 0;
            for (int i = 0; i < list.size(); i++) {
                // Names come from the like list itself, as a name may hold the separator.
                final String name = String.valueOf(mapList.get(position).get(i).getFullname());
                // Example for Ann、Bo: Ann is found at 0 and spans 1 to 4; start becomes 3; Bo is
                // found at 4 and spans 5 to 7.
                int x = str.indexOf(name, start) + spanStr.length();
                // Searching from the end of the previous name gives a repeated name its own span
                // instead of marking the first occurrence twice.
                start = x - spanStr.length() + name.length();
                // Names and ids are paired by index: the i-th name goes with the i-th id in the
                // list stored under this position. Both come from the same like list, in order.
                final int userId = list.get(i);//得到点赞用户的id

                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, PersonalCircleActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userName", name);
                        bundle.putInt("userId", userId);
                        intent.putExtra("bundle", bundle);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Each span draws its name in this fixed colour in place of the default
                        // link colour.
                        ds.setColor(Color.argb(255, 30, 144, 255));
                        ds.setUnderlineText(false); // 设置是否显示下划线
                    }
                }, x, name.length() + x, 0);

            }
        }
        return ssb;
    }

    /****
     * 评论回复
     */
    class CommentAsyncTask extends AsyncTask<ReviewParams, Void, ResponseResult> {

        private int replyId;
        private String content;
        private String name;
        private int id;
        private String url;
        private TextView commentNum;
        private RelativeLayout message1;
        private RelativeLayout message2;
        private RelativeLayout message3;
        private TextView more_comment;
        private LinearLayout comment_layout_message;
        private int position;
        private FriendsCircleData data;

        /**
         * Content, name and face URL are captured when send is pressed. position selects the post
         * to update.
         */
        public CommentAsyncTask(int replyId,String content,String name,int id,String url,int position) {
            this.replyId = replyId;
            this.content=content;
            this.name=name;
            this.id=id;
            this.url=url;
            this.position=position;
        }

        @Override
        protected ResponseResult doInBackground(ReviewParams... params) {

            return DataAccessManager.getInstance().addReview(params[0]);
        }

        @Override
        protected void onPreExecute() {
            // Shows the host's loading tip before the request. The context must be a
            // CircleAndInvite.
            CircleAndInvite cai= (CircleAndInvite) context;
            cai.setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            super.onPostExecute(responseResult);
            CircleAndInvite cai= (CircleAndInvite) context;
            cai.hideLoadingTips();
            // The tip is hidden first in either case. On failure only a toast follows: the post is
            // untouched and the input row stays open.
            if (!responseResult.issuccess()) {
                Toast.makeText(context, responseResult.getMsg(), Toast.LENGTH_LONG).show();
                return;
            }
            List<FriendsCircleComment> commentList;
            if (getMyItem(position).getCommentList() == null ) {
                 commentList = new ArrayList<>();
            }
            else {
                 commentList = getMyItem(position).getCommentList();
            }
            FriendsCircleComment fcc = new FriendsCircleComment();
            // replyId 0 builds a top-level comment from the current user's id, nickname and face;
            // without reply fields the row shows no 回复.
            if (replyId == 0) {
                fcc.setUserId(UserStateUtil.getInstace().getUserId());
                fcc.setFullname(UserStateUtil.getInstace().getNickName());
                fcc.setContent(content);
                fcc.setFaceImageUrl(UserStateUtil.getInstace().getFaceUrl());
                et.setText("");
                et.setHint("回复:");
            } else {
                fcc.setUserId(UserStateUtil.getInstace().getUserId());
                fcc.setFullname(UserStateUtil.getInstace().getNickName());
                fcc.setFaceImageUrl(UserStateUtil.getInstace().getFaceUrl());
                int replyUserId = 0;
                // Finds the replied comment by id in the local list to get its author; the last
                // match wins. If the id is absent the reply user stays 0, and the row then shows
                // the comment as top-level.
                for (FriendsCircleComment c : commentList) {
                    if (c.getId() == replyId) {
                        replyUserId = c.getUserId();
                    }
                }
                fcc.setReplyUserId(replyUserId);
                // The name and face URL are those of the comment the user tapped.
                fcc.setReplyFullname(name);
                fcc.setContent(content);
                fcc.setReplyFaceImageUrl(url);
                et.setText("");
                et.setHint("回复 "+name+":");
            }

            // Appended at the end, so it appears in a slot only if it is among the first three.
            // The count goes up by one: 3 becomes 4, which brings up the 查看全部4条评论 link.
            commentList.add(fcc);
            getMyItem(position).setCommentList(commentList);
            getMyItem(position).setCommentCount(getMyItem(position).getCommentCount()+1);
            // Resets text and hint after either branch, so the final hint is always 回复:.
            et.setText("");
            et.setHint("回复:");
            hideSoftKeyboard();
            CircleAndInvite cai1 = (CircleAndInvite) context;
            // Hides the input row through the host's getter, then redraws.
            cai1.getlayoutBotom().setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }
    /***
     * 隐藏软键盘
     */
    void hideSoftKeyboard() {
        // Does nothing when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN or when no
        // view has focus. Otherwise it hides the keyboard from the focused view's window using the
        // manager fetched in getExView.
        CircleAndInvite cai = (CircleAndInvite) context;
        if (cai.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (cai.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(cai.getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
