/*
 * Fills a grid of square album thumbnails on a user's profile, reusing each cell's ViewHolder
 * through the view tag. Cells are bound only while the attached GridViewNotScroll is not
 * measuring, so setGridView must be called before the grid asks for views. Only positions 0 to 3
 * get a picture set. When the last of those is the list's final entry and has id 1, it is drawn as
 * an add-photo tile. Clicks reach the host Context only when it implements
 * AlbumItemOnClickListener: id 1 opens the upload dialog, and any other album reports its user id
 * and position.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.view.RoundAngleImageView;
import cn.com.peltetix.wejoy.vo.Album;
import cn.com.peltetix.wejoy.widget.GridViewNotScroll;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 个人相册适配器
 * 
 */
public class UserPhotoAdapter extends AdapterBase {

	/**
	 * Callbacks the host implements; the constructor picks one up only when its Context is an
	 * instance of this interface.
	 */
	public interface AlbumItemOnClickListener {
		void onUploadPhotoDialog();

		void onClickAlbumItem(Integer userId, int position);
	}

	private Context context;
	private ViewHolder holder;
	private int width;
	private int i = 0;
	private AlbumItemOnClickListener onClickItem;
	private DisplayImageOptions options;// DisplayImageOption是用于设置图片显示的类
	private GridViewNotScroll gridview;

	private ViewGroup.LayoutParams lp;

	public void setGridView(GridViewNotScroll gridview) {
		this.gridview = gridview;
	}

	public UserPhotoAdapter(Context context, int gridWidth) {
		super(context);
		this.context = context;
		options = initOptions();
		width = gridWidth;
		if (width > 0) {
			// Each cell is square because gridWidth is used for both width and height; with
			// gridWidth 0 or less no params are set and the inflated layout keeps its own size.
			lp = new AbsListView.LayoutParams(width,width);
		}
		if (context instanceof AlbumItemOnClickListener) {
			onClickItem = (AlbumItemOnClickListener) context;
		}
	}

	@Override
	protected View getExView(final int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_hlist_userinfo, null);
			if (lp != null) {
				convertView.setLayoutParams(lp); // 宽高
			}
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// While the grid is measuring, the cell is returned unbound, so measure passes load no
		// images and attach no listener.
		if (!gridview.onMeasure) {
			final List<Album> list = getList();
			final Album album = (Album) getMyItem(position);
			String url = album.getImageThumbUrl();
			if (position < 4) {
				// Example: with three albums where the last has id 1, positions 0 and 1 load
				// thumbnails and position 2 shows add_photo.
				if (position == list.size() - 1) {
					if (null != list.get(position).getId() && list.get(position).getId() == 1) {
						holder.photo.setImageResource(R.drawable.add_photo);
					} else {
						ImageLoaderUtil
								.getInstance()
								.displayImage(
										ImageLoaderUtil.getImageUrl(url),
										holder.photo, options);
					}
				} else {
					ImageLoaderUtil
							.getInstance()
							.displayImage(ImageLoaderUtil.getImageUrl(url),
									holder.photo, options);
				}
			}
			holder.photo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onClickItem != null) {
						// The listener captures this bind's album and position, and a recycled
						// cell gets a new listener on its next bind.
						if (null != album.getId() && 1 == album.getId()) {
							onClickItem.onUploadPhotoDialog();
						} else {
							onClickItem.onClickAlbumItem(album.getUserId(),
									position);
						}
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * The same drawable is shown while loading, for an empty URI and on failure; loaded images are
	 * cached in memory and on disk.
	 */
	private DisplayImageOptions initOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_unpic_load) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.bg_unpic_load)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.bg_unpic_load) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build();
	}

	public final class ViewHolder {
		RoundAngleImageView photo;

		public ViewHolder(View view) {
			photo = (RoundAngleImageView) view.findViewById(R.id.iv_photo);
		}
	}
}
