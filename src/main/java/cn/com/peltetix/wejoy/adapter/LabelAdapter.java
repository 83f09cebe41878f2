/*
 * Lists LabelBean tags as checkboxes in one of two modes, chosen by bgResId. With a positive
 * background resource id the boxes are only styled. Otherwise each box is sized to a third of the
 * screen width less 64dp and listens for checks. It also shows whether its id is a key in
 * checkMap, which holds the chosen labels keyed by id as a string. onCheckedChanged keeps that map
 * in step with the boxes and caps it at eight entries. The second constructor leaves bgResId at 0,
 * so it always uses the selectable mode with the caller's map.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.GroupLabelBean.LabelBean;

import java.util.LinkedHashMap;
import java.util.List;

public class LabelAdapter extends AdapterBase<LabelBean> implements OnCheckedChangeListener{

	private LinkedHashMap<String,LabelBean> checkMap;
	private int bgResId = 0;
	
	public LabelAdapter(Context context, List<LabelBean> list, int id) {
		super(context);
		setList(list);
		bgResId = id;
		checkMap = new LinkedHashMap<String,LabelBean>();
	}
	

	 /**
	  * The caller's map object is kept as passed, so selections made here show up in it directly.
	  */
	 public LabelAdapter(Context context, List<LabelBean> list,LinkedHashMap<String,LabelBean> map) {
			super(context);
			setList(list);
			checkMap = map;
		}
	
    public final class ViewHolder {
        CheckBox label_text;
    }
    
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
        if (convertView == null) {
            
            convertView = View.inflate(mContext, R.layout.label_item, null);
            holder = new ViewHolder();
            holder.label_text = (CheckBox) convertView.findViewById(R.id.label_text);
            convertView.setTag(holder);
        } else {
            
            holder = (ViewHolder) convertView.getTag();
        }
        LabelBean vo = getMyItem(position);
        holder.label_text.setText(vo.getName());
        if(bgResId > 0){
        	holder.label_text.setBackgroundResource(bgResId);
            holder.label_text.setTextColor(mContext.getResources().getColor(
                    R.color.interest_cb_textcolor));
        }
        else
        {
        	DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        	LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.label_text.getLayoutParams();
        	// Example: a screen 1080 pixels wide at density 3 gives (1080 - 64 * 3) / 3 = 296
        	// pixels. The cast requires the box's layout parameters to be LinearLayout ones.
        	lp.width = (int)((dm.widthPixels-64*dm.density)/3);
        	lp.setMargins(Utils.dip2px(mContext,12), 0, 0, 0);
        	holder.label_text.setPadding(0, Utils.dip2px(mContext,3), 0, Utils.dip2px(mContext,3));
        	//标签选择状态改变监听
        	holder.label_text.setOnCheckedChangeListener(this);
        	holder.label_text.setTag(vo);
        	
        	if(checkMap.get(String.valueOf(vo.getId())) !=null){
        		holder.label_text.setChecked(true);
        	}
        	else
        	{
        		holder.label_text.setChecked(false);
        	}
        }
		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		LabelBean vo = (LabelBean)buttonView.getTag();
		if(vo != null)
		{
			if(isChecked)
			{
				// The already-present test lets a row that is already checked be rebound when the
				// map holds eight entries. Without it, refilling such a row would show the toast
				// and uncheck it.
				if(checkMap.size()<8 || checkMap.get(String.valueOf(vo.getId())) != null)
					checkMap.put(String.valueOf(vo.getId()), vo);
				else
				{
					Utils.showShortToast("最多选择8项，可以重新选择。");
					// Unchecking fires this callback again with isChecked false. It removes a key
					// that was never added, so the map stays at eight.
					buttonView.setChecked(false);
				}
			}
			else
				checkMap.remove(String.valueOf(vo.getId()));
		}
	}
}
