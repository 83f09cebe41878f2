/*
 * Collects the second step of sign-up: an avatar photo, nickname, gender, birthday and an optional
 * signature, then posts them with the fields carried over from the previous screen. The avatar
 * comes from the camera or the gallery, goes through the system crop activity, and ends in the
 * shared photo field. submit() requires that field plus a nickname, birthday and gender, then
 * builds a multipart request that RegisterTask sends off the UI thread. On success it stores the
 * returned user, broadcasts a login intent and finishes with RESULT_OK. Back and the home button
 * both go through a confirmation dialog instead of closing at once.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Constants;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.DateHelper;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.MD5;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.DBUserInfo;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RegisterTwoActivity extends BaseActivity implements View.OnClickListener,DatePickerDialog.OnDateSetListener {
	
	/**
	 * username, uid, password, valiCode and userPlatform come from the intent extras and are
	 * passed through to the request unchanged; userPlatformName keeps the nickname as it arrived,
	 * because nickname is overwritten by later edits.
	 */
	private String username,uid,userPlatformName,password="",valiCode;
	private RelativeLayout layout_photo,layout_name,layout_age,layout_des;
	private LinearLayout layout_boy,layout_girl;
	private CircleImageView iv_face;
	private Button btn_regist;
	private ImageView iv_boy,iv_girl;
	private TextView tv_boy,tv_girl,tv_age;
	private EditText et_nickname,et_des;

	/**
	 * Camera capture writes here through EXTRA_OUTPUT, and the crop step then reads the image back
	 * from this file's URI.
	 */
	private File tempFile = new File(Constants.APP_PATH,"head");
	private static final int TO_TAKE_PHOTO = 1005;
	private static final int TO_LOOK_PHOTO = 1006;
	private static final int TO_CROP_PHOTO = 1007;

	private String nickname,des;
	private int sex;
	private String photoPath;
	/**
	 * The avatar shown in iv_face and uploaded by submit(); it may come from the photoPath extra
	 * or from a finished crop, and submit() refuses to run while it is null.
	 */
	private Bitmap photo;
	private Bundle bundle;
	private Dialog sureMainDialog;
	private DatePickerDialog datePickerDialog;
	private int userPlatform;
	
	private void showDialogExit(){
		// Only the confirm button ends registration, with RESULT_OK, so the caller can react; any
		// other button in the dialog just dismisses it and the user stays on this screen.
		sureMainDialog = DialogHelper.sureMainDialog(RegisterTwoActivity.this, "提示", "确定取消当前注册操作吗？",
										new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					sureMainDialog.dismiss();
					if(v.getId() == R.id.btn_sure){
						setResult(RESULT_OK);
						finish();
					}
				}
			});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_over);
		// findViews must run before getData, which writes into the views. setListener runs last,
		// so the prefilled nickname does not fire the nickname TextWatcher and show a validation
		// toast.
		init();
		findViews();
		getData();
		setListener();
	}
	

	private void init(){
		super.initActionBar("注册");
		Calendar calendar = Calendar.getInstance();
		// The picker is created once, starting on today's date, and reused; showDateTimeDialog
		// sets its year range each time it is shown.
		datePickerDialog = DatePickerDialog.newInstance(RegisterTwoActivity.this, 
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),false);
		
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TO_TAKE_PHOTO:
			if (resultCode == RESULT_OK) {
				// The camera returns no data intent here; the image is already in tempFile, so the
				// crop step reads that file.
				cropHeadPic(Uri.fromFile(tempFile));
			}
			break;
		case TO_LOOK_PHOTO:
			if (resultCode == RESULT_OK && data != null) {
				cropHeadPic(data.getData());
			}
			break;
		case TO_CROP_PHOTO:
			if (resultCode == RESULT_OK && data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// return-data was requested in cropHeadPic, so the cropped bitmap arrives in
					// the "data" extra rather than as a file.
					photo = (Bitmap) extras.get("data");
					ByteArrayOutputStream bout=new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.JPEG, 100, bout);
				}
				// Shrinks the result to 300x300 and compresses it with the same steps getData uses
				// for a photoPath extra.
				photo = PicUtill.resizeBitmap(photo, 300, 300);
				photo = PicUtill.compressImage(photo);
				iv_face.setImageBitmap(photo);
			}
			break;
		default:
			break;
		}
	}
	
	//校验昵称
	private boolean check_nickename(){
		boolean flag = false;
			nickname = et_nickname.getText().toString();
			// Returns false with a toast when the field is empty, or when it is too long; returns
			// true otherwise, and in every case leaves the trimmed text in nickname for submit().
			if(StringHelper.isEmpty(nickname)){
				Utils.showShortToast("请输入昵称最多6个汉字或12个英文字母");
			}else{
				nickname = nickname.trim();
				if(Utils.isContainChinese(nickname)){
					// Length is counted in bytes of the default charset, which is UTF-8 on
					// Android, so 18 bytes allows 6 three-byte Chinese characters; text without
					// Chinese is limited to 12 bytes, i.e. 12 ASCII letters.
					if(et_nickname.getText().toString().getBytes().length>18){
						Utils.showShortToast("昵称最多6个汉字或12个英文字母");
						return flag;
					}
				}else{
					if(nickname.getBytes().length>12){
						Utils.showShortToast("昵称不能超过12个字符");
						return flag;
					}
				}
				flag = true;
			}
		return flag;
	}
	
	//校验个性签名
	private boolean checke_des(){
		// An empty signature is allowed, and des then keeps the empty text.
		boolean flag = true;
			des = et_des.getText().toString();
			if(!StringHelper.isEmpty(des)){
				des = des.trim();
				if(Utils.isContainChinese(des)){
					// Same byte counting as the nickname: 90 UTF-8 bytes is 30 Chinese characters,
					// and text without Chinese is limited to 30 bytes.
					if(des.getBytes().length>90){
						Utils.showShortToast("个性签名最多30个汉字或者30个英文字母");
						return flag = false;
					}
				}else{
					if(des.getBytes().length>30){
						Utils.showShortToast("个性签名不能超过30个字符");
						return flag = false;
					}
				}
			}
		return flag;
	}
	
	private void findViews(){
		layout_photo = (RelativeLayout) findViewById(R.id.layout_face);
		layout_boy = (LinearLayout) findViewById(R.id.layout_boy);
		layout_girl = (LinearLayout) findViewById(R.id.layout_girl);
		layout_name = (RelativeLayout) findViewById(R.id.layout_name);
		layout_age = (RelativeLayout) findViewById(R.id.layout_age);
		layout_des = (RelativeLayout) findViewById(R.id.layout_des);
		iv_face = (CircleImageView) findViewById(R.id.iv_face);
		btn_regist = (Button) findViewById(R.id.btn_regist);
		iv_boy = (ImageView) findViewById(R.id.iv_boy);
		iv_girl = (ImageView) findViewById(R.id.iv_girl);
		tv_boy = (TextView) findViewById(R.id.tv_boy);
		tv_girl = (TextView) findViewById(R.id.tv_girl);
		
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		tv_age = (TextView) findViewById(R.id.tv_age);
		et_des = (EditText) findViewById(R.id.et_des);
	}
	
	private void getData(){
		// With no extras, every carried-over field stays at its default and sex stays 0, so no
		// gender is highlighted and submit() asks for one.
		bundle = getIntent().getExtras();
		if(bundle!=null){
			username = bundle.getString("username");
			nickname = bundle.getString("nickName");
			uid = bundle.getString("uid");
			userPlatformName = nickname;
			password = bundle.getString("password");
			valiCode = bundle.getString("valiCode");
			userPlatform = bundle.getInt("userPlatform",0);
			
			// A missing gender extra defaults to 1, which selects the boy option.
			sex = bundle.getInt("gender", 1);
			photoPath = bundle.getString("photoPath");
			if(!StringHelper.isEmpty(photoPath)){
				photo = PicUtill.resizeBitmap(photoPath, 300, 300);
				photo = PicUtill.compressImage(photo);
				iv_face.setImageBitmap(photo);
			}
				
			if(!StringHelper.isEmpty(nickname))
				et_nickname.setText(nickname);
			setGenderView(sex);
		}
	}
	
	private void setListener(){
		layout_photo.setOnClickListener(this);
		layout_boy.setOnClickListener(this);
		layout_girl.setOnClickListener(this);
		btn_regist.setOnClickListener(this);
		tv_age.setOnClickListener(this);
		
		// Gaining focus resets the age row to normal and highlights the name row; losing focus
		// only returns the name row to normal.
		et_nickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					layout_age.setBackgroundResource(R.drawable.input_normal);
					layout_name.setBackgroundResource(R.drawable.input_pressed);
				}else{
					layout_name.setBackgroundResource(R.drawable.input_normal);
				}
				
			}
		});
		
		// Re-validates on every edit, so the length toast appears while the user types, not only
		// at submit.
		et_nickname.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}

			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			
			@Override
			public void afterTextChanged(Editable s) {
				check_nickename();
			}
		});
		
		et_des.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					layout_age.setBackgroundResource(R.drawable.input_normal);
					layout_des.setBackgroundResource(R.drawable.input_pressed);
				}else{
					layout_des.setBackgroundResource(R.drawable.input_normal);
				}
				
			}
		});
		et_des.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				checke_des();
			}

		});
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Replaces the single menu item's icon with the step counter text.
		MenuItem item = menu.findItem(R.id.menu_option1);
		item.setIcon(0);
		item.setTitle("2/2");
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	   getMenuInflater().inflate(R.menu.menu_onebutton, menu);
       return true;
	}
	
	private void setGenderView(int gender){
		// sex is stored for any value, but the views change only for 1 (boy) and 2 (girl).
		sex = gender;
		if(gender==1){
			iv_boy.setBackgroundResource(R.drawable.ic_regist_boy);
			iv_girl.setBackgroundResource(R.drawable.ic_unchoose);
			tv_boy.setTextColor(getResources().getColor(R.color.blue_boy));
			tv_girl.setTextColor(getResources().getColor(R.color.gray));
					
		}else if(gender==2){
			iv_boy.setBackgroundResource(R.drawable.ic_unchoose);
			iv_girl.setBackgroundResource(R.drawable.ic_regist_girl);
			tv_boy.setTextColor(getResources().getColor(R.color.gray));
			tv_girl.setTextColor(getResources().getColor(R.color.red_girl));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_face:
			showUploadDialog();
			break;
		case R.id.tv_age:
			showDateTimeDialog();
			break;
		case R.id.layout_girl:
			setGenderView(2);
			break;
		case R.id.layout_boy:
			setGenderView(1);
			break;
		case R.id.btn_regist:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int month, int day) {
		// month is 0-based, as Calendar uses it, so month index 0 is written as 01 in the
		// yyyy-MM-dd text; submit() parses that text back.
		Calendar date = Calendar.getInstance();
		date.set(Calendar.YEAR, year);
		date.set(Calendar.MONTH, month);
		date.set(Calendar.DAY_OF_MONTH, day);
		tv_age.setText(DateHelper.toString(date.getTime(), "yyyy-MM-dd"));
	}
	
	public void showDateTimeDialog() {
		Date d = new Date();
		// Limits the selectable years to the range from 100 years ago up to the current year.
		datePickerDialog.setYearRange(
				DateHelper.get(DateHelper.add(d,Calendar.YEAR,-100), Calendar.YEAR),
				DateHelper.get(d, Calendar.YEAR));
		
		datePickerDialog.show(getSupportFragmentManager(), "datepicker");
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			showDialogExit();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}	
	 

	private void showUploadDialog() {
		new AlertDialog.Builder(this).setTitle("头像设置")
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Asks the camera to save the full image to tempFile; onActivityResult
						// then crops that file.
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(tempFile));
						startActivityForResult(intent, TO_TAKE_PHOTO);
					}
				}).setNegativeButton("相册", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						startActivityForResult(intent, TO_LOOK_PHOTO);
					}
				}).show();
	}
	public void cropHeadPic(Uri uri) {
		// Starts the system crop activity for a square 1:1 crop of 300x300 pixels, returned inline
		// as a bitmap and handled under TO_CROP_PHOTO.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, TO_CROP_PHOTO);
	}
	 
	public void submit(){
		    // Checks run in order (nickname, photo, birthday, gender, signature), and only the
		    // first failure shows a toast; nothing is sent unless all pass.
		    if(check_nickename()){
		       if(photo == null){
		    	  Utils.showShortToast("头像不能为空");
		       }else if(StringHelper.isEmpty(tv_age.getText().toString())){
		    	  Utils.showShortToast("生日不能为空");
		       }else if(sex==0){
		    	  Utils.showShortToast("请选择性别");
		       }else{
		    	   if(checke_des()){   
		    		ByteArrayOutputStream bout=new ByteArrayOutputStream();
				    photo.compress(Bitmap.CompressFormat.JPEG, 100, bout);
		    		RequestParams params = new RequestParams();
			    	// The avatar is sent as a JPEG at quality 100 under the file name
			    	// head_photo.jpg, next to the JSON "content" field.
			    	params.put("imageFile", new ByteArrayInputStream(bout.toByteArray()), "head_photo.jpg");
			    	Map<String,Object> userInfo = new HashMap<String, Object>();
			    	// The yyyy-MM-dd text from the picker gets a midnight time appended so it
			    	// matches the full date-time pattern.
			    	userInfo.put("birth", DateHelper.toDate(tv_age.getText().toString().trim()+" 00:00:00","yyyy-MM-dd HH:mm:ss"));//生日
			    	userInfo.put("fullname", nickname);//昵称
			    	// uid is sent only when present, and password is sent, MD5-encoded, only when
			    	// it is not null.
			    	if(!StringHelper.isEmpty(uid))
			    	userInfo.put("uid",uid);
			    	userInfo.put("gender", sex);
			    	userInfo.put("mobile", username);
			    	if(password!=null)
			    	userInfo.put("password", MD5.encode(password));
		    		userInfo.put("platform", "ANDROID");
		    		userInfo.put("userPlatform",userPlatform);
		    		userInfo.put("valiCode",valiCode);
		    		// nickName carries the name as it came from the previous step, while fullname
		    		// carries the edited name the user submits.
		    		userInfo.put("nickName",userPlatformName);
		    		userInfo.put("shortDesc",des);//个性签名
			    	params.put("content", JsonUtil.toJSONString(userInfo));
			    	params.put("registerType", 1);
			    	
			    	new RegisterTask().execute(params);
		    	}
		    }
		    }
		
	}
	
	/**
	 * Runs the register call off the UI thread, showing the loading tips before it starts and
	 * hiding them when it ends.
	 */
	class RegisterTask extends AsyncTask<RequestParams, Void, ResponseResult>{

		@Override
		protected ResponseResult doInBackground(RequestParams... params) {
			ResponseResult result = DataAccessManager.getInstance()
					.register(params[0]);
			return result;
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}
		
		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// The server message is shown whether the call succeeded or failed; on failure the
			// activity stays open so the user can retry.
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				// Saves the returned user text and database record, then sends the login broadcast
				// before finishing.
				setResult(RESULT_OK);
				//保存本地用户信息
				UserStateUtil.getInstace().saveUserInfo(result.getText());
				//保存环信用户信息到本地数据库
				DBUtil.getInstace().insertOrUpdateEmUser(
						(DBUserInfo)result.getObj());
				//通知Service登录
				Intent intent = new Intent("com.wejoy.service.login.xmmp");
				sendBroadcast(intent);
				finish();
			}
		}
		
	}

	@Override
	public void onBackPressed() {
		// Back goes through the same confirmation as the home button instead of closing at once.
		showDialogExit();
	}
	
}
