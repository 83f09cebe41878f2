/*
 * Fetches group info on a background thread and stores it locally. doInBackground passes the first
 * execute argument to DataAccessManager.queryGroupByIdsList. onPostExecute, which AsyncTask runs
 * on the UI thread, saves each returned group through DBUtil and then calls the optional callback.
 * The callback fires only for a successful, non-empty result, so a failure or an empty list
 * reaches the caller as silence.
 */
package cn.com.peltetix.wejoy.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean;

import java.util.List;

public class GetEmGroupInfoTask extends AsyncTask<String, Void, ResponseResult>
{
    private MyCallBack mCallBack; // 方法回调
    private Context mContext;

    /**
     * Built this way the task has no callback and only persists the groups.
     */
    public GetEmGroupInfoTask(Context context)
    {
        mContext = context;
    }
    
    public GetEmGroupInfoTask(Context context, MyCallBack callBack)
    {
        mContext = context;
        mCallBack = callBack;
    }
    
    @Override
    protected ResponseResult doInBackground(String... params)
    {
        return DataAccessManager.getInstance().queryGroupByIdsList(params[0]);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(ResponseResult result)
    {
        if (result.issuccess())
        {
            List<GroupsBasicInfoListBean.GroupsBasicInfoBean> list = (List<GroupsBasicInfoListBean.GroupsBasicInfoBean>) result.getObj();
            if (list.size() != 0)
            {
                // One try wraps the whole loop, so the first failing save skips every group after
                // it, yet the callback below still runs.
                try
                {
                    for (GroupsBasicInfoListBean.GroupsBasicInfoBean g : list)
                    {
                        DBUtil.getInstace(mContext).saveOrUpdateGroupsItem(g);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                
                if (mCallBack != null)
                {
                    mCallBack.callBack(result);
                }
            }
        }
    }

    // 对外方法回调
    public interface MyCallBack
    {
        void callBack(ResponseResult result);
    }
}
