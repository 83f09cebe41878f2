/*
 * Downloads an app package over HTTP into a file named wejoy.apk under Constants.APP_PATH. After
 * each chunk is written it reports progress to a ProgressRefreshCallback, and it returns the
 * outcome in a ResponseResult. Callers reach it through one eagerly created instance, and the
 * download blocks the calling thread.
 */
package cn.com.peltetix.wejoy.biz;

import android.content.Context;

import cn.com.peltetix.wejoy.activity.MainApplication;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.AppUtils;
import cn.com.peltetix.wejoy.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 系统设置
 */
public class SystemManager {
	private static final String TAG = SystemManager.class.getSimpleName();
	
	private static final SystemManager instance = new SystemManager();
	
	public static final SystemManager getInstance() {
		return instance;
	}
	private SystemManager() {}
	
	/**
	 * 下载App最新安装包 
	 */
	public ResponseResult apkFileDownload(String url, ProgressRefreshCallback callback) {
		// Code stays 0 on success; 1000 marks a cancel or any exception, and an exception also
		// records its message.
		ResponseResult retvo = new ResponseResult(0);
		InputStream is = null;
		FileOutputStream out = null;
		Context context = MainApplication.getInstance();
		try { 
			// Firstly, connect the server and get the apk file length.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
	        HttpResponse httpResp = httpClient.execute(httpGet);
	        int statusCode = httpResp.getStatusLine().getStatusCode();
	        // A status outside 200–299, such as 404, throws here so the catch records code 1000
	        // and the message "HTTP status 404".
	        if (statusCode < 200 || statusCode >= 300) {
	        	throw new IOException("HTTP status " + statusCode);
	        }
	        HttpEntity httpEntity = httpResp.getEntity();			
			is = httpEntity.getContent();
			byte[] bufferArray = new byte[1024];
			int byteCount=0;
			long totalSize = 0;//文件总大小
			int downloadSize = 0;//已下载部分大小
			long cost;
			long startTime = System.currentTimeMillis();
			if(is != null){
				//比较耗时,建议在耗时的操作时另启动现线程
				totalSize = httpEntity.getContentLength();
				AppUtils.printLog(TAG, "server file length="+totalSize);
				context.deleteFile("wejoy.apk");
				File wrkAddrFile = new File(new File(Constants.APP_PATH), "wejoy.apk");
				out = new FileOutputStream(wrkAddrFile);
				while((byteCount=is.read(bufferArray)) != -1 ) {
					downloadSize+=byteCount;
					
					out.write(bufferArray,0,byteCount);
					//刷新界面
					long nowTime = System.currentTimeMillis();
					// For the first chunk, cost runs from before the file was opened, and after
					// that from the previous chunk. A 3000-byte body read as 1024, 1024 and 952
					// bytes gives downloadSize 1024, 2048 and 3000.
					cost = nowTime - startTime;//细化到毫秒
					startTime = nowTime;
					boolean canceled = callback.refresh(totalSize, downloadSize, cost);
					// On cancel the partial file is still flushed and its path returned, so
					// callers must check the code rather than the text.
					if(canceled) {
						retvo.setCode(1000);
						break;
					}
				}
				out.flush();
				String realPath = wrkAddrFile.getAbsolutePath();//获取当前写的路径  
				retvo.setText(realPath);
			}
		} catch(Exception e) {
			retvo.setCode(1000);
			retvo.setMsg(e.getMessage());
			e.printStackTrace();
		} finally {
			// Each close has its own try, so a failure closing one stream does not stop the other
			// from being closed.
			try {
				if(is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if(out != null)out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return retvo;
	}
}
