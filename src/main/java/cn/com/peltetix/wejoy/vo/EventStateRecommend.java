/*
 * Holds no state; receivers react to its type alone.
 */
package cn.com.peltetix.wejoy.vo;

public class EventStateRecommend {

	public EventStateRecommend() {
		super();
	}
}
