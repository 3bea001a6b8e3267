/*
 * Builds the views for a home-page image carousel from a list of LunBoItemInfo entries. Each
 * entry's picture loads through one ImageFetcher, created lazily and shared by all items. Each
 * view gets a click handler that picks a jumpTo method by the entry's type string. Inflated
 * layouts are cached in the views list under the position taken modulo the list size, and the
 * convertView passed in is not used. The static jumpTo methods take their own Activity, so other
 * screens can call them.
 */
package com.telsaren.lottery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BBSItemInfoDetailActivity;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.BetMatchActivity;
import com.telsaren.lottery.activity.BetSchemeDetailActivity;
import com.telsaren.lottery.activity.GCHallActivity;
import com.telsaren.lottery.activity.MyLottery365GameZoneActivity;
import com.telsaren.lottery.activity.MyLottery365ZhuanquActivity;
import com.telsaren.lottery.activity.SelectRechargeWayActivity2;
import com.telsaren.lottery.activity.SlotMachineAct;
import com.telsaren.lottery.activity.WorldClubWebView;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.serializable.LunBoItemInfo;
import com.telsaren.newlottery.serializable.MatchSuggestModel;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 首页滚动图片适配器
 *
 */
public class HomePageImageAdapter extends BaseAdapter {
	/**
	 * Carousel entries; getCount returns 0 when this is null or empty, and setData replaces it
	 * without notifying observers.
	 */
	private ArrayList<LunBoItemInfo> list;
	private BaseActivity context;
	/**
	 * Created on the first bind using the size of the first image view at that moment, then reused
	 * for every later item.
	 */
	private ImageFetcher mImageWorker;
	/**
	 * False by default, so each bind asks the fetcher for corners of radius 5 until noCorner() is
	 * called.
	 */
	boolean noCorner;
	/**
	 * Cached item layouts, one per wrapped index, reused in place of the convertView argument.
	 */
	private ArrayList<LinearLayout> views = new ArrayList<LinearLayout>();

	public HomePageImageAdapter(BaseActivity context, ArrayList<LunBoItemInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return (null == list || list.size() == 0) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Wraps the adapter position into the list, e.g. position 7 with 5 entries gives index 2,
		// so a long-scrolling carousel reuses layouts.
		final int i = position % list.size();
		LinearLayout layout;
		ViewHolder holder;

		// When no layout is cached yet, inflates one, attaches its holder as the tag and appends
		// it to the cache; otherwise it takes the cached layout and its holder.
		if(i>views.size()-1){
			layout = (LinearLayout) View.inflate(context,R.layout.image_item, null);
			holder = new ViewHolder();
			holder.imgView = (ImageView) layout.findViewById(R.id.imgView);
			views.add(layout);
			layout.setTag(holder);
		} else {
			layout = views.get(i);
			holder = (ViewHolder) layout.getTag();
		}

		// The unwrapped position is passed on, and setView reads the entry with it.
		setView(position, holder);
		return layout;
	}

