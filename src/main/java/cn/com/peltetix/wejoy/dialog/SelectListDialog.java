/*
 * Shows a titled list of strings in a dialog fragment and reports taps through an AdapterView item
 * click listener supplied by the caller. A newInstance factory fills the fields and the arguments
 * Bundle. onCreateView builds the list from the fields, reads the Bundle when the fields are
 * empty, and hands the listener to the ListView.
 */
package cn.com.peltetix.wejoy.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;

/**
 * Title and items are also kept in the arguments Bundle so they survive recreation; the listener
 * lives only in an instance field, so the system does not restore it when it recreates the fragment.
 */
public class SelectListDialog extends DialogFragment {

	public static final String F_TAG = "SelectListDialog";

	/** 标题 */
	private TextView textView;
	private String title;
	private ListView listView;
	private String[] dataList;

	/** ListView 点击事件接口 */
	private AdapterView.OnItemClickListener mOnItemClickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// dataList is null only when the fragment was made without newInstance or recreated by the
		// system, so only then are title and items read back from the arguments.
		if (dataList == null && args != null) {
			title = args.getString("title");
			dataList = args.getStringArray("dataList");
		}
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ColorDrawable(0) is a fully transparent color, so only the inflated layout's own
		// background shows.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

		View view = inflater.inflate(R.layout.dialog_format_list_center, container, false);

		textView = (TextView) view.findViewById(R.id.dialog_format_title);
		textView.setText(title);

		listView = (ListView) view.findViewById(R.id.dialog_format_list);
		// The listener is read once here; calling setOnItemClickListener after this view exists
		// does not reach the ListView.
		listView.setOnItemClickListener(mOnItemClickListener);

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_dialog_format_list_center, R.id.item_dialog_format_text, dataList);
		listView.setAdapter(arrayAdapter);

		return view;
	}
	
	public static final SelectListDialog newInstance(String title, String[] dataList, AdapterView.OnItemClickListener listener) {
		SelectListDialog dialog = new SelectListDialog();
		dialog.mOnItemClickListener = listener ;
		dialog.title = title ;
		dialog.dataList = dataList ;
		// Title and items are stored in the arguments so they are restored on recreation.
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putStringArray("dataList", dataList);
		dialog.setArguments(bundle);
		return dialog;
	}
	
	/**
	 * Leaves the listener null, so the caller must call setOnItemClickListener before the dialog's
	 * view is created for taps to be handled.
	 */
	public static final SelectListDialog newInstance(String title, String[] dataList) {
		SelectListDialog dialog = new SelectListDialog();
		dialog.title = title ;
		dialog.dataList = dataList ;
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putStringArray("dataList", dataList);
		dialog.setArguments(bundle);
		return dialog;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}
}
