/*
 * Shows Movie items as list rows. getExView inflates item_movie_list only when no row is passed
 * in, and otherwise reuses the ViewHolder stored in the row's tag. It then writes the poster and
 * the text fields of the item at that position into the holder's views.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.vo.Movie;

public class MovieListAdapter extends AdapterBase<Movie> {

  private Context context;

  public MovieListAdapter(Context mContext) {
    super(mContext);
    this.context = mContext;
  }

  /**
   * Every view is set on each call, so a recycled row shows no text from its previous movie.
   */
  @Override protected View getExView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (null == convertView) {
      convertView = inflater.inflate(R.layout.item_movie_list, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    Movie movie = getMyItem(position);
    // The poster is loaded with displayHeadImage, the same loader call the message list uses for
    // avatars.
    ImageLoaderUtil.getInstance().displayHeadImage(movie.getPreviewPoster(), holder.movie_image);
    holder.movie_name.setText(movie.getName());
    // Plain string concatenation is used here, so a null description, category, actors or
    // directors value appears as the text null after its label.
    holder.movie_short_desc.setText("简介 : " + movie.getMovieShortDesc());
    // The runtime is followed by a fixed unit suffix; a runtime of 120 shows as 120 with that
    // suffix.
    holder.movie_time.setText(movie.getRunTime() + "分钟");
    holder.movie_type.setText("分类 : " + movie.getCategory());
    holder.movie_actors.setText("主演 : " + movie.getActors());
    holder.movie_directors.setText("导演 : " + movie.getDirectors());

    return convertView;
  }

  /**
   * Filled by ButterKnife.bind through MovieListAdapter$ViewHolder$$ViewBinder, which assigns
   * these package-visible fields.
   */
  public class ViewHolder {
    @Bind(R.id.movie_name) TextView movie_name;
    @Bind(R.id.movie_image) ImageView movie_image;
    @Bind(R.id.movie_short_desc) TextView movie_short_desc;
    @Bind(R.id.movie_time) TextView movie_time;
    @Bind(R.id.movie_type) TextView movie_type;
    @Bind(R.id.movie_actors) TextView movie_actors;
    @Bind(R.id.movie_directors) TextView movie_directors;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
