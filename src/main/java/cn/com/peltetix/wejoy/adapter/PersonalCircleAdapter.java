/*
 * Shows a list of circle posts in which each row holds the time, text, an optional address, an
 * image grid, a like bar with clickable names, and up to three comments; it also sends likes and
 * comments to the server. getExView fills a row and attaches ClickListener objects that carry the
 * row position and views. A tap either opens another screen, starts praiseAsyncTask, or opens the
 * bottom input through replyComment, whose send button starts CommentAsyncTask. When a task
 * succeeds, it edits the item's in-memory lists and calls notifyDataSetChanged, so rows redraw
 * from that data.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import cn.com.peltetix.wejoy.activity.CircleDetileActivity;
import cn.com.peltetix.wejoy.activity.PersonalCircleActivity;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.FaceConversionUtil;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.vo.FriendsCircleComment;
import cn.com.peltetix.wejoy.vo.FriendsCircleData;
import cn.com.peltetix.wejoy.vo.FriendsCircleUserLike;
import cn.com.peltetix.wejoy.vo.ReviewParams;
import cn.com.peltetix.wejoy.widget.SendMsgLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 个人圈子
 */
public class PersonalCircleAdapter extends AdapterBase<FriendsCircleData> {

    /**
     * Keyed by circle id: 1 when the current user was found among the likes at the row's last
     * render, otherwise 0. ClickListener and the praiseAsyncTask constructor read it back, so the
     * row must be rendered before its like button is tapped.
     */
    private Map<Integer, Integer> mapPraise = new HashMap<Integer, Integer>();
    /**
     * Circle id to the like count reported by the server, copied into userLikeTotal when the like
     * button is tapped.
     */
    private Map<Integer, Integer> mapPTV = new HashMap<Integer, Integer>();
    /**
     * Scratch value shared by all rows: the flag of whichever row was rendered or tapped last, not
     * of any particular row.
     */
    int userLikeFlag;
    private EditText et;
    /**
     * Also shared scratch, overwritten from mapPTV on each like tap and on each render.
     */
    private int userLikeTotal;
    /**
     * The item of the row rendered most recently, replaced on every getExView call. The
     * praiseAsyncTask constructor reads its id.
     */
    private FriendsCircleData data;
    private List<FriendsCircleUserLike> userLikeList = new ArrayList<FriendsCircleUserLike>();
    /**
     * Row position to that row's like list; getExView puts an empty list for a null one.
     * addClickablePart reads the names from it.
     */
    private Map<Integer, List<FriendsCircleUserLike>> mapList = new HashMap<Integer, List<FriendsCircleUserLike>>();
    private ClickListener listener = new ClickListener();
    private List<Integer> list = new ArrayList<Integer>();
    /**
     * Row position to the ids of the users who liked it, in the same order as the names in
     * mapList, so that index i in one matches index i in the other.
     */
    private Map<Integer, List<Integer>> mapUserId = new HashMap<Integer, List<Integer>>();
    private Map<Integer, Integer> mapReplyNum = new HashMap<Integer, Integer>();
    private InputMethodManager inputMethodManager;
    /**
     * Index of the current user in the like list being rendered; it is reset to 0 for each row
     * that has likes.
     */
    private int where;
    /**
     * Row position to the index where the current user sits in that row's like list. Unlike uses
     * it to remove the right entry. It is written only for rows that have at least one like.
     */
    private Map<Integer, Integer> whereMap = new HashMap<Integer, Integer>();
    /**
     * Circle ids with a like or unlike request still running.
     */
    private Set<Integer> pendingPraise = new HashSet<Integer>();

    /**
     * Used to inflate rows and start activities, and cast to PersonalCircleActivity by the
     * comment, keyboard and grid paths.
     */
    private Context context;

