/*
 * Shows JoinMerchant entries as list rows and marks one of them as confirmed. setConfirmId stores
 * an id. On each getExView fill the row item's id is compared with it to show or hide the
 * tv_status view. Rows already on screen keep their old state until they are filled again. Views
 * are inflated once and recycled through the ViewHolder kept in the row's tag.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.view.RotateTextView;
import cn.com.peltetix.wejoy.vo.JoinMerchant;

public class JoinMerchantAdapter extends AdapterBase<JoinMerchant>{

	/**
	 * Zero until setConfirmId is called, so an item whose id is 0 shows the status view from the
	 * start.
	 */
	private int confirmId = 0;
	
	public JoinMerchantAdapter(Context context) {
		super(context);
	}
	
	public void setConfirmId(int id){
		confirmId = id;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_list_join_merchant, null);
			holder = new  ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		JoinMerchant vo = getMyItem(position);
		// Visibility is set in both branches because a recycled row keeps whatever state its
		// previous position left.
		if(vo.getId() == confirmId){
			holder.tv_status.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.tv_status.setVisibility(View.GONE);
		}
		holder.tv_scheme_name.setText(vo.getSchemeName());
		// Each value goes through StringHelper.formatNullValue with an empty string as the second
		// argument, and then gets a fixed label prefix.
		holder.tv_contract_mobile.setText("联系电话："+StringHelper.formatNullValue(vo.getContractMobile(), ""));
		holder.tv_place_name.setText("商家："+StringHelper.formatNullValue(vo.getPlaceName(), ""));
		holder.tv_contract_name.setText("联系人："+StringHelper.formatNullValue(vo.getContractName(), ""));
		return convertView;
	}
	
	public final class ViewHolder {
		@Bind(R.id.tv_scheme_name) TextView tv_scheme_name;
		@Bind(R.id.tv_place_name) TextView tv_place_name;
		@Bind(R.id.tv_contract_name) TextView tv_contract_name;
		@Bind(R.id.tv_contract_mobile) TextView tv_contract_mobile;
		@Bind(R.id.tv_status) RotateTextView tv_status;
		
		public ViewHolder(View v)
		{
			ButterKnife.bind(this, v);
		}
	}
}
