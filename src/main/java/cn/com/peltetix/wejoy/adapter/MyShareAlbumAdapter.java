/*
 * Shows album thumbnails in a grid of rounded image views and opens the photo screen when one is
 * tapped. Rows are reused through a ViewHolder. Each bind loads the thumbnail URL through the
 * shared image loader with fixed display options and sets a click listener for the row's position.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.view.RoundAngleImageView;
import cn.com.peltetix.wejoy.vo.Album;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MyShareAlbumAdapter extends AdapterBase<Album> {
    /**
     * Passed unchanged to the photo screen on every tap.
     */
    private int type;
    private DisplayImageOptions options;

    public interface AlbumItemOnClickListener {
        void onClickAlbumItem(Integer albumId, int position);

        void onUploadPhotoDialog();
    }

    /**
     * Uses the same placeholder while loading, for an empty URI and on failure. It caches in
     * memory and on disk, and applies EXIF rotation.
     */
    private DisplayImageOptions initOptions()
    {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_unpic_load)
                .showImageForEmptyUri(R.drawable.bg_unpic_load)
                .showImageOnFail(R.drawable.bg_unpic_load)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        return options;
    }

    public MyShareAlbumAdapter(Context context, int screenWidth, int type)
    {
        super(context);
        // The options are built once here and reused for every row.
        options = initOptions();
        this.type = type;
    }

    public View getExView(final int position, View convertView, ViewGroup parent)
    {
        final Album album = getMyItem(position);
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_my_share_album, null);
            holder.photo = (RoundAngleImageView)convertView.findViewById(R.id.iv_photo);

            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // Set on every bind, so a recycled row opens the photo that it now shows.
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity, or this cast throws. The full list and the tapped
                // position go along so the photo screen can start at that item.
                GoActivityHelper.goToMySharePhotoActivity((Activity) mContext, position, getList(), type);
            }
        });
        String url = album.getImageThumbUrl();
        // The thumbnail URL passes through ImageLoaderUtil.getImageUrl before it is loaded.
        ImageLoaderUtil.getInstance().displayImage(ImageLoaderUtil.getImageUrl(url), holder.photo, options);
        return convertView;
    }

    public final class ViewHolder
    {
        RoundAngleImageView photo;
    }
}