    public PersonalCircleAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {

        // Fetched again on every call. hideSoftKeyboard uses it, so it is set only once at least
        // one row has been rendered.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        final ViewHolder holder;
        // A recycled row reuses its holder from the tag. Every view below is therefore set
        // explicitly on both branches of each condition, or it would keep another post's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_body, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Overwrites the shared data field, which stays pointing at this row after the method
        // returns.
        data = (FriendsCircleData) getItem(position);
        // The poster's face and name are hidden in every row.
        holder.iv_face.setVisibility(View.GONE);
        holder.user_name.setVisibility(View.GONE);
        holder.time.setText(data.getShowCreateTime());

        // The post text goes through FaceConversionUtil before display.
        holder.content.setText(FaceConversionUtil.getInstace().getExpressionString(mContext, data.getContent()));
        // A null address hides the whole address row. When the address is present, the shared
        // listener opens the map from the item stored in the tag below.
        if (data.getAddress() != null) {
            holder.address_layout.setVisibility(View.VISIBLE);
            holder.address_layout.setOnClickListener(listener);
        } else {
            holder.address_layout.setVisibility(View.GONE);
        }

        holder.address.setText(data.getAddress());
        holder.address_layout.setTag(data);

        // One listener per row captures the position and the comment views. It serves the comment
        // button and the content tap of each of the three comment rows, and its switch on the view
        // id decides which comment, if any, is answered.
        ClickListener commentlistener = new ClickListener(position, holder.comment_num, holder.message1, holder.message2,
                holder.message3, holder.more_comment, holder.comment_layout_message);
        holder.comment_layout.setOnClickListener(commentlistener);
        holder.comment_layout.setTag(position);
        //评论总数
        if (data.getCommentList() != null) {
            // The count shown is the size of the loaded list, not getCommentCount, so it grows as
            // soon as a local comment is appended.
            holder.comment_num.setText(data.getCommentList().size() + "");
        } else {
            holder.comment_num.setText("0");
        }
        //赞总数
        if (data.getUserLikeList() != null) {
            // The like counter also uses the list size, so liking or unliking locally changes it
            // on the next redraw.
            holder.praise_number.setText("" + data.getUserLikeList().size());
        } else {
            holder.praise_number.setText("0");
        }
        // The server-side count is recorded per circle id for the like tap, separately from the
        // list size shown above.
        mapPTV.put(data.getId(), data.getUserLikeCount());
        userLikeTotal = data.getUserLikeCount();

        // Never stores null, so readers of mapList for this position can call size() without a
        // check.
        if (data.getUserLikeList() != null) {
            mapList.put(position, data.getUserLikeList());
        } else {
            mapList.put(position, new ArrayList<FriendsCircleUserLike>());
        }

        // The same listener goes on both the like area and the like icon. Both views get the
        // position as tag, which is where onClick reads it from.
        ClickListener like_listener = new ClickListener(position, holder.praise_image, holder.praise_number, holder.praise_tv, holder.praise_list,
                holder.comment_layout_message);
        //点赞、取消赞的情况
        holder.praise_layout.setOnClickListener(like_listener);
        holder.praise_layout.setTag(position);
        final ImageView praise_image = holder.praise_image;


        //判断自己是否点赞
        if (data.getUserLikeList() != null && data.getUserLikeList().size() > 0) {
            // Only entered when the like list is non-empty; the else branch hides the like bar.
            holder.praise_list.setVisibility(View.VISIBLE);
            boolean mypraise = false;
            userLikeList = data.getUserLikeList();
            where = 0;
            // Scans every like for the current user's id. The last match wins. Example: with likes
            // by users 7, me and 9, where becomes 1 and mypraise becomes true.
            for (int i = 0; i < data.getUserLikeList().size(); i++) {
                if (data.getUserLikeList().get(i).getUserId() == UserStateUtil.getInstace().getUserId()) {
                    mypraise = true;
                    where = i;
                }
            }
            whereMap.put(position, where);
            // The flag is written onto the item itself. ClickListener reads getUserLikeFlag to
            // choose between a like request and an unlike request.
            if (mypraise) {
                userLikeFlag = 1;
                data.setUserLikeFlag(1);
                praise_image.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.praise_list_press));
            } else {
                data.setUserLikeFlag(0);
                userLikeFlag = 0;
                praise_image.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.praise_list_normal));
            }
        } else {
            userLikeFlag = 0;
            data.setUserLikeFlag(0);
            holder.praise_list.setVisibility(View.GONE);
            holder.praise_image.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.praise_list_normal));
        }

        // Saved under the circle id so that a later tap can read it even after other rows have
        // changed userLikeFlag.
        mapPraise.put(data.getId(), userLikeFlag);
        TextView praise_layout_tv = (TextView) holder.praise_list.findViewById(R.id.praise_tv);
        //点赞列表
        StringBuilder builder = new StringBuilder();
        // Re-read into the shared field; a null list skips the name bar entirely.
        userLikeList = data.getUserLikeList();
        if (userLikeList != null && userLikeList.size() > 0) {
            // Local list of liker ids, built in step with the names. Every name is followed by one
            // separator, so the name string and the id list stay index-aligned.
            List<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < userLikeList.size(); i++) {
                String fullname = userLikeList.get(i).getFullname();
                builder.append(fullname + "、");
                list.add(userLikeList.get(i).getUserId());
            }
            // Drops the trailing separator, e.g. names A and B build "A、B、" and leave "A、B".
            String likeUsers = builder.substring(0, builder.lastIndexOf("、")).toString();
            // LinkMovementMethod is what lets ClickableSpans inside this TextView receive taps.
            praise_layout_tv.setMovementMethod(LinkMovementMethod.getInstance());
            // Must be stored before addClickablePart runs on the next line, because that method
            // reads the ids from this map.
            mapUserId.put(position, list);
            praise_layout_tv.setText(addClickablePart(likeUsers, position), TextView.BufferType.SPANNABLE);
            int textWidth = holder.praise_list.findViewById(R.id.text).getWidth();
            int imageWidth = holder.praise_list.findViewById(R.id.image).getWidth();
            int myPraiseWidth = holder.praise_list.findViewById(R.id.my_praise).getWidth();
            holder.praise_total_number.setVisibility(View.VISIBLE);
            // Shows the total count taken from the list size.
            holder.praise_total_number.setText("共" + data.getUserLikeList().size() + "人觉得很赞");
        } else {
            holder.praise_list.setVisibility(View.GONE);
        }

        holder.praise_image.setOnClickListener(like_listener);
        holder.praise_image.setTag(position);
        //评论列表
        List<FriendsCircleComment> commentList = data.getCommentList();
        mapReplyNum.put(position, data.getCommentCount());
        // The grey box and its arrow show when the post has any comment or any like; they are
        // hidden only when both are absent or empty.
        if ((data.getCommentList() != null && data.getCommentList().size() > 0) || (data.getUserLikeList() != null && data.getUserLikeList().size() > 0)) {
            holder.comment_layout_message.setVisibility(View.VISIBLE);
            holder.small_triangle.setVisibility(View.VISIBLE);
        } else {
            holder.comment_layout_message.setVisibility(View.GONE);
            holder.small_triangle.setVisibility(View.GONE);
        }
        // Rows 1 to 3 show comments 0, 1 and 2. Each row uses its own suffixed ids (name, name1,
        // name2 and so on) so that ClickListener's switch can tell which comment was tapped.
        // R.id.reply is shared but is looked up inside each row.
        if (data.getCommentList() != null && data.getCommentList().size() > 0) {
            holder.message1.setVisibility(View.VISIBLE);
            FriendsCircleComment friendsCircleComment = commentList.get(0);
            TextView name = (TextView) holder.message1.findViewById(R.id.name);
            name.setText(friendsCircleComment.getFullname());
            name.setTag(friendsCircleComment);
            name.setOnClickListener(listener);

            // A positive replyUserId marks a reply, which adds the reply label and the target's
            // name. Both the name and the reply name carry the comment as tag, for opening that
            // user's page.
            if (friendsCircleComment.getReplyUserId() > 0) {
                TextView tv = (TextView) holder.message1.findViewById(R.id.reply);
                tv.setText("回复");
                TextView reply_name = (TextView) holder.message1.findViewById(R.id.reply_name);
                reply_name.setVisibility(View.VISIBLE);
                reply_name.setText(friendsCircleComment.getReplyFullname());
                reply_name.setOnClickListener(listener);
                reply_name.setTag(friendsCircleComment);
            } else {
                // The reply label and name are cleared and hidden because a recycled row may still
                // show a previous reply.
                TextView tv = (TextView) holder.message1.findViewById(R.id.reply);
                tv.setText("");
                TextView reply_name = (TextView) holder.message1.findViewById(R.id.reply_name);
                reply_name.setVisibility(View.GONE);
            }

            TextView tv = (TextView) holder.message1.findViewById(R.id.comment_cotent_message);
            // The position tag is set, but commentlistener answers with the pos it captured, not
            // with this tag.
            tv.setTag(position);
            tv.setText(":" + FaceConversionUtil.getInstace().getExpressionString(mContext, friendsCircleComment.getContent()));
            tv.setOnClickListener(commentlistener);

        } else {
            holder.message1.setVisibility(View.GONE);
        }

        if (data.getCommentList() != null && data.getCommentList().size() > 1) {
            holder.message2.setVisibility(View.VISIBLE);
            FriendsCircleComment friendsCircleComment = commentList.get(1);
            TextView name1 = (TextView) holder.message2.findViewById(R.id.name1);
            name1.setText(friendsCircleComment.getFullname());
            name1.setVisibility(View.VISIBLE);
            name1.setTag(friendsCircleComment);
            name1.setOnClickListener(listener);
            if (friendsCircleComment.getReplyUserId() > 0) {
                TextView tv = (TextView) holder.message2.findViewById(R.id.reply);
                tv.setText("回复");
                TextView reply_name1 = (TextView) holder.message2.findViewById(R.id.reply_name1);
                reply_name1.setText(friendsCircleComment.getReplyFullname());
                reply_name1.setVisibility(View.VISIBLE);
                reply_name1.setOnClickListener(listener);
                reply_name1.setTag(friendsCircleComment);

            } else {
                TextView tv = (TextView) holder.message2.findViewById(R.id.reply);
                tv.setText("");
                TextView reply_name1 = (TextView) holder.message2.findViewById(R.id.reply_name1);
                reply_name1.setVisibility(View.GONE);
            }


            TextView tv1 = (TextView) holder.message2.findViewById(R.id.comment_cotent_message1);
            tv1.setTag(position);
            tv1.setText(":" + FaceConversionUtil.getInstace().getExpressionString(mContext, friendsCircleComment.getContent()));
            tv1.setOnClickListener(commentlistener);
        } else {
            holder.message2.setVisibility(View.GONE);
        }

        if (data.getCommentList() != null && data.getCommentList().size() > 2) {
            holder.message3.setVisibility(View.VISIBLE);
            FriendsCircleComment friendsCircleComment = commentList.get(2);
            TextView name2 = (TextView) holder.message3.findViewById(R.id.name2);
            name2.setText(friendsCircleComment.getFullname());
            name2.setVisibility(View.VISIBLE);
            name2.setTag(friendsCircleComment);
            name2.setOnClickListener(listener);

            if (friendsCircleComment.getReplyUserId() > 0) {
                TextView tv = (TextView) holder.message3.findViewById(R.id.reply);
                tv.setText("回复");
                TextView reply_name2 = (TextView) holder.message3.findViewById(R.id.reply_name2);
                reply_name2.setText(friendsCircleComment.getReplyFullname());
                reply_name2.setVisibility(View.VISIBLE);
                reply_name2.setOnClickListener(listener);
                reply_name2.setTag(friendsCircleComment);

            } else {
                TextView tv = (TextView) holder.message3.findViewById(R.id.reply);
                tv.setText("");
                TextView reply_name2 = (TextView) holder.message3.findViewById(R.id.reply_name2);
                reply_name2.setVisibility(View.GONE);
            }

            TextView tv2 = (TextView) holder.message3.findViewById(R.id.comment_cotent_message2);
            tv2.setTag(position);
            tv2.setText(":" + FaceConversionUtil.getInstace().getExpressionString(mContext, friendsCircleComment.getContent()));
            tv2.setOnClickListener(commentlistener);
        } else {
            holder.message3.setVisibility(View.GONE);
        }

        // With more than three comments, a link names the full count and opens the detail screen.
        // Its tag holds the circle id, and its listener holds the position.
        if (data.getCommentList() != null && data.getCommentList().size() > 3) {
            holder.more_comment.setVisibility(View.VISIBLE);
            holder.more_comment.setText("查看全部" + data.getCommentList().size() + "条评论");
            ClickListener positionListener=new ClickListener(position);
            holder.more_comment.setOnClickListener(positionListener);
            holder.more_comment.setTag(data.getId());
        } else {
            holder.more_comment.setVisibility(View.GONE);
        }

        // The grid adapter gets the declared image count; the image list is set only when
        // non-null.
        CircleGridAdapter adapter = new CircleGridAdapter(context, data.getImageCount());
        if (data.getImageList() != null) {
            adapter.setList(data.getImageList());
        }
        holder.gridlist.setAdapter(adapter);
        // This local variable hides the shared listener field for the rest of the method. The grid
        // click opens the detail screen for this circle id.
        ItemClickListener listener = new ItemClickListener(data.getId());
        // ItemClickListener reads the row position back from this tag.
        holder.gridlist.setTag(position);
        holder.gridlist.setOnItemClickListener(listener);
        return convertView;
    }

    /**
     * Opens the personal circle screen. It packs the name, face url and user id into a Bundle
     * stored under the extra key bundle, which is the layout that the other paths opening this
     * screen also use.
     */
    public void intentPersonalActivity(String userName, String imageUrl, int userId) {
        Intent i = new Intent(context, PersonalCircleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        bundle.putString("imageUrl", imageUrl);
        bundle.putInt("userId", userId);
        i.putExtra("bundle", bundle);
        context.startActivity(i);
    }

    /**
     * ButterKnife fills these fields from item_circle_body in the constructor. Every id must exist
     * in that layout with a matching view type, or binding fails.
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
        /**
         * The generic id text inside the like bar holds the "N people like this" total.
         */
        @Bind(R.id.text)
        TextView praise_total_number;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Opens the bottom input bar to write a comment: replyId 0 comments on the post, any other
     * value answers that comment. It casts context to PersonalCircleActivity and replaces the
     * bar's send listener, so only the most recent call decides what a send posts.
     */
    public void replyComment(final View v, final int id, final FriendsCircleData circleData, final String fullName, final int position, final TextView commentNum, final RelativeLayout message1,
                             final RelativeLayout message2, final RelativeLayout message3, final TextView more_comment, final LinearLayout comment_layout_message, final String url) {
        // imm must be set before showSoftKeyboard, which uses it two lines below.
        imm = ((PersonalCircleActivity) context).getImm();
        bottomLayout = (SendMsgLayout) ((PersonalCircleActivity) context).findViewById(R.id.layout_bottom);
        // et is first the activity's input with id et_chat_input, which showSoftKeyboard focuses.
        // It is then replaced by the bar's own edit view, which the send listener and
        // CommentAsyncTask read and clear.
        et = (EditText) ((PersonalCircleActivity) context).findViewById(R.id.et_chat_input);
        final FriendsCircleData data = circleData;
        final int replyId = id;
        final String name = fullName;
        final String imageUrl=url;
        bottomLayout.setVisibility(View.VISIBLE);
        showSoftKeyboard(name);
        et.setFocusable(true);
        et.requestFocus();
        et = bottomLayout.getEditTextView();
        // The listener captures the target post, the reply id, the name and the face url. The text
        // is read only when send is pressed.
        bottomLayout.setSendBtnListener(new SendMsgLayout.OnSendBtnListener() {
            @Override
            public boolean send(Button btn) {
                ReviewParams rp = new ReviewParams();
                if (data != null) {
                    rp.setObjectId(data.getId());
                } else {
                    rp.setObjectId(0);
                }
                // The parent id is fixed at 0 and the reply id is the answered comment, or 0 for a
                // top-level comment; type 4 is passed unchanged.
                rp.setParentId(0);
                rp.setReplyId(replyId);
                rp.setContent(et.getText().toString());
                rp.setType(4);
                // The task gets the text, the reply target's name and url, and the row position.
                // It uses the position later to find the item to which it appends the comment.
                CommentAsyncTask task = new CommentAsyncTask(replyId, et.getText().toString(), name, data.getId(),imageUrl,position);
                task.execute(rp);
                return true;
            }
        });
    }

    //评论

    class CommentAsyncTask extends AsyncTask<ReviewParams, Void, ResponseResult> {
        /**
         * Posts one comment through DataAccessManager.addReview in the background. On success it
         * appends a matching comment to the item at position, then clears and hides the input and
         * redraws, without reloading from the server.
         */
        private int id;
        private int replyId;
        private int position;
        private String url;
        private String name;
        private String content;
        private TextView commentNum;
        private LinearLayout comment_layout_message;
        private TextView more_comment;
        private FriendsCircleData data;
        private RelativeLayout message1, message2, message3;

        public CommentAsyncTask(int replyId, String content, String name, FriendsCircleData data, int position, TextView commentNum,
                                RelativeLayout message1, RelativeLayout message2, RelativeLayout message3, TextView more_comment, LinearLayout comment_layout_message) {
            super();
            this.data = data;
            this.position = position;
            this.commentNum = commentNum;
            this.message1 = message1;
            this.message2 = message2;
            this.message3 = message3;
            this.name = name;
            this.content = content;
            this.replyId = replyId;
            this.more_comment = more_comment;
            this.comment_layout_message = comment_layout_message;
        }

        /**
         * The constructor used by replyComment; the view fields stay null and are not read by
         * onPostExecute.
         */
        public CommentAsyncTask(int replyId, String content, String name, int id,String url,int position) {
            super();
            this.replyId = replyId;
            this.content = content;
            this.name = name;
            this.id = id;
            this.url=url;
            this.position=position;
        }


        /**
         * Only the first ReviewParams is sent; replyComment always passes exactly one.
         */
        @Override
        protected ResponseResult doInBackground(ReviewParams... params) {
            return DataAccessManager.getInstance().addReview(params[0]);
        }

        /**
         * Runs on the main thread before the request, showing the activity's loading tips;
         * onPostExecute hides them again.
         */
        @Override
        protected void onPreExecute() {
            PersonalCircleActivity activity = (PersonalCircleActivity) context;
            activity.setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            super.onPostExecute(responseResult);
            PersonalCircleActivity activity = (PersonalCircleActivity) context;
            activity.hideLoadingTips();
            // On failure the message is shown and nothing else changes: the typed text stays and
            // the bar stays open, so the user can retry.
            if (!responseResult.issuccess()) {
                Toast.makeText(context, responseResult.getMsg(), Toast.LENGTH_LONG).show();
                return;
            }

            List<FriendsCircleComment> commentList = null;
            // A post without comments gets a new list, which is attached to the item in the
            // setCommentList call below.
            if (getMyItem(position).getCommentList() == null) {
                commentList = new ArrayList<FriendsCircleComment>();
            } else {
                commentList = getMyItem(position).getCommentList();
            }
            final FriendsCircleComment comment = new FriendsCircleComment();
            // With replyId 0 the comment belongs to the current user. Otherwise the current user
            // fills the main fields, and the author of the answered comment fills the reply fields.
            if (replyId == 0) {
                // The main fields always describe the current user. Only the reply branch adds the
                // reply target.
                comment.setUserId(UserStateUtil.getInstace().getUserId());
                comment.setFullname(UserStateUtil.getInstace().getNickName());
                comment.setContent(content);
                comment.setFaceImageUrl(UserStateUtil.getInstace().getFaceUrl());
                et.setText("");
                et.setHint("回复:");

            } else {
                comment.setUserId(UserStateUtil.getInstace().getUserId());
                comment.setFullname(UserStateUtil.getInstace().getNickName());
                comment.setFaceImageUrl(UserStateUtil.getInstace().getFaceUrl());
                // Looks up the answered comment among this post's comments by replyId to get its
                // author's id. getExView shows the reply label when that id is positive.
                for (FriendsCircleComment c : commentList) {
                    if (c.getId() == replyId) {
                        comment.setReplyUserId(c.getUserId());
                    }
                }
                comment.setReplyFullname(name);
                comment.setContent(content);
                comment.setReplyFaceImageUrl(url);
                et.setText("");
                et.setHint("回复 " + name + ":");
            }
            // The new comment goes to the end, so it appears in the rows only while the post has
            // at most three comments; otherwise it shows in the count and in the "view all" link.
            commentList.add(comment);
            getMyItem(position).setCommentList(commentList);
            // On both branches the input ends empty with the plain reply hint.
            et.setText("");
            et.setHint("回复:");
            hideSoftKeyboard();
            PersonalCircleActivity activitys = (PersonalCircleActivity) context;
            // The bottom bar is hidden after each successful send; the next comment tap shows it
            // again.
            activitys.getlayoutBotom().setVisibility(View.GONE);
            // Redraws so that getExView rebuilds the comment rows and the count from the updated
            // list.
            PersonalCircleAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Set in replyComment and reused by CommentAsyncTask through et.
     */
    private SendMsgLayout bottomLayout;
    private InputMethodManager imm;

    /**
     * The hint uses the reply target's name; a top-level comment passes an empty name.
     */
    private void showSoftKeyboard(String name) {
        // Focuses the input and asks for the keyboard, which leaves it open if already shown.
        et.requestFocus();
        imm.showSoftInput(et, 0);
        et.setHint("回复 " + name + ":");
    }

    //点赞

    class praiseAsyncTask extends AsyncTask<Void, Void, ResponseResult> {
        /**
         * Sends a like (type 0) or an unlike (type 1) for one circle, then mirrors the change in
         * the item's like list and flag. objectType is passed unchanged to addUserLike.
         */
        private int type;
        private int objectId;
        private int objectType = 3;
        private TextView praise_number;
        private ImageView praise_image;
        private TextView praise_tv;
        private RelativeLayout praise_layout;
        private LinearLayout comment_layout_message;
        private int userLikeFlag;
        private int userLikeTotal;
        private final int position;

        /**
         * The view arguments are stored but onPostExecute does not read them. The row is redrawn
         * from the data instead.
         */
        public praiseAsyncTask(int type, int position, int userLikeToatal,ImageView imageView, TextView praiseNum, TextView praise_tv, RelativeLayout layout,
                                  LinearLayout comment_layout_message) {
            super();
            this.position = position;
            this.praise_image = imageView;
            // The circle id is taken once, at construction, so the request and the pending guard
            // use the same id even if the list changes meanwhile.
            this.objectId = getMyItem(position).getId();
            this.praise_number = praiseNum;
            this.type = type;
            this.praise_tv = praise_tv;
            this.userLikeTotal = userLikeToatal;
            // Reads mapPraise under the id of the shared data field, that is, the row rendered
            // last.
            this.userLikeFlag = mapPraise.get(data.getId());
            this.praise_layout = layout;
            this.comment_layout_message = comment_layout_message;
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            return DataAccessManager.getInstance().addUserLike(objectId, objectType, type);
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            super.onPostExecute(responseResult);
            // Clears the guard first, on success or failure, so the next tap on this circle can
            // send again.
            pendingPraise.remove(objectId);
            if (responseResult.issuccess()) {
                // A like appends the current user by nickname and id and sets the flag to 1. A
                // null list is replaced by a new one, which is stored back on the item.
                if (type == 0) {
                    List<FriendsCircleUserLike> userLikeList = null;
                    if (getMyItem(position).getUserLikeList() == null) {
                        userLikeList = new ArrayList<FriendsCircleUserLike>();
                    } else {
                        userLikeList = getMyItem(position).getUserLikeList();
                    }
                    FriendsCircleUserLike userLike = new FriendsCircleUserLike();
                    userLike.setFullname(UserStateUtil.getInstace().getNickName());
                    userLike.setUserId(UserStateUtil.getInstace().getUserId());
                    userLikeList.add(userLike);
                    getMyItem(position).setUserLikeList(userLikeList);
                    getMyItem(position).setUserLikeFlag(1);
                } else if (type == 1) {
                    // An unlike removes the entry at the index recorded in whereMap at the last
                    // render.
                    List<FriendsCircleUserLike> userLikeList = getMyItem(position).getUserLikeList();
                    // Unboxing to int makes List.remove pick the index overload rather than
                    // remove(Object). Example: with likes by users 7, me and 9 and a stored index
                    // of 1, the current user's entry is removed.
                    int immmm = whereMap.get(position);
                    userLikeList.remove(immmm);
                    getMyItem(position).setUserLikeList(userLikeList);
                    getMyItem(position).setUserLikeFlag(0);
                }
            } else {
                Toast.makeText(context, responseResult.getMsg(), Toast.LENGTH_LONG).show();
            }
            // Redraws in both cases; after a failure the item is unchanged, so the row keeps its
            // previous state.
            PersonalCircleAdapter.this.notifyDataSetChanged();
        }
    }

    //每个事件的监听器

    class ClickListener implements View.OnClickListener {
        /**
         * One listener class serves every tap in a row. Each constructor captures only what its
         * kind of tap needs, and onClick switches on the tapped view's id, reading a position or a
         * data object from the view's tag or from the captured fields.
         */
        private ImageView imageView;
        private TextView imageNum;
        private TextView praise_tv;
        private RelativeLayout praise_layout;
        private LinearLayout comment_layout_message;

        /**
         * position is set by the like and single-position constructors; pos is set by the comment
         * constructor. Each case reads only the one its constructor provided.
         */
        private int position;
        private int pos;

        /**
         * Used for the shared listener, whose cases take everything they need from the view's tag.
         */
        public ClickListener() {
            super();
        }

        public ClickListener(int position) {
            super();
            this.position=position;
        }

        public ClickListener(int pos, TextView commentnum, RelativeLayout message1, RelativeLayout message2,
                             RelativeLayout message3, TextView more_comment, LinearLayout comment_layout_message) {
            super();
            this.pos = pos;
            this.message1 = message1;
            this.message2 = message2;
            this.message3 = message3;
            this.commentnum = commentnum;
            this.more_comment = more_comment;
            this.comment_layout_message = comment_layout_message;
        }

        public ClickListener(int position, ImageView imageView, TextView imageNum, TextView praise_tv, RelativeLayout praise_layout,
                                LinearLayout comment_layout_message) {
            super();
            this.position = position;
            this.imageView = imageView;
            this.imageNum = imageNum;
            this.praise_tv = praise_tv;
            this.praise_layout = praise_layout;
            this.comment_layout_message = comment_layout_message;
        }

        private RelativeLayout message1, message2, message3;
        private TextView commentnum;
        private TextView more_comment;

        @Override
        public void onClick(View v) {
            int replyId;
            FriendsCircleData circleData;
            // Switches on the view id, so one listener attached to several views behaves
            // differently for each of them.
            switch (v.getId()) {
                // Commenter name in the first row: the tag is the comment, and its author's page
                // opens.
                case R.id.name://评论的人
                    FriendsCircleComment tag = (FriendsCircleComment) v.getTag();
                    int userId = tag.getUserId();
                    String userName = tag.getFullname();
                    String url = tag.getFaceImageUrl();
                    intentPersonalActivity(userName, url, userId);
                    break;
                // The tag here must be the post itself, which supplies the poster's face url, name
                // and id.
                case R.id.iv_face:
                    FriendsCircleData data = (FriendsCircleData) v.getTag();
                    Intent intent = new Intent(context, PersonalCircleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imageUrl", data.getFaceImageUrl());
                    bundle.putString("userName", data.getFullname());
                    bundle.putInt("userId", data.getUserId());
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                    break;
                // Falls through into the praise_layout case, because there is no break; both views
                // carry the row position as tag.
                case R.id.praise_image:
                    final int positionNum = (Integer) v.getTag();
                case R.id.praise_layout:
                    final int position = (Integer) v.getTag();
                    int id = getMyItem(position).getId();
                    userLikeFlag = mapPraise.get(id);
                    userLikeTotal = mapPTV.get(id);
                    // At most one like request per circle id is in flight; a second tap before the
                    // answer arrives is ignored.
                    if (pendingPraise.contains(id)) {
                        break;
                    }
                    // Flag 0 sends a like and flag 1 sends an unlike. The flag comes from
                    // getExView, or from praiseAsyncTask after a success.
                    if (getMyItem(position).getUserLikeFlag() == 0) {
                        pendingPraise.add(id);
                        praiseAsyncTask task = new praiseAsyncTask(0, position, userLikeTotal, imageView, imageNum, praise_tv, praise_layout, comment_layout_message);
                        task.execute();

                    } else if (getMyItem(position).getUserLikeFlag() == 1) {
                        pendingPraise.add(id);
                        praiseAsyncTask task = new praiseAsyncTask(1, position, userLikeTotal, imageView, imageNum, praise_tv, praise_layout, comment_layout_message);
                        task.execute();
                    }
                    break;

                // The comment button writes a top-level comment on the post at pos, with reply id
                // 0, an empty name and an empty url.
                case R.id.comment_layout:
                    replyId = 0;
                    circleData = getMyItem(pos);
                    String name = "";
                    String url1 = "";
                    replyComment(v, replyId, circleData, name, pos, commentnum, message1, message2, message3, more_comment, comment_layout_message, url1);
                    break;

                // The tag is the post; its location and address text are passed on to the location
                // screen.
                case R.id.address_layout:
                    FriendsCircleData data1 = (FriendsCircleData) v.getTag();
                    String text = data1.getAddress();
                    String location = data1.getLocation();
                    GoActivityHelper.goToLocationActivity((Activity) context, null, location, text);
                    break;
                case R.id.more_comment:
                    // The tag holds the circle id set in getExView. The activity gets
                    // this.position + 1, and the detail screen gets the id under lifeCircleId.
                    int lifecircleId = (Integer) v.getTag();
                    PersonalCircleActivity activityPosition = (PersonalCircleActivity) context;
                    activityPosition.setPosition(this.position + 1);
                    Intent i = new Intent(context, CircleDetileActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putInt("lifeCircleId", lifecircleId);
                    i.putExtra("bundle", bundles);
                    context.startActivity(i);
                    break;
                // The reply target's name opens the page of the user who was answered, not of the
                // commenter.
                case R.id.reply_name:
                    FriendsCircleComment comment = (FriendsCircleComment) v.getTag();
                    int userId1 = comment.getReplyUserId();
                    String userName1 = comment.getReplyFullname();
                    String url2 = comment.getReplyFaceImageUrl();
                    intentPersonalActivity(userName1, url2, userId1);
                    break;
                // Tapping the first comment's text answers it. Its id becomes the reply id, and
                // its author's name and face url are later stored as the reply fields of the new
                // comment.
                case R.id.comment_cotent_message:
                    circleData = getMyItem(pos);
                    if (circleData != null) {
                        replyId = circleData.getCommentList().get(0).getId();
                        String fullName = circleData.getCommentList().get(0).getFullname();
                        String url3 = circleData.getCommentList().get(0).getFaceImageUrl();
                        replyComment(v, replyId, circleData, fullName, pos, commentnum, message1, message2, message3, more_comment, comment_layout_message, url3);
                    }
                    break;
                // The same as the first row, but for the comment at index 1.
                case R.id.comment_cotent_message1:
                    circleData = getMyItem(pos);
                    if (circleData != null) {
                        replyId = circleData.getCommentList().get(1).getId();
                        String fullName = circleData.getCommentList().get(1).getFullname();
                        String url3 = circleData.getCommentList().get(1).getFaceImageUrl();
                        replyComment(v, replyId, circleData, fullName, pos, commentnum, message1, message2, message3, more_comment, comment_layout_message, url3);
                    }
                    break;
                // Commenter name in the second row opens that commenter's page.
                case R.id.name1:
                    FriendsCircleComment comment1 = (FriendsCircleComment) v.getTag();
                    int userId2 = comment1.getUserId();
                    String userName2 = comment1.getFullname();
                    String imageUrl = comment1.getFaceImageUrl();
                    intentPersonalActivity(userName2, imageUrl, userId2);
                    break;
                case R.id.reply_name1:
                    FriendsCircleComment comment2 = (FriendsCircleComment) v.getTag();
                    int userId3 = comment2.getReplyUserId();
                    String userName3 = comment2.getReplyFullname();
                    String url4 = comment2.getReplyFaceImageUrl();
                    intentPersonalActivity(userName3, url4, userId3);
                    break;
                case R.id.name2:
                    FriendsCircleComment comment3 = (FriendsCircleComment) v.getTag();
                    int userId4 = comment3.getUserId();
                    String userName4 = comment3.getFullname();
                    String url5 = comment3.getFaceImageUrl();
                    intentPersonalActivity(userName4, url5, userId4);
                    break;
                case R.id.reply_name2:
                    FriendsCircleComment comment4 = (FriendsCircleComment) v.getTag();
                    int userId5 = comment4.getReplyUserId();
                    String userName5 = comment4.getReplyFullname();
                    String url6 = comment4.getReplyFaceImageUrl();
                    intentPersonalActivity(userName5, url6, userId5);
                    break;
                // The same as the first row, but for the comment at index 2.
                case R.id.comment_cotent_message2:
                    circleData = getMyItem(pos);
                    if (circleData != null) {
                        replyId = circleData.getCommentList().get(2).getId();
                        String fullName = circleData.getCommentList().get(2).getFullname();
                        String url3 = circleData.getCommentList().get(2).getFaceImageUrl();
                        replyComment(v, replyId, circleData, fullName, pos, commentnum, message1, message2, message3, more_comment, comment_layout_message, url3);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //动态信息的item点击事件

    class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        /**
         * The circle id captured when the row was rendered; it is fixed for this listener.
         */
        private int lifeCircleId;

        public ItemClickListener(int lifeCircleId) {
            this.lifeCircleId = lifeCircleId;
        }

        /**
         * A tap on any image opens the circle's detail screen. The activity first gets the row
         * position read from the grid's tag, unlike the more_comment path, which adds one.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
            PersonalCircleActivity activity = (PersonalCircleActivity) context;
            activity.setPosition((Integer) adapterView.getTag());
            Intent i = new Intent(context, CircleDetileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("lifeCircleId", lifeCircleId);
            i.putExtra("bundle", bundle);
            context.startActivity(i);
        }
    }

    /**
     * Builds the like bar text: a one-character prefix, then the names joined by the separator.
     * Each liker's name becomes a blue, non-underlined link to that user's page. Example: with
     * names Ann and Bo, the text is " Ann、Bo", with spans over 1 to 4 and 5 to 7.
     */
    private SpannableStringBuilder addClickablePart(String str, int position) {
        ImageSpan span = new ImageSpan(context, R.drawable.praise_list_normal);
        SpannableString spanStr = new SpannableString(" ");
        spanStr.setSpan(null, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The builder starts with the one-space prefix, so every span start is shifted by its
        // length of 1.
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanStr);
        ssb.append(str);
        String[] split = str.split("、");
        // Both lists come from getExView for this same position, built from the same like list as
        // str, so their order matches the names in str.
        final List<Integer> list = mapUserId.get(position);
        final List<FriendsCircleUserLike> likes = mapList.get(position);
        int offset = 0;
        if (split.length > 0) {
            // The loop runs over the id list, and split is only checked for being non-empty. The
            // offsets therefore assume that str holds exactly these names in this order.
            for (int i = 0; i < list.size(); i++) {
                // String.valueOf turns a null name into "null", as the builder in getExView does,
                // so the lengths used for the offsets stay equal to the text.
                final String name = String.valueOf(likes.get(i).getFullname());
                // Names are walked in order, each followed by one separator character.
                int iA = offset;
                offset += name.length() + 1;
                // start skips the prefix; end covers only the name, leaving the separator after it
                // unlinked.
                int start = iA + spanStr.length();
                int end = name.length() + start;
                final int userId = list.get(i);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Link color: opaque, red 30, green 144, blue 255; the underline is turned
                        // off.
                        ds.setColor(Color.argb(255, 30, 144, 255));
                        ds.setUnderlineText(false);
                    }
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, PersonalCircleActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userName", name);
                        bundle.putInt("userId", userId);
                        intent.putExtra("bundle", bundle);
                        context.startActivity(intent);
                    }
                };
                // Flag 0 is passed as the span flags.
                ssb.setSpan(clickableSpan, start, end, 0);
            }
        }
        return ssb;
    }

    /**
     * Hides the keyboard unless the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or nothing
     * has focus. It uses the token of the focused view's window and the manager fetched in
     * getExView.
     */
    void hideSoftKeyboard() {
        if (((PersonalCircleActivity) context).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (((PersonalCircleActivity) context).getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(((PersonalCircleActivity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
