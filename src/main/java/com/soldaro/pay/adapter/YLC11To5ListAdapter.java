/*
 * Binds a list of YLC11To5ListInfo records to rows that show a name, a period, a number string,
 * the remaining time and an icon chosen by the item's key, plus a ViewFlipper that cycles through
 * the item's won-people entries. getView inflates a row or reuses one, caches its views in a
 * ViewHolder, records each new holder in freeList and hands filling to setView. setView fills both
 * flipper text views once per bound item. After that, each end of the in-animation posts a
 * one-second task that writes the next entry into the text view not written last and advances a
 * position kept in the holder. freeHoldList releases the views of every recorded holder and then
 * sets freeList to null.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.soldaro.newlottery.serializable.YLC11To5ListInfo;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.pay.R;

import java.util.ArrayList;

/**
 * 11选5共用适配器
 */
public class YLC11To5ListAdapter extends BaseAdapter{
	private LayoutInflater infater;
	private Context context;
	/**
	 * Held by reference as passed in; setData replaces it, but only with a non-null list.
	 */
	private ArrayList<YLC11To5ListInfo> lotterylist;
	/**
	 * Both animation fields are reloaded on every setView call, so they hold only the latest pair;
	 * each flipper keeps the pair set during its own bind.
	 */
	private Animation inAnimation;
	private Animation outAnimation;
	
	/**
	 * Every holder created in getView is appended here so that freeHoldList can reach its views.
	 */
	private ArrayList<ViewHolder> freeList = new ArrayList<ViewHolder>();
	
	int index = 0;
	
	public YLC11To5ListAdapter(Context context,ArrayList<YLC11To5ListInfo> list) {
		infater = LayoutInflater.from(context);
		this.context = context;
		this.lotterylist = list;
	}

	@Override
	public int getCount() {
		return lotterylist.size();
	}

