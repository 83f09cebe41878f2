/*
 * Renders room cells in a grid from Room items, reusing cell views through a tagged ViewHolder.
 * Each cell shows a price label colored by the room's status, and a red highlight when the room is
 * checked. Its image is loaded with display options built once in the constructor and shared by
 * every cell. The price text comes from one adapter-wide field set by setPrice, not from the Room,
 * so all cells show the same amount. A new value appears only when cells are bound again.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.vo.Room;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class RoomGridAdapter extends AdapterBase<Room> {
    private Context context;
    /**
     * Built once here and reused for every displayImage call instead of being rebuilt for each
     * cell.
     */
    private final DisplayImageOptions options;
    /**
     * Starts at 0, so every cell shows "¥0" until setPrice is called.
     */
    private int price = 0;

    public RoomGridAdapter(Context context) {
        super(context);
        this.context = context;
        options = initOptions();
    }

    /**
     * One placeholder drawable serves while loading, for an empty URI and on failure. Images are
     * cached in memory and on disk, and EXIF orientation is applied when decoding.
     */
    private final DisplayImageOptions initOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_unpic_load) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.bg_unpic_load)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.bg_unpic_load) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();// 构建完成
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_room_grid, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        Room room = getMyItem(position);

        holder.room_people_number.setTextColor(context.getResources().getColor(
                R.color.text_gray));
        holder.room_name.setTextColor(context.getResources().getColor(
                R.color.text_gray));
        // Status 1 gets the red price label; any other status value gets the gray one.
        if(room.getStatus() == 1){
            holder.room_price.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.box_label_red));
        }else{
            holder.room_price.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.box_label_gray));
        }
        // A checked room gets red text and a red frame background. The else branch restores white
        // and gray so a recycled cell does not keep an old highlight.
        if(room.isChecked()){
            holder.room_name.setTextColor(context.getResources().getColor(
                    R.color.text_red));
            holder.room_img_layout.setBackgroundColor(context.getResources().getColor(
                            R.color.red_bg));
            holder.room_people_number.setTextColor(context.getResources().getColor(
                            R.color.text_red));
        }else{
            holder.room_img_layout.setBackgroundColor(context.getResources().getColor(
                            R.color.white));
            holder.room_people_number.setTextColor(context.getResources().getColor(
                            R.color.text_gray));
            holder.room_name.setTextColor(context.getResources().getColor(
                            R.color.text_gray));
        }
        ImageLoaderUtil.getInstance().displayImage(room.getImageUrl(), holder.room_image, options);
        holder.room_name.setText(room.getName());
        holder.room_people_number.setText(room.getShowMaxPeople());
        // The shared price is formatted with a yen sign, so setPrice(35) shows "¥35" in every
        // cell.
        holder.room_price.setText("¥" + String.valueOf(price));
        return convertView;
    }

    public class ViewHolder {
        @Bind(R.id.room_image)
        ImageView room_image;

        @Bind(R.id.room_price)
        TextView room_price;

        @Bind(R.id.room_name)
        TextView room_name;

        @Bind(R.id.room_people_number)
        TextView room_people_number;

        @Bind(R.id.room_img_layout)
        FrameLayout room_img_layout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only stores the value; cells already on screen keep their old text until the list rebinds
     * them.
     */
    public void setPrice(int price) {
        this.price = price;
    }



}
