package com.telsaren.newlottery.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A simple timer class based on android's Handler.
 */
public abstract class HandleTimer {
	
	/**
	 * Bound to the main looper, so onTimer always runs on the UI thread whichever thread calls
	 * start.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mRunnable;
	
	/**
	 * Start this timer where the first timing task is executed immediately.
	 * @param interval
	 */
	public synchronized void start(final long interval)
	{
		start(0, interval);
	}
	
	/**
	 * Start this timer where the first timing task is executed after the delay.
	 * @param delay
	 * @param interval
	 */
	public synchronized void start(final long delay, final long interval)
	{
		// Starting while already running is ignored; call restart to change the delay or interval.
		if(mRunnable != null)
		{
			return;
		}
	
		mRunnable = new Runnable(){
			
			@Override
			public void run() {
				// The next tick is posted before onTimer runs, so a stop() called inside onTimer
				// still removes it.
				synchronized (HandleTimer.this) {
					if (mRunnable != this) return;
					mHandler.postDelayed(this, interval);
				}
				onTimer();				
			}
		};
		mHandler.postDelayed(mRunnable, delay);
	}
	
	/**
	 * Start this timer, running the timing task once after the delay.
	 * @param delay
	 */
	public synchronized void start_delay(final long delay)
	{
		if(mRunnable != null)
		{
			return;
		}
	
		mRunnable = new Runnable(){
			
			@Override
			public void run() {
				synchronized (HandleTimer.this) {
					if (mRunnable == this) {
						mRunnable = null;
					}
				}
				onTimer();				
			}
		};
		mHandler.postDelayed(mRunnable, delay);
	}

	/**
	 * Subclasses implement this method to do the timing job.
	 */
	protected abstract void onTimer();
	
	public synchronized void restart(final long interval)
	{
		restart(0, interval);
	}
	
	public synchronized void restart(final long delay, final long interval)
	{
		stop();
		start(delay, interval);
	}
	
	public synchronized void stop()
	{
		if(mRunnable != null)
		{
			mHandler.removeCallbacks(mRunnable);
			mRunnable = null;
		}
	}
}
