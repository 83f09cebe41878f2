/*
 * Supplies cover-flow item views for a list of Movie objects and repeats that list without end.
 * getCount reports a huge count, and getCoverFlowItem folds any position back into the list with a
 * modulo. A ViewHolder is inflated and tagged only for new views, and each call loads the movie's
 * preview poster.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.view.coverflow.FancyCoverFlowAdapter;
import cn.com.peltetix.wejoy.vo.Movie;

public class HomeCoverFlowAdapter extends FancyCoverFlowAdapter<Movie> {
	@Override
	public int getCount() {
		// An empty list gives 0, so the modulo below is never reached with a zero divisor;
		// otherwise Integer.MAX_VALUE lets scrolling run on as if endless.
		return getList().size() != 0 ? Integer.MAX_VALUE : 0;
	}

	public HomeCoverFlowAdapter(Context context) {
		super(context);
	}

	@Override
	public View getCoverFlowItem(int position, View convertView,
			ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home_coverflow,
					parent, false);
			holder = new ViewHolder(convertView);
			holder.iv_bg.setImageBitmap(PicUtill.setImage(mContext, caches,
					R.drawable.bg_movie_pic));
			convertView.setTag(holder); // 给View添加一个格外的数据
		} else {
			holder = (ViewHolder) convertView.getTag(); // 把数据取出来
		}
		// With 3 movies, position 7 maps to 7 % 3 = 1, the second movie.
		Movie vo = getMyItem(position % getList().size());
		ImageLoaderUtil.getInstance().displayImage(vo.getPreviewPoster(),
				holder.iv_movie);
		return convertView;
	}

	public final class ViewHolder {
		@Bind(R.id.iv_bg)
		ImageView iv_bg;
		@Bind(R.id.iv_movie)
		ImageView iv_movie;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
