/*
 * Shows nearby groups as list rows, each with a round image, a name, a description, a distance and
 * a member count. The display options are built once in the constructor and shared by every row's
 * image load. getExView recycles rows through a ViewHolder stored in each view's tag.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.NearGroupBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class NearGroupAdapter extends AdapterBase<NearGroupBean> {
    private Context context;
    private DisplayImageOptions options;

    /**
     * One placeholder drawable serves while loading, for an empty address and after a failed load.
     * Results are cached in memory and on disk, so scrolling back to a row does not download its
     * image again.
     */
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

    public NearGroupAdapter(Context context) {
        super(context);
        this.context = context;
        this.options = initOptions();
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // On a fresh row the default head bitmap is put in place first. The loader below then
        // shows its loading placeholder, followed by the group image.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_near_group, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            holder.iv_face.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.default_head_normal));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NearGroupBean vo = getMyItem(position);

        ImageLoaderUtil.getInstance().displayImage(vo.getImageUrl(), holder.iv_face, options);
        holder.group_name.setText(vo.getName());
        holder.descripion.setText(vo.getDescription());
        holder.distance.setText(vo.getShowPostion());
        // The count is wrapped in fixed text, so a count of 25 shows as 人气：25人.
        holder.memberCount.setText("人气：" + vo.getMemberCount()+"人");
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.iv_face)
        CircleImageView iv_face;
        @Bind(R.id.group_name)
        TextView group_name;
        @Bind(R.id.description)
        TextView descripion;
        @Bind(R.id.distance)
        TextView distance;
        @Bind(R.id.memberCount)
        TextView memberCount;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
