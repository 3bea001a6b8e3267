/*
 * Shows one image at a time from a URL list passed in the intent, with zoom gestures handled by a
 * PhotoViewAttacher on the ImageView. findView reads the list and start index, loads the image
 * through ImageFetcher and sets arrow visibility. The load callback keeps the bitmap in tempImage
 * and refreshes the attacher's base matrix. The arrows move showPosition and reload; a long press
 * reveals the save button, and any click or outside touch hides it. Saving compresses tempImage to
 * JPEG and writes it to a timestamped file in the folder from getLogFolder.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.bitmapcache.ImageWorker;
import com.soldaro.pay.R;
import com.soldaro.pay.view.PhotoViewAttacher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageScaleActivity4 extends SubBaseActivity implements View.OnLongClickListener {

	ImageFetcher fetcher;
	private TextView tv_saveImage;
	private ImageView mImagePrev;
	private ImageView mImageNext;
	ArrayList<String> imageUrlList;
	private int showPosition;
	private ImageView mImageView;
	private PhotoViewAttacher mAttacher;
	/**
	 * Bitmap last delivered by the loader; it is cleared on every page change, so a save before
	 * the new image arrives cannot write the previous image.
	 */
	private Bitmap tempImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.image_scale_activity4);
		setTitleViewVisibility(true);
	}

	@Override
	protected void findView() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle("查看大图");
		mImageView = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_photo);
		
		tv_saveImage = (TextView) findViewById(com.telsaren.lottery.R.id.tv_saveImage);
		tv_saveImage.setVisibility(View.GONE);
		tv_saveImage.setOnClickListener(this);
		
		mImageNext = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_scale_next);
		mImageNext.setOnClickListener(this);
		mImagePrev = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_scale_prev);
		mImagePrev.setOnClickListener(this);
		
		
		mAttacher = new PhotoViewAttacher(mImageView);
		mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
		mAttacher.setOnPhotoTapListener(new PhotoTapListener());
		mAttacher.setOnLongClickListener(this);
		mAttacher.setOnOutTouchListener(new PhotoViewAttacher.OnOutTouchListener() {
			@Override
			public void onOutTouch() {
				if(tv_saveImage!=null){
					tv_saveImage.setVisibility(View.GONE);
				}
			}
		});
		
		fetcher = new ImageFetcher(this, 0);

		Intent intent = getIntent();
		imageUrlList = intent.getStringArrayListExtra("imageUrl");
		showPosition = intent.getIntExtra("imageOnClickPosition", 0);
		// Needs the imageUrl extra and a start index inside it; a missing list or an out-of-range
		// index makes this line throw. The index defaults to 0.
		fetcher.loadImage(imageUrlList.get(showPosition), mImageView,callback);
		setViewsVisible();
		
	}
	
	ImageWorker.LoadImageCallback callback = new ImageWorker.LoadImageCallback() {
		@Override
		public void onStart() {
			
		}
		
		@Override
		public void onImageBack(Bitmap bitmap) {
			tempImage = bitmap;
			// Runs once the bitmap has arrived, passing the attacher the drawable the view now
			// holds so its base matrix matches the new image.
			mAttacher.updateBaseMatrix (mImageView.getDrawable());
		}
	};

	/**
	 * Hides the previous arrow at index 0 and the next arrow at the last index, so with one image
	 * both stay hidden; since only these arrows move showPosition, it stays inside the list.
	 */
	public void setViewsVisible() {
		if (showPosition == 0) {
			mImagePrev.setVisibility(View.GONE);
		}
		else{
			mImagePrev.setVisibility(View.VISIBLE);
		}
		if (showPosition == imageUrlList.size()-1) {
			mImageNext.setVisibility(View.GONE);
		}
		else{
			mImageNext.setVisibility(View.VISIBLE);
		}
	}
	 
	@Override
	protected void initData() {
		
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void onClickEvent(View v) {
		// The save button is hidden on every click, its own included, so another long press is
		// needed to show it again.
		tv_saveImage.setVisibility(View.GONE);
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.iv_scale_next:
			showPosition++;
			break;
		case com.telsaren.lottery.R.id.iv_scale_prev:
			showPosition--;
			break;
		case com.telsaren.lottery.R.id.tv_saveImage:
			saveImage();
			break;
		default:
			break;
		}
		
		// Every click other than save reloads the image at the current position and refreshes the
		// arrows; an unmatched id falls through here too and reloads the same image.
		if(v.getId()!=com.telsaren.lottery.R.id.tv_saveImage){
			tempImage = null;
			fetcher.loadImage(imageUrlList.get(showPosition), mImageView,callback);
			setViewsVisible();
		}
	}

	@Override
	public void onDestroy() {
			super.onDestroy();
			mAttacher.cleanup();
	}
	
	private void saveImage() {
		// Nothing happens unless external storage is mounted, so the folder getLogFolder returns
		// here is the external one.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ByteArrayOutputStream baos = null;
			baos = new ByteArrayOutputStream();
			if (tempImage != null) {
				tempImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			}
			// The name is the current time in milliseconds with a leading separator, for example
			// /123456789.jpg.
			String photoName = File.separator + System.currentTimeMillis()
					+ ".jpg";
			File file = new File(getLogFolder(), photoName);
			try {
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				try {
					fos.write(baos.toByteArray());
				} finally {
					fos.close();
				}
				// temp is read after getLogFolder has just set it, so the message shows the folder
				// path under external storage followed by the file name.
				Toast.makeText(getBaseContext(), "图片保存至：" + temp + photoName, Toast.LENGTH_LONG).show();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Sets temp to /com/caipiao/pics and returns that folder under external storage, creating it
	 * if missing; without external storage it falls back to the app's internal files directory.
	 */
	protected File getLogFolder() {
		File imageDir = null;
		temp = File.separator + "com" + File.separator + "caipiao"
				+ File.separator + "pics";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File rootDir = Environment.getExternalStorageDirectory();
			imageDir = new File(rootDir, temp);
			if (!imageDir.exists()) {
				imageDir.mkdirs();
			}
		} else {
			imageDir = getFilesDir();
			if (!imageDir.exists()) {
				imageDir.mkdirs();
			}
		}
		return imageDir;
	}
	
	private String temp ;

	/**
	 * Draws the drawable at its intrinsic size onto a new bitmap, using ARGB_8888 when it may be
	 * transparent and RGB_565 when opaque; a drawable with no intrinsic size reports -1, which
	 * createBitmap rejects.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();

		Bitmap bitmap = Bitmap
				.createBitmap(width, height,
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	@Override
	public boolean onLongClick(View v) {
		tv_saveImage.setVisibility(View.VISIBLE);
		// Returning false leaves the long press unconsumed.
		return false;
	}

	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
		}
	}

	private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

		@Override
		public void onMatrixChanged(RectF rect) {
		}
	}
}
