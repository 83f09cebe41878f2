/*
 * Fills a grid of square album thumbnails and reports taps to an AlbumItemOnClickListener. Each
 * constructor builds the image options and keeps the passed context or fragment as the tap target
 * when it implements that interface. The width becomes width-by-width layout params for each new
 * cell. getExView shows a fixed add-photo image for the placeholder item and a loaded thumbnail
 * for the others, and routes taps to either an upload or an item click.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.view.RoundAngleImageView;
import cn.com.peltetix.wejoy.vo.Album;
import cn.com.peltetix.wejoy.widget.GridViewNotScroll;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class AlbumListAdapter extends AdapterBase<Album> {
	private AlbumItemOnClickListener onClickItem;

    private DisplayImageOptions options;

    private ViewGroup.LayoutParams lp;

    private int width;

	/**
	 * Layout params are built here for any width, and the fragment itself, not its activity, is
	 * checked for the listener interface.
	 */
	public AlbumListAdapter(Fragment context, int width) {
		super(context.getActivity());
        this.options = initOptions();
		lp = new AbsListView.LayoutParams(width, width);
        this.width = width;

		if (context instanceof AlbumItemOnClickListener)
			onClickItem = (AlbumItemOnClickListener) context;
	}
    /**
     * A width of 0 or less leaves lp null, so cells keep the size their inflated layout gives
     * them.
     */
    public AlbumListAdapter(Context context, int width) {
        super(context);
        this.options = initOptions();
        this.width = width;
        if (width > 0)
            lp = new AbsListView.LayoutParams(width, width);

        if (context instanceof AlbumItemOnClickListener)
            onClickItem = (AlbumItemOnClickListener) context;
    }

	private GridViewNotScroll gv_album;

	/**
	 * The grid passed here is checked on each bind, so binding can be skipped while the grid
	 * measures.
	 */
	public AlbumListAdapter(Context context, int width, GridViewNotScroll child) {
		super(context);
        this.options = initOptions();
        this.width = width;
		this.gv_album = child;
		if (width > 0)
			lp = new AbsListView.LayoutParams(width, width);

		if (context instanceof AlbumItemOnClickListener)
			onClickItem = (AlbumItemOnClickListener) context;
	}

	/**
	 * Loading, empty-URI and failed loads all show the same placeholder drawable; images are
	 * cached in memory and on disk, and EXIF orientation is applied.
	 */
	private DisplayImageOptions initOptions(){
        return new DisplayImageOptions.Builder()
            	 .showImageOnLoading(R.drawable.bg_unpic_load)
                 .showImageForEmptyUri(R.drawable.bg_unpic_load)
                 .showImageOnFail(R.drawable.bg_unpic_load)

                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

	@Override
	public View getExView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_hlist_userinfo, null);
            if (lp != null)
			    convertView.setLayoutParams(lp);

			viewholder = new ViewHolder();

			viewholder.photo = (RoundAngleImageView) convertView.findViewById(R.id.iv_photo);

			convertView.setTag(viewholder);
		} else
			viewholder = (ViewHolder) convertView.getTag();

		// skip binding while the grid is only measuring its height
		if (null == gv_album || !gv_album.onMeasure) {
            // With no grid attached the condition always holds, so every call binds the item.
            final Album album = getMyItem(position);
            // an id of -1 marks the "add photo" placeholder
            if (album.getId() != null && album.getId() == -1) {
                viewholder.photo.setImageResource(R.drawable.bg_userinfo_add);
            } else {
                String url = album.getImageThumbUrl();
                ImageLoaderUtil.getInstance().displayImage(ImageLoaderUtil.getImageUrl(url), viewholder.photo, options);
            }

            viewholder.photo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taps do nothing without a listener. The placeholder asks for the upload
                    // dialog; any other item reports its owner's user id and its grid position.
                    if (onClickItem != null) {
                        if (album.getId() != null && album.getId() == -1) {
                            onClickItem.onUploadPhotoDialog();
                        } else {
                            onClickItem.onClickAlbumItem(album.getUserId(), position);
                        }
                    }
                }
            });
        }


		return convertView;
	}

	public interface AlbumItemOnClickListener {
		public void onUploadPhotoDialog();

		public void onClickAlbumItem(Integer userId, int position);
	}

	public final class ViewHolder {
		RoundAngleImageView photo;
	}
}
