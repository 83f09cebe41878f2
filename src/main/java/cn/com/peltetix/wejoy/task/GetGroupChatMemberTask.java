/*
 * Queries user records for the names handed to the constructor. A successful result goes to the
 * caller's CallBack; otherwise the server message is shown as a short toast.
 */
package cn.com.peltetix.wejoy.task;

import android.os.AsyncTask;

import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Utils;

public class GetGroupChatMemberTask extends AsyncTask<String, Void, ResponseResult> {

	private CallBack callBack;
	private String userNames;

	public GetGroupChatMemberTask() {
	}

	public GetGroupChatMemberTask(String userNames, CallBack callBack) {
		this.userNames = userNames;
		this.callBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ResponseResult doInBackground(String... params) {
		// The names come from the constructor; arguments passed to execute are not read.
		return DataAccessManager.getInstance().queryEmUserByNames(userNames);
	}

	@Override
	protected void onPostExecute(ResponseResult result) {
		// A null result is dropped with neither callback nor toast.
		if (result != null) {
			if (result.issuccess()) {
				callBack.sendGroupChatMemberResult(result);
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	// 回调接口
	public interface CallBack {
		void sendGroupChatMemberResult(ResponseResult result);
	}

}
