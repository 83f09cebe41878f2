/*
 * Renders a single-choice style list of room categories from Category items, reusing row views
 * through a tagged ViewHolder. Each binding sets the radio image and name color from the
 * category's checked flag, so selection is changed on the items and shown when rows are rebound.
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
import cn.com.peltetix.wejoy.vo.Category;

public class RoomTypeAdapter extends AdapterBase<Category> {
    private Context context;

    public RoomTypeAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A fresh row is inflated and its holder stored in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_room_type, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Category category = getMyItem(position);

        // Both branches set the image and the color, so a recycled row never keeps the state of
        // its previous category.
        if (category.isChecked()) {
            holder.movie_type_checked.setImageResource(R.drawable.radio_button_select_pressed);
            holder.movie_type_name.setTextColor(context.getResources().getColor(
                    R.color.text_red));
        } else {
            holder.movie_type_checked.setImageResource(R.drawable.radio_button_select);
            holder.movie_type_name.setTextColor(context.getResources().getColor(
                    R.color.black));
        }
        holder.movie_type_name.setText(category.getName());
        return convertView;
    }

    public class ViewHolder {
        @Bind(R.id.movie_type_checked)
        ImageView movie_type_checked;

        @Bind(R.id.movie_type_name)
        TextView movie_type_name;

        /**
         * Binding happens once per inflated row; the generated binder fills both fields from the
         * view.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
