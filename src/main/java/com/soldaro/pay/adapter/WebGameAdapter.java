/*
 * Feeds a game list in which row 0 is the built-in slot machine and the next rows are web games
 * from the WebGame data. The rows after the games depend on isDownload: one row for the
 * installable dcqb game, or else a notice strip followed by that dcqb row. getCount decides how
 * many rows exist, and getView maps each position to one of these kinds, reusing a ViewHolder kept
 * in the row's tag. Clicks check the login state before starting an activity. Web games open
 * WebViewWebGame with a url built from the base url and the game id, and the dcqb row either
 * launches the installed game or opens downloadUrl.
 */
package com.soldaro.pay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.WebGame;
import com.soldaro.newlottery.serializable.WebGameData;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.LoginActivity;
import com.soldaro.pay.activity.MyLottery365GameZoneActivity;
import com.soldaro.pay.activity.SlotMachineAct;
import com.soldaro.pay.activity.WebViewWebGame;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.auth.AuthGameActivity;

import java.util.ArrayList;

public class WebGameAdapter extends BaseAdapter {
	
	/**
	 * Log tag used only by the debug output in judgeInstallPackage.
	 */
	private String TAG = "MyLottery365GameZoneActivity";
	/**
	 * Source of the web game rows and the base url; it may be passed as null, in which case
	 * getCount swaps in an empty WebGame.
	 */
	private WebGame webGame;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Sets what follows the games: true gives a single dcqb row, false adds a notice strip before
	 * it and relabels its button.
	 */
	private boolean isDownload;
	/**
	 * Opened with ACTION_VIEW when the dcqb game package is not installed.
	 */
	private String downloadUrl;
	/**
	 * Activity handed to MyLottery365GameZoneActivity.startGame when the installed game is
	 * launched.
	 */
	private Activity ac;
	
	public WebGameAdapter(Context context ,WebGame webGame,boolean isDownload ,String downloadUrl,Activity ac) {
		this.webGame = webGame;
		this.context = context;
		this.isDownload = isDownload;
		inflater = LayoutInflater.from(context);
		this.downloadUrl = downloadUrl;
		this.ac = ac;
	}
	@Override
	public int getCount() {
		// 下载版在游戏列表外额外加2行,非下载版额外加3行
		if (webGame == null) {
			// getView reads webGame.getDate() with no null check, so it relies on the list calling
			// getCount first and getting this empty replacement.
			webGame = new WebGame();
			webGame.setDate(new ArrayList<WebGameData>());
			webGame.setUrl("");
		}
		int count = 0;
		
		if (isDownload) { // 下载版本
			count = webGame.getDate().size();
		} else { // 非下载版本
			count = webGame.getDate().size() + 1;
		}
		// Worked example with 3 games: the download build gives 3 + 2 = 5 rows (slot machine,
		// games at 1 to 3, dcqb at 4), and the other build gives 3 + 1 + 2 = 6 rows (slot machine,
		// games 1 to 3, strip at 4, dcqb at 5).
		count++;
		count ++;
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a data object, since rows mix fixed entries with web
		// games.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PalLog.i("LHF", "position:" + position);
		
		// Position 0 is checked first, so for a game list of any size the games start at position
		// 1.
		if (position == 0) {
			ViewHolder viewHolder = null;
			if (convertView != null
					&& convertView.getId() == R.layout.item_my365_gamezone2) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_my365_gamezone2,
						null);
				viewHolder.iv_ht1 = (ImageView) convertView
						.findViewById(com.telsaren.lottery.R.id.iv_ht1);
				viewHolder.tv_game1 = (TextView) convertView
						.findViewById(com.telsaren.lottery.R.id.tv_game1);
				viewHolder.tv_game2 = (TextView) convertView
						.findViewById(com.telsaren.lottery.R.id.tv_game2);
				viewHolder.btn_ht1 = (Button) convertView
						.findViewById(com.telsaren.lottery.R.id.btn_ht1);
				
				convertView.setTag(viewHolder);
			}
			viewHolder.iv_ht1.setImageResource(R.drawable.my365_gamezone_lhj);
			viewHolder.tv_game1.setText(context.getText(R.string.lhj));
			viewHolder.tv_game2.setText(context.getText(R.string.game_lhj_desc));
			
