/*
 * Shows one image from a list of URLs in a zoomable view, with previous and next buttons to step
 * through the list and a long-press save action. The URL list and starting index come from the
 * launching Intent. findView sets up PhotoViewAttacher and loads the first image through
 * ImageFetcher, whose callback keeps the loaded bitmap in tempImage. onClickEvent moves
 * showPosition, reloads the image and refreshes the arrow visibility, while saveImage writes
 * tempImage as a JPEG into the folder from getLogFolder.
 */
package com.telsaren.lottery.activity;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.PhotoViewAttacher;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.bitmapcache.ImageWorker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageScaleActivity4 extends SubBaseActivity implements
View.OnLongClickListener{
	ImageFetcher fetcher;
	ArrayList<String> imageUrlList;
	private int showPosition;
	private ImageView mImageView;
	private ImageView mImageNext;
	private ImageView mImagePrev;

	private PhotoViewAttacher mAttacher;

	/**
	 * Called when ImageFetcher delivers a bitmap: the bitmap is kept for saving, and the attacher
	 * recomputes its base matrix from the drawable now in the view so zooming fits the new image.
	 */
	ImageWorker.LoadImageCallback callback = new ImageWorker.LoadImageCallback() {
		@Override
		public void onStart() {

		}

		@Override
		public void onImageBack(Bitmap bitmap) {
			tempImage = bitmap;
			mAttacher.updateBaseMatrix(mImageView.getDrawable());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.image_scale_activity4);
		setTitleViewVisibility(true);			
	}

	private TextView tv_saveImage;
	@Override
	protected void findView() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle("查看大图");
		
		mImageView = (ImageView) findViewById(R.id.iv_photo);
		
		tv_saveImage=(TextView) findViewById(R.id.tv_saveImage);
		tv_saveImage.setVisibility(View.GONE);
		tv_saveImage.setOnClickListener(this);
		

		mImageNext = (ImageView) findViewById(R.id.iv_scale_next);
		mImageNext.setOnClickListener(this);
		mImagePrev = (ImageView) findViewById(R.id.iv_scale_prev);
		mImagePrev.setOnClickListener(this);

		mAttacher = new PhotoViewAttacher(mImageView);
		mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
		mAttacher.setOnPhotoTapListener(new PhotoTapListener());
		mAttacher.setOnLongClickListener(this);	
		mAttacher.setOnOutTouchListener(new PhotoViewAttacher.OnOutTouchListener() {
			
			@Override
			public void onOutTouch() {
				if (tv_saveImage!=null) {
					tv_saveImage.setVisibility(View.GONE);
				}
			}
		});
		
		// The imageUrl extra must hold at least one entry, and imageOnClickPosition must be a
		// valid index into it, otherwise get throws.
		fetcher = new ImageFetcher(this, 0);
		Intent intent = getIntent();
		imageUrlList = intent.getStringArrayListExtra("imageUrl");
		showPosition = intent.getIntExtra("imageOnClickPosition", 0);

		fetcher.loadImage(imageUrlList.get(showPosition), mImageView, callback);
		setViewsVisible();
	}

	/**
	 * Hides the arrows at the ends of the list. With three URLs, position 0 hides prev, position 2
	 * hides next and position 1 shows both; with one URL both stay hidden.
	 */
	public void setViewsVisible() {
		if (showPosition == 0) {
			mImagePrev.setVisibility(View.GONE);
		} else {
			mImagePrev.setVisibility(View.VISIBLE);
		}

		if (showPosition == imageUrlList.size() - 1) {
			mImageNext.setVisibility(View.GONE);
		} else {
			mImageNext.setVisibility(View.VISIBLE);
		}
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

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View v) {
		// Any click hides the save button that a long press made visible.
		tv_saveImage.setVisibility(View.GONE);	
		switch (v.getId()) {
		case R.id.iv_scale_prev:
			showPosition--;
			break;

		case R.id.iv_scale_next:
			showPosition++;
			break;
		case R.id.tv_saveImage:
			saveImage();
			break;
		default:
			break;
		}
		// Every click other than save reloads the image at showPosition. tempImage is cleared
		// first, so a save made before the new bitmap arrives never writes the previous image.
		if (v.getId() != R.id.tv_saveImage) {
			tempImage = null;
			fetcher.loadImage(imageUrlList.get(showPosition), mImageView, callback);
			setViewsVisible();
		}	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAttacher.cleanup();
	}

	/**
	 * Draws a drawable at its intrinsic size into a new bitmap. It uses ARGB_8888 when the
	 * drawable is not opaque, so transparency is kept, and RGB_565 otherwise.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		Bitmap bitmap = Bitmap.createBitmap(w, h, config);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	private Bitmap tempImage;
	@Override
	public boolean onLongClick(View v) {		
		tv_saveImage.setVisibility(View.VISIBLE);	
		return false;
	}

	private String temp;
	/**
	 * Returns the pics folder under external storage when it is mounted, creating the folder if
	 * absent; otherwise it returns the app's internal files directory. It also stores the relative
	 * path in temp, which saveImage shows in its toast.
	 */
	protected File getLogFolder() {
		File resultFile = null;
		temp = File.separator + "com" + File.separator + "caipiao"
				+ File.separator + "pics";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdcard = Environment.getExternalStorageDirectory();
			resultFile = new File(sdcard, temp);
			if (!resultFile.exists()) {
				resultFile.mkdirs();
			}
		} else {
			resultFile = getFilesDir();
			if (!resultFile.exists()) {
				resultFile.mkdirs();
			}
		}
		return resultFile;
	}
	
	/**
	 * Does nothing unless external storage is mounted. The file is named from the current time in
	 * milliseconds. The JPEG is encoded at quality 100 into memory and then written in one call,
	 * and the stream is closed even if the write fails.
	 */
	private void saveImage() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			if (tempImage!=null) {
				tempImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			}
			
			String name = File.separator + System.currentTimeMillis() + ".jpg";
			File file = new File(getLogFolder(), name);
			try {
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				try {
					fos.write(baos.toByteArray());
				} finally {
					fos.close();
				}
				Toast.makeText(getBaseContext(),
						"图片保存至：" + temp + name,
						Toast.LENGTH_LONG).show();
			} catch (IOException e) {
				// Write failures are only logged, and no toast is shown in that case.
				e.printStackTrace();
			}
		}
	}
}
