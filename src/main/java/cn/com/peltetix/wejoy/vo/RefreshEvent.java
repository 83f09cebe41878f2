/*
 * Carries one flag fixed at construction; it has no setter, so the flag cannot change afterwards.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 发布后通知列表刷新的事件
 */
public class RefreshEvent {
	private boolean refresh;

	public RefreshEvent(boolean refresh) {
		this.refresh = refresh;
	}

	public boolean isRefresh() {
		return refresh;
	}
}
