/*
 * Shows one life-circle post with its likes and comments, and lets the user like or unlike it,
 * reply, and delete it. onCreate adds an inflated header to the XListView, then getData reads
 * lifeCircleId from the intent and runs CircleDetailAsyncTask. On success, that task fills the
 * header, the comment list and the send handler from the parsed CircleDetai. A praise click sets
 * flag and position, praiseAsyncTask sends the request, and pressPraise updates the header and
 * reloads through onRefresh. Selecting a comment tags the input field with it, so the next send
 * becomes a reply; delete posts a CircleDelete event and closes the screen.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.CircleDetailAdapter;
import cn.com.peltetix.wejoy.adapter.CircleDetailFaceListAdapter;
import cn.com.peltetix.wejoy.adapter.CircleDetailGridAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.HorizontalListView;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.CircleDelete;
import cn.com.peltetix.wejoy.vo.CircleDetai;
import cn.com.peltetix.wejoy.vo.Comment;
import cn.com.peltetix.wejoy.vo.ReviewParams;
import cn.com.peltetix.wejoy.vo.UserLike;
import cn.com.peltetix.wejoy.widget.SendMsgLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CircleDetileActivity extends BaseSwipeBackActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeLayout;
    private CircleDetailAdapter adapter;
    private SendMsgLayout layout_bottom;
    private RelativeLayout rl_left;
    private EditText et;
    /**
     * Id of the comment being answered, taken from the Comment tag on et when sending; 0 means a
     * top-level review.
     */
    private int replyId;
    private XListView xListView;
    private CircleDetailGridAdapter gridAdapter;
    private CircleDetailFaceListAdapter circleDetailFaceListAdapter;
    /**
     * Read from the "bundle" extra in getData; it is the key for the detail, like and delete
     * requests.
     */
    private int lifeCircleId;
    /**
     * Null until CircleDetailAsyncTask succeeds; the praise-list click, showCircleViewData and
     * sendReview all read it.
     */
    private CircleDetai circleDetail;
    private List<UserLike> userLikeList;
    /**
     * Like list that the praise handlers scan and edit; it is taken from circleDetail on each load
     * and replaced by the face adapter's list after a like.
     */
    private List<UserLike> likeFlag;
    /**
     * True when the last praise click found the current user in likeFlag; it chooses unlike over
     * like in both the request and pressPraise.
     */
    private boolean flag;
    /**
     * position is the current user's index in likeFlag from the last praise click; commentCount is
     * shown in the header and raised locally after each successful send.
     */
    private int position,commentCount;
    /**
     * Layout-less click handler shared by the input field, the comment layout and the delete
     * button.
     */
    private onClickListener listener;
    private HeadViewHolder mHeadView;
    private LayoutInflater inflater;

    /**
     * Holds the header views; the constructor binds the annotated fields from the inflated header
     * view.
     */
    public final class HeadViewHolder {
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.text)
        TextView comment;
        @Bind(R.id.grid)
        GridView gridView;
        @Bind(R.id.iv_face)
        ImageView iv_face;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.delete)
        TextView delete;
        @Bind(R.id.praise_number)
        TextView praiseNum;
        @Bind(R.id.comment_number_total)
        TextView commentNum;
        @Bind(R.id.praise_image)
        ImageView praiseImage;
        @Bind(R.id.praise_layout)
        RelativeLayout praiseLayout;
        @Bind(R.id.comment_layout)
        RelativeLayout commentLayout;
        @Bind(R.id.praise_linear)
        LinearLayout praiseLinear;
        @Bind(R.id.user_like_total)
        TextView userLikeTotal;
        @Bind(R.id.list_praise)
        HorizontalListView listView;
        public HeadViewHolder (View v){
            ButterKnife.bind(this, v);
        }
    }

    private DisplayImageOptions options;

    /**
     * The same placeholder drawable is used while loading, for an empty URI and on failure; images
     * are cached in memory and on disk, and EXIF orientation is applied.
     */
    private DisplayImageOptions initOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_unpic_load)
                .showImageForEmptyUri(R.drawable.bg_unpic_load)
                .showImageOnFail(R.drawable.bg_unpic_load)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Order matters: findViews creates mHeadView, which init uses; the header is added before
     * init_date sets the adapter; getData runs last because it touches swipeLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detile);
        super.initActionBar("动态详情");
        options = initOptions();
        findViews();
        init();
        init_date();
        setLoadingTips();
        getData();
    }

    /**
     * Pull-to-refresh on the XListView is disabled, so refreshing only comes from the
     * SwipeRefreshLayout calling onRefresh.
     */
    public void findViews(){
        listener = new onClickListener();
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.refresh1,
                R.color.refresh2,
                R.color.refresh3,
                R.color.refresh4);

        layout_bottom = (SendMsgLayout) findViewById(R.id.layout_bottom);
        xListView = (XListView) findViewById(R.id.listview_review);
        xListView.setPullRefreshEnable(false);
        rl_left = (RelativeLayout) findViewById(R.id.layout_input);
        et = layout_bottom.getEditTextView();
        et.setOnClickListener(listener);
        et.setHint("回复：");
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent and added as a list header, so it takes list position 0 and
        // shifts comment rows by one.
        View view = inflater.inflate(R.layout.activity_circle_detail_head,null);
        mHeadView = new HeadViewHolder(view);
        xListView.addHeaderView(view);
    }

    /**
     * imm must be set here before the keyboard helpers run. Tapping any face opens
     * PraiseListActivity for the whole post (objectType 3), whichever face was tapped, so
     * circleDetail must already be loaded.
     */
    public void init(){
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        circleDetailFaceListAdapter = new CircleDetailFaceListAdapter(this);
        mHeadView.listView.setAdapter(circleDetailFaceListAdapter);
        mHeadView.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it=new Intent(CircleDetileActivity.this, PraiseListActivity.class);
                Bundle data=new Bundle();
                data.putInt("objectId", circleDetail.getId());
                data.putInt("objectType",3);
                it.putExtra("bundle",data);
                startActivity(it);
            }
        });
    }

    private void init_date(){
        adapter = new CircleDetailAdapter(this);
        xListView.setAdapter(adapter);
    }

    /**
     * If called, this replaces the face-list handler set in init with one that does nothing.
     */
    private void init_ClickListener(){
        mHeadView.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


    /**
     * With no bundle, nothing happens and the loading tips stay on screen. When offline, the tips
     * and the refresh spinner are cleared and no request is made. onRefresh also re-enters here.
     */
    public void getData(){
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle!=null){
            lifeCircleId = bundle.getInt("lifeCircleId");
            if(Utils.isConnecting()) {
                getCircleDetails();
            } else {
                hideLoadingTips();
                swipeLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Each call starts a new task; nothing stops overlapping loads.
     */
    public void getCircleDetails(){
        new CircleDetailAsyncTask().execute();
    }

    public void shoeCircleDetail(){

    }

    /**
     * Rebuilds the header from circleDetail on every load, including a new grid adapter whose
     * images are set only when the list is non-null.
     */
    public void showCircleViewData(){
        ImageLoaderUtil.getInstance().displayHeadImage(circleDetail.getFaceImageUrl(), mHeadView.iv_face);
        mHeadView.userName.setText(circleDetail.getFullname());
        mHeadView.time.setText(circleDetail.getShowCreateTime());
        mHeadView.comment.setText(circleDetail.getContent());
        gridAdapter = new CircleDetailGridAdapter(this);
        if(circleDetail.getImageList()!=null) {
            gridAdapter.setList(circleDetail.getImageList());
        }
        mHeadView.gridView.setAdapter(gridAdapter);
        mHeadView.praiseNum.setText(circleDetail.getUserLikeCount()+"");
        commentCount = circleDetail.getCommentCount();
        mHeadView.commentNum.setText(commentCount+"");
        // likeFlag is reset from the server's like list on every load, which discards the local
        // edits made in pressPraise.
        userLikeList = circleDetail.getUserLikeList();
        likeFlag = userLikeList;
        if(circleDetail.getUserLikeCount()>0){
            mHeadView.praiseLinear.setVisibility(View.VISIBLE);
            boolean mypraise = false;
            userLikeList = circleDetail.getUserLikeList();
            // The scan does not stop at a match; mypraise becomes true if any entry carries the
            // current user's id, which selects the pressed icon.
            for (int i=0;i<circleDetail.getUserLikeList().size();i++){
                if(circleDetail.getUserLikeList().get(i).getUserId()== UserStateUtil.getInstace().getUserId()){
                    mypraise = true;
                }
            }
            if(mypraise){
                mHeadView.praiseImage.setImageBitmap(PicUtill.setImage(this, caches,  R.drawable.praise_list_press));
            }else{
                mHeadView.praiseImage.setImageBitmap(PicUtill.setImage(this, caches,  R.drawable.praise_list_normal));
            }
        }else{
            mHeadView.praiseLinear.setVisibility(View.GONE);
            mHeadView.praiseImage.setImageBitmap(PicUtill.setImage(this, caches,  R.drawable.praise_list_normal));
        }
        mHeadView.gridView.setOnItemClickListener(this);
        mHeadView.commentLayout.setOnClickListener(listener);
        // A second handler carrying praiseLayout serves both the layout and the icon, since both
        // ids reach the same case in onClick.
        onClickListener mListener = new onClickListener(mHeadView.praiseLayout);
        mHeadView.praiseLayout.setOnClickListener(mListener);
        mHeadView.praiseImage.setOnClickListener(mListener);
        // Only the post's author sees the delete button.
        if(circleDetail.getUserId()==UserStateUtil.getInstace().getUserId()){
            mHeadView.delete.setVisibility(View.VISIBLE);
        }else{
            mHeadView.delete.setVisibility(View.GONE);
        }
        mHeadView.delete.setOnClickListener(listener);
        showApplyCount();
    }

    /**
     * Fills the face strip with the likes and sets the total text; for example, a count of 3 gives
     * "3人觉得很赞".
     */
    private void showApplyCount() {
        circleDetailFaceListAdapter.refreshToList(circleDetail.getUserLikeList());
        mHeadView.userLikeTotal.setText(circleDetail.getUserLikeCount()+"人觉得很赞");
    }

    private InputMethodManager imm;
    /**
     * Runs after every successful detail load, so the handlers are registered again on each
     * refresh and the send button acts only once circleDetail exists.
     */
    private void setListener(){
        xListView.setOnItemClickListener(this);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);

        layout_bottom.setSendBtnListener(new SendMsgLayout.OnSendBtnListener() {
            @Override
            public boolean send(Button btn) {
                // Sending requires login. A Comment tag on et means this is a reply to that
                // comment; otherwise 0 makes it a top-level review. The handler always returns
                // true.
                if (UserStateUtil.getInstace().hasLogin(CircleDetileActivity.this)) {
                    if (et.getTag() != null) {
                        Comment sub = (Comment) et.getTag();
                        replyId = sub.getId();
                        sendReview(replyId);
                    } else
                        sendReview(0);
                }
                return true;
            }
        });
    }

    private void hideSoftKeyboard() {
        imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏
    }

    /**
     * Empty text only shows a toast. Otherwise the keyboard is hidden and a review of type 4 with
     * parentId 0 is posted for this post. Both branches of the replyId check store the same value.
     */
    private void sendReview(int replyId){
        String text = et.getText().toString();
        if(StringHelper.isEmpty(text)){
            Utils.showShortToast("请写点儿什么吧");
        }else{
            hideSoftKeyboard();
            ReviewParams rp = new ReviewParams();
            rp.setObjectId(circleDetail.getId());
            rp.setParentId(0);
            if (replyId != 0)
                rp.setReplyId(replyId);
            else
                rp.setReplyId(0);
            rp.setContent(et.getText().toString());
            rp.setType(4);
            new SendMessageTask().execute(rp);
        }
    }

    /**
     * Runs only after the like request succeeds. The icon and count are looked up inside
     * praiseLayout, so both must be descendants of it in the header layout.
     */
    public void pressPraise(){
        RelativeLayout layout = mHeadView.praiseLayout;
        ImageView image = (ImageView) layout.findViewById(R.id.praise_image);
        TextView num= (TextView) layout.findViewById(R.id.praise_number);
        // Unlike: for example, with three likes and the user at position 1, index 1 is removed and
        // the strip is refreshed with two faces and the count "2". When the user was the only
        // liker, the strip is hidden instead.
        if(flag){
            image.setImageBitmap(PicUtill.setImage(this, caches,  R.drawable.praise_list_normal));
            if(likeFlag.size()>1){
                likeFlag.remove(position);
                circleDetailFaceListAdapter.refreshToList(likeFlag);
            }else{
                likeFlag.remove(position);
                mHeadView.praiseLinear.setVisibility(View.GONE);
            }
            num.setText(String.valueOf(likeFlag.size()));
            mHeadView.userLikeTotal.setText(likeFlag.size()+"人觉得很赞");
        }else{
            image.setImageBitmap(PicUtill.setImage(this, caches,  R.drawable.praise_list_press));
            // Like: an entry built from the current user's profile goes to the top of the face
            // adapter, and likeFlag becomes the adapter's list, so counts follow it.
            UserLike userLike = new UserLike();
            userLike.setFaceImageUrl(UserStateUtil.getInstace().getFaceUrl());
            userLike.setFullname(UserStateUtil.getInstace().getNickName());
            userLike.setUserId(UserStateUtil.getInstace().getUserId());
            List<UserLike> likes = new ArrayList<>();
            likes.add(userLike);
            circleDetailFaceListAdapter.appendToTopList(likes);
            likeFlag = circleDetailFaceListAdapter.getList();
            num.setText(String.valueOf(likeFlag.size()));
            mHeadView.userLikeTotal.setText(likeFlag.size()+"人觉得很赞");
        }
        // Reloads the full detail from the server, which redraws the header from server data.
        onRefresh();
    }

    private void showSoftKeyboard() {
        et.requestFocus();
        imm.showSoftInput(et, 0);
    }

    /**
     * Also registered on the image grid, but only XListView taps pass the first check. position-1
     * skips the header; tapping the first comment row (position 1) reads index 0. A null result
     * (the header row) is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent != xListView)
            return;
        Comment v = adapter.getSub1Item(position-1);
        if (v != null) {
            et.setTag(v);
            // The tag turns the next send into a reply to this comment, and the hint shows whose
            // comment it is.
            et.setHint("回复:" + v.getFullname());
            showSoftKeyboard();
        }
    }


    /**
     * Both the swipe gesture and pressPraise reload the whole detail through getData.
     */
    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Sends a like toggle for the post, passing objectId with the fixed object type 3; type 1
     * removes the user's like and 0 adds it. On success, pressPraise applies the flag and position
     * set by the click that started this task.
     */
    class praiseAsyncTask extends AsyncTask<Void,Void,ResponseResult>{

        private int type;
        private int objectId;

        public praiseAsyncTask(int type,int id) {
            this.type = type;
            this.objectId = id;
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            return DataAccessManager.getInstance().addUserLike(objectId, 3, type);
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            swipeLayout.setRefreshing(false);
            if(result.issuccess()){
                pressPraise();
            }else{
                Utils.showShortToast(result.getMsg());
            }
        }
    }

    /**
     * On success, the response text is parsed into circleDetail. The header is filled first, then
     * the comment list, then the input handlers, which depend on circleDetail.
     */
    class CircleDetailAsyncTask extends AsyncTask<Void,Void,ResponseResult>{

        public CircleDetailAsyncTask() {

        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            return DataAccessManager.getInstance().getLifeCircleDetail(lifeCircleId);
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            super.onPostExecute(responseResult);
            hideLoadingTips();
            swipeLayout.setRefreshing(false);
            if(responseResult.issuccess()){
                circleDetail = JsonUtil.parseObject(responseResult.getText(), CircleDetai.class);
                showCircleViewData();
                adapter.setList(circleDetail.getCommentList());
                setListener();
            }else{
                Utils.showShortToast(responseResult.getMsg());
            }
        }
    }

    /**
     * Shows the loading tips before the request, and after it the server message is shown whether
     * or not the send succeeded.
     */
    class SendMessageTask extends AsyncTask<ReviewParams,Void,ResponseResult> {

        public SendMessageTask() {
        }

        @Override
        protected ResponseResult doInBackground(ReviewParams... params) {
            return DataAccessManager.getInstance().addReview(params[0]);
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            swipeLayout.setRefreshing(false);
            Utils.showShortToast(result.getMsg());
            // The parsed comment gets the current user's face URL before it is appended to the
            // list.
            Comment comment = JsonUtil.parseObject(result.getText(), Comment.class);
            if(comment!=null)
                comment.setFaceImageUrl(UserStateUtil.getInstace().getFaceUrl());
            if (result.issuccess()) {
                // The count is raised locally instead of being fetched again.
                commentCount++;
                mHeadView.commentNum.setText(commentCount+"");
                adapter.appendToObject(comment);
                isAddNewComment = true;
                // Clearing the text, tag and hint makes the next send a top-level review again.
                et.setText("");
                et.setTag(null);
                et.setHint(R.string.review_hint);
            }
        }
    }

    /**
     * The stored layout is not read in onClick; the handler dispatches only on the clicked view's
     * id.
     */
    class onClickListener implements View.OnClickListener{

        private RelativeLayout layout;

        public onClickListener() {
        }

        public onClickListener(RelativeLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.et:
                    showSoftKeyboard();
                    break;
                case R.id.praise_image:
                case R.id.praise_layout:
                    // Resets, then scans likeFlag for the current user, keeping the last matching
                    // index. Needs likeFlag set by a successful load.
                    flag = false;position = 0;
                    for(int i=0;i<likeFlag.size();i++){
                        UserLike userLike = likeFlag.get(i);
                        if (userLike.getUserId() == UserStateUtil.getInstace().getUserId()) {
                            position = i;
                            flag = true;
                        }
                    }

                    // Type 1 asks the server to remove an existing like; type 0 asks it to add
                    // one.
                    int type = 0;
                    if(flag){
                        type = 1;
                    }else{
                        type = 0;
                    }
                    new praiseAsyncTask(type,lifeCircleId).execute();
                    break;
                case R.id.delete:
                    new deleteCircleAsyncTask().execute();
                    break;
            }
        }
    }

    private boolean isAddNewComment = false;

    /**
     * Deletes the post by lifeCircleId. On success it posts CircleDelete(true) on EventBus's
     * default bus so subscribers can react, then closes the screen. On failure it shows the server
     * message and stays open.
     */
    public class deleteCircleAsyncTask extends AsyncTask<Void,Void,ResponseResult>{

        @Override
        protected ResponseResult doInBackground(Void... voids) {
            return DataAccessManager.getInstance().deleteLifeCircle(lifeCircleId);
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            super.onPostExecute(responseResult);
            if(responseResult.issuccess()){
                EventBus.getDefault().post(new CircleDelete(true));
                finish();
            }else{
                Utils.showShortToast(responseResult.getMsg());
            }
        }
    }
}