			viewHolder.btn_ht1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 加入登录验证
					if(checkToLogin()){
						// Reached only when checkToLogin passed; otherwise it has already shown
						// the login prompt.
						Intent intent=new Intent(context, SlotMachineAct.class);
						context.startActivity(intent);
					}
				}
			});
		} else if (position == webGame.getDate().size() + 1) {
			
			// At size + 1 the download build places dcqb, which is its last row.
			if (isDownload) {// 是下载版的话,就显示dcqb的游戏区域
				convertView = bindDcqbView(convertView);
			} else { // 非下载版的话,就显示提示条
				// The strip is inflated fresh each time, without a holder, because it has no bound
				// data.
				convertView = inflater.inflate(R.layout.item_my365_gamezone_activity_strip2, null);
			}
			
			
		} else if(position ==webGame.getDate().size() + 2){ //在非下载版本中，把dcqb游戏区域放到最底下
			// In the download build this position never occurs, since getCount returns size + 2,
			// so this branch only fills the non-download dcqb row.
			if(!isDownload){
				convertView = bindDcqbView(convertView); 
			}
			
		} else if(position > 0 && position <= webGame.getDate().size()){ // 网络游戏区域
			ViewHolder viewHolder = null;
			if (convertView != null
					&& convertView.getId() == R.layout.item_my365_gamezone2) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_my365_gamezone2,
						null);
				viewHolder.iv_ht1 = (ImageView) convertView
						.findViewById(com.telsaren.lottery.R.id.iv_ht1);
				viewHolder.tv_game1 = (TextView) convertView
						.findViewById(com.telsaren.lottery.R.id.tv_game1);
				viewHolder.tv_game2 = (TextView) convertView
						.findViewById(com.telsaren.lottery.R.id.tv_game2);
				viewHolder.btn_ht1 = (Button) convertView
						.findViewById(com.telsaren.lottery.R.id.btn_ht1);

				convertView.setTag(viewHolder);
			}
			// Shifts by one because row 0 is the slot machine, so row 1 shows game index 0.
			setView(position - 1, viewHolder);
		}
		return convertView;
	}
	
	/**
	 * 把dcqb的游戏区域渲染到一个view中去,方便调用
	 * @param view 原来的view,可能被重用
	 * @return
	 */
	private View bindDcqbView(View view) {
		ViewHolder viewHolder = null;
		if (view != null
				&& view.getId() == R.layout.item_my365_gamezone2) {
			viewHolder = (ViewHolder) view.getTag();
		} else {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.item_my365_gamezone2,
					null);
			viewHolder.iv_ht1 = (ImageView) view
					.findViewById(com.telsaren.lottery.R.id.iv_ht1);
			viewHolder.tv_game1 = (TextView) view
					.findViewById(com.telsaren.lottery.R.id.tv_game1);
			viewHolder.tv_game2 = (TextView) view
					.findViewById(com.telsaren.lottery.R.id.tv_game2);
			viewHolder.btn_ht1 = (Button) view
					.findViewById(com.telsaren.lottery.R.id.btn_ht1);
			
			view.setTag(viewHolder);
		}
		// Icon, texts and click handler are set again on every call, so a reused view always ends
		// up showing dcqb.
		viewHolder.iv_ht1.setImageResource(R.drawable.my365_gamezone_dcqb);
		viewHolder.tv_game1.setText(context.getText(R.string.game_dcqb));
		viewHolder.tv_game2.setText(context.getText(R.string.game_dcqb_desc));
		
		viewHolder.btn_ht1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(judgeInstallPackage(AuthGameActivity.gamePackage)){//已安装
					// An installed game still needs a login; without one, LoginActivity opens with
					// fromGame set, an extra that goToLogin does not add.
					if (LotteryApplication.getInstace().getHasLogin()) {
						MyLottery365GameZoneActivity.startGame(ac);
					}else {
						Intent intent = new Intent();
						intent.putExtra("fromGame", true);
						intent.setClass(context,LoginActivity.class);
						context.startActivity(intent);
					}
				}else{//未安装,跳转到下载地址
					Intent intent = new Intent();        
					intent.setAction("android.intent.action.VIEW");    
					Uri content_url = Uri.parse(downloadUrl);   
					intent.setData(content_url);  
					context.startActivity(intent);
				}
			
				
			}
		});
		// Only the non-download build relabels the button; in the download build it keeps the
		// label from the layout.
		if (!isDownload) {
			viewHolder.btn_ht1.setText("去下载");
		}
		return view;
		
	}

	private void setView(int position, ViewHolder viewHolder) {

		if (webGame != null) {
			// position is already the zero-based game index from getView, whose range check keeps
			// it inside the list.
			final WebGameData webGameData = (WebGameData) webGame.getDate().get(position);

			// A new fetcher is made on every bind, sized from the ImageView's current width and
			// height.
			ImageFetcher fetcher = new ImageFetcher(context, viewHolder.iv_ht1
					.getWidth(), viewHolder.iv_ht1.getHeight());

			fetcher.loadImage(webGameData.getIcon(), viewHolder.iv_ht1);
			viewHolder.tv_game1.setText(webGameData.getName());
			viewHolder.tv_game2.setText(webGameData.getDes());

			viewHolder.btn_ht1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent= new Intent(context, WebViewWebGame.class);
					// The cookie and version are read on each click, so the url carries the values
					// current at that moment.
					String record2 = LotteryApplication.getInstace().getCookieSecondTime();
					String VERS = CaipiaoProtocal.VERS;
					if (checkToLogin()) {
						// The game id is appended straight after the base url with no separator,
						// and cookie, pt=android and v follow, joined with &.
						intent.putExtra("url", webGame.getUrl() + webGameData.getId()
								+ "&cookie=" + record2+"&pt=android&v="+VERS);
						context.startActivity(intent);
					}
				}
			});
		}

	}
	
	/**
	 * Returns true when logged in; otherwise it shows a toast, opens LoginActivity and returns
	 * false, so callers act only on true.
	 */
	public boolean checkToLogin() {
		if (!LotteryApplication.getInstace().getHasLogin()) {
			Toast.makeText(context, "请登录", Toast.LENGTH_LONG).show();
			goToLogin();
			return false;
		}
		return true;
	}
	
	/**
	 * Starts LoginActivity without the fromGame extra that the dcqb row sets.
	 */
	public void goToLogin() {
		Intent intent = new Intent();

		intent.setClass(context, LoginActivity.class);

		context.startActivity(intent);
	}

	/**
	 * 验证游戏是否已经安装过
	 * @param packageName
	 * @return
	 */
	private boolean judgeInstallPackage(String packageName) {
		PackageInfo packageInfo=null;
		try {

			// getPackageInfo throws NameNotFoundException for an absent package, so getting past
			// this call means the package is installed; the activity details requested by
			// GET_ACTIVITIES are not read.
			packageInfo = context.getPackageManager().getPackageInfo(packageName,
		              PackageManager.GET_ACTIVITIES);
			if (packageInfo!=null) {
				PalLog.d(TAG, "cunzai _____________________");
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			PalLog.d(TAG, "NameNotFoundException _____________________");
			return false;
		}
		return false;
		
		
	}
	
	/**
	 * Caches the four child views of item_my365_gamezone2; it is stored as the row's tag and
	 * shared by the slot machine, dcqb and web game rows.
	 */
	class ViewHolder {

		TextView tv_game1;
		TextView tv_game2;

		ImageView iv_ht1;
		Button btn_ht1;

	}

	class ViewHolder2 {

		TextView tv_nodownload;

	}

}
