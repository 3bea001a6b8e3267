/*
 * Builds a horizontal row of Buttons from a list of strings and keeps exactly one of them shown as
 * selected. The first, last and middle buttons each get their own normal and selected backgrounds.
 * setButtonsText must run before any selection, because it creates the children and the
 * text-to-index map that setPressed and the touch listener read. Selecting a button first restores
 * the previously selected child, found through lastIndex, to its normal look. A touch-down on a
 * button selects it and then reports its position and text to the listener.
 */
package com.soldaro.pay.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.pay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 可配lebel的tab图标
 * 
 */
public class LinearButtons extends LinearLayout {
	private static final String TAG = "LinearButtons";
	private Context mContext;

	private ArrayList<String> btnTextList;
	private Map<String, Integer> btnMap;
	/**
	 * Index of the child currently shown as selected; resetOtherButton restyles
	 * getChildAt(lastIndex), so it must stay below the number of buttons.
	 */
	private int lastIndex = 0;
	private Drawable leftDrawable;
	private Drawable rightDrawable;
	private Drawable midDrawable;
	
	private Drawable leftPressDrawable;
	private Drawable rightPressDrawable;
	private Drawable midPressDrawable;
	
	private OnButtonClickListener mListener;

	public interface OnButtonClickListener {
		public void onItemClick(View v, int position, Object tag);
	}

	public LinearButtons(Context context) {
		this(context, null);
	}

	public LinearButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// Left and right backgrounds are loaded once here, while middle backgrounds are fetched
		// from resources each time a middle button is styled.
		leftDrawable = mContext.getResources().getDrawable(R.drawable.left_normal);
		rightDrawable = mContext.getResources().getDrawable(R.drawable.right_normal);
		leftPressDrawable = mContext.getResources().getDrawable(R.drawable.left_select);
		rightPressDrawable = mContext.getResources().getDrawable(R.drawable.right_select);
	}

	public void setButtonOnClickListener(OnButtonClickListener listener) {
		this.mListener = listener;
	}

	/**
	 * A null list is ignored and keeps the old buttons; otherwise the map is rebuilt and the
	 * selection index returns to 0, so the next selection restores the first button.
	 */
	public void setButtonsText(ArrayList<String> btnTextList) {
		if(btnTextList != null){
			this.btnTextList =btnTextList;
			btnMap = new HashMap<String, Integer>();
			lastIndex = 0;
			addButtons();
		}
	}
	
	private void addButtons(){
		removeAllViews();
		if(btnTextList != null){
			for(int i = 0; i < btnTextList.size(); i++){
				Button button = new Button(mContext);
				// The index-0 test comes first, so a one-item list gets only the left background,
				// and a two-item list gets left and right with no middle.
				if(i == 0){
					button.setBackgroundDrawable(leftDrawable);
				}else if(i == (btnTextList.size()-1)){
					button.setBackgroundDrawable(rightDrawable);
				}else{
					button.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mid_normal));
				}
				// Duplicate texts overwrite each other here: with ["A","B","A"], "A" maps to 2, so
				// touching the first "A" selects the last one.
				btnMap.put(btnTextList.get(i), i);
				button.setTag(btnTextList.get(i));
				button.setTextColor(Color.BLACK);
				button.setOnTouchListener(touchListener);
				button.setText(btnTextList.get(i));
				addView(button);
			}
		}
	}
	
	public void setPressed(String str){
		// Text that is not a key gives null, and unboxing it to int throws NullPointerException.
		setPressed(btnMap.get(str));
	}
	
	public void setPressed(int position){
		resetOtherButton();
		Button button = (Button) getChildAt(position);
		button.setPressed(true);
		if(position == 0){
			button.setBackgroundDrawable(leftPressDrawable);
		}else if(position == (btnTextList.size()-1)){
			button.setBackgroundDrawable(rightPressDrawable);
		}else{
			button.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mid_select));
		}
		lastIndex = position;
		button.setTextColor(Color.WHITE);
	}

	private void resetOtherButton() {
		Button button = (Button) getChildAt(lastIndex);
		if(lastIndex == 0){
			button.setBackgroundDrawable(leftDrawable);
		}else if(lastIndex == (btnTextList.size()-1)){
			button.setBackgroundDrawable(rightDrawable);
		}else{
			button.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mid_normal));
		}
		button.setPressed(false);
		button.setTextColor(Color.BLACK);
	}

	public void setButtonBgDrawable(Drawable leftDrawable, Drawable midDrawable,
			Drawable rightDrawable) {
		
	}

	public void setButtonBgRes(int leftId, int midId, int rightId) {
		
	}

	View.OnTouchListener touchListener = new View.OnTouchListener() {  
		@Override
		public boolean onTouch(View v, MotionEvent motionEvent) {
			PalLog.d(TAG, "onTouch v:"+v);
			if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
				return true;
			}
			resetOtherButton();
			Button button = (Button)v;
			// The tag set in addButtons is the button's text, so this looks up the index through
			// btnMap, which also decides position below.
			setPressed(btnMap.get(v.getTag()));
			button.setTextColor(Color.WHITE);
			if (mListener != null) {
				int position = (Integer)btnMap.get(v.getTag());
				mListener.onItemClick(v, position, v.getTag());
			}
			// Returning true consumes every event of the gesture; only the down event selects
			// the button and fires onItemClick, so it fires once per tap.
			return true;
		}
	};
}
