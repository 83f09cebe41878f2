/*
 * Shows incoming friend requests in a list backed by RequestListViewAdapter and lets the user act
 * on them. A long press stores the row position in pos_selected before the context menu is built,
 * so the menu header and the refuse action both read that field. Tapping a row opens a chat with
 * that requester. Accepting goes through dealWithFriends, which runs AddFriendTask off the main
 * thread and, on success, marks the same row as type 1 and redraws the list. The toolbar button
 * asks for confirmation before hiding the list behind the empty-state tip.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.RequestListViewAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.TimeRender;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.FriendRequest;
import cn.com.peltetix.wejoy.vo.UserFriend;

import org.jivesoftware.smack.packet.Message;

/**
 * 新的朋友页面
 */
public class MessageNewFriendsActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    private ListView listview;
    private RequestListViewAdapter adapter;
    /**
     * Row index of the last long-pressed item; onItemLongClick writes it, and onCreateContextMenu
     * and onContextItemSelected read it later.
     */
    private int pos_selected;
    private Dialog sureMainDialog;
    /**
     * Current user's id, cached in onCreate so the background task can read it without going back
     * to UserStateUtil.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_newfriends);
        initActionBar("新的朋友");

        userId = UserStateUtil.getInstace().getUserId();
        listview = (ListView) findViewById(R.id.list_messages);
        // Registering the list lets a long press that onItemLongClick does not consume open the
        // menu built in onCreateContextMenu.
        registerForContextMenu(listview);
        adapter = new RequestListViewAdapter(this);
        listview.setAdapter(adapter);
        initData(true);
        initListener();

    }

    /**
     * Toggles the base activity's shared empty-state tip: true shows the no-new-friends text and
     * false hides it.
     */
    public void showNull(boolean isNull) {
        if (isNull) {
            showTipsLayout("还没新的好友添加哦");
        } else {
            hideTipsLayout();
        }
    }

    private void initData(boolean refresh) {
    }

    private void refuse(int pos) {
        FriendRequest msg = adapter.getMyItem(pos);
        adapter.removeItem(pos);

        // When the last row has been removed, the list is hidden and the empty tip shown in its
        // place.
        if (adapter.getCount() == 0) {
            listview.setVisibility(View.GONE);
            showNull(true);
        }
    }

    private void initListener() {
        listview.setOnItemLongClickListener(this);
        listview.setOnItemClickListener(this);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.context_menu1:
                // Acts on the position saved by onItemLongClick.
                refuse(pos_selected);
                break;
        }
        // Any other item id falls through, and the selection is still reported as handled.
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Relies on pos_selected having been set by onItemLongClick, which the list calls before
        // it asks for a context menu.
        FriendRequest vo = adapter.getMyItem(pos_selected);
        menu.setHeaderTitle(vo.getFullname());
        getMenuInflater().inflate(R.menu.context_message, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FriendRequest vo = adapter.getMyItem(position);
        GoActivityHelper.goToChatActivity(this, vo.getFriendId(), "a", vo.getFullname(), vo.getFaceImageUrl());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        pos_selected = position;
        // Returning false leaves the long press unconsumed, so the list goes on to open the
        // registered context menu; returning true would suppress it.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // menu_option1 comes from menu_onebutton, inflated in onCreateOptionsMenu; clearing its
        // title leaves it shown as an icon only.
        MenuItem menuitem = menu.findItem(R.id.menu_option1);
        menuitem.setIcon(R.drawable.ic_dust_normal);
        menuitem.setTitle("");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_onebutton, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen, and the single option button opens the clear-all
        // confirmation.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_option1) {
            showDialog();
        }
        return true;
    }

    private void showDialog() {
        sureMainDialog = DialogHelper.sureMainDialog(this, "提示", "确定清空全部好友请求吗?", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sureMainDialog.dismiss();
                // The dialog is dismissed for any button, but only the confirm button hides the
                // list and shows the empty tip.
                if (v.getId() == R.id.btn_sure) {
                    listview.setVisibility(View.GONE);
                    showNull(true);
                }
            }
        });
    }

    /**
     * Passes the friend id and the row position as the task's two Integer parameters;
     * doInBackground reads them back at index 0 and 1.
     */
    public void dealWithFriends(int position) {
        FriendRequest vo = adapter.getMyItem(position);
        new AddFriendTask().execute(vo.getFriendId(), position);
    }

    class AddFriendTask extends AsyncTask<Integer, Void, ResponseResult> {

        /**
         * Copied from params so that onPostExecute, which receives only the result, knows which
         * row to update.
         */
        private int position;

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected ResponseResult doInBackground(Integer... params) {
            position = params[1];
            ResponseResult result = DataAccessManager.getInstance().addUserFriend(params[0], 0);
            if (result.issuccess()) { // 添加好友成功，构造好友请求消息
                try {
                    UserFriend u = (UserFriend) result.getObj();
                    // Swaps the ids so the returned record is seen from the current user: the
                    // server's userId becomes friendId, and the cached userId becomes the owner.
                    u.setFriendId(u.getUserId());
                    u.setUserId(userId);
                    Message message = new Message();
                    message.setType(Message.Type.chat);
                    message.setBody("//WejoyFriendRequest://" + "{\"content\":\"" + "加为好友"
                            + "\",\"date\":\"" + TimeRender.getDate()
                            + "\"" + ",\"type\":" + 1
                            + ",\"location\":\"" + (UserStateUtil.getInstace().getLocationTemp()) + "\"}");
                } catch (Exception e) {
                    // Failures while building the message are only printed, so the successful
                    // result is still returned and the row is still updated.
                    e.printStackTrace();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            // The server message is toasted for both outcomes, but the row changes only on
            // success.
            Utils.showShortToast(result.getMsg());
            if (result.issuccess()) {
                FriendRequest vo = adapter.getMyItem(position);
                vo.setType(1); // 已同意加为好友
                adapter.notifyDataSetChanged();
            }
        }
    }

}
