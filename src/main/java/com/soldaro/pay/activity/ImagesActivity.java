/*
 * Pages through the bitmaps from BitmapHolder in a MyScrollLayout, with the title showing the
 * current page as n/count. The title bar's delete button removes the current bitmap from the
 * holder's list and rebuilds the pages. When hasRedPacket is set, the first bitmap is kept.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldaro.newlottery.client.BitmapHolder;
import com.soldaro.newlottery.client.OnViewChangeListener;
import com.soldaro.pay.R;
import com.soldaro.pay.view.MyScrollLayout;

import java.util.ArrayList;

public class ImagesActivity extends SubBaseActivity implements OnViewChangeListener {  
	   
	private int currentItem; // 当前页       
    private MyScrollLayout mScrollLayout;   
    private LinearLayout pointLLayout;
	ArrayList<Bitmap> bitmaps;
	private boolean hasRedPacket;
	private int count;
	
	@Override
	protected void loadViewLayout() {	
		setContentView(R.layout.activity_images);  
		setTitleLeftButtonVisibility(true);  
	}  
	  
	@Override
	protected void findView() {	
		mScrollLayout = (MyScrollLayout) findViewById(com.telsaren.lottery.R.id.ScrollLayout);  
	}  
	  
	@Override
	protected void initData() {	
		setTitleRightButton((byte) 0, R.string.delete, this);
		
		Intent intent = getIntent();
		int position = intent.getIntExtra("position", 0);
		hasRedPacket = intent.getBooleanExtra("hasRedPacket", false);
		
		bitmaps = BitmapHolder.getBitmaps();
		InitImagesLayout(bitmaps, position);
	}
	
	@Override
	protected void setListener() {
		mScrollLayout.SetOnViewChangeListener(this);	
	}
	
	@Override  
	protected void onClickEvent(View v) {
		int id = v.getId();
		switch (id) {
		// With hasRedPacket, index 0 is never removed and the screen closes once one bitmap is
		// left; otherwise it closes when none are left. When nothing is removed, the pages are
		// still rebuilt.
		case com.telsaren.lottery.R.id.right_button:
			if (hasRedPacket) {
				if (currentItem>0) {
					BitmapHolder.getBitmaps().remove(currentItem);
					if (BitmapHolder.getBitmaps().size() == 1) {
						finish();
						return;
					}
				}
			}else {
				BitmapHolder.getBitmaps().remove(currentItem);	
				if (BitmapHolder.getBitmaps().size() == 0) {
					finish();
					return;
				}
			}
			// Re-running setup inflates a fresh content view, so the scroll layout found
			// afterwards starts without the old pages and gets the change listener again.
			loadViewLayout();
			findView();
			setListener();

			count = BitmapHolder.getBitmaps().size();
			// Steps back one page so the index stays valid after removal; for example, deleting
			// page 3 of 3 leaves currentItem at 1 and the title at 2/2.
			if (currentItem != 0) {
				currentItem -= 1;
			}
			InitImagesLayout(bitmaps, currentItem);

			break;

		default:
			break;
		}
	}
	
	@Override
	public void OnViewChange(int view) {
		setcurrentPoint(view);		
	}	
	
	private void setcurrentPoint(int newPosition) {  
		// Ignores positions outside 0..count-1 and repeats of the current page; with 3 pages,
		// position 1 sets the title to 2/3.
		if (newPosition < 0 || newPosition > count - 1 || currentItem == newPosition) {  
			return;  
		}
		currentItem = newPosition;
		setCenterTitle((currentItem+1)+"/"+count);
	}

	@Override
	public void slipToLast() {
		
	}	
	private void InitImagesLayout(ArrayList<Bitmap> bitmaps, int seletedItem) {

		for (int i = 0; i < bitmaps.size(); i++) {  
			View view = View.inflate(this, R.layout.item_wishimage, null);
			ImageView imageView = (ImageView)view.findViewById(com.telsaren.lottery.R.id.iv_image);
			imageView.setImageBitmap(bitmaps.get(i));
			mScrollLayout.addView(view);
		}
		mScrollLayout.invalidate();
		// count is taken from the layout's children, one per bitmap added above.
		count = mScrollLayout.getChildCount();
		currentItem = seletedItem;
		mScrollLayout.setCurScreen(currentItem);
		setCenterTitle((currentItem+1)+"/"+count);

	}	
}
