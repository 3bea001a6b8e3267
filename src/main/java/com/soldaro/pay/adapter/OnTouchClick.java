/*
 * Touch listener that switches a row's detail layout between visible and gone each time the finger
 * lifts. It returns true for the down event so that the up event is delivered to it.
 */
package com.soldaro.pay.adapter;

import android.view.MotionEvent;
import android.view.View;

class OnTouchClick implements View.OnTouchListener {
	
	private int position;			//点击的子条目位置
	private View mRelateLayout;		//子条目清单布局
	private View mArrawIcon;		//上下指示箭头
	
	/**
	 * Only the holder constructor sets the layout that onTouch switches. With this constructor it
	 * stays null.
	 */
	public OnTouchClick(int position) {
		super();
		this.position = position;
	}

	
	/**
	 * The layout to switch is taken from the holder's mRelativeLayout.
	 */
	public OnTouchClick(BetRecord_Content_Number holder) {
		super();
		this.mRelateLayout = holder.mRelativeLayout;
		this.mArrawIcon = holder.betRecord_cpbeilv;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			mRelateLayout.getVisibility();
		}
		
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			return true;
		}
		
		// On up, GONE becomes VISIBLE and any other visibility, INVISIBLE included, becomes GONE.
		// Other actions, such as move, return false.
		if(event.getAction() == MotionEvent.ACTION_UP){
			if(mRelateLayout.getVisibility() == View.GONE){
				mRelateLayout.setVisibility(View.VISIBLE);
			}else{
				mRelateLayout.setVisibility(View.GONE);
			}
			
			return true;
		}
		
		return false;
	}

}
