/*
 * Lets the user compose a forum post from 2 to 500 characters of text, up to six pictures from the
 * gallery picker or camera, @-mentions and an optional red packet. The picture list `images` is
 * shared with the static `BitmapHolder` list, which the upload step and the image viewer both
 * read. When the red packet is attached, its picture sits at slot 0 of that list. Publishing runs
 * publish click, then the optional SMS security-code popup, then `post()`, then per-picture
 * uploads through `UpLoadImageManager`, then `doPost()`, then `handler`. Each progress dialog goes
 * into `popupWindow` once it exists, and into the activity otherwise.
 */
package com.telsaren.lottery.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.ImagesAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BbsContentParser;
import com.telsaren.lottery.sendredpacket.CompleteDialog;
import com.telsaren.lottery.sendredpacket.EditRpPopupWindow;
import com.telsaren.lottery.sendredpacket.RedPacketActivity;
import com.telsaren.lottery.sendredpacket.RedPacketBean;
import com.telsaren.lottery.sendredpacket.SecurityCodePopupWindow;
import com.telsaren.lottery.view.FaceRelativeLayout;
import com.telsaren.lottery.view.MyGridView;
import com.telsaren.newlottery.client.BbsActionHandler;
import com.telsaren.newlottery.client.BitmapHolder;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.ImageUtil;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.garlatia.provider.Images;
import com.garlatia.ui.ImageGridActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class PostBbsMessageActivity extends SubBaseActivity implements
		TextWatcher {

	private String content;
	private EditText et_content;

	public static final String POST_DATA_ATTA = "atta";

	private static final int SELECT_PHOTOS_REQUEST_CODE = 1;
	private static final int SEND_RED_PACKET = 20;

	/**
	 * Name of the camera output file in the external storage root; set by `jumpToCamera()` and
	 * read again when the camera returns.
	 */
	private String localPhotoName;

	private ImageView iv_face;
	private ImageView iv_image;
	private ImageView iv_camera;
	private ImageView iv_at;
	private ImageView iv_redpacket;
	private MyGridView gv_imagesContent;

	/**
	 * Last bitmap taken from a result intent's "data" extra in `setPicToView()`.
	 */
	private Bitmap photo;

	private InputMethodManager imm;

	private FaceRelativeLayout faceLayout;

	/**
	 * True while a red packet picture occupies slot 0 of `images`; upload indexing, removal and
	 * the post path all depend on it.
	 */
	private boolean hasRedPacket = false;
	private RedPacketBean bean;

	/**
	 * Thumbnails shown in the grid, created lazily; null until the first picture or red packet is
	 * added.
	 */
	private ArrayList<Bitmap> images = null;

	/**
	 * Assigned only in `startPhotoZoom()` and the red packet result, not by the adapter set in
	 * `setListener()`.
	 */
	private ImagesAdapter adapter;

	private TextView tv_store_at;

	/**
	 * Mention names in the order they were picked, sent as the post's mention list; created on
	 * first use.
	 */
	private Vector<String> atNamesStrings;
	
	private TextView textView;
	/**
	 * Once created it stays non-null, so every later progress show and dismiss is routed to this
	 * popup instead of the activity.
	 */
	private SecurityCodePopupWindow popupWindow;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.post_message_activity_new);
	}

	@Override
	protected void findView() {
		et_content = (EditText) findViewById(R.id.et_content);
		iv_face = (ImageView) findViewById(R.id.iv_face);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		iv_camera = (ImageView) findViewById(R.id.iv_camera);
		iv_at = (ImageView) findViewById(R.id.iv_at);
		iv_redpacket = (ImageView) findViewById(R.id.iv_redpacket);
		gv_imagesContent = (MyGridView) findViewById(R.id.gv_imagesContent);
		faceLayout = (FaceRelativeLayout) findViewById(R.id.ll_facechoose_panel);
		faceLayout.setEditText(et_content);
		
		 tv_store_at = (TextView) findViewById(R.id.tv_store_at);

	}

	@Override
	protected void initData() {
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Focus and keyboard are requested 400 ms later from the view's queue rather than at once.
		et_content.postDelayed(new Runnable() {

			@Override
			public void run() {
				et_content.setFocusableInTouchMode(true);
				et_content.requestFocus();
				imm.showSoftInput(et_content, 0);
			}
		}, 400);
		setCenterTitle("写帖");

		setTitleLeftButtonVisibility(true);
		this.textView = getRightTextView();
		textView.setVisibility(View.VISIBLE);
		textView.setText("发布");
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (faceLayout.isShowing()) {
					faceLayout.dismiss();
				}

				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				// Length is counted in UTF-16 units, so "ab" passes the 2-character minimum and
				// 501 units are rejected.
				content = et_content.getText().toString();
				if (content.length() < 2) {
					ToastManager.showShortToast(PostBbsMessageActivity.this,
							"内容不能少于2个字符");
				} else if (content.length() > 500) {
					ToastManager.showShortToast(PostBbsMessageActivity.this,
							"内容不能多于500个字符");
				} else {
					// With a red packet the post waits for an SMS code: the popup sends the SMS,
					// and its send button stores the code on `bean` before calling `post()`.
					if (hasRedPacket) {
						popupWindow = new SecurityCodePopupWindow(PostBbsMessageActivity.this);
						popupWindow.sendSMS();
						popupWindow.setOnClickSendListener(new SecurityCodePopupWindow.OnClickSendListener() {
							
							@Override
							public void click(String code) {
								if (bean != null) {
									bean.setVerifyCode(code);
								}
								post();
							}
						});
						popupWindow.showAtLocation((View) findViewById(R.id.fl_ll),
								Gravity.BOTTOM, 0, 0);
					}else{
						post();
					}

				}
			}
		});

		// Fetched in the background; nothing on this screen waits for the result.
		getUserInfo();
		
		// A name passed in by the caller starts the mention list, shown as "@name " in the mention
		// strip.
		String atName = getIntent().getStringExtra(POST_DATA_ATTA);
		if (atName != null) {
			String atString = "@" + atName + " ";
			tv_store_at.append(atString);

			if (atNamesStrings == null) {
				atNamesStrings = new Vector<String>();
			}
			atNamesStrings.add(atName);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A popup still showing when the activity is destroyed would leak its window, so it is
		// closed here.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	private void getUserInfo() {

		// The stored login number is passed as both arguments of the request. On success the reply
		// text goes to the parser, and errors are ignored.
		String no = PreferencesSaver.getStringAttr(this,
				"last_login_mblno");
		TransactionHandler userInfoHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int requestCode, int reqNumb,
					int retErrCode, Object result) {
				if (retErrCode == 0) {
					BbsContentParser.parseBbsUserInfo(result.toString());
				}
			}

			@Override
			public void handleError(int requestCode, int reqNumb,
					int retErrCode, Object result) {

			}
		};
		getService().doGetBbsUserInfo(userInfoHandler, no, no);
	}


	/**
	 * 帖子发布
	 */
	public void post() {


		// A red packet alone (one entry in `images`) has nothing to upload and posts straight
		// away. Any other non-empty list is uploaded first, and `doPost()` runs from the upload
		// handler once every picture is done.
		if (images != null && images.size() > 0) {
			if (images.size() == 1 && hasRedPacket) {
				doPost();
			} else {
				if (popupWindow != null) {
					popupWindow.showProgressDialog("上传图片中...");
				} else {
					showProgressDialog("上传图片中...");
				}
			
				UpLoadImageManager manager = new UpLoadImageManager(
						hasRedPacket);
				if (hasRedPacket) {
					manager.upLoadHasRpPhotos();
				} else {
					manager.upLoadPhotos();
				}
			}
		} else {
			doPost();
		}
	}

	/**
	 * Uploads the pictures in `BitmapHolder` one request each and fills the outer `fileNames`,
	 * `fileSizes`, `widths` and `photos` arrays, indexed by upload order. When all `size` replies
	 * have succeeded it calls `doPost()`. One instance serves one publish attempt.
	 */
	class UpLoadImageManager {

		/**
		 * Successful replies so far; compared against `size` to decide when to post.
		 */
		int count = 0;
		ArrayList<Bitmap> bitmaps;
		private int size;
		private boolean hasRedPacket;

		public UpLoadImageManager(boolean hasRedPacket) {
			this.hasRedPacket = hasRedPacket;
			this.bitmaps = BitmapHolder.getBitmaps();
			// Slots needed in the result arrays; with a red packet the constructor shrinks it by
			// one.
			size = bitmaps.size();

			// the red packet picture occupies the first slot and is not uploaded
			if (hasRedPacket) {
				this.size -= 1;
			}

			// The arrays belong to the outer activity, so `doPost()` sends whatever the latest
			// manager filled in.
			fileNames = new String[this.size];
			fileSizes = new String[this.size];
			widths = new String[this.size];
			photos = new String[this.size];
		}

		/**
		 * Created on the thread that builds the manager, which is the UI thread when called from
		 * the publish flow, so replies touch views safely.
		 */
		Handler upLoadHandler = new Handler() {

			public void handleMessage(Message msg) {
				int index = 0;
				switch (msg.what) {
				// Success reply: `arg1` is the 1-based upload index and `obj` holds JSON with
				// fileName and fileSize.
				case 1001:
					index = msg.arg1;

					String json = msg.obj.toString();
					try {
						JSONObject jObject = new JSONObject(json);
						String fileName = jObject.getString("fileName");
						String fileSize = jObject.getString("fileSize");
						// Index n is stored at slot n-1. With a red packet the bitmap list still
						// has the packet at 0, so for [packet, A, B] reply 2 stores slot 1 with
						// B's width from `bitmaps.get(2)`; without one it reads `bitmaps.get(1)`.
						fileNames[index - 1] = fileName;
						fileSizes[index - 1] = fileSize;
						if (hasRedPacket) {
							widths[index - 1] = bitmaps.get(index).getWidth()
									+ "";
						} else {
							widths[index - 1] = bitmaps.get(index - 1)
									.getWidth()
									+ "";
						}
						photos[index - 1] = fileName;
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Counted even when the JSON could not be parsed, so a garbled reply still
					// advances toward posting.
					count++;
					ToastManager.showShortToast(PostBbsMessageActivity.this,
							"成功上传" + count + "张图片");

					if (count == size) {
						doPost();
					}

					break;
				// A failed upload only closes the progress dialog; `count` can then no longer
				// reach `size`, so the post is not sent.
				case 1002:
					index = msg.arg1;
					ToastManager.showShortToast(PostBbsMessageActivity.this,
							"第" + index + "张图片上传失败");
					if (popupWindow != null) {
						popupWindow.dismissProgressDialog();
					} else {
						dismissProgressDialog();
					}
					break;

				}
				;
			};
		};

		public void upLoadPhotos() {
			// Sends every bitmap with 1-based indexes 1..n.
			for (int index = 0; index < bitmaps.size(); index++) {
				uploadPhoto2server(upLoadHandler,
						(Bitmap) BitmapHolder.getBitmaps().get(index), (index + 1));
			}
		}

		public void upLoadHasRpPhotos() {
			// Starts at 1 to skip the red packet picture, so the loop index is already the 1-based
			// upload index.
			for (int index = 1; index < bitmaps.size(); index++) {
				uploadPhoto2server(upLoadHandler,
						(Bitmap) BitmapHolder.getBitmaps().get(index), index);
			}
		}

		private void uploadPhoto2server(Handler handler, Bitmap bitmap,
				int index) {
			ImageUtil.bbsImagesUpload(handler, bitmap, "", index);
		}
	}

	/**
	 * Upload results passed to `doPost()`; all four stay null when nothing was uploaded.
	 */
	private String[] fileNames, fileSizes, widths, photos;

	/**
	 * Receives the publish reply. The transport code `retErrCode` must be 0, then the JSON
	 * "errorCode" must be 0 for success; any other "errorCode" shows the server's "errorString".
	 */
	TransactionHandler handler = new TransactionHandler() {
		public void handleMessage(int requestCode, int reqNumb,
				int retErrCode, Object result) {
			if (popupWindow != null) {
				popupWindow.dismissProgressDialog();
			} else {
				dismissProgressDialog();
			}
			if (retErrCode == 0) {
				try {
					JSONObject object = new JSONObject(result.toString());
					int errorCode = object.getInt("errorCode");
					if (errorCode == 0) {
						ToastManager.showShortToast(PostBbsMessageActivity.this, "发表成功");

						// Clears the shared picture list and the local one, so the next compose
						// starts empty.
						if (BitmapHolder.getBitmaps() != null) {
							BitmapHolder.getBitmaps().clear();
						}
						if (images != null) {
							images.clear();
							images = null;
						}
						
						// Records when the last post went out, in epoch milliseconds.
						PreferencesSaver.setLongAttr(PostBbsMessageActivity.this, 
								"last_post_shuoshuo_time", System.currentTimeMillis());

						// The activity finishes first; a registered back listener is then told the
						// post is done.
						finish();
						if (BbsActionHandler.onPostMessageBackListener != null) {
							BbsActionHandler.onPostMessageBackListener
									.onPostMessageBack();
						} else {
							finish();
						}

					} else {
						ToastManager.showShortToast(PostBbsMessageActivity.this, object.getString("errorString"));
						if (popupWindow != null) {
							popupWindow.dismissProgressDialog();
						} else {
							dismissProgressDialog();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		public void handleError(int requestCode, int reqNumb, int retErrCode,
				Object result) {
			if (popupWindow != null) {
				popupWindow.dismissProgressDialog();
			} else {
				dismissProgressDialog();
			}
		}

	};

	private void doPost() {

		// The "data_index" extra, defaulting to 81, is sent as the post's section id string.
		int requestTag = getIntent().getIntExtra("data_index", 81);
		int carrayId = requestTag;

		final String mbno = PreferencesSaver.getStringAttr(PostBbsMessageActivity.this,
				"last_login_mblno");

		if (popupWindow != null) {
			popupWindow.showProgressDialog("加载中......");
		} else {
			showProgressDialog();
		}

		// A red packet is sent with its with-packet flag set to 1. Without mentions the request
		// carries an array holding one empty string instead of the name list.
		if (bean != null) {
			bean.setWithHB(1);
			if (atNamesStrings != null) {
				String[] atNames = new String[atNamesStrings.size()];
				atNamesStrings.copyInto(atNames);
				getService().doPostMessage(handler, mbno, content, fileNames,
						fileSizes, widths, photos, atNames, carrayId + "", bean);
			}else{
				getService().doPostMessage(handler, mbno, content, fileNames,
						fileSizes, widths, photos, new String[]{""}, carrayId + "", bean);
			}
		
		} else {
			if (atNamesStrings != null) {
				String[] atNames = new String[atNamesStrings.size()];
				atNamesStrings.copyInto(atNames);
				getService().doPostMessage(handler, mbno, content, fileNames,
						fileSizes, widths, photos, atNames, carrayId + "", null);
			} else {
				getService().doPostMessage(handler, mbno, content, fileNames,
						fileSizes, widths, photos, new String[]{""}, carrayId + "", null);
			}

		}
	}

	@Override
	protected void setListener() {

		// Tapping the text box closes the face panel.
		et_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				faceLayout.dismiss();
			}
		});

		et_content.addTextChangedListener(this);
		iv_camera.setOnClickListener(this);
		iv_image.setOnClickListener(this);
		iv_face.setOnClickListener(this);
		iv_at.setOnClickListener(this);
		iv_redpacket.setOnClickListener(this);

		// Starts with a null list; the adapter that later replaces it is the one kept in
		// `adapter`.
		gv_imagesContent.setAdapter(new ImagesAdapter(this, images));
		gv_imagesContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With no pictures any cell opens the picker.
				if (images == null) {
					startImageGridActivity();
				} else {
					// The cell after the last picture, or a grid showing a single cell, opens the
					// picker unless the six-picture limit is reached.
					if (position == images.size()
							|| adapter.getCount() == 1) {
						if (checkImagesCount()) {
							return;
						}
						startImageGridActivity();
					} else {
						// The red packet cell opens a menu: cancel drops the packet and its
						// picture, and edit reopens the red packet screen with the current bean.
						if (position == 0 && hasRedPacket) {
							final EditRpPopupWindow popupWindow = new EditRpPopupWindow(
									PostBbsMessageActivity.this);
							popupWindow.showAtLocation(et_content,
									Gravity.CENTER, 0, 0);
							popupWindow
									.setCancleListener(new EditRpPopupWindow.CancleClickListener() {

										@Override
										public void clickCancle() {
											hasRedPacket = false;
											removeRp();
											popupWindow.dismiss();
										}
									});
							popupWindow
									.setEditListener(new EditRpPopupWindow.EditClickListener() {

										@Override
										public void clickEdit() {
											popupWindow.dismiss();
											startRedPacketAct();
										}
									});
						} else {
							// Other cells open the viewer at that position; the list travels
							// through `BitmapHolder`, and the result (request 100) reloads it from
							// there.
							Intent intent = new Intent(
									PostBbsMessageActivity.this,
									ImagesActivity.class);
							BitmapHolder.setBitmaps(images);
							intent.putExtra("hasRedPacket", hasRedPacket);
							intent.putExtra("position", position);
							startActivityForResult(intent, 100);
						}
					}
				}
			}
		});

		et_content.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (faceLayout.isShowing()) {
					faceLayout.dismiss();
				}
				imm.showSoftInputFromInputMethod(v.getWindowToken(), 0);
				// Returning false lets the text box still handle the touch after the panel closes.
				return false;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		int leftButtonId = R.id.left_button;
		// The title back button asks before discarding text or pictures and closes at once when
		// both are empty. Other views fall through to the base class.
		if (leftButtonId == v.getId()) {
			if (et_content.getText().toString().length() > 0
					|| (images != null && images.size() > 0)) {				
				cancelWrite();
			} else {
				finish();
			}
			return;
		}
		super.onClick(v);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		// Showing the face panel hides the keyboard, and a second tap closes the panel.
		case R.id.iv_face:
			if (faceLayout.isShowing()) {
				faceLayout.dismiss();
			} else {
				faceLayout.show();
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			break;
		case R.id.iv_image:
			if (faceLayout.isShowing()) {
				faceLayout.dismiss();
			}
			if (checkImagesCount()) {
				return;
			}
			startImageGridActivity();
			break;
		case R.id.iv_camera:
			if (faceLayout.isShowing()) {
				faceLayout.dismiss();
			}
			if (checkImagesCount()) {
				return;
			}
			jumpToCamera();
			break;
		case R.id.iv_at:
			// Picked names come back under request 4.
			Intent atIntent = new Intent(this, BBSPersonAttaActivity.class);
			startActivityForResult(atIntent, 4);
			break;

		case R.id.iv_redpacket:
			// Sending a red packet needs an id card number, real name and phone number; if any is
			// empty a dialog offers the profile screen instead.
			final UserInfo userInfo = getApp().getUserInfo();
			String idCode = userInfo.getIdCard();
			String name = userInfo.getRealName();
			String mblno = userInfo.getPhoneNumber();
			if (TextUtils.isEmpty(idCode) || TextUtils.isEmpty(name) 
					|| TextUtils.isEmpty(mblno)) {
				showCompleteDialog("去完善", "稍后", "为了您的账户安全，发红包请先完善身份信息");
			}else{
				startRedPacketAct();	
			}		
		
			break;

		default:
			break;
		}

	}

	public String getPhoneNumber() {
		UserInfo userInfo = getApp().getUserInfo();
		String phoneNO = userInfo.getPhoneNumber();

		return phoneNO;
	}

	/**
	 * Relies on the red packet picture being at slot 0. The bean is cleared too, so `doPost()`
	 * sends no packet.
	 */
	private void removeRp() {
		if (images != null && images.size() > 0) {
			images.remove(0);
		}
		bean = null;
		adapter.notifyDataSetChanged();
	}

	private void startRedPacketAct() {
		Intent intent = new Intent(this, RedPacketActivity.class);
		intent.putExtra("mode", 1);
		// When editing an existing packet its bean is handed back so the form can start from it.
		if (hasRedPacket) {
			intent.putExtra("bean", bean);
		}
		startActivityForResult(intent, SEND_RED_PACKET);
	}

	private void showCompleteDialog(String ok, String cacel, String content) {
		CompleteDialog dialog = new CompleteDialog(this,
				R.style.MySelectPhotoDialogStyleBottom);
		dialog.setText_cancle(cacel);
		dialog.setText_ok(ok);
		dialog.setText_content(content);
		dialog.setListener(new CompleteDialog.DialogOnClickListener() {

			@Override
			public void clickOk() {
				Intent intent = new Intent(PostBbsMessageActivity.this,
						UserInfoActivity.class);
				startActivity(intent);
			}
		});
		dialog.show();
	}

	private boolean checkImagesCount() {
		// The red packet picture counts toward the limit, so a packet plus five photos already
		// blocks a sixth.
		if (images != null && images.size() >= 6) {
			ToastManager.showShortToast(this, "最多6张图片");
			return true;
		}
		return false;
	}

	private void jumpToCamera() {
		// Any earlier capture is deleted first, so the existence check in the camera result only
		// sees a new photo.
		localPhotoName = "telsaren_bbs_photo.jpg";
		File cameraFile = new File(Environment.getExternalStorageDirectory()
				+ "//" + localPhotoName);
		if (cameraFile.exists()) {
			cameraFile.delete();
		}
		Intent getImageByCamera = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), localPhotoName)));//将文件路径(Uri)传给拍照
		startActivityForResult(getImageByCamera, 2);
	}

	private void startImageGridActivity() {
		Intent intent = new Intent(PostBbsMessageActivity.this,
				ImageGridActivity.class);
		// Tells the picker how many cells are already used, 0 before any adapter exists.
		int selectNum = adapter == null ?  0 : adapter.getImages().size();
		intent.putExtra("selected_num", selectNum);
		startActivityForResult(intent, SELECT_PHOTOS_REQUEST_CODE);
	}

	private void jumpToXiangCe() {
		// Uses the system picker with the same request code; its result is still read from
		// `Images.finalSelectImgs`, not from the returned intent.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, SELECT_PHOTOS_REQUEST_CODE);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int length = s.toString().length();
	}

	private void ShowPickDialog() {
		// The negative button opens the gallery picker and the positive one the camera.
		new AlertDialog.Builder(this).setTitle("添加图片")
				.setNegativeButton("相册", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startImageGridActivity();
					}
				})
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						jumpToCamera();
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		switch (requestCode) {
                
		case 1:
			if (resultCode == RESULT_OK) {
				java.util.List<String> selectImages = Images.finalSelectImgs;
				for (String path : selectImages) {
					Log.d("TAG", "Path:" + path);
					Uri uri = getUriFromPath(path.replace("file://", ""));
					startPhotoZoom(uri);
				}
			}
			break;
		// Camera result: decoded whenever the output file exists, whatever the result code.
		case 2:
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "//" + localPhotoName);
			if (temp.exists()) {
				startPhotoZoom(Uri.fromFile(temp));
			}
			break;
		// Request 3 carries the bitmap in the "data" extra; a null intent is ignored.
		case 3:
			if (intent == null) {
				return;
			}
			setPicToView(intent);// 将返回的图片显示在界面上
			break;
		// Each picked name is appended as "@name " to the mention strip and to the send list, and
		// the keyboard is brought back after 400 ms.
		case 4:
			ArrayList<CharSequence> atNames = intent != null
					? intent.getCharSequenceArrayListExtra("atta") : null;
			if (atNames != null) {
				for(int i = 0; i < atNames.size(); i++){
					String atString = "@" + atNames.get(i) + " ";
					tv_store_at.append(atString);

					if (atNamesStrings == null) {
						atNamesStrings = new Vector<String>();
					}
					atNamesStrings.add(atNames.get(i).toString());
				}				
			}
			
			et_content.postDelayed(new Runnable() {

				@Override
				public void run() {
					et_content.setFocusableInTouchMode(true);
					et_content.requestFocus();
					imm.showSoftInput(et_content, 0);
				}
			}, 400);
			break;
		case SEND_RED_PACKET:
			// 200 is the red packet screen's success code. The bean is always replaced, but the
			// packet picture is inserted at slot 0 only the first time, so editing does not add a
			// second one.
			if (intent != null && resultCode == 200) {
				bean = (RedPacketBean) intent.getSerializableExtra("RedPacketBean");
				if (!hasRedPacket) {
					Bitmap bitmap = BitmapFactory.decodeResource(
							getResources(), R.drawable.red_packet_pic);
					if (images == null) {
						images = new ArrayList<Bitmap>();
					}
					images.add(0, bitmap);

					if (adapter == null) {
						adapter = new ImagesAdapter(this, images);
					}
					adapter.setImages(images);
					gv_imagesContent.setAdapter(adapter);
					hasRedPacket = true;
				}
			}
			break;
			
		// After the viewer closes, the grid is reloaded from `BitmapHolder`, which the viewer may
		// have changed.
		case 100:
			images = BitmapHolder.getBitmaps();
			adapter.setImages(images);
			adapter.notifyDataSetChanged();
			break;
		}
	}

	private Uri getUriFromPath(String path) {
		return Uri.fromFile(new File(path));
	}

	/**
	 * Two-pass decode: the first pass reads only the size, and the stream is reopened because that
	 * pass consumed it. The sample size is width/200, so 1000 px wide gives 5, and anything under
	 * 200 px clamps to 1 (no scaling). The bitmap is appended, published to `BitmapHolder`, and
	 * the grid is refreshed, creating the adapter on first use.
	 */
	public void startPhotoZoom(Uri uri) {
		ContentResolver cr = this.getContentResolver();
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream boundsStream = cr.openInputStream(uri);
			BitmapFactory.decodeStream(boundsStream, null, options);
			closeStream(boundsStream);
			options.inJustDecodeBounds = false;
			int be = (int) (options.outWidth / (float) 200);
			if (be <= 0) {
				be = 1;
			}
			options.inSampleSize = be;
			InputStream pixelStream = cr.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(pixelStream, null, options);
			closeStream(pixelStream);
			
			if (images == null) {
				images = new ArrayList<Bitmap>();
			}
			images.add(bitmap);
			
			BitmapHolder.setBitmaps(images);
			if (adapter == null) {
				adapter = new ImagesAdapter(this, images);
				gv_imagesContent.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Accepts null; close errors are only logged.
	 */
	private void closeStream(InputStream in) {
		if (in == null)
			return;
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存返回的图片数据
	 *
	 */
	private void setPicToView(Intent picdata) {
		// Without extras nothing is added.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			photo = extras.getParcelable("data");
			if (images == null) {
				images = new ArrayList<Bitmap>();
			}
			images.add(photo);
			
			BitmapHolder.setBitmaps(images);
			adapter.notifyDataSetChanged();
		}
	}

	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the face panel first; a second press asks before discarding text or
		// pictures, and an empty form closes normally.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if (faceLayout.isShowing()) {
				faceLayout.dismiss();
				return true;
			} else if (et_content.getText().toString().length() > 0 || (images != null && images.size() > 0)) {
				cancelWrite();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void cancelWrite() {
		Resources resources = getResources();
		// OK closes the dialog and the activity; cancel has no listener and only closes the
		// dialog.
		DialogUtil.createDialog(PostBbsMessageActivity.this, -1,
				resources.getString(R.string.warning), "是否取消发布当前内容？",
				resources.getString(R.string.ok),
				resources.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismissAlertDialog();
						finish();
					}
				}, null).show();
	}

	public boolean isHasRedPacket() {
		return hasRedPacket;
	}

}
