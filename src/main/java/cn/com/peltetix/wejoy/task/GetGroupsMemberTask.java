/*
 * Loads one page of a group's members on a background thread. A successful result goes to the
 * CallBack given at construction; on failure the response message is shown as a short toast.
 */
package cn.com.peltetix.wejoy.task;

import android.os.AsyncTask;

import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Utils;

public class GetGroupsMemberTask extends AsyncTask<Void, Void, ResponseResult> {
	
	private CallBack callBack;
	
	private int groupId;
	private int pageNo;
	private int pageSize;

	public GetGroupsMemberTask() {}

	public GetGroupsMemberTask(int groupId, int pageNo, int pageSize, CallBack callBack) {
		this.groupId = groupId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.callBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ResponseResult doInBackground(Void... params) {
		// The query takes the group and page number fixed at construction; execute is called with
		// no arguments.
		return DataAccessManager.getInstance().queryGroupMemberList(groupId, pageNo);
	}

	@Override
	protected void onPostExecute(ResponseResult result) {
		if (result.issuccess()) {
			callBack.sendGroupsMemberResult(result);
		} else {
			Utils.showShortToast(result.getMsg());
		}
	}

	// 回调接口
	public interface CallBack {
		void sendGroupsMemberResult(ResponseResult result);
	}

}