	@Override
	public Object getItem(int position) {
		return lotterylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Overwritten on each getView call; setView receives the holder as a final parameter, so the
	 * animation listener captures that call's holder rather than this field.
	 */
	ViewHolder holder = null;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means a new row: inflate it with no parent and record its holder;
		// otherwise take the holder from the view's tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = infater.inflate(R.layout.item_ylc_11to5, null);
			holder.ll_item_ylc11x5list = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.ll_item_ylc11x5list);
			holder.tv_name11to5 = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_name11to5);
			holder.tv_periodnumber11to5 = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_periodnumber11to5);
			holder.tv_zxnumber11to5 = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_zxnumber11to5);
			holder.tv_endtime11to5 = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_endtime11to5);
			holder.iv_ylc11to5_icon = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_ylc11to5_icon);
			holder.tv_ylc11x5_item_num11 = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_ylc11x5_item_num11);
			holder.tv_ylc11x5_item_num12 = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_ylc11x5_item_num12);
			holder.ylc11x5_item_flipper = (ViewFlipper) convertView.findViewById(com.telsaren.lottery.R.id.ylc11x5_item_flipper);
			
			convertView.setTag(holder);
			freeList.add(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		setView(position, holder);
		
		return convertView;
	}
	
	/**
	 * Returns early for an empty list or a null item; a position outside the list makes get throw.
	 */
	private void setView(final int position,final ViewHolder holder){
		if(this.lotterylist == null||this.lotterylist.size()<=0){
			return;
		}
		
		final YLC11To5ListInfo item = lotterylist.get(position);
		if(item == null){
			return;
		}
		String name = item.getShowName();
		String periodnumber = item.getPeriodNumber();
		String zxnumber = item.getZxNumber();
		// 是几个11选5的Item
		String showKey = item.getKey();
		// Only four keys select an icon; for any other key the ImageView keeps the image the
		// reused row showed before.
		if (showKey.equals("shel11to5")) {
			holder.iv_ylc11to5_icon.setImageResource(R.drawable.ylc_shd11_logo);
		}else if (showKey.equals("el11to5")) {
			holder.iv_ylc11to5_icon.setImageResource(R.drawable.ylc_jxd11_logo);
		}else if (showKey.equals("sdel11to5")) {
			holder.iv_ylc11to5_icon.setImageResource(R.drawable.ylc_sdd11_logo);
		}else if (showKey.equals("gdel11to5")) {
			holder.iv_ylc11to5_icon.setImageResource(R.drawable.ylc_gdd11_logo);
		}
		  //剩余时间
		String endtime = item.getEndTime();
		
		holder.tv_name11to5.setText(name);
		holder.tv_periodnumber11to5.setText("距"+periodnumber+"截止");
		holder.tv_zxnumber11to5.setText(zxnumber);
		String showText="";
		// endtime must be a decimal integer string or Integer.valueOf throws; zero or below shows
		// the closed text, and above zero uses getRemianTimeStr2.
		int time = Integer.valueOf(endtime);
		if (time <= 0) {
			showText = "已截止！";
		}else{
			showText = item.getRemianTimeStr2();
		}
		holder.tv_endtime11to5.setText(showText);
		
		// The listener on this in-animation drives the rotation of the won-people text, once per
		// completed flip.
		inAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
		inAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			//表示动画执行完毕时指定相应的操作
			@Override
			public void onAnimationEnd(Animation animation) {
				// new Handler() is bound to the calling thread's looper, so the task runs on the
				// UI thread one second after the animation ends.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Position always names the next entry: with 3 entries and position 3,
						// entry 0 is written and the position becomes 1; otherwise the entry at
						// the position is written and the position goes up by one.
						int wonPeoplePosition = holder.WonPeoplePosition;
						ArrayList<CharSequence> wonPeopleList = item.getWonPeopleList();
						if(wonPeoplePosition >= wonPeopleList.size()){
							wonPeoplePosition = 0;
							holder.WonPeoplePosition = 1;
						}else{
							holder.WonPeoplePosition++;
						}
						
						// The flag records which view was written last, and the write goes to the
						// other one; an exception from get or setText is discarded and the flag is
						// left as it was.
						boolean is_tv_ylc11x5_item_num11 = holder.is_tv_ylc11x5_item_num11;
						try {
							if(is_tv_ylc11x5_item_num11){
								holder.tv_ylc11x5_item_num12.setText(String.valueOf(wonPeopleList.get(wonPeoplePosition)));
								holder.is_tv_ylc11x5_item_num11 = false;
							}else{
								holder.tv_ylc11x5_item_num11.setText(String.valueOf(wonPeopleList.get(wonPeoplePosition)));
								holder.is_tv_ylc11x5_item_num11 = true;
							}
						} catch (Exception e) {
						}
						
					}
				}, 1000);
			}
		});
		outAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_out);
		holder.ylc11x5_item_flipper.setInAnimation(inAnimation);
		holder.ylc11x5_item_flipper.setOutAnimation(outAnimation);
		// Called on every bind, so the flipper keeps advancing on its own interval while the row
		// is shown.
		holder.ylc11x5_item_flipper.startFlipping();
		
		final ArrayList<CharSequence> wonPeopleList = item.getWonPeopleList();
		// Compared by identity: a reused holder bound to a different item object restarts seeding
		// and the position, while rebinding the same object keeps the rotation going.
		if (holder.boundItem != item) {
			holder.boundItem = item;
			holder.firstTime = true;
			holder.WonPeoplePosition = 0;
		}
		// Runs once per holder and bound item and needs at least two non-null entries. It fills both views with
		// entries 0 and 1 and leaves WonPeoplePosition at 2, so the first flip fills num11 with
		// entry 2.
		if (holder.firstTime &&wonPeopleList != null && wonPeopleList.size() > 1 && wonPeopleList.get(0)!=null && wonPeopleList.get(1)!=null) {//第一次展示时先预设两条
			
			holder.tv_ylc11x5_item_num11.setText(String.valueOf(wonPeopleList.get(0)));
			holder.WonPeoplePosition ++;
			
			holder.tv_ylc11x5_item_num12.setText(String.valueOf(wonPeopleList.get(1)));
			holder.WonPeoplePosition ++;
			
			holder.is_tv_ylc11x5_item_num11 = false;
			holder.firstTime = false;
		}
	}
	
	/**
	 * Does not call notifyDataSetChanged; a null list is ignored.
	 */
	public void setData(ArrayList<YLC11To5ListInfo> list) {
		if(list!=null){
			this.lotterylist = list;
		}
	}

	class ViewHolder{
		LinearLayout ll_item_ylc11x5list;
		TextView tv_name11to5;
		TextView tv_periodnumber11to5;
		TextView tv_zxnumber11to5;
		TextView tv_endtime11to5;
		ImageView iv_ylc11to5_icon;
		TextView tv_ylc11x5_item_num11;
		TextView tv_ylc11x5_item_num12;
		ViewFlipper ylc11x5_item_flipper;
		
		/**
		 * Index of the next won-people entry to write.
		 */
		int WonPeoplePosition;
		
		/**
		 * True when num11 received the latest write.
		 */
		boolean is_tv_ylc11x5_item_num11;
		boolean firstTime =true;
		YLC11To5ListInfo boundItem;
	}
	
	/**
	 * 释放适配器占的内存
	 */
		public void freeHoldList(){
			// Does nothing on an empty list or after a previous call has set freeList to null;
			// otherwise it passes each cached view to ImageUtil.releaseViewBitmap, then clears the
			// list and requests garbage collection.
			if(freeList != null && freeList.size() > 0){
				for(int i = 0; i < freeList.size(); i++){
					ViewHolder holder = freeList.get(i);
					ImageUtil.releaseViewBitmap(holder.ll_item_ylc11x5list);
					ImageUtil.releaseViewBitmap(holder.tv_name11to5);
					ImageUtil.releaseViewBitmap(holder.tv_periodnumber11to5);
					ImageUtil.releaseViewBitmap(holder.tv_zxnumber11to5);
					ImageUtil.releaseViewBitmap(holder.tv_endtime11to5);
					ImageUtil.releaseViewBitmap(holder.tv_ylc11x5_item_num11);
					ImageUtil.releaseViewBitmap(holder.tv_ylc11x5_item_num12);
					ImageUtil.releaseViewBitmap(holder.ylc11x5_item_flipper);
					ImageUtil.releaseViewBitmap(holder.iv_ylc11to5_icon);
				}
				freeList.clear();
				freeList = null;
				System.gc();
				
			}
		}
}
