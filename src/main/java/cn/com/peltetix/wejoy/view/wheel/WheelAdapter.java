package cn.com.peltetix.wejoy.view.wheel;

/**
 * 滚轮适配器接口
 * 
 */
public interface WheelAdapter {
	/**
	 * 获取条目的个数
	 * @return 条目的个数
	 */
	public int getItemsCount();
	
	/**
	 * 获取指定位置上的滚轮值 如果index超出范围，返回空返回为空字符串
	 * @param index 条目位置
	 * @return 字滚轮的值 或者空
	 */
	public String getItem(int index);

	/**
	 * 获得最大长度
	 * @return 最大的长度 或者 -1 如果没找到返回-1
	 */
	public int getMaximumLength();
}
