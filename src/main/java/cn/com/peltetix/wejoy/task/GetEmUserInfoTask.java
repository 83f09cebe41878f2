/*
 * Looks up users by the name string passed as the first execute argument, via
 * DataAccessManager.queryEmUserByNames. In onPostExecute, on the UI thread, it writes each
 * returned EmUser to the local database through DBUtil. The callback, if one was given, then gets
 * the same result; a failed or empty result ends with no call.
 */
package cn.com.peltetix.wejoy.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.vo.EmUser;

import java.util.List;

public class GetEmUserInfoTask extends AsyncTask<String, Void, ResponseResult>
{
    private MyCallBack mCallBack; // 方法回调
    private Context mContext;

    /**
     * Without a callback the task only inserts or updates users.
     */
    public GetEmUserInfoTask(Context context)
    {
        mContext = context;
    }
    
    public GetEmUserInfoTask(Context context, MyCallBack callBack)
    {
        mContext = context;
        mCallBack = callBack;
    }
    
    @Override
    protected ResponseResult doInBackground(String... params)
    {
        return DataAccessManager.getInstance().queryEmUserByNames(params[0]);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(ResponseResult result)
    {
        if (result.issuccess())
        {
            List<EmUser> list = (List<EmUser>) result.getObj();
            if (list.size() != 0)
            {
                // Because the loop sits inside one try, an exception from any insert skips the
                // users after it, but the callback is still invoked.
                try
                {
                    for (EmUser u : list)
                    {
                        DBUtil.getInstace(mContext).insertOrUpdateEmUser(u);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                
                if(mCallBack != null){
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
