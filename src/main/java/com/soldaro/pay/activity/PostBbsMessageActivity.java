/*
 * Composes and publishes a forum post made of text, picked or photographed bitmaps, @-mentioned
 * names and an optional red packet, which sits in the image grid as a placeholder bitmap at index
 * 0. Tapping the right title text checks the text length; with a red packet it first asks for an
 * SMS code in SecurityCodePopupWindow and then calls post(). post() either calls doPost() directly
 * or starts an UpLoadImageManager, whose handler fills the shared fileNames, fileSizes, widths and
 * photos arrays and calls doPost() once every upload has succeeded. doPost() sends everything
 * through getService().doPostMessage, and the handler field reacts to the server reply. The images
 * list, the adapter and BitmapHolder together hold the current bitmaps, and each change must be
 * followed by notifyDataSetChanged or setImages to show in the grid.
 */
package com.soldaro.pay.activity;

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

import com.garlatia.provider.Images;
import com.garlatia.ui.ImageGridActivity;
import com.soldaro.newlottery.client.BbsActionHandler;
import com.soldaro.newlottery.client.BitmapHolder;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.ImagesAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BbsContentParser;
import com.soldaro.pay.sendredpacket.CompleteDialog;
import com.soldaro.pay.sendredpacket.EditRpPopupWindow;
import com.soldaro.pay.sendredpacket.RedPacketActivity;
import com.soldaro.pay.sendredpacket.RedPacketBean;
import com.soldaro.pay.sendredpacket.SecurityCodePopupWindow;
import com.soldaro.pay.view.FaceRelativeLayout;
import com.soldaro.pay.view.MyGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class PostBbsMessageActivity extends SubBaseActivity implements TextWatcher {
	
	/**
	 * Request code for ImageGridActivity and the system picker; onActivityResult matches it as the
	 * literal case 1.
	 */
	private static final int SELECT_PHOTOS_REQUEST_CODE = 1;
	/**
	 * Request code for RedPacketActivity; its result is only accepted when resultCode is 200.
	 */
	private static final int SEND_RED_PACKET=20;
	
	/**
	 * True while images index 0 holds the red packet placeholder bitmap; it shifts upload indices
	 * and changes how the first grid cell behaves.
	 */
	private boolean hasRedPacket=false;
	
	private FaceRelativeLayout faceLayout;
	private EditText et_content;
	
	private ImageView iv_image, iv_camera, iv_face, iv_at, iv_redpacket;
	
	private MyGridView gv_imagesContent;
	private Bitmap photo;
	private ImagesAdapter adapter;
	/**
	 * Stays null until the first photo or red packet is added, so every reader checks for null
	 * first.
	 */
	private ArrayList<Bitmap> images = null;
    private TextView tv_store_at;
    /**
     * Mention names, created lazily; doPost turns them into an array, or sends a one-element array
     * holding an empty string when this is null.
     */
    private Vector<String> atNamesStrings;
	/**
	 * Set by jumpToCamera and read back in onActivityResult case 2 to find the captured file.
	 */
	private String localPhotoName;
	private InputMethodManager imm;
	
	public static final String POST_DATA_ATTA = "atta";//@人
	
	/**
	 * Parallel arrays indexed by upload order, allocated by the UpLoadImageManager constructor; if
	 * no manager was ever created they are still null when doPost sends them.
	 */
	private String[] fileNames, fileSizes, photos, widths;
	/**
	 * Captured when publish is tapped; doPost reads it later, possibly after uploads finish, so
	 * text edited in between is not sent.
	 */
	private String content;
    /**
     * Non-null once a red packet post has been started; from then on progress dialogs are shown
     * and dismissed through it instead of the activity.
     */
    private SecurityCodePopupWindow popupWindow;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.post_message_activity_new);
	}

	@Override
	protected void findView() {
		et_content = (EditText) findViewById(com.telsaren.lottery.R.id.et_content);
		iv_face = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_face);
		iv_image = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_image);
		iv_camera = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_camera);
		iv_at = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_at);
		iv_redpacket = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_redpacket);
		
		gv_imagesContent = (MyGridView) findViewById(com.telsaren.lottery.R.id.gv_imagesContent);
		
		faceLayout = (FaceRelativeLayout) findViewById(com.telsaren.lottery.R.id.ll_facechoose_panel);
		faceLayout.setEditText(et_content);
		
		tv_store_at = (TextView) findViewById(com.telsaren.lottery.R.id.tv_store_at);
	}

	@Override
	protected void initData() {
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Focus and the keyboard request are posted with a 400 ms delay instead of being run
		// directly, so they happen after this setup has returned.
		et_content.postDelayed(new Runnable() {
			public void run() {
				et_content.setFocusableInTouchMode(true);// 设置获取焦点
				et_content.requestFocus();// 焦点聚焦
				imm.showSoftInput(et_content, 0);  
			}
		}, 400);
		setCenterTitle("写帖");
		setTitleLeftButtonVisibility(true);
		
		TextView textView = getRightTextView();
		textView.setVisibility(View.VISIBLE);
		textView.setText("发布");
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Publish path: close the face panel and keyboard, then check length, e.g. "a" (1)
				// and 501 characters are rejected with a toast, while 2 to 500 pass.
				if (faceLayout.isShowing()) {
					faceLayout.dismiss();
				}
				
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				
				content = et_content.getText().toString();
				int contentLength = content.length();
				if (contentLength < 2) {// 非法验证
					ToastManager.showShortToast(PostBbsMessageActivity.this, "内容不能少于2个字符");
				} else if (contentLength > 500) {// 非法验证
					ToastManager.showShortToast(PostBbsMessageActivity.this, "内容不能多于500个字符");
				} else
				if (hasRedPacket) {
                    popupWindow = new SecurityCodePopupWindow(PostBbsMessageActivity.this);
                    popupWindow.sendSMS();
                    popupWindow.setOnClickSendListener(new SecurityCodePopupWindow.OnClickSendListener() {
                        @Override
                        public void click(String verifyCode) {
                            if (bean!= null) {
                                bean.setVerifyCode(verifyCode);                            }
                            post();
                        }
                    });
                    popupWindow.showAtLocation(findViewById(com.telsaren.lottery.R.id.fl_ll), Gravity.BOTTOM, 0, 0);
                } else {
                post();
                 }
			}
		});
		
		// Fetches forum user info in the background; the result is only parsed and does not gate
		// posting.
		getUserInfo();
		
		// A name passed in by the caller is shown and recorded as the first mention, exactly like
		// names picked in request 4.
		String atta = getIntent().getStringExtra(POST_DATA_ATTA);
		if(atta != null){
			String atName = "@" + atta + " ";
			tv_store_at.append(atName);
			if(atNamesStrings == null) {
				atNamesStrings = new Vector<String>();
			}
			atNamesStrings.add(atta);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so the popup window is not left attached to a destroyed activity.
		if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
	}
	
    private void getUserInfo() {
        // The saved login number is sent as both arguments; errors are ignored and only errorCode
        // 0 is parsed.
        String phoneNumberString = PreferencesSaver.getStringAttr(PostBbsMessageActivity.this, "last_login_mblno");
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleMessage(int classfyId, int subClassfyId, int errorCode, Object entity) {
                if (errorCode == 0) {
                   BbsContentParser.parseBbsUserInfo(entity.toString());
                }

            }

            @Override
            public void handleError(int classfyId, int subClassfyId, int errorCode, Object entity) {
                
            }
        };
        getService().doGetBbsUserInfo(handler, phoneNumberString, phoneNumberString);
    }
    // 调用发帖接口
	public void post() {
		// Decides how to post: no images, or only the red packet placeholder, posts at once;
		// otherwise uploads first, e.g. [packet, a, b] uploads two bitmaps and posts when both
		// succeed.
		if(images != null && images.size() > 0) {
		    if (images.size()==1 && hasRedPacket) {
                
                doPost();
            } else {
                
		    if(popupWindow!=null){
                popupWindow.showProgressDialog("上传图片中...");
            } else{
		        showProgressDialog("上传图片中...");
            }
			// The manager sizes its work from BitmapHolder.getBitmaps(), not from images directly.
			UpLoadImageManager imageManager = new UpLoadImageManager(hasRedPacket);
			if (hasRedPacket) {
                imageManager.upLoadHasRpPhotos();            } else 
			imageManager.upLoadPhotos();
		}} else {
			doPost();
		}
	};
	
    /**
     * Red packet details returned by RedPacketActivity; null means no packet is attached.
     */
    private RedPacketBean bean;
	
	/**
	 * 帖子不带图片或图片已经上传成功，直接进行发帖
	 */
	private void doPost() {
		// Defaults to 0x51 when the extra is absent, which is sent as the decimal string "81".
		final int dataIndex = getIntent().getIntExtra("data_index", 0x51);
        String phoneNumber = PreferencesSaver.getStringAttr(PostBbsMessageActivity.this, "last_login_mblno");
        if (popupWindow != null) {
            popupWindow.showProgressDialog("加载中......");
        } else
        showProgressDialog();
        // The four calls differ only in the mention array (names or a single empty string) and the
        // bean (with withHB set to 1, or null).
        if (bean!=null) {
            bean.setWithHB(1);
            if (atNamesStrings != null) {
                String[] atNames = new String[atNamesStrings.size()];
                atNamesStrings.copyInto(atNames);
                getService().doPostMessage(handler, phoneNumber, content, fileNames, fileSizes, widths,
                        photos, atNames, dataIndex + "", bean);
            } else
                getService().doPostMessage(handler, phoneNumber, content, fileNames, fileSizes, widths,
                        photos, new String[] {""}, dataIndex + "", bean);
        } else {
		if(atNamesStrings != null) {
			String[] atNames = new String[atNamesStrings.size()];
			atNamesStrings.copyInto(atNames);
			getService().doPostMessage(handler, phoneNumber, content, fileNames, fileSizes, widths, 
					photos, atNames, dataIndex+"", null );
		} else
		    getService().doPostMessage(handler, phoneNumber, content, fileNames, fileSizes, widths, 
		            photos, new String[] {""} , dataIndex+"", null );
		}
	}

	@Override
	protected void setListener() {

		// Tapping the text field hides the face panel.
		et_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// 隐藏表情栏
				faceLayout.dismiss();
			}
		});

		// Icon clicks arrive in onClick, which passes every view except the left title button to
		// super.onClick.
		et_content.addTextChangedListener(this);
		iv_camera.setOnClickListener(this);
		iv_image.setOnClickListener(this);
		iv_face.setOnClickListener(this);
		iv_at.setOnClickListener(this);
		iv_redpacket.setOnClickListener(this);

		// This adapter is built around images (still null here) and is not stored in the adapter
		// field; that field is set later, when startPhotoZoom or the red packet result replaces
		// the grid's adapter.
		gv_imagesContent.setAdapter(new ImagesAdapter(this, images));
		gv_imagesContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// With no images any cell opens the picker; a position equal to images.size(), or
				// an adapter holding one item, opens it after the six-image check.
				if(images==null){
					startImageGridActivity();
					return;
				}
				else	if (position == images.size()||adapter.getCount() == 1) {
					if (checkImagesCount())
						return;
					startImageGridActivity();
				} else {
					// Cell 0 with a red packet opens an edit popup: cancel clears the flag and
					// removes the placeholder and bean, while edit reopens RedPacketActivity with
					// the current bean.
					if (position==0&&hasRedPacket) {
                        
                        final EditRpPopupWindow popupWindow=new EditRpPopupWindow (PostBbsMessageActivity.this);
                        popupWindow.showAtLocation(et_content,Gravity.CENTER, 0, 0);
                        popupWindow.setCancleListener(new EditRpPopupWindow.CancleClickListener() {

                            @Override
                            public void clickCancle() {
                                hasRedPacket=false;
                                removeRp();
                                popupWindow.dismiss();
                            }
                        });
                        popupWindow.setEditListener(new EditRpPopupWindow.EditClickListener() {
                            
                            @Override
                            public void clickEdit() {
                                popupWindow.dismiss();
                                startRedPacketAct();
                            }
                        });
                    } else {
					// Other cells open ImagesActivity, passing the bitmaps through BitmapHolder;
					// request 100 reloads images from BitmapHolder when it returns.
					Intent intent=new Intent(PostBbsMessageActivity.this,ImagesActivity.class);
					BitmapHolder.setBitmaps(images);
					intent.putExtra("hasRedPacket", hasRedPacket);
					intent.putExtra("position", position);
					startActivityForResult(intent, 100);
				}}
			}
		});
		
		et_content.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Returning false lets the EditText still handle the touch itself (focus, cursor)
				// after the panel is closed.
				if (faceLayout.isShowing()) {
					faceLayout.dismiss();
				}
				imm.showSoftInputFromInputMethod(view.getWindowToken(), 0);
				return false;
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Only the title's left button is intercepted: any text or image asks for confirmation,
		// otherwise the screen simply finishes.
		if(view.getId() != com.telsaren.lottery.R.id.left_button) {
			super.onClick(view);
		} else {
			if(et_content.getText().toString().length() > 0 || (images!= null&&images.size()>0)){
				cancelWrite();
			}else{
				finish();
			}
		}
	}

	@Override
	protected void onClickEvent(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case com.telsaren.lottery.R.id.iv_camera:
			// 选择照相
			if (faceLayout.isShowing()) {
				faceLayout.dismiss();
			}
			// Refuses to open the camera once six images, counting the red packet placeholder, are
			// present.
			if (checkImagesCount())
				return;
			jumpToCamera();
			break;
		
		case com.telsaren.lottery.R.id.iv_face:
			// Toggles the face panel; the keyboard is hidden when the panel opens so the two are
			// not shown together.
			if (faceLayout.isShowing()) {
				faceLayout.dismiss();
			} else {
				faceLayout.show();
				// 隐藏输入法
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			break;
		
		case com.telsaren.lottery.R.id.iv_image:
			if (faceLayout.isShowing()) {
				faceLayout.dismiss();
			}
			
			if (checkImagesCount())
				return;
			startImageGridActivity();
			break;
			
		case com.telsaren.lottery.R.id.iv_at:
			intent = new Intent(this, BBSPersonAttaActivity.class);
			// The names picked are handled in onActivityResult case 4.
			startActivityForResult(intent, 4);
			break;
			
			
		case com.telsaren.lottery.R.id.iv_redpacket:
		    // Sending a red packet needs a non-empty ID card, real name and phone number;
		    // otherwise a dialog offers to open UserInfoActivity.
		    UserInfo userInfo = getApp().getUserInfo();
		    String idCard=userInfo.getIdCard();
		    String realName=userInfo.getRealName();
		    String phoneNumber=userInfo.getPhoneNumber();
		    if (TextUtils.isEmpty(idCard)||TextUtils.isEmpty(realName)||TextUtils.isEmpty(phoneNumber)) {
                showCompleteDialog("去完善", "稍后", "为了您的账户安全，发红包请先完善身份信息");
            } else{
                startRedPacketAct();
            }
			break;
		}
	}

	/**
	 * Reads the phone number from the app's UserInfo, while posting uses the number saved under
	 * "last_login_mblno".
	 */
	public String getPhoneNumber() {
	    return getApp().getUserInfo().getPhoneNumber();
	}

	 /**
	  * Assumes the placeholder is at index 0 and that adapter is non-null, both true once a red
	  * packet result has been applied.
	  */
	 private void removeRp() {
	     if(images!=null&&images.size()>0){
	         images.remove(0);
	     }
	     bean=null;
	     adapter.notifyDataSetChanged();
        
    }

    /**
     * The bean is passed only when a packet is already attached, so editing starts from its
     * current values.
     */
    private void startRedPacketAct() {
        Intent intent=new Intent(PostBbsMessageActivity.this,RedPacketActivity.class);
        intent.putExtra("mode", 1);
        if(hasRedPacket)
        intent.putExtra("bean", bean);
        startActivityForResult(intent, SEND_RED_PACKET);
    }
    private void showCompleteDialog(String ok,String cancel,String content){
        final CompleteDialog ypd = new CompleteDialog(PostBbsMessageActivity.this, R.style.MySelectPhotoDialogStyleBottom);
        ypd.setText_cancle(cancel);
        ypd.setText_ok(ok);
        ypd.setText_content(content);
        ypd.setListener(new CompleteDialog.DialogOnClickListener() {
            
            @Override
            public void clickOk() {
                Intent intent=new Intent(PostBbsMessageActivity.this,UserInfoActivity.class);
                startActivity(intent);
            }
        });
        ypd.show();
    }

    private boolean checkImagesCount() {
		// Returns true and shows a toast at six or more, e.g. a packet plus five photos already
		// blocks adding another.
		if (images != null && images.size() >= 6) {
		    	ToastManager.showShortToast(PostBbsMessageActivity.this, "最多6张图片");
			return true;
		} else
			return false;
	}

	private void jumpToCamera() {
	    // Any earlier capture with the same fixed name is deleted first, so case 2's exists()
	    // check only finds a photo taken by this request.
	    localPhotoName="telsaren_bbs_photo.jpg";
	    File FileTemp=new File(Environment.getExternalStorageDirectory()+ "//"+localPhotoName);
        if (FileTemp.exists()) {
            FileTemp.delete();
        }
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    // 直接拍照，设置图片存储的路径和文件名
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(),localPhotoName)));
	    startActivityForResult(intent, 2);
	}
	
	private void startImageGridActivity() {
	    Intent intent=new Intent(this,ImageGridActivity.class);
	    // Tells the picker how many images are already chosen, using 0 while adapter is still
	    // null.
	    intent.putExtra("selected_num", adapter==null?0:adapter.getImages().size());
        startActivityForResult(intent, SELECT_PHOTOS_REQUEST_CODE);
	    
    }
	
	/**
	 * Opens the system gallery with the same request code as the grid picker.
	 */
	private void jumpToXiangCe() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, SELECT_PHOTOS_REQUEST_CODE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int length = s.toString().length();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Lets the user choose between the grid picker and the camera.
	 */
	private void ShowPickDialog() {
		new AlertDialog.Builder(this)
				.setTitle("添加图片")
				.setNegativeButton("相册",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								startImageGridActivity();
							}
						})
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						jumpToCamera();
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case 1:
		    if(resultCode==RESULT_OK){
	            for (String path : Images.finalSelectImgs) {
	                Log.d("TAG", "Path:" + path);
	                startPhotoZoom(getUriFromPath(path.replace("file://", "")));
	            }
		    }
			break;

		case 2:
			// resultCode is not checked; the file's presence decides, and because jumpToCamera
			// deletes the old file, a cancelled capture leaves nothing to add.
			File temp = new File(Environment.getExternalStorageDirectory() + "//"+localPhotoName);
			if (temp.exists()) {
				startPhotoZoom(Uri.fromFile(temp));
			}

			break;

		case 3:
			// 取得裁剪后的图片
			if (data != null) {
				setPicToView(data);
			}
			break;
		case 4:
			// data is null when the picker is cancelled; then only the keyboard is shown again.
			ArrayList<CharSequence> nameStrings = data == null ? null : data.getCharSequenceArrayListExtra(POST_DATA_ATTA);
			if(nameStrings!=null){
				String atName;
				for(int i =0;i<nameStrings.size();i++){
					atName = "@" + nameStrings.get(i) + " ";
					tv_store_at.append(atName);
					if(atNamesStrings == null) {
						atNamesStrings = new Vector<String>();
					}
					atNamesStrings.add(nameStrings.get(i).toString());
				}
			}
			
			 et_content.postDelayed(new Runnable() {
	                public void run() {
	                    et_content.setFocusableInTouchMode(true);// 设置获取焦点
	                    et_content.requestFocus();// 焦点聚焦
	                    imm.showSoftInput(et_content, 0);  
	                }
	            }, 400);
			break;
		case SEND_RED_PACKET:            
		    // The first accepted result inserts the placeholder at index 0 and sets up the
		    // adapter; later results only replace bean, so the placeholder is never added twice.
		    if (data!=null&&resultCode==200) {
                bean = (RedPacketBean) data.getSerializableExtra("RedPacketBean");
                if (!hasRedPacket) {
                    Bitmap bitmap = BitmapFactory.decodeResource(
                            getResources(), R.drawable.red_packet_pic);
                    if (images == null) {
                    images = new ArrayList<Bitmap>();}
                    images.add(0, bitmap);
                    if (adapter == null)
                        adapter = new ImagesAdapter(this, images);
                    adapter.setImages(images);
                    gv_imagesContent.setAdapter(adapter);
                    hasRedPacket=true;
                }
                
            }
            break;
        case 100:
            // Reloads the list that ImagesActivity may have changed; resultCode is not checked
            // here.
            images=BitmapHolder.getBitmaps();
            adapter.setImages(images);
            adapter.notifyDataSetChanged();
		}
	}
	
	private Uri getUriFromPath(String path) {
	        File file = new File(path);
	        return Uri.fromFile(file);
	    }

	/**
	 * Decodes twice: first only the bounds, then pixels with inSampleSize = width / 200, e.g. 1000
	 * px gives 5 (the decoder rounds down to 4) and 150 px gives 0, clamped to 1. A new stream is
	 * opened each time because the first pass consumes it.
	 */
	public void startPhotoZoom(Uri uri) {
		ContentResolver resolver = getContentResolver();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		try {
			InputStream boundsStream = resolver.openInputStream(uri);
			BitmapFactory.decodeStream(boundsStream, null, opts);
			closeStream(boundsStream);
			opts.inJustDecodeBounds = false;
			int w = (int) (opts.outWidth / 200f);
			opts.inSampleSize = w > 0 ? w : 1;

			InputStream pixelStream = resolver.openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(pixelStream, null, opts);
			closeStream(pixelStream);
			if (images == null)
				images = new ArrayList<Bitmap>();
			images.add(bitmap);
			BitmapHolder.setBitmaps(images);
			// The first image creates the field adapter and replaces the grid's initial adapter;
			// after that a refresh is enough.
			if (adapter == null) {
				adapter = new ImagesAdapter(PostBbsMessageActivity.this, images);
				gv_imagesContent.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Ignores null streams and only logs a failed close.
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
	 * Adds the bitmap from the "data" extra and relies on adapter already being non-null.
	 */
	private void setPicToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			photo = extras.getParcelable("data");
			if (images == null)
				images = new ArrayList<Bitmap>();
			images.add(photo);
			BitmapHolder.setBitmaps(images);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 此处监听的back键
			// Back first closes the face panel, then asks before discarding any text or images;
			// otherwise the default back behaviour runs.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (faceLayout.isShowing()) {
					faceLayout.dismiss();
					return true;
				} else	if(et_content.getText().toString().length() > 0 || (images!= null&&images.size()>0)){
					cancelWrite();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	private void cancelWrite() {
	    Resources resources = getResources();
		// The confirm button dismisses and finishes.
		DialogUtil.createDialog(PostBbsMessageActivity.this, -1, resources.getString(R.string.warning),
				"是否取消发布当前内容？", resources.getString(R.string.ok), resources.getString(R.string.cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismissAlertDialog();
						finish();
					}
				}, null).show();;
	}
	
	/**
	 * Receives the post reply: progress is always dismissed first, then the JSON errorCode decides
	 * between success and showing errorString; a JSONException is only logged.
	 */
	TransactionHandler handler = new TransactionHandler() {

		@Override
		public void handleMessage(int classfyId, int subClassfyId, int errorCode, Object entity) {
		    if(popupWindow != null){
                popupWindow.dismissProgressDialog();
            }else{
                dismissProgressDialog();
            }
			if (errorCode == 0) {
				try {
					JSONObject data1 = new JSONObject(entity.toString());
					int result = data1.getInt("errorCode");
					if(result == 0){
							// On success the shared bitmap lists are cleared, the post time is
							// saved under "last_post_shuoshuo_time", the screen finishes and any
							// registered BbsActionHandler listener is told.
							ToastManager.showShortToast(PostBbsMessageActivity.this, "发表成功");
							
							
							if (BitmapHolder.getBitmaps() != null) {
    					            BitmapHolder.getBitmaps().clear();
    					        }
							if(images!=null){
							    images.clear();
							    images=null;
							}
							PreferencesSaver.setLongAttr(PostBbsMessageActivity.this,
	                                "last_post_shuoshuo_time", System.currentTimeMillis());
							PostBbsMessageActivity.this.finish();
							if(BbsActionHandler.onPostMessageBackListener != null){//复用点
							    BbsActionHandler.onPostMessageBackListener.onPostMessageBack();
							} else {
							    finish();
							}
					} else{
						String errString = data1.getString("errorString");
						ToastManager.showShortToast(PostBbsMessageActivity.this, errString);
						if(popupWindow != null){
		                    popupWindow.dismissProgressDialog();
		                }else{
		                    dismissProgressDialog();
		                }
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} 
		}

		@Override
		public void handleError(int classfyId, int subClassfyId, int errorCode, Object entity) {
		    if(popupWindow != null){
                popupWindow.dismissProgressDialog();
            }else{
                dismissProgressDialog();
            }
		}
	};

    public boolean isHasRedPacket() {
        return hasRedPacket;
    }
    /**
     * Uploads each bitmap with ImageUtil.bbsImagesUpload and collects results on upLoadHandler:
     * what 1001 means success and 1002 failure, with arg1 being the 1-based upload index.
     */
    class UpLoadImageManager {

        ArrayList<Bitmap> bitmaps;
        /**
         * Counts successful uploads only; doPost runs when it reaches size, so after any failure
         * this manager never calls doPost.
         */
        int count = 0;
        /**
         * Created without an explicit Looper, so it binds to the thread that builds the manager,
         * here the UI thread, where the arrays are written and doPost runs.
         */
        Handler upLoadHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1001:// 上传成功
                    int index = msg.arg1;// 上传第几张图片
                    String jsonUrlStr = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonUrlStr);
                        String fileName = jsonObject.getString("fileName");
                        String fileSize = jsonObject.getString("fileSize");
                        // Slot index - 1 holds the upload; with a packet the width comes from
                        // bitmaps.get(index) to skip the placeholder, e.g. [packet, a]: a has
                        // index 1, slot 0, and the width of bitmaps.get(1). A JSON error leaves
                        // the slot null but still counts.
                        fileNames[index - 1] = fileName;
                        fileSizes[index - 1] = fileSize;
                        if(hasRedPacket){
                            widths[index - 1] = bitmaps.get(index).getWidth() + "";
                        } else{
                        widths[index - 1] = bitmaps.get(index-1).getWidth() + "";}
                        photos[index - 1] = fileName;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    count++;
                    ToastManager.showShortToast(PostBbsMessageActivity.this, "成功上传" + count + "张图片");
                    if (count == size) {
                        doPost();
                    }
                    break;

                case 1002:// 上传失败
                    int i = msg.arg1;
                    ToastManager.showShortToast(PostBbsMessageActivity.this, "第" + i + "张图片上传失败");
                    if (popupWindow != null) {
                        popupWindow.dismissProgressDialog();
                    } else {
                        dismissProgressDialog();
                    }
                    break;
                }
            };
        };

        /**
         * Number of bitmaps to upload; one less than the list size when the placeholder is
         * present.
         */
        private int size;//帖子中的图片个数

        private boolean hasRedPacket;
        /**
         * Also allocates the activity's four result arrays, replacing any earlier ones.
         */
        public UpLoadImageManager(boolean hasRedPacket) {
            this.hasRedPacket=hasRedPacket;
            bitmaps=BitmapHolder.getBitmaps();
            size = bitmaps.size();
            if (hasRedPacket) {
                size=bitmaps.size()-1;} 
            fileNames = new String[size];
            fileSizes = new String[size];
            widths = new String[size];
            photos = new String[size];
        }
       

        public void upLoadPhotos() {
            // Sends every bitmap with 1-based indices 1..n.
            for (int i = 0; i < bitmaps.size(); i++) {
                uploadPhoto2server(upLoadHandler, (Bitmap) BitmapHolder.getBitmaps().get(i), i + 1);
            }
        }
        
        public void upLoadHasRpPhotos() {
            // Starts at 1 to skip the placeholder, so a bitmap's list position is also its upload
            // index.
            for (int i=1;i<bitmaps.size();i++) {
                uploadPhoto2server(upLoadHandler, (Bitmap) BitmapHolder.getBitmaps().get(i), i);
            }
        }

        private void uploadPhoto2server(Handler upLoadHandler2, Bitmap bitmap, int i) {
            ImageUtil.bbsImagesUpload(upLoadHandler2, bitmap, "", i);
        }

    }
    
}
