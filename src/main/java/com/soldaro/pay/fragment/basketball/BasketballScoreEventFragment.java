/*
 * Shows the event detail of one basketball match: it requests JSON from "/info/jclq/event.jsp?"
 * using the match identifiers stored in the fragment arguments, then fills in the team names,
 * scores, a period label and one score row per period. loadData and onRefresh both call getData,
 * whose handler passes the response's "data" string to setData, or an empty string on any failure.
 * setData calls startAnim once per side to scale a bar by that side's share of the total score,
 * and when each animation ends the companion view gets that share as its layout weight. initView
 * must run before setData, because setData uses the views and contentView that initView caches.
 */
package com.soldaro.pay.fragment.basketball;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.serializable.BasketballEvent;
import com.soldaro.newlottery.serializable.ScoreEventItem;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.activity.BaFangBasketballInfoActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.fragment.BaseFragment;
import com.soldaro.pay.fragment.interfaces.RefreshInterface;
import com.soldaro.pay.json.BaseJsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BasketballScoreEventFragment extends BaseFragment implements RefreshInterface{

	private String mid;//赛事id
	private String xid;//竞彩篮球赛事序号
	private String expect;
	private String lottid;
	/**
	 * Read from the arguments in initView, but newInstance never stores this key, so it is null
	 * unless the caller adds it to the arguments.
	 */
	private String matchKey;


	private NestedScrollView nsNoData;
	private LinearLayout llBifen;
	private TextView tvLeft1;
	private TextView tvLeft2;
	private TextView tvLeft3;
	private TextView tvLeft4;
	private TextView tvLeft5;
	private TextView tvRight1;
	private TextView tvRight2;
	private TextView tvRight3;
	private TextView tvRight4;
	private TextView tvRight5;
	private TextView tvGusetScore;
	private TextView tvHostScore;

	/**
	 * The guest and host bars that stay visible after each animation ends, sized by setTvWeight.
	 */
	private TextView tvGusetScore2;
	private TextView tvHostScore2;

	private List<ScoreEventItem> mDataList=new ArrayList<ScoreEventItem>();
	private View contentView;
	/**
	 * Map from period code to label text, refilled by posUtils on every call.
	 */
	Map mMap = new HashMap();

	/**
	 * Puts the identifiers into the arguments Bundle, from which initView reads them back.
	 */
	public static BasketballScoreEventFragment newInstance(String mid,String lottid,String expect,String xid) {
		BasketballScoreEventFragment fragment = new BasketballScoreEventFragment();
		Bundle bundle = new Bundle();
		bundle.putString(MID, mid);
		bundle.putString(LOTTID, lottid);
		bundle.putString("expect", expect);
		bundle.putString("xid", xid);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Only reads the arguments and caches views; nothing is filled in until setData runs.
	 */
	@Override
	protected void initView(View rootView, Bundle savedInstanceState) {
		mid = getArguments().getString(MID);
		lottid = getArguments().getString(LOTTID);
		expect = getArguments().getString("expect");
		xid = getArguments().getString("xid");
		matchKey = getArguments().getString("matchKey");
		nsNoData=(NestedScrollView)getViewFromView(rootView, R.id.nsNoData);
		tvGusetScore=(TextView)getViewFromView(rootView, R.id.tvGusetScore);
		tvHostScore=(TextView)getViewFromView(rootView, R.id.tvHostScore);

		tvGusetScore2=(TextView)getViewFromView(rootView, R.id.tvGusetScore2);
		tvHostScore2=(TextView)getViewFromView(rootView, R.id.tvHostScore2);
		llBifen=(LinearLayout)getViewFromView(rootView, R.id.llBifen);
		contentView = rootView;

	}

	/**
	 * The base class load runs first, then the network request starts.
	 */
	@Override
	protected void loadData() {
		super.loadData();
		getData();
	}

	@Override
	protected int getLayoutId() {
		return com.soldaro.pay.R.layout.score_basketball_event_layout;
	}

	/**
	 * The scale factor stretches a view of textViewWeight dp to percent of the screen width left
	 * after padding and one and a half view widths. For example, on a 1080 px screen at 3 px per
	 * dp, with textViewWeight 1 and percent 50: (1080 − 90 − 3 − 1.5) × 50 / 3 / 100 ≈ 164.25.
	 */
	public void startAnim(final View view, float textViewWeight, final int direction, final float percent, final View otherView) {
		try {
			WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// 父LinerLayout的左右两边的padding值
			float father_padding = PixelUtil.dip2px(getActivity(), 30f);
			// view原本的宽度
			float view_width = PixelUtil.dip2px(getActivity(), textViewWeight);

			//设置view的宽度占原本宽度的百分比
			float percents = (float)((display.getWidth() - father_padding - view_width - view_width / 2f) * percent / view_width / 100f);

			AnimationSet animationSet = new AnimationSet(true);
			ScaleAnimation scaleAnimation = null;

			//判断是左侧view还是右侧view
			if (direction == 0) {//左侧
				//参照点为自身左侧
				scaleAnimation = new ScaleAnimation(1f, percents, 1f, 1f);
			} else if (direction == 1) {//右侧
				// The right-side bar uses negative x factors, which mirror it horizontally so that
				// it grows the other way.
				scaleAnimation = new ScaleAnimation(-1f, -percents, 1f, 1f);
			}

			scaleAnimation.setDuration(1000);
			animationSet.addAnimation(scaleAnimation);

			// Keeps the final scale on screen until onAnimationEnd hides the view.
			animationSet.setFillAfter(true);
			view.setVisibility(View.VISIBLE);
			otherView.setVisibility(View.GONE);
			view.startAnimation(animationSet);
			animationSet.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Swaps the scaled view for its companion; percent 60 gives the companion a
					// weight of 0.6.
					view.setVisibility(View.GONE);
					float otherWeight = percent / 100f;
					setTvWeight(otherView, otherWeight);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * v's parent must be a LinearLayout, because its layout params are cast to
	 * LinearLayout.LayoutParams.
	 */
	private void setTvWeight(View v, float weight){
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)v.getLayoutParams();
		layoutParams.weight = weight;
		v.setLayoutParams(layoutParams);
		v.setVisibility(View.VISIBLE);
	}

	public void getData() {
		TransactionHandler transactionHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int transactionId, int result, int code, Object params) {
				// Whatever the result, the handler first stops the dialog and the activity's
				// refresh indicator, so a failed load does not leave the spinner running.
				dismissProgressDialog();
				((BaFangBasketballInfoActivity)mActivity).setRefreshing(false);
				try {
					if (params == null){
						setData("");
					}else{
						JSONObject jsonObject = new JSONObject(params.toString());
						// Only errCode "10000" counts as success; any other code shows the no-data
						// view and toasts errString.
						if ("10000".equals(jsonObject.getString("errCode"))) {
							setData(jsonObject.getString("data"));
						} else {
							setData("");
							ToastManager.showShortToast(getActivity(), jsonObject.getString("errString"));
						}
					}
				} catch (JSONException e) {
					// A body that is not JSON, or that lacks a key it reads, falls back to the
					// no-data view.
					e.printStackTrace();
					setData("");
				}
			}

			@Override
			public void handleError(int transactionId, int statusCode, int errorCode, Object obj) {
				dismissProgressDialog();
				((BaFangBasketballInfoActivity)mActivity).setRefreshing(false);
				System.out.println(transactionId + "");
				setData("");
			}
		};
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mid", mid);
		map.put("lottid", lottid);
		map.put("expect", expect);
		map.put("xid", xid);
		map.put("matchKey", matchKey);
		showProgressDialog();
		// Fetches with transaction id 10, and the result arrives through transactionHandler above.
		LotteryApplication.getInstace().getCaipiaoService().getUrlData(transactionHandler, 10, "/info/jclq/event.jsp?", map);
	}
	private void setData(String data){
		// Responses shorter than three characters, such as "{}", count as empty.
		if(TextUtils.isEmpty(data) || data.length()<3){
			nsNoData.setVisibility(View.VISIBLE);
		}else{
			nsNoData.setVisibility(View.GONE);
			BasketballEvent basketballEvent= BaseJsonParser.parseJsonToBean(data, BasketballEvent.class);
			int lastPos = 0;
			if(!TextUtils.isEmpty(basketballEvent.getPos())){
				lastPos = Integer.parseInt( basketballEvent.getPos());
			}
			// A missing pos or a pos of "0" (not started) calls setData again with "", so only the
			// no-data view shows.
			if(lastPos == 0) {
				setData("");
				return;
			}
			float gs=Float.parseFloat(basketballEvent.getGs());
			float hs=Float.parseFloat(basketballEvent.getHs());
			// A 0–0 score becomes 50/50 so that the share below never divides zero by zero.
			if (gs==0 && hs==0){
				gs=50;
				hs=50;
			}
			// Each bar gets its side's share as a percentage; gs 60 and hs 40 give 60 and 40.
			startAnim(tvGusetScore, 1f, 0, (float)(gs / (gs+hs)) * 100, tvGusetScore2);
			startAnim(tvHostScore, 1f, 1, (float)(hs / (gs+hs)) * 100, tvHostScore2);
			setTextView(contentView,R.id.tvGuestName,basketballEvent.getG());
			setTextView(contentView,R.id.tvGuestNum,basketballEvent.getGs());
			setTextView(contentView,R.id.tvHostName,basketballEvent.getH());
			setTextView(contentView,R.id.tvHostNum,basketballEvent.getHs());
			setTextView(contentView,R.id.tvJie,posUtils(basketballEvent.getPos()));
			setTextView(contentView,R.id.tvBzf,basketballEvent.getBzf());
			setTextView(contentView,R.id.tvBc,basketballEvent.getBc());
			setTextView(contentView,R.id.tvFzf,basketballEvent.getFzf());
			setTextView(contentView,R.id.tvFbc,basketballEvent.getFbc());
			//设置比分详情
			llBifen.removeAllViews();
			String guest = basketballEvent.getNbag();
			String host = basketballEvent.getNbah();
			// Per-period scores arrive as pipe-separated strings, one entry per period.
			String[] guests=guest.split("\\|");
			String[] hosts=host.split("\\|");
			List list1= Arrays.asList(guests);
			List list2= Arrays.asList(hosts);
			List list3= new ArrayList();
			List list4= new ArrayList();
			// When pos is 9 (finished in regulation), only the first four entries are kept, so no
			// overtime row is shown.
			for(int i=0;i<list1.size();i++){
				if(lastPos == 9 && i==4){
					break;
				}
				list3.add(list1.get(i));
			}
			for(int i=0;i<list2.size();i++){
				if(lastPos == 9 && i==4){
					break;
				}
				list4.add(list2.get(i));
			}
			String[] strings={"第一节","第二节","第三节","第四节","加时赛"};
			// The loop counts guest entries and reads host entries at the same index, so each
			// period needs an entry in both lists.
			for(int i=0;i<list3.size();i++){
				View itemView=LayoutInflater.from(getContext()).inflate(com.soldaro.pay.R.layout.basketball_event_item_auto,null);
				TextView tvFisrt=(TextView)getViewFromView(itemView, R.id.tvFirst);
				// The first four rows are labelled with their period name, and every later row is
				// labelled as overtime.
				if(i<4){
					tvFisrt.setText(strings[i]);
				}else {
					tvFisrt.setText("加时赛");
				}
				setTextViewBG(itemView,R.id.tvFirst,R.id.ivCenter, (String) list3.get(i), (String) list4.get(i));
				setTextViewBiFen(itemView, R.id.tvLeft1, (String) list3.get(i), 0, basketballEvent.getG());
				setTextViewBiFen(itemView, R.id.tvRight1, (String) list4.get(i), 1, basketballEvent.getH());
				llBifen.addView(itemView);
			}
			// Adds a dot and a "已完赛" label after the score rows.
			ImageView imageView = new ImageView(getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			imageView.setLayoutParams(layoutParams);

			TextView textView = new TextView(getContext());
			textView.setText("已完赛");
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams1.gravity = Gravity.CENTER;
			textView.setLayoutParams(layoutParams1);

			// Codes 9 and 11 are the two finished states in posUtils; they get the orange dot and
			// text, and every other state gets gray.
			if(lastPos == 9 || lastPos == 11) {
				textView.setTextColor(Color.parseColor("#ff7600"));
				imageView.setImageResource(com.soldaro.pay.R.drawable.event_dot_orange);
			} else {
				textView.setTextColor(Color.parseColor("#d1d1d1"));
				imageView.setImageResource(com.soldaro.pay.R.drawable.event_dot_gray);
			}

			llBifen.addView(imageView);
			llBifen.addView(textView);
		}
	}
	/**
	 * A score of "-" hides the view. flag 0 puts the team name before the score (guest side), and
	 * any other flag puts it after (host side).
	 */
	protected void setTextViewBiFen(View parentView, int resId,String s,int flag,String s1){
		TextView view=(TextView) parentView.findViewById(resId);
		if("-".equals(s)){
			view.setVisibility(View.GONE);
		}else{
			if(flag==0){
				view.setText(s1+"  "+s);
			}else{
				view.setText(s+"  "+s1);
			}
			view.setVisibility(View.VISIBLE);
		}

	}
	/**
	 * A row is grayed only when both sides have "-", meaning neither team has a score for that
	 * period.
	 */
	protected void setTextViewBG(View parentView, int tvId,int ivId,String s1,String s2){
		TextView textView=(TextView) parentView.findViewById(tvId);
		ImageView imageView=(ImageView)parentView.findViewById(ivId);
		if("-".equals(s1) && "-".equals(s2)){
			textView.setBackgroundResource(com.soldaro.pay.R.drawable.basketball_jie_gray);
			imageView.setBackgroundResource(com.soldaro.pay.R.drawable.basketball_jie_center_gray);
		}else{
			textView.setBackgroundResource(com.soldaro.pay.R.drawable.basketball_jie);
			imageView.setBackgroundResource(com.soldaro.pay.R.drawable.basketball_jie_center);
		}
	}

	@Override
	public void onRefresh() {
		getData();
	}

	/**
	 * Maps the codes "0" through "16" to their status labels, for example "9" to 完场 and "11" to
	 * 完场(加).
	 */
	public String posUtils(String str){
		String[] values = {"0","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16"};
		String[] strings={"未开赛","第一节","第一节完","第二节","第二节完","第三节","第三节完","第四节","第四节完","完场","加时","完场(加)","中断","取消","延期","腰斩","待定"};
		for (int i=0;i<values.length;i++){
			mMap.put(values[i],strings[i]);
		}
		return mMap.get(str).toString();

	}

}
