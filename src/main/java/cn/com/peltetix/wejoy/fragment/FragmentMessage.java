/*
 * Shows the current user's chat message list in a ListView, with a warning icon and a connection
 * banner. getExtView binds the views, creates the adapter and registers the click and long-click
 * handlers. onResume then reloads the list through initData(true). initData fills the adapter,
 * shows or hides the empty tip and, when friend ids were collected and a request is allowed,
 * starts GetEmUserInfoTask. That task's callback reruns initData(false), so each chain makes at
 * most one request. A long click stores the row position in pos_selected, which the context menu's
 * delete entry later reads.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.MessagesListViewAdapter;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.task.GetEmUserInfoTask;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.ChatMessage;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentMessage extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.layout_connect)
    RelativeLayout layout_connect;

    @Bind(R.id.list_messages)
    ListView listview;

    @Bind(R.id.iv_warn)
    ImageView iv_warn;

    /** 当前登录用户id */
    private int userId;

    private MessagesListViewAdapter adapter;

    /**
     * Bitmap cache handed to PicUtill.setImage. The SoftReference values let the system reclaim
     * bitmaps under memory pressure.
     */
    private HashMap<String, SoftReference<Bitmap>> caches = new HashMap<>();

    /** 选中的条目的位置 */
    private int pos_selected;

    /**
     * 初始化数据
     */
    public void initData(boolean isRequest) {

        userId = UserStateUtil.getInstace().getUserId();
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        // Friend ids are joined with a trailing comma. For example, friends 5 and 9 give "5,9,".
        StringBuffer ids = new StringBuffer();
        for (ChatMessage vo : list) {
            if (vo.getFlag() == null || vo.getFlag() == 0) { // 删除了的数据可以不查询
                ids.append(vo.getFriendId()).append(",");
            }
        }
        adapter.refreshToList(list);
        if (list.size() == 0) {
            super.showTipsLayout("暂无消息记录.");
        } else {
            super.hideTipsLayout();
        }
        // The callback passes false, so the task is not restarted by the refresh it triggers.
        if (ids.length() > 0 && isRequest) {
            GetEmUserInfoTask getTask = new GetEmUserInfoTask(getActivity(), new GetEmUserInfoTask.MyCallBack() {
                @Override
                public void callBack(final ResponseResult result) {
                    initData(false);
                }
            });
            getTask.execute(ids.toString());
        }
    }

    @Override
    public void getExtView(View view) {
        // Binding must come first, because initView, init and initListener all use the bound
        // fields.
        ButterKnife.bind(this, view);

        userId = UserStateUtil.getInstace().getUserId();
        initView(view);

        // init creates the adapter, which initData and the click handlers rely on.
        init();

        initListener();
    }

    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu appears for listview because initView registered it for context menus.
        getActivity().getMenuInflater().inflate(R.menu.context_message, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every item returns true, so the selection counts as handled even for ids not listed.
        switch (item.getItemId()) {
            case R.id.context_menu1:
                deleteMessage(pos_selected);
                break;

        }
        return true;
    }

    @Override
    public void onResume() {
        // Reloads the list and allows one user-info request each time the fragment resumes.
        initData(true);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Closes the DBUtil instance obtained for the activity when this fragment is destroyed.
        DBUtil.getInstace(getActivity()).close();

        super.onDestroy();
    }

    @Override
    public void onClick(final View v) {}

    private void goToChatActivity(int position) {
        ChatMessage vo = adapter.getMyItem(position);
        GoActivityHelper.goToChatActivity(getActivity(), vo.getFriendId(), "a", vo.getFullname(), vo.getFacePic());
    }

    private void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goToChatActivity(position);
            }
        });
        // 设置长按回调
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false lets the long press go on to open the registered context menu.
                // The stored position is the one the delete entry acts on.
                pos_selected = position;
                return false;
            }
        });
    }

    private void initView(View view) {
        iv_warn.setImageBitmap(PicUtill.setImage(getActivity(), caches, R.drawable.ic_warn_normal));

        // Long-pressing a row opens the context_message menu.
        registerForContextMenu(listview);
    }


    /** 界面初始化 */
    private void init() {
        if (!Utils.isConnecting()) {
            showNetworkError(false);
        }

        adapter = new MessagesListViewAdapter(getActivity());
        listview.setAdapter(adapter);
    }

    /**
     * true shows the connection banner. false hides it with GONE, so it takes no space.
     */
    public void showNetworkError(boolean show) {
        if (show) {
            layout_connect.setVisibility(View.VISIBLE);
        } else {
            layout_connect.setVisibility(View.GONE);
        }
    }

    /**
     * 删除一行消息
     */
    private void deleteMessage(int id) {
        // Looks up the row at the stored position, then rebuilds the list through initData(false)
        // without starting a new user-info request.
        ChatMessage myItem = adapter.getMyItem(id);

        // 刷新
        initData(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
