/*
 * Shows a two-wheel picker of provinces and cities read from DistrictCache and reports the choice
 * through OnAreaSetListener. newInstance passes the starting ids both to the constructor and to
 * the arguments bundle; onCreate restores them from the bundle, and onCreateView builds the
 * wheels. Turning the province wheel rebuilds the city wheel for that province. Confirming reads
 * both wheel positions after a delay and maps them back to ids and a display name.
 */
package cn.com.peltetix.wejoy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.cache.DistrictCache;
import cn.com.peltetix.wejoy.view.wheel.OnWheelChangedListener;
import cn.com.peltetix.wejoy.view.wheel.WheelView;
import cn.com.peltetix.wejoy.view.wheel.adapters.ArrayWheelAdapter;
import cn.com.peltetix.wejoy.vo.City;
import cn.com.peltetix.wejoy.vo.Province;

import java.util.List;

public class AreaDialog extends DialogFragment implements View.OnClickListener {

	WheelView wv_country;
	WheelView wv_city;
	private int provinceId;
	private int cityId;
	private TextView okButton;
	private TextView cancelButton;
	private OnAreaSetListener listener;
	private TextView dialog_format_title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); 
		 getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
	              Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.my_hometown_dialog, container,
				false);
		initView(view);
		return view;
	}
	
	/**
	 * provinceId and cityId travel in the arguments bundle so they survive recreation; the
	 * listener is set by the constructor.
	 */
	public static final AreaDialog newInstance (int provinceId,int cityId,OnAreaSetListener listener){
		AreaDialog dialog = new AreaDialog(provinceId,cityId,listener);
		Bundle bundle = new Bundle();
		bundle.putInt("provinceId", provinceId);
		bundle.putInt("cityId", cityId);
		dialog.setArguments(bundle);
		return dialog;
	}
	
	private void initView(View view) {
		okButton = (TextView) view.findViewById(R.id.tv_sure);
		cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
		dialog_format_title = (TextView)view.findViewById(R.id.dialog_format_title);
		dialog_format_title.setText("请选择你的家乡");
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		wv_country = (WheelView) view.findViewById(R.id.wv_country);
		wv_city = (WheelView) view.findViewById(R.id.wv_city);
		wv_country.setVisibleItems(5);
		wv_city.setVisibleItems(5);
		
		// Wheel position i maps to pList index i. The province listener and onClick rely on this
		// mapping when they index getListProvince() with the wheel position.
		List<Province> pList = DistrictCache.getInstance().getListProvince();
		Province[] pArray = new Province[pList.size()];
		wv_country.setViewAdapter(new ProvinceWheelAdapter(getActivity(), pList.toArray(pArray)));
		
		// The city's own province replaces the passed provinceId, so a mismatched pair still opens
		// on the right province; if the city id is unknown, the passed provinceId is kept.
		if (cityId > 0) {
			City mCity = DistrictCache.getInstance().getCityById(cityId);
			if (mCity != null)
				provinceId = mCity.getProvinceId();
		}
		// With no province given, the first province in the list is chosen; an empty province list
		// makes get(0) throw.
		if (provinceId == 0) {
			provinceId = pList.get(0).getId();
			wv_country.setCurrentItem(0);
		} else {
			int index = DistrictCache.getInstance().getProvinceIndex(provinceId);
			wv_country.setCurrentItem(index);
		}
		// The city adapter must be set for the chosen province before the city wheel is
		// positioned, because the city index comes from that province's city list.
		setCity(provinceId);
		if (cityId == 0) {
			wv_city.setCurrentItem(0);
		} else {
			List<City> cList = DistrictCache.getInstance().getCityByProvince(provinceId);
			int index = DistrictCache.getInstance().getCityIndex(cityId, cList);
			wv_city.setCurrentItem(index);
		}
		// Attached only after the initial setCurrentItem calls, so placing the starting province
		// does not reset the city wheel to 0.
		OnWheelChangedListener pLis = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is a province list index. For example, moving to position 3 loads the
				// cities of the fourth province and resets the city wheel to its first entry.
				provinceId = DistrictCache.getInstance().getListProvince().get(newValue).getId();
				setCity(provinceId);
				wv_city.setCurrentItem(0);
				
			}
		};
		wv_country.addChangingListener(pLis);
	}
	
	private void setCity(int provinceId)
	{
		List<City> cList = DistrictCache.getInstance().getCityByProvince(provinceId);
		City[] cArray = new City[cList.size()];
		wv_city.setViewAdapter(new CityWheelAdapter(
				this.getActivity(),cList.toArray(cArray)));
	}

	/**
	 * The listener is kept only in this field and not in the bundle, so a dialog recreated through
	 * the empty constructor has a null listener, and onClick then skips the callback.
	 */
	public AreaDialog(int provinceId, int cityId, OnAreaSetListener listener) {
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.listener = listener;
	}

	public AreaDialog() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null && args.containsKey("provinceId")) {
			provinceId = args.getInt("provinceId");
			cityId = args.getInt("cityId");
		}
	}

	public interface OnAreaSetListener {
		void onAreaSet(int provinceId, int cityId, String showName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_sure:
			// Stops any fling, then waits 500 ms before reading the wheel positions.
			wv_country.stopScrolling();
			wv_city.stopScrolling();
			new Handler().postDelayed(new Runnable(){

				@Override
				public void run() {
					Province p = DistrictCache.getInstance().getListProvince().get(wv_country.getCurrentItem());
					City c = DistrictCache.getInstance().getCityByProvince(p.getId()).get(wv_city.getCurrentItem());
					cityId = c.getId();
					provinceId = p.getId();
					String showName = DistrictCache.getInstance().getArea(provinceId, cityId);
					if (listener!=null)
						listener.onAreaSet(provinceId, cityId, showName);
					dismiss();		
				}
				
			}, 500);
			break;
		}
	}
	class ProvinceWheelAdapter extends ArrayWheelAdapter<Province>{

		public ProvinceWheelAdapter(Context context, Province[] items) {
			super(context, items);
			// The text size is 10 scaled by display density; for example, a density of 2.0 gives a
			// size of 20.
			setTextSize((int)(10 * context.getResources().getDisplayMetrics().density));
		}
		
		
	}
	
	class CityWheelAdapter extends ArrayWheelAdapter<City>{

		public CityWheelAdapter(Context context, City[] items) {
			super(context, items);
			setTextSize((int)(10 * context.getResources().getDisplayMetrics().density));
		}
		
		
	}
}
