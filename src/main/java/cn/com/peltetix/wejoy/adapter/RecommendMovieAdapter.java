/*
 * Shows recommended movies from MovieDetails as rows with a poster and a name. getExView reuses
 * recycled rows through the tagged ViewHolder, then fills them from the item at that position,
 * loading the poster through ImageLoaderUtil.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.vo.MovieDetails;

public class RecommendMovieAdapter extends AdapterBase<MovieDetails.MovieRecommend> {

	/**
	 * Kept so getExView can build its own LayoutInflater.
	 */
	private Context context;

	public RecommendMovieAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Inflating with a null parent means the layout root's layout parameters are not resolved
		// against the list.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.new_movie_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MovieDetails.MovieRecommend recommend = getMyItem(position);
		// A null item leaves the row's views as they were last set.
		if (recommend != null) {
			holder.movie_name.setText(recommend.getName());
			ImageLoaderUtil.getInstance().displayMoiveImage(
					recommend.getPreviewPoster(), holder.movie_image);
		}
		return convertView;
	}

	public class ViewHolder {
		@Bind(R.id.movie_image)
		ImageView movie_image;

		@Bind(R.id.movie_name)
		TextView movie_name;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
