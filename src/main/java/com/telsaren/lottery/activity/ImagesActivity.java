/*
 * Shows the bitmaps held in BitmapHolder as swiped pages in MyScrollLayout, with a page counter in
 * the title and a right button that deletes the current image. The start page comes from the
 * position extra, and the hasRedPacket extra keeps the first image from being deleted.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.MyScrollLayout;
import com.telsaren.newlottery.client.BitmapHolder;
import com.telsaren.newlottery.client.OnViewChangeListener;

import java.util.ArrayList;

public class ImagesActivity extends SubBaseActivity implements OnViewChangeListener{
    private MyScrollLayout mScrollLayout;
    private LinearLayout pointLLayout;
    private int count;
    private int currentItem;
    
    private boolean hasRedPacket=false;
    
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_images);
		setTitleLeftButtonVisibility(true);
	}

	@Override
	protected void findView() {
		mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
	}

	ArrayList<Bitmap> bitmaps;
	@Override
	protected void initData() {
		setTitleRightButton((byte) 0, R.string.delete, this);
		
		Intent intent=getIntent();
		int currentPosition=intent.getIntExtra("position",0);
		hasRedPacket=intent.getBooleanExtra("hasRedPacket",false);
		bitmaps = BitmapHolder.getBitmaps();
		InitImagesLayout(bitmaps,currentPosition);
	}

	@Override
	protected void setListener() {
		 mScrollLayout.SetOnViewChangeListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		// With hasRedPacket, index 0 is never removed and the screen closes once only one image
		// remains; otherwise the screen closes when the list becomes empty. For example, with
		// three images and currentItem 2, index 2 is removed, two remain, and the pages are
		// rebuilt showing index 1.
		if(v.getId()==R.id.right_button){			
			if (hasRedPacket) {
				if (currentItem>0) {
					BitmapHolder.getBitmaps().remove(currentItem);		
					if (BitmapHolder.getBitmaps().size()==1) {
						this.finish();
						return;
					}					
				}				
			}else {
				BitmapHolder.getBitmaps().remove(currentItem);		
				if (BitmapHolder.getBitmaps().size()==0) {
					this.finish();
					return;
				}
			}			
			// The layout is reloaded and the listener attached again before rebuilding, so the
			// pages are added to a fresh scroll layout.
			loadViewLayout();
			findView();
			setListener();
			count=BitmapHolder.getBitmaps().size();
			if (currentItem!=0)currentItem=currentItem-1;
			InitImagesLayout(bitmaps,currentItem);
		}
	}

	@Override
	public void OnViewChange(int view) {
		setcurrentPoint(view);
	}

	@Override
	public void slipToLast() {
		
	}

	private void setcurrentPoint(int position) {
	     // Ignores out-of-range pages and repeats of the current page, so the title only changes
	     // when the visible page actually moves.
	     if (position < 0 || position > count - 1 || currentItem == position) {
	         return;
	     }
	     currentItem = position;
	     setCenterTitle((currentItem+1)+"/"+count);
	 }
	
	private void InitImagesLayout(ArrayList<Bitmap> bitmaps,int currentPosition){
        for(int i=0;i<bitmaps.size();i++){
            View view = View.inflate(ImagesActivity.this,    R.layout.item_wishimage, null);   
            ImageView imageView_item = (ImageView) view.findViewById(R.id.iv_image);         
            imageView_item.setImageBitmap(bitmaps.get(i));
            mScrollLayout.addView(view);
       }
       mScrollLayout.invalidate();
       // count is the number of child pages, and the title shows a one-based position, such as 1/3
       // for the first of three.
       count=mScrollLayout.getChildCount();
       currentItem=currentPosition;
       mScrollLayout.setCurScreen(currentPosition);
       setCenterTitle((currentPosition+1)+"/"+count);
	}
}
