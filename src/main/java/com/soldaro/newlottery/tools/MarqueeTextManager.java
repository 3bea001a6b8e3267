/*
 * Shows a list of messages one after another in a single MarqueeText, moving to the next message
 * each time the view reports that the current text has scrolled out. startScoll attaches that
 * listener and shows the first message, and stopScroll detaches it.
 */
package com.soldaro.newlottery.tools;

import android.content.Context;
import android.os.Handler;

import com.soldaro.pay.view.MarqueeText;

import java.util.ArrayList;

public class MarqueeTextManager {
	private ArrayList<CharSequence> messages;
	private int currentIndex = 0;
	private MarqueeText textView;
	private CharSequence message ="";
	private Context context;
	private boolean cancle = false;
	private boolean isScrolling = false;
	
	public MarqueeTextManager(Context context,MarqueeText mTextView){
		this.context = context;
		this.textView = mTextView;
	}
	public void setMessages(ArrayList<CharSequence> messages){
		this.messages=messages;
		currentIndex = 0;
	}
	
	public void startScoll(){
		isScrolling=true;
		if(messages!=null&&messages.size()>0){
			currentIndex = 0;
			message = messages.get(currentIndex);
		}
		textView.setTextScollPosListener(textScollPosListener);
		marqueeHandler.sendEmptyMessage(0);
		textView.startScroll();
	}
	public void stopScroll(){
		textView.stopScroll();
		isScrolling=false;
		textView.setTextScollPosListener(null);
	}
	public boolean isScrolling(){
		return isScrolling;
	}
	public void setScrolling(boolean isScrolling){
		this.isScrolling = isScrolling;
	}
	
	private MarqueeText.TextScollPosListener textScollPosListener  = new MarqueeText.TextScollPosListener() {

		@Override
		public void onTextScollOut() {
			marqueeHandler.sendEmptyMessage(0);
		}
	};
	
	
	/**
	 * Created with no Looper, so it runs on the looper of the thread that builds the manager.
	 */
	private Handler marqueeHandler  = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if(msg.what==0x00){
				if(messages!=null&&messages.size()>0){
					// currentIndex is the next message to show; with three messages it goes 0, 1,
					// 2, then returns to 0 on the fourth scroll-out.
					if(currentIndex>messages.size()-1){
						currentIndex=0;
					}
					message = messages.get(currentIndex);
					currentIndex++;
				}
				// With a null or empty list, the last message shown, initially "", is set again.
				textView.setText(message);
				
			}
		}
		
	};
}
