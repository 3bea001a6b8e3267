/*
 * Cycles a list of messages through one MarqueeText view, showing the next message each time the
 * view reports the current text has scrolled out and wrapping to the first after the last.
 * startScoll resets to the first message, registers the scroll-out listener, posts the first
 * update and starts scrolling. stopScroll stops the view and detaches the listener, so no further
 * updates are requested.
 */
package com.telsaren.newlottery.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telsaren.lottery.view.MarqueeText;

import java.util.ArrayList;

public class MarqueeTextManager {
	
	private Context context;
	
	private MarqueeText textView;
	
	/**
	 * Index of the next message to show.
	 */
	private int currentIndex = 0;
	
	/**
	 * Last text shown; when messages is null or empty the handler re-shows it.
	 */
	private CharSequence message = "";
	
	private ArrayList<CharSequence> messages;
	
	private boolean cancle = false;
	
	private boolean isScrolling = false;
	
	public MarqueeTextManager(Context context, MarqueeText textView) {
		this.context = context;
		this.textView = textView;
	}
	
	public void setMessages(ArrayList<CharSequence> messages) {
		this.messages = messages;
		currentIndex = 0;
	}
	
	public void startScoll() {
		isScrolling = true;
		if (messages != null && messages.size() > 0) {
			currentIndex = 0;
			message = messages.get(currentIndex);
		}
		textView.setTextScollPosListener(textScollPosListener);
		// With messages [A,B]: this shows A and sets the index to 1; the first scroll-out shows B,
		// and the next wraps to index 0 and shows A.
		marqueeHandler.sendEmptyMessage(0);
		textView.startScroll();
	}
	
	public void stopScroll() {
		textView.stopScroll();
		isScrolling = false;
        textView.setTextScollPosListener(null);
	}
	
	public boolean isScrolling() {
		return isScrolling;
	}
	
	/**
	 * Changes only the flag; the view keeps or stops scrolling as before.
	 */
	public void setScrolling(boolean isScrolling) {
		this.isScrolling = isScrolling;
	}
	
	
	
	/**
	 * Created without a Looper argument, so it runs on the constructing thread's Looper, which
	 * must exist.
	 */
	private Handler marqueeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                
            	if (messages != null && messages.size() > 0) {
            		if (currentIndex > messages.size() - 1) {
                		currentIndex = 0;
                	}
            		message = messages.get(currentIndex);
                	currentIndex++;
                }
                
                textView.setText(message);
            }
        };
    };
    
    private MarqueeText.TextScollPosListener textScollPosListener = new MarqueeText.TextScollPosListener() {
		@Override
		public void onTextScollOut() {
			marqueeHandler.sendEmptyMessage(0);
		}
	};
}
