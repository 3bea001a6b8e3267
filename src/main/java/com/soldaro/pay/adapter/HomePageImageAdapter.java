/*
 * Binds a list of LunBoItemInfo entries to image tiles and turns a tap on a tile into navigation
 * chosen by that item's type string. getView maps any position onto the list by modulo and reuses
 * one stored layout per list index instead of convertView. setView loads the picture through a
 * single, lazily built ImageFetcher and attaches a click listener that hands off to the jumpTo
 * methods. Those methods read the item's val in type-specific ways: as a plain id or URL, as a
 * lowercased name looked up in ComTools.LotteryTypeMap, as a name;number pair, or as
 * Base64-encoded JSON. The static helpers accept any Activity, while the instance ones use the
 * adapter's BaseActivity.
 */
package com.soldaro.pay.adapter;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.serializable.LunBoItemInfo;
import com.soldaro.newlottery.serializable.MatchSuggestModel;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BBSItemInfoDetailActivity;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.activity.BetMatchActivity;
import com.soldaro.pay.activity.BetSchemeDetailActivity;
import com.soldaro.pay.activity.GCHallActivity;
import com.soldaro.pay.activity.MyLottery365GameZoneActivity;
import com.soldaro.pay.activity.MyLottery365ZhuanquActivity;
import com.soldaro.pay.activity.SelectRechargeWayActivity2;
import com.soldaro.pay.activity.SlotMachineAct;
import com.soldaro.pay.activity.WorldClubWebView;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.system.SysTools;

import java.util.ArrayList;

public class HomePageImageAdapter extends BaseAdapter {
	private BaseActivity context;
	private ArrayList<LunBoItemInfo> list;
	/**
	 * Holds one inflated layout per list index for the adapter's whole lifetime; getView hands
	 * these back in place of convertView.
	 */
	private ArrayList<LinearLayout> views = new ArrayList<LinearLayout>();
	private ImageFetcher mImageWorker;
	/**
	 * Set only by noCorner(); while false, each bind asks the shared fetcher for rounded corners.
	 */
	boolean noCorner;

	public HomePageImageAdapter(BaseActivity context,
			ArrayList<LunBoItemInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		if (list == null || list.size() == 0)
			return 0;
		else
			return list.size();
	}

