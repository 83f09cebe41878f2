/*
 * Lists movies as rows, each with a poster image and a name. The image options are built once in
 * the constructor and kept final. getExView reuses rows through a ViewHolder held in each view's
 * tag.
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
import cn.com.peltetix.wejoy.vo.Movie;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class NewMovieAdapter extends AdapterBase<Movie> {
    private Context context;
    private final DisplayImageOptions options;

    private final DisplayImageOptions initOptions() {
        return new DisplayImageOptions.Builder()
        		// 在加载中显示图片
				.showImageOnLoading(R.drawable.bg_unpic_load)
				// 图片地址为空时显示图片
				.showImageForEmptyUri(R.drawable.bg_unpic_load)
        		// 图片加载失败后显示图片
				.showImageOnFail(R.drawable.bg_unpic_load)
		        // 缓存图片于内存中
				.cacheInMemory(true)	
		        // 缓存图片于SD卡中
				.cacheOnDisk(true)		
				// 考虑图片的EXIF参数（旋转、翻转）
				.considerExifParams(true)	
				// 创建配置过得DisplayImageOption对象
				.build();
	} 

    public NewMovieAdapter(Context context) {
        super(context);
        this.context = context;
        this.options = initOptions();
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Unlike the two other row adapters, this one sets no default bitmap on a freshly inflated
        // row. The image view shows the options' loading placeholder until the poster arrives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_movie_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Movie vo = getMyItem(position);
        // A null item leaves the row untouched, so a recycled row keeps the name and poster it
        // showed before.
        if (vo != null) {
            holder.movie_name.setText(vo.getName());
            ImageLoaderUtil.getInstance().displayImage(vo.getPreviewPoster(), holder.movie_image, options);
        }
        return convertView;
    }

    /**
     * ButterKnife.bind in the constructor fills movie_image and movie_name from the inflated row.
     */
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
