/*
 * Screen for composing an invitation: the user enters a title, a note, sex and payment choices, a
 * date and time, an intent, a place, a pack or custom amount, invitees and photos, then submits
 * it. initPlace shows the values carried in the launching intent. The chooser screens return their
 * picks through onActivityResult, which also clears picks that depend on a changed one: a new
 * intent clears the place and pack, and a new place clears the pack. Photos go from camera or
 * gallery, through cropping, into the album grid. submit validates the form in order, puts the
 * Invite as JSON together with the photo streams into RequestParams, and hands them to SubmitTask,
 * whose success path opens payment and finishes.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.AlbumListAdapter;
import cn.com.peltetix.wejoy.adapter.InviteDetailFaceListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Constants;
import cn.com.peltetix.wejoy.utils.DateHelper;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.HorizontalListView;
import cn.com.peltetix.wejoy.view.MyGridView;
import cn.com.peltetix.wejoy.vo.Album;
import cn.com.peltetix.wejoy.vo.Invite;
import cn.com.peltetix.wejoy.vo.InvitePay;
import cn.com.peltetix.wejoy.vo.NearByPeople;
import cn.com.peltetix.wejoy.vo.PlaceCategory;
import cn.com.peltetix.wejoy.vo.SimpleUserInfo;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own click, album-grid, date and time listener. The date picker and time picker are
 * chained so that a time is only asked for after an accepted date, and both write into
 * mInviateCalendar.
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener, AlbumListAdapter.AlbumItemOnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener{
	
	@Bind(R.id.et_sm) EditText et_sm;// 邀约说明
	@Bind(R.id.et_title) EditText et_title;// 邀约主题
	@Bind(R.id.filter_sex_layout) RadioGroup filter_sex_layout;// 邀约性别
	@Bind(R.id.filter_pay_bill) RadioGroup filter_pay_bill;// 支付方式
	@Bind(R.id.tv_set_datetime) TextView tv_set_datetime;// 邀约时间
	@Bind(R.id.layout_set_time) RelativeLayout layout_set_time;
	@Bind(R.id.tv_service) TextView tv_service;// 邀约意向
	@Bind(R.id.layout_service) RelativeLayout layout_service;
	@Bind(R.id.tv_address) TextView tv_address;// 邀约场所
	@Bind(R.id.rl_address) LinearLayout rl_address;
	@Bind(R.id.tv_pack) TextView tv_pack;// 邀约套餐
	@Bind(R.id.rl_tv_pack) LinearLayout rl_tv_pack;
	@Bind(R.id.gridview) MyGridView gridview;
	@Bind(R.id.tv_amount) TextView tv_amount;// 订单总额
	@Bind(R.id.btn_submit) Button btn_submit;
	@Bind(R.id.btn_invite_friends)LinearLayout btn_invite_friends;
	@Bind(R.id.layout_apply)LinearLayout layout_apply;
	@Bind(R.id.list_apply)HorizontalListView list_apply;//受邀人头像
	@Bind(R.id.tv_apply)TextView tv_apply;
	@Bind(R.id.view_apply_line)View view_apply_line;
	@Bind(R.id.tv_sm)TextView tv_sm;
    
	/**
	 * Hold the tag strings of the checked radio buttons; submit overwrites both from the groups
	 * before parsing them.
	 */
	private String hd_sex = "0";
	private String hd_bill = "0";
	private String mIntentName;
	/**
	 * Comma-separated intent ids as returned by IntentChooseActivity. It stays "0" when the screen
	 * opens without a positive categoryId, and it is passed back to that chooser as intentIds.
	 */
	private String mIntentIds = "0";
	/**
	 * categoryId is what the place chooser receives. A placeId of 0 means no place has been
	 * chosen, which submit rejects.
	 */
	private int categoryId;
	private int placeId;
	private String placeName;
	
    private boolean isRunning = false;
	/**
	 * Camera output file: the capture intent writes here and the 1005 result reads it back, so
	 * both must use this same path.
	 */
	private  File tempFile = new File(Constants.APP_PATH,"photo");
	
	/**
	 * Crop output location chosen in cropHeadPic and read by the 1007 result; it is null until a
	 * crop has been started.
	 */
	private Uri uritempFile;
	private List<PlaceCategory> mCategoryList = new ArrayList<PlaceCategory>();
	private AlbumListAdapter albumAdapter;
	/**
	 * Kept in a field so that the dialog's own click listener can dismiss it.
	 */
	private Dialog sureMainDialog;
	
	private DatePickerDialog datePickerDialog;
	private TimePickerDialog timePickerDialog;
	/**
	 * Built in onDateSet and completed in onTimeSet. onTimeSet relies on onDateSet having run
	 * first, which holds because the time picker is only shown from there.
	 */
	private Calendar mInviateCalendar = null;
	
	/**
	 * packId > 0 means a pack of the place was picked. Otherwise customerPackPrice is a user-set
	 * amount, and submit only accepts it when it is above zero.
	 */
	private           int  packId;
	private        double  customerPackPrice;
	/**
	 * Request codes that onActivityResult tells apart. REQUEST_CODE is the photo viewer, whose
	 * result falls to the final else branch; the photo flow uses the literals 1005, 1006 and 1007
	 * instead.
	 */
	public final static  int REQUEST_CODE = 105;
	public final static int REQUEST_CODE_PALCE = 30002;
    public static final int  REQUEST_CODE_PACK = 30004;
	public static final int REQUEST_CODE_INTENT = 30005;
	public static final int REQUEST_CODE_INVITE= 30006;
	/**
	 * Tag value of the checked sex button, set on each change and sent to InviteFriendsActivity;
	 * it stays 0 until the group's selection changes.
	 */
	private              int  sexId;     //性别标识
	private        String inviterids;     //受邀人ID,多个之间逗号分隔
	/**
	 * Invitees last returned by InviteFriendsActivity, handed back to it as "list". The following
	 * field holds the same people as SimpleUserInfo for the face strip.
	 */
	private        ArrayList<NearByPeople> totalList  =  new ArrayList<NearByPeople>();
	private List<SimpleUserInfo> list;
	private InviteDetailFaceListAdapter joinFaceListAdapter;

	@Override
	protected void onCreate(Bundle b) {
		// setContentView must run before ButterKnife.bind, and binding must come before init and
		// setListener, because both read the bound views.
		super.onCreate(b);
		super.setContentView(R.layout.activity_publish);
		ButterKnife.bind(this);
		initActionBar("发起邀约");
		findViews();
		init();
		setListener();
	}

	private void setListener() {
		layout_set_time.setOnClickListener(this);
		layout_service.setOnClickListener(this);
		rl_address.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		rl_tv_pack.setOnClickListener(this);
		btn_invite_friends.setOnClickListener(this);
		// Changing the sex filter drops every chosen invitee and hides the face strip, since
		// InviteFriendsActivity was given the previous sexId; a new pick has to come back before
		// the strip shows again.
		filter_sex_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				inviterids = "";
				totalList.clear();
				if(list != null){
					list.clear();
				}
				int sexCheckId = filter_sex_layout.getCheckedRadioButtonId();
				// Each sex button must carry a String tag that parses as an int. The id is read
				// again from the group rather than taken from checkedId.
				sexId = Integer.parseInt((String) filter_sex_layout.findViewById(sexCheckId).getTag());
				layout_apply.setVisibility(View.GONE);
				view_apply_line.setVisibility(View.GONE);
			}
		});

		editCountListener();
	}

	private void init() {
		final Calendar calendar = Calendar.getInstance();
		// Both pickers start at the current date and time; showDateTimeDialog only adjusts the
		// year range before showing.
		datePickerDialog = DatePickerDialog.newInstance(PublishActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
		timePickerDialog = TimePickerDialog.newInstance(PublishActivity.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);
		int width = PicUtill.getWidth(this);
		placeId = getIntent().getIntExtra("placeId", 0);
		placeName = getIntent().getStringExtra("placeName");
		// Cell width for four columns after 100 is taken off the width; a width of 1080 gives
		// (1080 - 100) / 4 = 245.
		albumAdapter = new AlbumListAdapter(this, (width - 100) / 4);
		gridview.setAdapter(albumAdapter);
		List<Album> list = new LinkedList<Album>();
		// The grid starts with a single Album of id -1. Crop results are inserted before the last
		// entry, uploads take only id 0, and the photo viewer's list leaves out id -1.
		list.add(new Album(-1));
		albumAdapter.refreshToList(list);
		//读取传入的场所、意向与套餐
		initPlace();

		joinFaceListAdapter = new InviteDetailFaceListAdapter(PublishActivity.this);
		list_apply.setAdapter(joinFaceListAdapter);

	}

	/**
	 * Only positive ids count as a choice. With placeId 0 the address stays empty and the pack row
	 * refuses to open. With categoryId 0, mIntentIds keeps "0" while the categoryName extra is
	 * still shown.
	 */
	private void initPlace() {
		placeId = getIntent().getIntExtra("placeId", 0);
		if (placeId > 0 ) {
			placeName = getIntent().getStringExtra("placeName");
			tv_address.setText(placeName);
		}
		categoryId = getIntent().getIntExtra("categoryId",0);
		if(categoryId > 0){
			mIntentIds = "" + categoryId;
			mIntentName = getIntent().getStringExtra("categoryName");
			tv_service.setText(mIntentName);
		}else{
			mIntentName = getIntent().getStringExtra("categoryName");
			tv_service.setText(mIntentName);
		}
		packId =getIntent().getIntExtra("id", 0);
		customerPackPrice =getIntent().getDoubleExtra("cost", 0);
		if (packId > 0) {
			tv_pack.setText(getIntent().getStringExtra("name"));
		} else {
			// With no pack id, the cost extra is treated as a custom amount and shown with the
			// currency suffix; a missing extra gives 0.
			tv_pack.setText(NumbericHelper.getDefFormatNumber(customerPackPrice) + "元");
		}
		tv_amount.setText("订单总额："+NumbericHelper.getDefFormatNumber(customerPackPrice));
	}

	private void findViews() {

	}

	/**
	 * 邀约说明字数监听
	 */
	private void editCountListener(){
		// The counter shows the current length against 100; for example, 37 characters give
		// "37/100".
		et_sm.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String content = et_sm.getText().toString();
				tv_sm.setText(content.length() + "/100");
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 设置邀约时间
		case R.id.layout_set_time:
			// A time already shown is parsed back so that the picker's year range starts from it.
			// Text that does not parse leaves the dialog closed.
			String timestr = tv_set_datetime.getText().toString();
			if (!StringHelper.isEmpty(timestr)) {
				Date date =  DateHelper.toDate(timestr, "yyyy-MM-dd HH:mm");
				if(date != null){
					showDateTimeDialog(date);
				}
			} else {
				showDateTimeDialog(Calendar.getInstance().getTime());
			}
			break;
		
		// 选择场所
		case R.id.rl_address:
			// A place can only be chosen after an intent, because categoryId and mIntentName are
			// what the place chooser gets. That chooser is started without a result and this
			// screen finishes, so only those two extras go along and the other form entries are
			// not passed.
			if(StringHelper.isEmpty(tv_service.getText().toString())){
				Utils.showShortToast("请先选择意向.");
				return;
			}
			Intent ip1 = new Intent(PublishActivity.this, PublishPlaceChooseActivity.class);
			ip1.putExtra("categoryId", categoryId); 
			ip1.putExtra("categoryName", mIntentName);
			startActivity(ip1);
			finish();
			break;

		// 邀约意向
		case R.id.layout_service:
			Intent intent = new Intent(this, IntentChooseActivity.class);
			intent.putExtra("intentIds", mIntentIds);
			intent.putExtra("intentName", mIntentName);
			startActivityForResult(intent,REQUEST_CODE_INTENT);
			break;

		// 邀好友
		case R.id.btn_invite_friends:
			// The chooser receives the current sex filter and the invitees picked so far; its
			// result returns under REQUEST_CODE_INVITE.
			Intent if1 = new Intent(PublishActivity.this,InviteFriendsActivity.class);
			if1.putExtra("sexId", sexId);
			if1.putExtra("list", totalList);
			startActivityForResult(if1, REQUEST_CODE_INVITE);
			break;
			
		// 选择套餐
		case R.id.rl_tv_pack:
			// The pack row is gated on the address text, and the pack chooser receives the current
			// placeId.
			if(StringHelper.isEmpty(tv_address.getText().toString())){
				Utils.showShortToast("请先选择场所.");
				return;
			}
			Intent ip = new Intent(PublishActivity.this, PlacePackChooseActivity.class);
			ip.putExtra("placeId", placeId);
			startActivityForResult(ip, REQUEST_CODE_PACK);
			break;
			
			
		// 提交
		case R.id.btn_submit:
			submit();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// A place result replaces the place. When the id differs, the pack and amount are cleared
		// because the earlier pack was tied to the old placeId; picking the same place keeps them.
		if (requestCode == REQUEST_CODE_PALCE && resultCode == RESULT_OK) {
			tv_address.setText(intent.getExtras().getString("name"));

			int newId = intent.getExtras().getInt("id");
			if(newId != placeId){
				packId = 0;
				customerPackPrice = 0d;
				tv_pack.setText("");
				tv_amount.setText("订单总额：");
			}

			placeId = newId;
		}else if (requestCode == REQUEST_CODE_PACK && resultCode == RESULT_OK) {
			packId = intent.getExtras().getInt("id", 0);
			customerPackPrice = intent.getExtras().getDouble("cost", 0);
			if (packId > 0) {
				tv_pack.setText(intent.getExtras().getString("name"));
			} else {
				tv_pack.setText(NumbericHelper.getDefFormatNumber(customerPackPrice) + "元");
			}
			tv_amount.setText("订单总额："+NumbericHelper.getDefFormatNumber(customerPackPrice));
			
		} else if (requestCode == REQUEST_CODE_INTENT && resultCode == RESULT_OK) {
			// For an intent result of "3,5", categoryId becomes 3. A new intent also clears the
			// place, pack and amount, since the place was chosen under the old category.
			mIntentIds = intent.getExtras().getString("cid");
			mIntentName = intent.getExtras().getString("name");
			tv_service.setText(mIntentName);
			// the place row hands the (first) chosen intent on to the place chooser
			categoryId = Integer.parseInt(mIntentIds.split(",")[0]);

			placeId = 0;
			tv_address.setText("");
			packId = 0;
			customerPackPrice = 0d;
			tv_pack.setText("");
			tv_amount.setText("订单总额：");
		}else if( (requestCode == 1005 || requestCode == 1006) && resultCode == RESULT_OK){
			// 1005 is a camera shot written to tempFile and 1006 is a gallery pick whose Uri comes
			// in the result. Either goes on to cropping, and an exception gets the same toast as a
			// missing Uri.
			try {
				Uri uri = null;
				if (requestCode == 1005) {// 从相机拍照获取
					uri = Uri.fromFile(tempFile);
				} else {// 从相册获取
					uri = intent.getData();
				}
				if (uri == null) {
					Utils.showShortToast("选择图片失败.");
				} else {
					// 对获取的图片进行裁剪操作
					cropHeadPic(uri);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showShortToast("选择图片失败.");
			}
		}else if(1007 == requestCode && resultCode == RESULT_OK){
			if (uritempFile == null) {
				Utils.showShortToast("剪裁图片失败.");
			} else {
				String savePath = uritempFile.getPath();
				if (!new File(savePath).exists()) {
					Utils.showShortToast("保存剪裁图片失败.");
					return;
				}

				// Crop results get id 0, which submit treats as a local file to upload; the saved
				// path is passed for both path arguments.
				Album album = new Album(0,savePath,savePath);
				// The photo is inserted before the last entry and the list is trimmed to four.
				// With three photos plus the id -1 entry the list holds 4; a fourth photo makes 5,
				// and the last entry, the id -1 one, is removed, leaving four photos.
				albumAdapter.getList().add(albumAdapter.getCount() - 1, album);
				if (albumAdapter.getCount() > 4) {
					albumAdapter.getList().remove(albumAdapter.getCount() - 1);
				}
				albumAdapter.notifyDataSetChanged();
			}
		}else if(requestCode == REQUEST_CODE_INVITE && resultCode == RESULT_OK){
			// Rebuilds the invitees from the returned list. Users 12 and 34 give "12,34,", the
			// trailing comma is cut to leave "12,34", and the counter shows "2/10". An empty
			// return hides the strip and sets inviterids to empty.
			list = new ArrayList<SimpleUserInfo>();
			totalList = (ArrayList<NearByPeople>)intent.getBundleExtra("bundle").get("resultList");

			List<Integer> idList = new ArrayList<Integer>();
			List<String> urlList = new ArrayList<String>();
			for(int i=0;i<totalList.size();i++){
				idList.add(totalList.get(i).getUserId());
				urlList.add(totalList.get(i).getFaceImageUrl());
			}
			StringBuffer ids = new StringBuffer();
			for(int i=0;i<idList.size();i++){
				list.add(new SimpleUserInfo(idList.get(i),null,urlList.get(i)));
				ids.append(String.valueOf(idList.get(i)) + ",");
			}

			if (idList.size() > 0){
				layout_apply.setVisibility(View.VISIBLE);
				view_apply_line.setVisibility(View.VISIBLE);
				inviterids = ids.deleteCharAt(ids.length()-1).toString();
			}else{
				layout_apply.setVisibility(View.GONE);
				view_apply_line.setVisibility(View.GONE);
				inviterids = "";
			}

			joinFaceListAdapter.refreshToList(list);
			tv_apply.setText(idList.size() + "/10");
		}else{
			// Any other request code lands here, including REQUEST_CODE from the photo viewer.
			// With RESULT_OK, the returned JSON album list replaces the grid and the id -1 entry
			// is appended again.
			if(resultCode == RESULT_OK){
				List<Album> list = JsonUtil.parseList(intent.getStringExtra("json"), Album.class);
				list.add(new Album(-1));
				albumAdapter.refreshToList(list);
			}	
			
		}
	}
	
	/**
	 * 提交数据
	 */
	private void submit() {
		
		// 判断空
		String title = et_title.getText().toString();
		// Checks run in a fixed order and stop at the first failure with a toast: title, place,
		// intent, date text, date parse, not in the past, not past the upper bound, then pack or
		// custom amount.
		if (StringHelper.isEmpty(title)) {
			Utils.showShortToast("主题不能为空哦");
			return;
		}
		if (placeId == 0) {
			Utils.showShortToast("请选择约会地点");
			return;
		}
		if (StringHelper.isEmpty(mIntentName) || StringHelper.isEmpty(mIntentIds)) {
			Utils.showShortToast("请选择邀约意向");
			return;
		}
		String dateStr = tv_set_datetime.getText().toString();
		if (StringHelper.isEmpty(dateStr)) {
			Utils.showShortToast("请选择约会时间");
			return;
		}
		
		//比较时间
		Date now = new Date();
		// The date comes from the shown text at minute precision while now keeps its seconds, so a
		// time in the current minute already counts as past.
		Date v_date = DateHelper.toDate(dateStr,"yyyy-MM-dd HH:mm");
		if (v_date == null) {
			Utils.showShortToast("请选择正确的时间");
			return;
		}
		if (v_date.compareTo(now) < 0) {
			Utils.showShortToast("约会时间不能小于当前时间");
			return;
		}
		// The upper bound is DateHelper.add(now, 3, 7), the same call validityDate uses, so a time
		// the pickers accepted can still fail here if the screen stays open until it falls outside
		// the bound.
		if (DateHelper.add(now,3,7).compareTo(v_date) < 0) {
			Utils.showShortToast("约会时间不能超过当前时间7天");
			return;
		}

		// 提交
		Invite v = new Invite();
		// A pack id takes precedence over a custom amount; the custom price is turned into an int
		// by NumbericHelper.getIntValue before it is set.
		if(packId > 0){
			v.setPlacePackId(packId);
		}else{
			if(customerPackPrice > 0){
				v.setCustomerPackPrice(NumbericHelper.getIntValue(customerPackPrice, 0));
			}else{
				Utils.showShortToast("请选套餐或自定义金额。");
				return;
			}
		}

		RequestParams params = new RequestParams();
		// Streams opened so far are kept so that, if a later file is missing, the earlier ones can
		// be closed before returning. On success they stay open for the request to read.
		List<FileInputStream> opened = new ArrayList<FileInputStream>();
		try {
			int index = 0;
			for (Album a : albumAdapter.getList()) {
				// Only entries with id 0, the local crop results, are sent. index counts uploads
				// only, so two photos become imageFile_&_0 as photo_0.jpg and imageFile_&_1 as
				// photo_1.jpg.
				if (a.getId() == 0) {
					FileInputStream in = new FileInputStream(a.getImageUrl());
					opened.add(in);
					params.put("imageFile_&_"+index, in,"photo_"+index+".jpg");
					index ++;
				}
			}
		} catch (FileNotFoundException e) {
			for (FileInputStream in : opened) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			Utils.showShortToast("保存图片失败");
			e.printStackTrace();
			return;
		}
		if(params.get("imageFile") != null){
			params.put("PARAMS_CONNECT_TIMEOUT", 300000);
		}
		
		v.setTitle(title);
		v.setStartTime(v_date);

		v.setShortDesc(et_sm.getText().toString());
		v.setUserId(UserStateUtil.getInstace().getUserId());
		// Each radio group must have a checked button with a numeric String tag; the parsed values
		// go out as sexType and draweeFlag.
		int sexCheckId = filter_sex_layout.getCheckedRadioButtonId();
		hd_sex = (String) filter_sex_layout.findViewById(sexCheckId).getTag();
		int billCheckId = filter_pay_bill.getCheckedRadioButtonId();
		hd_bill = (String) filter_pay_bill.findViewById(billCheckId).getTag();
		v.setSexType(Integer.parseInt(hd_sex));
		v.setDraweeFlag(Integer.parseInt(hd_bill));
		v.setAppointmentPlaceId(placeId);
		v.setIntentIds(mIntentIds);
		v.setIntentName(mIntentName);
		// inviterids is null if neither an invitee result nor a sex change has set it, and empty
		// after one that cleared it.
		v.setInviterIds(inviterids);

		// The whole Invite travels as one JSON string under "content", next to the image entries.
		params.put("content", JsonUtil.toJSONString(v));
		new SubmitTask().execute(params);

	}
	
	/**
	 * Runs addAppointment off the main thread; onPreExecute and onPostExecute show and hide the
	 * loading tips on the main thread around that call.
	 */
	class SubmitTask extends AsyncTask<RequestParams, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(RequestParams... params) {
			return DataAccessManager.getInstance().addAppointment(params[0]);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// On success the returned object is an InvitePay handed to the payment screen, and
			// this screen finishes with RESULT_OK. Otherwise the server message is shown and the
			// form stays open for another try.
			if (result.issuccess()) {
				InvitePay pay = (InvitePay) result.getObj();
				GoActivityHelper.goToPayActivity(PublishActivity.this, pay);
				setResult(RESULT_OK);
				finish();
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	/**
	 * 显示日期设置对话框
	 */
	public void showDateTimeDialog(Date time) {
		// Years run from the given time's year to one past the year of the upper bound, as the
		// picker wants an end year above the start; validityDate refuses days past the bound.
		datePickerDialog.setYearRange(DateHelper.get(time,Calendar.YEAR), DateHelper.get(DateHelper.add(time, 3, 7), Calendar.YEAR) + 1);
		datePickerDialog.show(getSupportFragmentManager(), "datepicker");
	}
	
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
		// A fresh Calendar keeps the current time of day until onTimeSet sets the hour and minute.
		mInviateCalendar = Calendar.getInstance();
		mInviateCalendar.set(Calendar.YEAR, year);
		mInviateCalendar.set(Calendar.MONTH, month);
		mInviateCalendar.set(Calendar.DAY_OF_MONTH, day);
		
		// The date is checked at day precision first, so today passes even if its current time has
		// gone; the hour and minute are checked in onTimeSet.
		boolean v = validityDate(mInviateCalendar,"yyyy-MM-dd");
		if (!v) {
			return;
		}
		 timePickerDialog.show(getSupportFragmentManager(), "timepicker");
	}

	@Override
	public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
		// Uses the calendar built by onDateSet. A time that fails the check leaves the shown text
		// unchanged, so any earlier value stays.
		mInviateCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		mInviateCalendar.set(Calendar.MINUTE, minute);
		
		boolean v = validityDate(mInviateCalendar,"yyyy-MM-dd HH:mm");
		if (!v) {
			return;
		}
		tv_set_datetime.setText(DateHelper.toString(mInviateCalendar.getTime(),"yyyy-MM-dd HH:mm"));
	}
	
	
	/**
	 * 检验所选时间是否不早于当前时间且不超出允许范围
	 */
	private boolean validityDate(Calendar select,String format){
		// Both dates go through format and parse so that finer fields are cut off. With
		// "yyyy-MM-dd" each becomes midnight of its day; with "yyyy-MM-dd HH:mm" the seconds are
		// dropped. The upper bound is taken from the truncated now.
		Date selectDate = DateHelper.toDate(DateHelper.toString(select.getTime(),format),format);
		Date cureDate = DateHelper.toDate(DateHelper.toString(new Date(),format),format);
		if (selectDate.compareTo(cureDate) < 0) {
			Utils.showShortToast("约会时间不能小于当前时间");
			return false;
		} else if (selectDate.compareTo(DateHelper.add(cureDate, 3, 7)) > 0) {
			Utils.showShortToast("约会时间不能超过当前时间7天");
			return false;
		}
		return true;
	}


	/**
	 * 相册对话框
	 *
	 * @param title
	 */
	private void showPhotoDialog(String title) {
		// There are two ways in: the camera writes to tempFile under request 1005, and the gallery
		// returns a picked Uri under 1006. Both results go on through cropHeadPic.
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setPositiveButton("拍照",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// 调用系统的拍照功能
								Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
								startActivityForResult(intent, 1005);
							}
						})
				.setNegativeButton("相册",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// 调用系统的相册程序
								Intent intent = new Intent(Intent.ACTION_PICK);
								intent.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										"image/*");
								startActivityForResult(intent, 1006);
							}

						}).show();
	}
	
	@Override
	public void onClickAlbumItem(Integer userId, int postion) {
		// The viewer gets only photos: entries with id -1 are skipped, while an entry with a null
		// id is kept.
		List<Album> myList = new ArrayList<Album>();
		for(Album a : albumAdapter.getList()){
			if(a.getId() != null && a.getId() == -1){
				continue;
			}
			myList.add(a);
		}
		String json = JsonUtil.toJSONString(myList);
		
		Intent intent = new Intent(this, MySharePhotoActivity.class);
		intent.putExtra("json", json);
		intent.putExtra("postion", postion);
		intent.putExtra("type", 1);
		intent.putExtra("title", "约会图片");
		startActivityForResult(intent, REQUEST_CODE);
		overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	@Override
	public void onUploadPhotoDialog() {
		showPhotoDialog("上传图片");
	}
	

	/* 
	 *系统退出键
	 */
	@Override
	public void onBackPressed() {
		// Back goes through the same confirm dialog as the action bar's home button.
		showDialogExit();
	}
	
	/**
	 * 弹出退出框
	 */
	private void showDialogExit(){
		// The listener reads sureMainDialog, which is assigned from this call's return value
		// before any click can arrive. Only btn_sure leaves the screen, with RESULT_OK; the other
		// button just closes the dialog.
		sureMainDialog=DialogHelper.sureMainDialog(this,"提示","退出这次编辑？", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sureMainDialog.dismiss();
				if(v.getId()==R.id.btn_sure){
					setResult(RESULT_OK);
					finish();
				}
			}
		});		
	}
	
	/**
	 * 标签退出键
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
			showDialogExit();
			result=true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
    /**
     * Crops to a 5:4 box (aspectX 50 to aspectY 40) scaled to 500 by 400 as JPEG. With return-data
     * false the image is written to the file at uritempFile instead of coming back in the result,
     * and the 1007 branch reads it from there.
     */
    public void cropHeadPic(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 50);
        intent.putExtra("aspectY", 40);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);

		String savePath = PicUtill.buildFileName();
		uritempFile = Uri.fromFile(new File(savePath));

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        startActivityForResult(intent, 1007);
    }

}
