/*
 * Fills the main screen's left drawer with the logged-in user's avatar and nickname: getLayoutId
 * names the layout, and getExtView finds the round image and the name label in the inflated view
 * and sets them.
 */
package cn.com.peltetix.wejoy.fragment;

import android.view.View;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.view.CircleImageView;

/**
 * 首页左侧抽屉：显示当前登录用户的头像和昵称
 */
public class FragmentMainLeftDrawer extends BaseFragment {

	@Override
	public int getLayoutId() {
		return R.layout.fragment_main_left_drawer;
	}

	@Override
	public void getExtView(View view) {
		CircleImageView iv_face = (CircleImageView) view.findViewById(R.id.iv_face);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		// The avatar URL and nickname are read from UserStateUtil each time getExtView runs, so
		// the drawer shows whichever user is stored at that moment.
		ImageLoaderUtil.getInstance().displayHeadImage(UserStateUtil.getInstace().getFaceUrl(), iv_face);
		tv_name.setText(UserStateUtil.getInstace().getNickName());
	}
}
