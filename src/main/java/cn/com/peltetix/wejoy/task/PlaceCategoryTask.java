/*
 * Supplies the list of place categories, preferring a cached JSON copy over a network call.
 * execute first parses the cache and delivers a non-empty list synchronously on the calling
 * thread. Otherwise the inner MyTask fetches the list, caches the raw response text and delivers
 * it from onPostExecute. The isCallBack flag, shared by this instance and MyTask, stops a network
 * result from reaching the callback after a cached one was delivered.
 */
package cn.com.peltetix.wejoy.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.com.peltetix.wejoy.activity.MainApplication;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.vo.PlaceCategory;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 *
 *description : 获取商家类型分类
 */
public class PlaceCategoryTask
{
    private boolean isCallBack = false;
    private Context mContext;
    private MyCallBack mCallBack; // 方法回调
    public final static String CACHE_KEY = "DICT_PLACE_CATEGORY";
    
    public PlaceCategoryTask(Context context, MyCallBack callBack)
    {
        this.mContext = context;
        this.mCallBack = callBack;
    }
    
    public final void execute(String... params)
    {
        // Reset on every call. If execute runs again on this instance and hits the cache while an
        // earlier MyTask is pending, the flag becomes true and that task's later result is not
        // delivered.
        isCallBack = false;
        List<PlaceCategory> list = getTempData();
        if (list != null && list.size() > 0)
        {
            ResponseResult result = new ResponseResult(0);
            result.setObj(list);
            mCallBack.callBack(result);
            isCallBack = true;
        }
        else
        {
            new MyTask(mContext, mCallBack).execute();
        }
    }
    
    /**
     * Returns null, not an empty list, when the cache entry is absent, blank or fails to parse;
     * parse errors are printed and swallowed.
     */
    public List<PlaceCategory> getTempData()
    {
        List<PlaceCategory> mList = null;
        try
        {
            String mString = MainApplication.getInstance().getACache().getAsString(CACHE_KEY);
            if (!StringHelper.isEmpty(mString))
            {
                // The anonymous subclass keeps the full generic type List<PlaceCategory> at run
                // time, so fastjson can build PlaceCategory elements rather than generic maps.
                TypeReference<List<PlaceCategory>> typeRef = new TypeReference<List<PlaceCategory>>()
                {
                };
                mList = JsonUtil.parseObject(mString, typeRef);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return mList;
    }
    
    /**
     * Stores the raw response string under CACHE_KEY; once the lifetime passes, getTempData finds
     * nothing and execute goes back to the network.
     */
    public void saveTempData(String mData)
    {
        // 缓存一天（秒）
        MainApplication.getInstance().getACache().put(CACHE_KEY, mData, 86400);
    }
    
    class MyTask extends AsyncTask<String, Void, ResponseResult>
    {
        
        private MyCallBack mCallBack; // 方法回调
        
        public MyTask(Context context, MyCallBack callBack)
        {
            this.mCallBack = callBack;
        }
        
        @Override
        protected ResponseResult doInBackground(String... params)
        {
            return DataAccessManager.getInstance().queryAppointmentCategoryList();
        }
        
        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(ResponseResult result)
        {
            if (result.issuccess())
            {
                List<PlaceCategory> list = (List<PlaceCategory>) result.getObj();
                if (list.size() > 0)
                {
                    // An empty list is not cached but still goes to the callback; a failed
                    // response produces no callback at all.
                    saveTempData(result.getText());
                }
                if (!isCallBack)
                {
                    mCallBack.callBack(result);
                }
            }
        }
    }
    
    // 方法回调
    public interface MyCallBack
    {
        void callBack(ResponseResult result);
    }
}
