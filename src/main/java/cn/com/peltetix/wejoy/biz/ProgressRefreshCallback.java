package cn.com.peltetix.wejoy.biz;

public interface ProgressRefreshCallback {
	
	/**
	 * 刷新进度
	 * @param totalSize 总文件大小
	 * @param downloadSize 已下载量
	 * @param restMilliseconds 距上次刷新经过的毫秒数
	 * @return true取消下载,false继续下载
	 */
	public boolean refresh(long totalSize, long downloadSize, long restMilliseconds);
}
