/*
 * Reuses MovieWantsAdapter's rows unchanged for users who signed up for or saved a date.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;

/**
 * 约会详情：报名、收藏用户头像列表，与电影想看的头像列表相同
 */
public class InviteDetailFaceListAdapter extends MovieWantsAdapter {

	public InviteDetailFaceListAdapter(Context context) {
		super(context);
	}
}
