/*
 * An Android screen for composing a share: a title, a text, an optional location and one to four
 * photos. The photos sit in a grid, and a placeholder Album with id -1 takes the last cell. Photos
 * come from the camera or the gallery. Each is resized, compressed and saved to a new file, then
 * inserted before the placeholder as an Album with id 0. Tapping a grid item opens
 * MySharePhotoActivity with the photo list as JSON, and the list it returns replaces the grid.
 * Submitting opens one stream per saved photo and sends everything through SendShareTask, and the
 * saved photo files are deleted in onDestroy.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.AlbumListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Constants;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.MyGridView;
import cn.com.peltetix.wejoy.vo.Album;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MySharePublishActivity extends BaseActivity  implements  AlbumListAdapter.AlbumItemOnClickListener,View.OnClickListener{

	  private EditText et_title,et_sm;  
	  private MyGridView gridview;
	  private AlbumListAdapter albumAdapter;
	  private Dialog sureMainDialog;
	  private Button btn_next;
	  private int width;
	  /**
	   * Fixed camera output target, so each new capture overwrites the previous one before it is
	   * copied into its own file.
	   */
	  private File tempFile=new File(Constants.APP_PATH, "photo");
	  
	  private LinearLayout layout_show_address;
	  private TextView tv_address;
	  /**
	   * Empty strings mean no location was chosen, and they are sent that way in submit.
	   */
	  private String sharePosition="",shareAddress="";
	/**
	 * Request code for the photo viewer; its result is handled by the final branch of
	 * onActivityResult.
	 */
	public static final int REQUEST_CODE = 105;
	public static final int LOCATION_CODE = 1007;
	  
	  
	  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_my_share_publish);
		super.initActionBar("发起分享");
		findView();
		init();
	}
	  
	  private void findView() {
			et_title = (EditText) findViewById(R.id.et_title);	
			layout_show_address=(LinearLayout) findViewById(R.id.layout_show_address);
			tv_address=(TextView) findViewById(R.id.tv_address);
			et_sm=(EditText) findViewById(R.id.et_sm);			
			gridview = (MyGridView)findViewById(R.id.gridview);			
			btn_next = (Button)findViewById(R.id.btn_next);
			btn_next.setOnClickListener(this);
			layout_show_address.setOnClickListener(this);
		}
	  
	  private void init() {		 
		  width=PicUtill.getWidth(this);		 
		  // Cell size leaves 100 pixels for spacing across four columns; for example a width of
		  // 1080 gives (1080-100)/4 = 245.
		  albumAdapter=new AlbumListAdapter(this, (width-100)/4);
		  gridview.setAdapter(albumAdapter);
		  List<Album> list=new LinkedList<Album>();		   
		  // The grid starts with only the placeholder cell.
		  list.add(new Album(-1));
		  albumAdapter.refreshToList(list);
	}
	  
		@Override
		public void onClickAlbumItem(Integer userId, int postion) {
			List<Album> myList=new ArrayList<Album>();
			for(Album a:albumAdapter.getList()){
				if(a.getId()!=null && a.getId()==-1){
					continue;
				}
				myList.add(a);
			}
			String json=JsonUtil.toJSONString(myList);
			Intent intent=new Intent(MySharePublishActivity.this,MySharePhotoActivity.class);
			intent.putExtra("json", json);
			intent.putExtra("postion", postion);
			intent.putExtra("type", 1);			
			startActivityForResult(intent, REQUEST_CODE);
			MySharePublishActivity.this.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
		}
	  
		public void onUploadPhotoDialog() {
			showPhotoDialog("上传图片");
		}
		
		private void showPhotoDialog(String title) {
			new AlertDialog.Builder(this).setTitle(title).setPositiveButton("拍照", new  DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
					// 1005 marks a camera capture and 1006 a gallery pick; both are handled by the
					// first branch of onActivityResult.
					startActivityForResult(intent, 1005);
				}
			}).setNegativeButton("相册", new DialogInterface.OnClickListener(){   
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent, 1006);
				}
			}).show();
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// The camera result is read from tempFile, while a gallery result is resolved from its
			// content Uri to a file path.
			if ((requestCode == 1005 || requestCode == 1006)&& resultCode==Activity.RESULT_OK) {
				 try {
					Uri uri=null;
					String filePath=null;
					 if(requestCode==1005){
	                    uri = Uri.fromFile(tempFile);
	                    filePath=tempFile.getAbsolutePath();
					 }else{
						 uri = data.getData();
						 filePath=PicUtill.getRealFilePath(MySharePublishActivity.this,uri);  
					 }
					
					if(filePath==null){
						Utils.showShortToast("选择图片失败.");
						return;
					}
					// The image is scaled to fit within 720 by 1080, compressed, and saved under a
					// freshly built name, so the original file is never changed.
					Bitmap bitmap = PicUtill.resizeBitmap(filePath, 720, 1080);
					bitmap=PicUtill.compressImage(bitmap);
					String savePath=PicUtill.buildFileName();
					String sd=PicUtill.saveImage(bitmap,savePath );
					if(sd==null){
						Utils.showShortToast("选择图片失败.");						
						return;
					}
					// Id 0 marks a locally saved photo; submit uploads only these, and deleteFile
					// removes only these.
					Album p=new Album(0, savePath,savePath);
					// Inserting at count-1 keeps the placeholder last: [P] becomes [A, P]. With
					// [A, B, C, P], adding D gives five items, the placeholder is removed, and
					// four photos remain.
					albumAdapter.getList().add(albumAdapter.getCount()-1,p);
					if(albumAdapter.getCount()>4){
						albumAdapter.getList().remove(albumAdapter.getCount()-1);	
					}					
					albumAdapter.notifyDataSetChanged();
	                } catch (Exception e) {
	                	e.printStackTrace();
	                	Utils.showShortToast("选择图片失败.");
	                	return;
					}
			}else if((requestCode==LOCATION_CODE) && resultCode==RESULT_OK){
				String location=data.getStringExtra("location");
				String address=data.getStringExtra("address");
				// An empty location clears both saved values and restores the default label.
				if(StringHelper.isEmpty(location)){
					tv_address.setText("所在位置");
					sharePosition="";
					shareAddress="";
				}else{
					sharePosition=location;
					shareAddress=address;
					tv_address.setText(address);
				}
				
			}else if(resultCode==Activity.RESULT_OK){
				String json=data.getStringExtra("json");
				List<Album> list=JsonUtil.parseList(json, Album.class);
				list.add(new Album(-1));
				albumAdapter.refreshToList(list);
			}
		}
		
		private void showDialogExit() {		
			sureMainDialog = DialogHelper.sureMainDialog(this, "提示", "退出这次编辑？", new View.OnClickListener() {						
						@Override
						public void onClick(View v) {
							sureMainDialog.dismiss();
							// Only the confirm button finishes the screen with RESULT_OK; any
							// other button just closes the dialog.
							if (v.getId() == R.id.btn_sure) {
								MySharePublishActivity.this.setResult(Activity.RESULT_OK);
								MySharePublishActivity.this.finish();
							}
						}
					});
		}
		
		@Override
		public void onBackPressed() {	
			showDialogExit();
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean result=false;
			// The action-bar home button uses the same exit confirmation as Back.
			if (item.getItemId() == android.R.id.home) { 
				showDialogExit();
				result= true;
			}else{
				result= super.onOptionsItemSelected(item);
			}
			return result;
		}

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.btn_next){
				submit();
			}else if(v.getId()==R.id.layout_show_address){
				Intent intent=new Intent(MySharePublishActivity.this,NearlyPOISearchActivity.class);
				startActivityForResult(intent,LOCATION_CODE);
				overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
			}			
		}
		
		/**
		 * Runs addUserShare off the main thread. The screen closes with RESULT_OK only when the
		 * server reports success; otherwise the message is shown and the form stays open for
		 * another attempt.
		 */
		class SendShareTask extends AsyncTask<RequestParams, Void,ResponseResult> {
			@Override
			protected ResponseResult doInBackground(RequestParams... params) {
				return DataAccessManager.getInstance().addUserShare(params[0]);
			}
			
			@Override
			protected void onPreExecute() {
				setLoadingTips();
			}
			
			@Override
			protected void onPostExecute(ResponseResult result) {	
				hideLoadingTips();
				Utils.showShortToast(result.getMsg());
				if(result.issuccess()){
					MySharePublishActivity.this.setResult(Activity.RESULT_OK);
					MySharePublishActivity.this.finish();
				}				
			}
			
		}
		
		public void submit(){
			String title=et_title.getText().toString();
			if(StringHelper.isEmpty(title)){
				Utils.showShortToast("主题不能为空");
				return;
			}		
			
			String content=et_sm.getText().toString();
			if(StringHelper.isEmpty(content)){
				Utils.showShortToast("说说你的感想，写点东西吧");
				return;
			}
			
			// A count of one means only the placeholder is present, so no photo was attached.
			if(albumAdapter.getCount()<=1){
				Utils.showShortToast("最少要上传1张图片");
				return;
			}
			
			RequestParams params = new RequestParams();
			// Passes a connect timeout value of 300000 along with the request parameters.
			params.put("PARAMS_CONNECT_TIMEOUT", 300000);
			List<FileInputStream> streams=new ArrayList<FileInputStream>();
			try {
				int i=0;
				for(Album a:albumAdapter.getList()){
					// Each local photo is added as a stream under imageFile_&_0, imageFile_&_1 and
					// so on. The index counts uploaded photos only, so the keys have no gaps.
					if(a.getId()==0){				
						FileInputStream in=new FileInputStream(a.getImageUrl());
						streams.add(in);
						params.put("imageFile_&_"+i, in, "photo_"+i+".jpg");
						i++;
					}
				}
			} catch (FileNotFoundException e) {
				// If any file is missing, the streams already opened are closed and nothing is
				// sent.
				for(FileInputStream s:streams){
					try { s.close(); } catch (Exception ex) { ex.printStackTrace(); }
				}
				Utils.showShortToast("保存图片失败");
				e.printStackTrace();
				return;
			}
			params.put("title", title);
			params.put("content", content);
			params.put("sharePosition", sharePosition);
			params.put("shareAddress", shareAddress);
			new SendShareTask().execute(params);		
		}
		
		/**
		 * Removes the saved copies of local photos. Exceptions are printed and otherwise ignored,
		 * so cleanup never interrupts destruction.
		 */
		private void deleteFile(){
			try {
				for(Album a:albumAdapter.getList()){
					if(a.getId()==0){				
						File f=new File(a.getImageUrl());
						if(f.exists()){
							f.delete();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected void onDestroy() {
			// Files are deleted whether or not the share was sent, because the upload has already
			// read them by the time the screen closes after success.
			deleteFile();
			super.onDestroy();
		}
		
}