	/**
	 * 设置相关属性
	 *
	 * @param position
	 * @param holder
	 */
	private void setView(int position,ViewHolder holder) {
		final LunBoItemInfo item = list.get(position);

		if(mImageWorker==null){
			// The view's current width and height are read here, and before layout Android reports
			// both as 0.
			mImageWorker = new ImageFetcher(context,holder.imgView.getWidth(),holder.imgView.getHeight());
		}
		if(!noCorner){
			mImageWorker.setmCorner(true,5);
		}
		mImageWorker.loadImage(item.getPic(), holder.imgView);

		// A new listener replaces the old one on each bind and holds this entry; a type matching
		// none of the strings, or null, does nothing because equals is called on the literal.
		holder.imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type=item.getType();
				if("xinwen".equals(type)){
					jumpToXinWen(item.getVal(),context);
				}else if ("touzhu".equals(type)) {
					jumpToTouZhu(item);
				} else if ("fangan".equals(type)) {
					jumpToSchemeDetail(item);
				} else if ("laohuji".equals(type)) {
					jumpToLoHuJi(item);
				} else if ("chongzhi".equals(type)) {
					jumpToRecharge(item);
				} else if ("kaijiang".equals(type)) {
					jumpToKj(item);
				} else if ("waibu".equals(type)) {
					jumpToWebViewOut(item.getVal(),context);
				} else if ("neibu".equals(type)) {
					jumpToWebViewIn(item.getVal(),context);
				} else if ("huodong".equals(type)) {
					jumpToZhuanqu(context);
				}else if("jczq".equals(type)){
					jumpToJCZQ(item);
				}
			}
		});
	}

	//跳转的界面，内部webview
	public static void jumpToWebViewIn(String val,Activity context) {
		// Opens the in-app WorldClubWebView on the given value.
		context.startActivity(WorldClubWebView.getIntentToWorldClubWebView(context,val));
	}
	//跳转的界面,外部webview
	public static void jumpToWebViewOut(String val, Activity context) {
		String cookie = LotteryApplication.getInstace().getCookieSecondTime();
		Intent i = new Intent();
		// An implicit VIEW intent, so the system chooses an outside app such as a browser to open
		// the URL.
		i.setAction("android.intent.action.VIEW");
		// The session cookie goes only to links on the app's own host; others get just pt and v.
		String cookieParam = SysTools.isOwnHostUrl(val) ? "cookie=" + cookie + "&" : "";
		// Picks the separator from the existing query, e.g. "/a?b=1" becomes
		// "/a?b=1&pt=android&v=…", while "/a" becomes "/a?pt=android&v=…".
		if (val.contains("?"))
			val = val + "&" + cookieParam + "pt=android&v=" + CaipiaoProtocal.VERS;
		else
			val = val + "?" + cookieParam + "pt=android&v=" + CaipiaoProtocal.VERS;
		Uri u = Uri.parse(val);
		i.setData(u);
		context.startActivity(i);
	}


	protected void jumpToRecharge(LunBoItemInfo item){
		// The recharge screen starts only when checkToLogin returns true; otherwise nothing is
		// opened from here.
		if (context.checkToLogin()) {
			Intent intent =new Intent();
			intent.setClass(context,
					SelectRechargeWayActivity2.class);
			context.startActivity(intent);
		}//判断是否登陆
	}
	protected void jumpToKj(LunBoItemInfo item){
	}
	protected void jumpToLoHuJi(LunBoItemInfo item){
		Intent intent =new Intent();
		// Inside the game zone the banner goes straight to the slot machine; from anywhere else it
		// opens the game zone.
		if(context instanceof MyLottery365GameZoneActivity)
			intent.setClass(context,
					SlotMachineAct.class);
		else
			intent.setClass(context,
					MyLottery365GameZoneActivity.class);
		context.startActivity(intent);
	}
	protected void jumpToSchemeDetail(LunBoItemInfo item){
		String val=item.getVal();
		if(val!=null){
			// Expects "type;schemeId", e.g. "ABC;123" gives type "abc" and scheme "123"; any other
			// part count, or a type missing from LotteryTypeMap, returns without starting
			// anything.
			String vals[]=val.split(";");
			 if(vals.length==2){
				String schemeId=vals[1];
				String lotteryType=vals[0].toLowerCase();
				if(!ComTools.LotteryTypeMap.containsKey(lotteryType)){
					return;
				}
				int lotteryId=ComTools.LotteryTypeMap.get(lotteryType);
				Intent intent =new Intent();
				intent.setClass(context, BetSchemeDetailActivity.class);
				intent.putExtra("scheme_number", schemeId);
				intent.putExtra("lottery_type", lotteryId);
				context.startActivity(intent);
			}
		}
	}

	protected void jumpToTouZhu(LunBoItemInfo item){
		String val=item.getVal();
		// The value is a single lottery type name, lower-cased before lookup; empty or unknown
		// names do nothing.
		if(val!=null&&val.length()>0){
			LotteryInfo lotteryInfo=new LotteryInfo();
			String lotteryType=val.toLowerCase();
			if(ComTools.LotteryTypeMap.containsKey(lotteryType)){
				int lotteryId=ComTools.LotteryTypeMap.get(lotteryType);
				lotteryInfo.setlotteryType(lotteryId);
				GCHallActivity.jumpToBetPanel(context,lotteryInfo);
			}
		}

	}

	protected void jumpToJCZQ(LunBoItemInfo item){
		String val=item.getVal();
		if(val!=null&&val.length()>0){
			// The value is Base64 text holding the JSON of a MatchSuggestModel, decoded with the
			// platform default charset.
			String jectionString=new String(Base64.decode(val,Base64.DEFAULT));
			Intent intent=new Intent();
			try {
				// A parse failure, a null model or a null play type throws inside the try and is
				// only logged, so no screen opens.
				MatchSuggestModel matchSuggest=new Gson().fromJson(jectionString, new TypeToken<MatchSuggestModel>() {
				}.getType());
				intent.putExtra("matchSuggestModel", matchSuggest);
				intent.putExtra("lottery_type", 50);
				// Only the play type "dg_spfq" selects the single-match extras; every other value
				// gets the regular ones.
				if(matchSuggest.getPlayType().equals("dg_spfq")){
					intent.putExtra("use_to_danguan_type", "jczq_dg");
					intent.putExtra("playType", "DG_SPFQ");
				}else{
					intent.putExtra("use_to_danguan_type", "jczq");
					intent.putExtra("playType", "SPFQ");
				}
				intent.setClass(context, BetMatchActivity.class);
				context.startActivity(intent);
			} catch (Exception e) {
				Log.e("HomePageImageAdapter", "jumpToJCZQ failed", e);
			}

		}
	}


	public static void jumpToXinWen(String val,Activity context) {
		Intent intent = new Intent(context, BBSItemInfoDetailActivity.class);
		intent.putExtra("tid",val);
		intent.putExtra("data_type", 0);
		context. startActivity(intent);
	}
	public static void jumpToZhuanqu(Activity context) {
		context.startActivity(new Intent(context,MyLottery365ZhuanquActivity.class));
	}

	class ViewHolder {
		ImageView imgView;
	}

	/**
	 * Does not call notifyDataSetChanged or clear the cached layouts, so callers must refresh the
	 * adapter themselves.
	 */
	public void setData(ArrayList<LunBoItemInfo> list) {
		this.list = list;
	}
	/**
	 * Affects only binds made after the call.
	 */
	public void noCorner(){
		noCorner=true;
	}
}
