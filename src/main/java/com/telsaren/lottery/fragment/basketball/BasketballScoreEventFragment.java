/*
 * Shows one basketball match's score panel: team names and totals, the period status, two bars
 * that grow to each side's share of the points, and one row per period. The ids placed in the
 * argument bundle by newInstance are read back in initView. loadData and onRefresh both call
 * getData, which posts those ids to the event endpoint and sends every outcome, including
 * failures, through setData. setData shows the no-data view for an empty, too short or not-started
 * payload. Otherwise it parses the payload, starts both bar animations and rebuilds llBifen.
 */
package com.telsaren.lottery.fragment.basketball;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaFangBasketballInfoActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.fragment.BaseFragment;
import com.telsaren.lottery.fragment.interfaces.RefreshInterface;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.newlottery.serializable.BasketballEvent;
import com.telsaren.newlottery.serializable.ScoreEventItem;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PixelUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BasketballScoreEventFragment extends BaseFragment implements RefreshInterface{

	private String mid;
	private String lottid;
	private String expect;
	private String xid;
	private LinearLayout llBifen ;

	private NestedScrollView nsNoData;

	private List<ScoreEventItem> mDataList = new ArrayList<>();

	private View contentView;

	/**
	 * The keys written here must match the ones initView reads back, since the request parameters
	 * come only from these fields.
	 */
	public static BasketballScoreEventFragment newInstance(String mid,String lottid,
														   String expect,String xid) {
		BasketballScoreEventFragment scoreEventFragment = new BasketballScoreEventFragment();
		Bundle b = new Bundle();
		b.putString(MID, mid);
		b.putString(LOTTID, lottid);
		b.putString("expect", expect);
		b.putString("xid", xid);
		scoreEventFragment.setArguments(b);
		return scoreEventFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.score_basketball_event_layout;
	}

	/**
	 * Must run before getData, which reads these fields and whose callback writes into the views
	 * found here.
	 */
	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		mid = getArguments().getString(MID);
		lottid = getArguments().getString(LOTTID);
		expect = getArguments().getString("expect");
		xid = getArguments().getString("xid");
		matchKey = getArguments().getString("matchKey");
		nsNoData = getViewFromView(view,R.id.nsNoData);

		tvGusetScore = getViewFromView(view,R.id.tvGusetScore);
		tvHostScore = getViewFromView(view,R.id.tvHostScore);
		tvGusetScore2 = getViewFromView(view,R.id.tvGusetScore2);
		tvHostScore2 = getViewFromView(view,R.id.tvHostScore2);
		llBifen = getViewFromView(view,R.id.llBifen);
		contentView = view;
	}

	private String matchKey;
	@Override
	protected void loadData() {
		super.loadData();
		getData();
	}

	/**
	 * Scales viewId horizontally for one second, then hides it and gives v a layout weight of
	 * ratio/100. For example, on a 1080px-wide display at 3px per dp with width 1: the margin is
	 * 90px and width1 is 3px, so tvWidth = (1080-90-3-1.5)*50/3/100 = 164.25 for ratio 50, which
	 * stretches the 3px view to about 493px.
	 */
	public void startAnim(final View viewId, float width,int orientation,final float ratio,final View v){
		try {
			Display display = ((WindowManager) (getActivity().getSystemService("window"))).getDefaultDisplay();
			float leftMargin = PixelUtil.dip2px(getActivity(), 30);
			float width1 =PixelUtil.dip2px(getActivity(), width);
			float tvWidth = (display.getWidth()-leftMargin-width1-width1/2.0f) *ratio /width1/100;
			//动画集合
			AnimationSet animationSet  =  new AnimationSet(true);
			ScaleAnimation scaleAnimation = null;
			// Orientation 0 grows the bar to the right. Orientation 1 uses negative x scales,
			// which mirror the view so it grows the other way for the host side.
			if(orientation==0){
				scaleAnimation = new ScaleAnimation(1, tvWidth, 1, 1);
			}else if(orientation==1){
				scaleAnimation = new ScaleAnimation(-1, -tvWidth, 1, 1);
			}
			//设置动画时间
			scaleAnimation.setDuration(1000);
			//添加动画
			animationSet.addAnimation(scaleAnimation);
			animationSet.setFillAfter(true);

			// The animated placeholder is shown and the final bar hidden. onAnimationEnd swaps
			// them back once the weighted bar can take over.
			viewId.setVisibility(View.VISIBLE);
			v.setVisibility(View.GONE);
			viewId.startAnimation(animationSet);

			animationSet.setAnimationListener(new Animation.AnimationListener(){

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					viewId.setVisibility(View.GONE);
					setTvWeight(v,ratio/100);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cast requires v to sit directly in a LinearLayout, where the weight decides its share of
	 * the row's width.
	 */
	private void setTvWeight(View v,float weight){
		LinearLayout.LayoutParams lp  = (LinearLayout.LayoutParams)v.getLayoutParams();
		lp.weight = weight;
		v.setLayoutParams(lp);
		v.setVisibility(View.VISIBLE);
	}

	/**
	 * Filled by posUtils on each call; the same code keys are overwritten each time, so the map
	 * never grows past seventeen entries.
	 */
	Map mMap =  new HashMap();

	/**
	 * The handler casts mActivity to BaFangBasketballInfoActivity, so this fragment has to be
	 * hosted by that activity. Both callbacks close the progress dialog and stop the activity's
	 * refresh indicator before anything else.
	 */
	public void getData() {
		TransactionHandler th = new TransactionHandler() {

			public void handleError(int requestID, int errCode, int retryType,
									Object param) {
				dismissProgressDialog();
				((BaFangBasketballInfoActivity)mActivity).setRefreshing(false);
				System.out.println(""+requestID);
				setData("");
			}

			public void handleMessage(int requestID, int messageType,
									  int dataSourceID, Object msg) {
				dismissProgressDialog();
				((BaFangBasketballInfoActivity)mActivity).setRefreshing(false);
				try {
					if (msg == null) {
						setData("");
					}else {
						JSONObject jsonObject = new JSONObject(msg.toString());
						String errCode = jsonObject.getString("errCode");
						// Only errCode "10000" passes the data on. Any other code clears the panel
						// and shows the server's errString.
						if ("10000".equals(errCode)) {
							setData(jsonObject.getString("data"));
						} else {
							setData("");
							ToastManager.showShortToast(getActivity(), jsonObject.getString("errString"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					setData("");
				}

			}
		};
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid",mid);
		params.put("lottid",lottid);
		params.put("expect",expect);
		params.put("xid",xid);
		params.put("matchKey",matchKey);
		showProgressDialog();
		LotteryApplication.getInstace().getCaipiaoService()
				.getUrlData(th, 10, "/info/jclq/event.jsp?", params);
	}

	private TextView tvGusetScore,tvHostScore,tvGusetScore2,tvHostScore2;
	private void setData(String data){
		// Payloads shorter than three characters, such as "{}", count as no data.
		if(TextUtils.isEmpty(data)||data.length()<3 ){
			nsNoData.setVisibility(View.VISIBLE);
		}else{
			nsNoData.setVisibility(View.GONE);
			BasketballEvent basketballEvent = BaseJsonParser.parseJsonToBean(data,BasketballEvent.class);
			int pos=0;
			if (!TextUtils.isEmpty(basketballEvent.getPos())){
				pos = Integer.parseInt(basketballEvent.getPos());
			}
			// A period code of 0 maps to the not-started label in posUtils. Such a match is shown
			// through the same no-data path as an empty payload.
			if(pos ==0){
				setData("");
				return;
			}
			float guestScore = Float.parseFloat(basketballEvent.getGs());
			float hostScore = Float.parseFloat(basketballEvent.getHs());

			// Both totals being zero would make the ratios 0/0. Setting them to 50 gives equal
			// halves instead. With 60 and 40, the ratios come out as 60 and 40.
			if(guestScore == 0.0f && hostScore == 0.0f){
				guestScore = 50.0f;
				hostScore  =50.0f;
			}
			float sumScore =  (guestScore+hostScore);
			float ratioGuest =guestScore/sumScore * 100;
			float ratioHost =hostScore/sumScore * 100;
			startAnim(tvGusetScore,1, 0, ratioGuest, tvGusetScore2);
			startAnim(tvHostScore, 1,1, ratioHost, tvHostScore2);

			setTextView(contentView, R.id.tvGuestName, basketballEvent.getG());
			setTextView(contentView, R.id.tvGuestNum, basketballEvent.getGs());
			setTextView(contentView, R.id.tvHostName, basketballEvent.getH());
			setTextView(contentView, R.id.tvHostNum, basketballEvent.getHs());
			setTextView(contentView, R.id.tvJie, posUtils(basketballEvent.getPos()));
			setTextView(contentView, R.id.tvBzf, basketballEvent.getBzf());
			setTextView(contentView, R.id.tvBc, basketballEvent.getBc());
			setTextView(contentView, R.id.tvFzf, basketballEvent.getFzf());
			setTextView(contentView, R.id.tvFbc, basketballEvent.getFbc());

			llBifen.removeAllViews();

			// Period scores arrive pipe-separated, one entry per period. With code 9, only the
			// first four are kept. Host entries are read with the guest index below, so the host
			// list needs at least as many entries.
			String nbag=basketballEvent.getNbag();
			String nbah=basketballEvent.getNbah();
			String[] noGuest=nbag.split("\\|");
			String[] noHost=nbah.split("\\|");
			List<String> listGuest= Arrays.asList(noGuest);
			List<String> listHost= Arrays.asList(noHost);

			List<String> listGuest1=new ArrayList<>();
			List<String> listHost1=new ArrayList<>();

			for(int i =0;i<listGuest.size();i++){
				if(pos == 9 && i == 4){
					break;
				}
				listGuest1.add(listGuest.get(i));
			}

			for(int i =0;i<listHost.size();i++){
				if(pos == 9 && i == 4){
					break;
				}
				listHost1.add(listHost.get(i));
			}

			// Indexes 0 to 3 get the quarter names. Every later index is labelled as overtime, so
			// more than one overtime period repeats that label.
			String[] name = {"第一节","第二节","第三节","第四节","加时赛"};
			for(int j = 0;j<listGuest1.size();j++){

				View view = LayoutInflater.from(getContext()).inflate(R.layout.basketball_event_item_auto, null);
				TextView tvFirst = getViewFromView(view,R.id.tvFirst);
				if(j < 4){
					tvFirst.setText(name[j]);
				}else {
					tvFirst.setText("加时赛");
				}
				//左节比分为-和右节比分为-时，颜色为灰色
				setTextViewBG(view,R.id.tvFirst,R.id.ivCenter,listGuest1.get(j),listHost1.get(j));
				setTextViewBiFen(view, R.id.tvLeft1, listGuest1.get(j),0, basketballEvent.getG());
				setTextViewBiFen(view,R.id.tvRight1,listHost1.get(j),1, basketballEvent.getH());
				llBifen.addView(view);
			}
			// A dot and a finished label are appended after the period rows.
			ImageView imageView = new ImageView(getContext());
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams1.gravity = Gravity.CENTER;
			imageView.setLayoutParams(layoutParams1);
			TextView textView = new TextView(getContext());
			textView.setText("已完赛");
			LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity=Gravity.CENTER;
			textView.setLayoutParams(layoutParams);

			// Codes 9 and 11 are the two finished states in posUtils, so only a completed match
			// gets the orange marker.
			if(pos == 9 ||pos == 11){

				textView.setTextColor(Color.parseColor("#ff7600"));
				imageView.setImageResource(R.drawable.event_dot_orange);
			}else{
				textView.setTextColor(Color.parseColor("#d1d1d1"));
				imageView.setImageResource(R.drawable.event_dot_gray);
			}
			llBifen.addView(imageView);
			llBifen.addView(textView);
		}
	}

	/**
	 * A "-" score hides the text. position 0 puts the team name before the score for the left
	 * column, and any other value puts it after for the right column.
	 */
	protected void setTextViewBiFen(View view,int tvId,String text,int position,String teamName){
		TextView textView = view.findViewById(tvId);
		if("-".equals(text)){
			textView.setVisibility(View.GONE);
		}else {
			if(position ==0){
				textView.setText(teamName + "  " +text );
			}else {
				textView.setText(text + "  " +teamName );
			}
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A period counts as unplayed only when both sides are "-". Then both the label and the centre
	 * image switch to the gray backgrounds.
	 */
	protected void setTextViewBG(View view,int tvId,int ivId,String left,String right){
		TextView textView = view.findViewById(tvId);
		ImageView ivCenter = view.findViewById(ivId);
		if("-".equals(left)&&"-".equals(right)){
			textView.setBackgroundResource(R.drawable.basketball_jie_gray);
			ivCenter.setBackgroundResource(R.drawable.basketball_jie_center_gray);
		}else {
			textView.setBackgroundResource(R.drawable.basketball_jie);
			ivCenter.setBackgroundResource(R.drawable.basketball_jie_center);
		}
	}

	@Override
	public void onRefresh() {
		getData();
	}

	/**
	 * Maps a period code from "0" to "16" to its label by position in the two arrays, so "7" gives
	 * the fourth-quarter label. Any other code finds no entry, and calling toString on that null
	 * result throws.
	 */
	public String posUtils(String pos){
		String[] pos1 = new String[]{"0","1","2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16"};
		String[] strings = new String[]{"未开赛", "第一节", "第一节完", "第二节", "第二节完", "第三节", "第三节完", "第四节", "第四节完", "完场", "加时", "完场(加)","中断", "取消", "延期", "腰斩", "待定"};
		for(int i =0;i<pos1.length;i++){
			mMap.put(pos1[i], strings[i]);
		}
		return mMap.get(pos).toString();
	}


}
