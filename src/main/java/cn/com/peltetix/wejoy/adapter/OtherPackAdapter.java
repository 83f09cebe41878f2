/*
 * Grid adapter for package choices, one PlaceCategory per cell. Each cell's background and text
 * colour follow the category's checked flag. The entry with id -1 acts as a free-amount choice:
 * while it is checked it shows the typed amount, or a placeholder when nothing has been typed.
 * Rendering also writes back to the data, clearing the typed amount on every cell that is not the
 * checked -1 entry.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.vo.PlaceCategory;

public class OtherPackAdapter extends AdapterBase<PlaceCategory> {

	public OtherPackAdapter(Fragment fragment) {
		this(fragment.getActivity());
	}

	public OtherPackAdapter(Context context) {
		super(context);
	}

	@Override
	public View getExView(int position, View view, ViewGroup arg2) {
		final PlaceCategory cate=getMyItem(position);

		ViewHolder viewholder;
		if (view == null) {
			viewholder = new ViewHolder();
			view = inflater.inflate(R.layout.item_grid_other_pack,
					null);
			viewholder.textView = (TextView)view.findViewById(R.id.tv_name);
			viewholder. layout_content=(LinearLayout) view.findViewById(R.id.layout_content);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}

		// Rows are recycled, so both the selected and the unselected branches set the background
		// and the text colour again.
		if(cate.isCheck()){//被选中
			viewholder.layout_content.setBackgroundResource(R.drawable.bg_select_other_pack);
			viewholder.textView.setTextColor(mContext.getResources().getColor(R.color.white));
		}else{
			viewholder.layout_content.setBackgroundResource(R.drawable.bg_other_pack);
			viewholder.textView.setTextColor(mContext.getResources().getColor(R.color.gray));
		}
		// Only the checked id -1 entry shows the typed amount. An empty or missing amount falls
		// back to the "其它金额" placeholder text.
		if(cate.getId()==-1&&cate.isCheck()){//如果是输入的金额不为空，则显示该金额
			if(!StringHelper.isEmpty(cate.getOther())){
				viewholder.textView.setText(String.valueOf(cate.getOther()));
			}else{
				viewholder.textView.setText("其它金额");
			}

		}else{
			// This runs on every redraw, so unchecking the id -1 entry and redrawing discards the
			// amount typed into it.
			cate.setOther(null);
			viewholder.textView.setText(cate.getName());
		}

		return view;
	}

	public final class ViewHolder {
		TextView textView;
		LinearLayout layout_content;
	}



}
