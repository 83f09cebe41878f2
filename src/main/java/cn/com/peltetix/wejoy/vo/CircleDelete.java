/*
 * Carries one flag, fixed by the constructor and with no setter, telling whether a circle item was
 * deleted.
 */
package cn.com.peltetix.wejoy.vo;

public class CircleDelete {

	private boolean isDelete;

	public CircleDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public boolean isDelete() {
		return isDelete;
	}

}