	@Override
	public Object getItem(int position) {
		if (list != null) {
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int p, View convertView, ViewGroup parent) {
		// Wraps a position past the list back onto it: with 3 items, p = 7 gives index 1.
		int position = p % list.size();
		LinearLayout view;
		ViewHolder holder;
		// A position past the end of views gets a newly inflated layout, which is appended to
		// views with its holder as tag; otherwise the stored layout and its holder are rebound.
		if (position > views.size() - 1) {

			view = (LinearLayout) View.inflate(context, R.layout.image_item,
					null);
			holder = new ViewHolder();
			holder.imgView = (ImageView) view.findViewById(com.telsaren.lottery.R.id.imgView);
			views.add(view);
			view.setTag(holder);
		} else {
			view = views.get(position);
			holder = (ViewHolder) view.getTag();
		}
		setView(p, holder);
		return view;
	}

	private void setView(int position, ViewHolder holder) {
		final LunBoItemInfo item = list.get(position);
		 
		// The fetcher is built once, sized from this image view's width and height at that moment,
		// and every later bind shares it.
		if (mImageWorker == null) {
			mImageWorker = new ImageFetcher(context,
					holder.imgView.getWidth(), holder.imgView.getHeight());
		}
		 // Corner radius 5 is requested again on every bind unless noCorner() has already been
		 // called.
		 if (!noCorner) {
	            mImageWorker.setmCorner(true, 5);
	        }
		mImageWorker.loadImage(item.getPic(), holder.imgView);

		// The listener captures item, so a tap acts on the entry bound at that moment; a type
		// string that matches no branch does nothing.
		holder.imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String type = item.getType();
				// 新闻
				if ("xinwen".equals(type)) {
					String url = item.getVal();
					jumpToXinWen(url, context);
				} 
				// 投注
				else if ("touzhu".equals(type)) {
					jumpToTouZhu(item);
				}
				// 方案
				else if ("fangan".equals(type)) {
					jumpToSchemeDetail(item);
				}
				// 老虎机
				else if ("laohuji".equals(type)) {
					jumpToLoHuJi(item);
				}
				// 充值
				else if ("chongzhi".equals(type)) {
					jumpToRecharge(item);
				}
				// 开奖
				else if ("kaijiang".equals(type)) {
					jumpToKj(item);
				}
				// 外部
				else if ("waibu".equals(type)) {
					jumpToWebViewOut(item.getVal(),context);
				}
				// 内部
				else if ("neibu".equals(type)) {
					jumpToWebViewIn(item.getVal(), context);
				}
				//活动
				else if ("huodong".equals(type)) {
					jumpToZhuanqu(context);
				}
				//竞足
				else if ("jczq".equals(type)) {
					jumpToJCZQ(item);
				}

			}
		});
	}
	
	public static void jumpToWebViewIn(String neibu_url,Activity context){
		Intent intent = WorldClubWebView
				.getIntentToWorldClubWebView(context,neibu_url);
		context.startActivity(intent);
	}
	
	/**
	 * The extra parameters join the existing query with '&' when the URL already has '?', and
	 * start one with '?' otherwise, so a URL ending in /page becomes /page?pt=android&v=…, with
	 * the cookie pair first when it is added. The result goes out as an ACTION_VIEW intent, so
	 * whichever app the system resolves for it opens the link.
	 */
	public static void jumpToWebViewOut(String neibu_url,Activity context){
		String cookie = LotteryApplication.getInstace().getCookieSecondTime();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		 
		// The session cookie goes only to links on the app's own host; others get just pt and v.
		String cookieParam = SysTools.isOwnHostUrl(neibu_url) ? "cookie=" + cookie + "&" : "";
		if (neibu_url.contains("?")) {
			neibu_url = neibu_url + "&" + cookieParam+"pt=android&v="+CaipiaoProtocal.VERS;;
		} else {
			neibu_url = neibu_url + "?" + cookieParam+"pt=android&v="+CaipiaoProtocal.VERS;;
		}
		Uri content_url = Uri.parse(neibu_url);
		intent.setData(content_url);
		context.startActivity(intent);
	}

	protected void jumpToRecharge(LunBoItemInfo item) {
		// Recharge opens only when checkToLogin() returns true.
		if(context.checkToLogin()){
			Intent intent = new Intent();
			intent.setClass(context, SelectRechargeWayActivity2.class);
			context.startActivity(intent);
		}
	}

	protected void jumpToLoHuJi(LunBoItemInfo item) {
		Intent intent = new Intent();
		// When already on the game zone screen, the tap goes straight to the slot machine; from
		// anywhere else it opens the game zone first.
		if (context instanceof MyLottery365GameZoneActivity) {
			intent.setClass(context, SlotMachineAct.class);
		} else {
			intent.setClass(context, MyLottery365GameZoneActivity.class);
		}
		context.startActivity(intent);
	}

	protected void jumpToSchemeDetail(LunBoItemInfo item) {
		String val = item.getVal();
		if(val!=null){
			// val is expected to be name;number. For example, ABC;123 gives the map key abc and
			// scheme 123. Any other part count, or a name missing from the map, ends without
			// starting anything.
			String[] vals = val.split(";");
			if(vals.length==2){
				String schemNumber = vals[1];
				String lotteryTypename = vals[0].toLowerCase();
				if (!ComTools.LotteryTypeMap.containsKey(lotteryTypename)) {
					return;
				}
				int lotteryType = ComTools.LotteryTypeMap.get(lotteryTypename);
				Intent intent = new Intent();
				intent.setClass(context, BetSchemeDetailActivity.class);
				intent.putExtra("scheme_number", schemNumber);
				intent.putExtra("lottery_type", lotteryType);
				context.startActivity(intent);
			}
		}
	}

	protected void jumpToTouZhu(LunBoItemInfo item) {
		String val = item.getVal();
		if(val!=null&&val.length()>0){
			
			// Only the lottery type is set on this LotteryInfo before it is passed to the bet
			// panel.
			LotteryInfo lotteryInfo = new LotteryInfo();
			val=val.toLowerCase();
			int lotteryType=-1;
			// The lowercased val must be a key of LotteryTypeMap; otherwise the tap does nothing.
			if(ComTools.LotteryTypeMap.containsKey(val)){
				lotteryType = ComTools.LotteryTypeMap.get(val);
				lotteryInfo.setlotteryType(lotteryType);
				GCHallActivity.jumpToBetPanel(context,lotteryInfo);
			}
		}
		
	}

	protected void jumpToKj(LunBoItemInfo item) {
	}

	protected void jumpToJCZQ(LunBoItemInfo item){
		String val = item.getVal();
		if(val!=null&&val.length()>0){
			// val is Base64 text. It is decoded into bytes and turned into a String with the
			// platform default charset, which yields the JSON for MatchSuggestModel.
			String mstr = new String(Base64.decode(val, Base64.DEFAULT)); // 解码

			Intent intent = new Intent();
			try{
				MatchSuggestModel ms = new Gson().fromJson(mstr, new TypeToken<MatchSuggestModel>() {
				}.getType());
				intent.putExtra("matchSuggestModel", ms);
				intent.putExtra("lottery_type", 50);
				// A play type of exactly dg_spfq selects jczq_dg and DG_SPFQ, and every other
				// value selects jczq and SPFQ. A null model or null play type throws inside the
				// try, which only logs, so the tap then does nothing.
				if(ms.getPlayType().equals("dg_spfq")){
					intent.putExtra("use_to_danguan_type", "jczq_dg");
					intent.putExtra("playType", "DG_SPFQ");
				}else{
					intent.putExtra("use_to_danguan_type", "jczq");
					intent.putExtra("playType", "SPFQ");
				}
				intent.setClass(context, BetMatchActivity.class);
				context.startActivity(intent);
			}
			catch(Exception e){
				Log.e("HomePageImageAdapter", "jumpToJCZQ failed", e);
			}
		}
	}
	
	public static void jumpToXinWen(String url,Activity context){
		Intent mIntent = new Intent(context, BBSItemInfoDetailActivity.class);
		// val is passed through unchanged as the tid extra, with data_type fixed at 0.
		mIntent.putExtra("tid", url);
		mIntent.putExtra("data_type", 0);
		context.startActivity(mIntent);
	}
	
	public static void jumpToZhuanqu(Activity context){
		Intent mIntent = new Intent(context, MyLottery365ZhuanquActivity.class);
		context.startActivity(mIntent);
	}

	class ViewHolder {

		ImageView imgView;
	}
	
	public void setData(ArrayList<LunBoItemInfo> data){
		// Swaps the backing list without notifying observers or clearing views, so the stored
		// layouts are rebound to the new data on the next getView.
		this.list=data;
	}

	/**
	 * Affects only binds made after the call.
	 */
	public void noCorner() {
		noCorner = true;
	}
	

}
