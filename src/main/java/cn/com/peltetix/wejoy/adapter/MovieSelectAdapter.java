/*
 * Fills each row of a movie selection list with a Movie's name, short description and preview
 * poster, reusing a holder kept in the row's tag.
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
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.vo.Movie;

public class MovieSelectAdapter extends AdapterBase<Movie>{

	public MovieSelectAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getExView(final int position, View contentView, ViewGroup parent) {
		ViewHolder vh;
		if(contentView==null){
			contentView = inflater.inflate(R.layout.item_movie_select, null);
			vh = new ViewHolder(contentView);
			// The enter arrow is the same for every movie, so it is set once when the row is
			// inflated.
			vh.enter.setImageBitmap(PicUtill.setImage(mContext,caches,R.drawable.enter));
			contentView.setTag(vh);
		}else{
			vh = (ViewHolder)contentView.getTag();
		}
		
		Movie m = getMyItem(position);
		vh.title.setText(m.getName());
		vh.des.setText(m.getMovieShortDesc());
		// The poster uses the image loader's big-image path and is loaded again on every bind,
		// since rows are reused across movies.
		ImageLoaderUtil.getInstance().displayBigImage(m.getPreviewPoster(), vh.poster);
		
		return contentView;
	}
	
	public final class ViewHolder{
		@Bind(R.id.poster)
		ImageView poster;// 电影海报
		@Bind(R.id.title)
		TextView title;// 标题
		@Bind(R.id.des)
		TextView des;// 描述
		@Bind(R.id.enter)
		ImageView enter;// 进入
		public ViewHolder(View layout) {
			ButterKnife.bind(this, layout);
		}
	}

}
