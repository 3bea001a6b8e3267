/*
 * Scans MediaStore on a worker thread for JPEG and PNG images and fills the shared Images lists
 * and folder groupings, then shows ImageGridFragment on the main thread. onCreate stores the
 * caller's SELECTED_NUM in Images.selectedNum before the scan starts. The worker posts SCAN_OK
 * through a static handler that holds the activity weakly, and the handler adds the fragment at
 * most once per tag.
 */
package com.garlatia.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.garlatia.model.ImageFolderBean;
import com.garlatia.provider.Images;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * FragmentActivity that scans the images and holds the main {@link ImageGridFragment}.
 */
public class ImageGridActivity extends FragmentActivity {
	private static final String TAG = "ImageGridActivity";
	/**
	 * Int extra giving how many images were already chosen, default 0; the detail screen subtracts
	 * it from MAX_SELECTED_NUM.
	 */
	public static final String SELECTED_NUM = "selected_num";
	private static final int SCAN_OK = 1;
	/**
	 * The field is initialised while the activity is constructed on the main thread, so messages
	 * are handled there.
	 */
	private final MyHandler mHandler = new MyHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Images.selectedNum = getIntent().getIntExtra(SELECTED_NUM, 0);
        getImages();
    }
    
    /**
     * 获取外部存储中的所有图片
     */
    private void getImages() {
		// Without mounted storage no scan runs and no fragment is shown.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = getContentResolver();
				Cursor mCursor = mContentResolver.query(mImageUri, null, "mime_type=? or " 
						+ "mime_type=?", new String[]{"image/jpeg","image/png"}, "date_added DESC");
				Images.currentImages.clear();
				Images.imgFolderMaps.clear();
				Images.imgFolders.clear();
				Images.currentImages.add("drawable://2131231769");
				while (mCursor.moveToNext()) {
					//获取图片的路径
					String imgPath = "file://" + mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
					Images.currentImages.add(imgPath);
					//获取该图片的父路径名
					String parentName = new File(imgPath).getParentFile().getName();
					//根据父路径名将图片放入到imgFolderMaps中
					if(!Images.imgFolderMaps.containsKey(parentName)){
						List<String> imgaes = new ArrayList<String>();
						imgaes.add(imgPath);
						Images.imgFolderMaps.put(parentName, imgaes);
					}else{
						Images.imgFolderMaps.get(parentName).add(imgPath);
					}
				}
				mCursor.close();
				// A size above 1 means at least one real image; the "all images" folder counts
				// size - 1 and uses index 1, the newest image, as its cover.
				if(Images.currentImages.size() > 1){
					//所有图片 文件夹子单独提取出来
					ImageFolderBean allImgFolder = new ImageFolderBean();
					allImgFolder.setFolderName("所有图片");
					allImgFolder.setImageCounts(Images.currentImages.size() - 1);
					allImgFolder.setTopImagePath(Images.currentImages.get(1));
					allImgFolder.setImages(Images.currentImages);
					Images.imgFolders.add(allImgFolder);
				}
				// HashMap order is unspecified, so per-folder entries follow the "all images"
				// entry in no fixed order.
				for(Map.Entry<String, List<String>> entry : Images.imgFolderMaps.entrySet()){
					String key = entry.getKey();
					List<String> imgs = entry.getValue();
					//创建图片文件夹
					ImageFolderBean imgFolder = new ImageFolderBean();
					imgFolder.setFolderName(key);
					imgFolder.setImages(imgs);
					// Because the query sorts by date_added DESC, each folder's first path is its
					// newest image.
					imgFolder.setTopImagePath(imgs.get(0));
					imgFolder.setImageCounts(imgs.size());
					Images.imgFolders.add(imgFolder);
				}
				mHandler.sendEmptyMessage(SCAN_OK);
			}
		}).start();
		
	}
    /**
     * 实例化图片选择的界面
     */
	private void startFragment(){
		// When the fragment manager already holds a fragment with this tag, for example one
		// restored after recreation, no duplicate is added.
		if(getSupportFragmentManager().findFragmentByTag(TAG) == null){
	    	final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    		ft.add(android.R.id.content, new ImageGridFragment(),TAG);
	        ft.commit();
        }
	}
	private void closeProgressDialog(){
	}
	/**
	 * 弱引用的handler
	 */
	private static class MyHandler extends Handler {
		private WeakReference<ImageGridActivity> mActivityReference;
		public MyHandler(ImageGridActivity activity) {
			mActivityReference = new WeakReference<ImageGridActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			final ImageGridActivity activity = mActivityReference.get();
			// If the activity has been collected, the scan result is simply dropped.
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case SCAN_OK:
				activity.closeProgressDialog();
				activity.startFragment();
				break;
			default:
				break;
			}
		}
	}
}
