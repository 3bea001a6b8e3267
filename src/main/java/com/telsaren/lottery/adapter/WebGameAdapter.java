/*
 * Builds the rows of a game list: row 0 opens the slot machine screen, rows 1 to n show the n web
 * games held in the WebGame data, and the tail rows show an entry for an external game and, when
 * not in download mode, an activity strip. getView picks the row kind from the position, reuses a
 * tagged ViewHolder or inflates a fresh row, and then setView or dCQB fills it. Each button first
 * checks login state through the application singleton and opens the login screen when the user is
 * not logged in.
 */
package com.telsaren.lottery.adapter;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.LoginActivity;
import com.telsaren.lottery.activity.MyLottery365GameZoneActivity;
import com.telsaren.lottery.activity.SlotMachineAct;
import com.telsaren.lottery.activity.WebViewWebGame;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.auth.AuthGameActivity;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.WebGame;
import com.telsaren.newlottery.serializable.WebGameData;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.util.ArrayList;

public class WebGameAdapter extends BaseAdapter {

	private String TAG = "MyLottery365GameZoneActivity";
	private WebGame webGame;
	private LayoutInflater inflater;
	private Context context;
	private boolean isDownload;// 是否下载
	private String downloadUrl;// 下载的地址
	private Activity ac;


	public WebGameAdapter(Context context, WebGame webGame,
			boolean isDownload, String downloadUrl,Activity ac) {
		this.webGame = webGame;
		this.context = context;
		this.isDownload = isDownload;
		inflater = LayoutInflater.from(context);
		this.downloadUrl = downloadUrl;
		this.ac = ac;
	}

	public int getCount() {
		// A null WebGame is swapped for an empty one, so the later getDate() calls in getView see
		// an empty list instead of null.
		if (webGame == null) {
			webGame = new WebGame();
			webGame.setDate(new ArrayList<WebGameData>());
			webGame.setUrl("");
		}
		int count = 0;
		if (isDownload) {

			// Slot machine row plus the games plus the external game row: with 4 games this gives
			// 6.
			count = 2 + webGame.getDate().size();
		} else {
			// Adds the activity strip row, so 4 games give 7.
			count = 3 + webGame.getDate().size();
		}
		return count;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;

		PalLog.i("LHF", "position:" + position);

		// Row 0 is the slot machine entry whatever the game data holds.
		if (position == 0) {
			if (convertView != null
					&& convertView.getId() == R.layout.item_my365_gamezone2) {
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			} else {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.item_my365_gamezone2, null);
				holder.iv_ht1 = (ImageView) view.findViewById(R.id.iv_ht1);
				holder.tv_game1 = (TextView) view.findViewById(R.id.tv_game1);
				holder.tv_game2 = (TextView) view.findViewById(R.id.tv_game2);
				holder.btn_ht1 = (Button) view.findViewById(R.id.btn_ht1);

				view.setTag(holder);
			}

			holder.iv_ht1.setImageResource(R.drawable.my365_gamezone_lhj);
			holder.tv_game1.setText(context.getText(R.string.lhj));
			holder.tv_game2.setText(context.getText(R.string.game_lhj_desc));
			holder.btn_ht1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				
					// checkToLogin shows a toast and opens the login screen when the user is not
					// logged in, so the slot machine only starts for a logged-in user.
					if(checkToLogin())
					{
						Intent intent = new Intent(context,
								SlotMachineAct.class);
						context.startActivity(intent);
					}
					

				}
			});

		} else if (position ==  (webGame.getDate().size() + 1)) {

			// Position n+1 sits right after the last game: in download mode it is the external
			// game row, otherwise the strip, which is inflated anew on each call.
			if (isDownload) {

				view = dCQB(convertView);

			} else {

				view = inflater.inflate(
						R.layout.item_my365_gamezone_activity_strip2, null);
			}

		} else if ( position ==  (webGame.getDate().size() +  2)) {

			// Position n+2 exists only outside download mode, because only then does getCount
			// count the extra row.
			if (!isDownload) {

				view = dCQB(convertView);
			}

		} else if (position > 0 && position <= webGame.getDate().size()) {

			if (convertView != null
					&& convertView.getId() == R.layout.item_my365_gamezone2) {
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			} else {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.item_my365_gamezone2, null);
				holder.iv_ht1 = (ImageView) view.findViewById(R.id.iv_ht1);
				holder.tv_game1 = (TextView) view
						.findViewById(R.id.tv_game1);
				holder.tv_game2 = (TextView) view
						.findViewById(R.id.tv_game2);
				holder.btn_ht1 = (Button) view.findViewById(R.id.btn_ht1);

				view.setTag(holder);
			}

			// Game data is zero-based while row 0 holds the slot machine, so position 3 shows the
			// game at index 2.
			setView(position - 1, holder);
		}
		return view;
	}

	// 设置下载或启动外部游戏的条目
	private View dCQB(View convertView) {
		// Fills the external game row: the button starts the game when its package is installed
		// and the user is logged in, sends a logged-out user to login, and otherwise opens
		// downloadUrl in a VIEW intent.
		ViewHolder holder;
		View view;

		if (convertView != null
				&& convertView.getId() == R.layout.item_my365_gamezone2) {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		} else {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_my365_gamezone2, null);
			holder.iv_ht1 = (ImageView) view.findViewById(R.id.iv_ht1);
			holder.tv_game1 = (TextView) view
					.findViewById(R.id.tv_game1);
			holder.tv_game2 = (TextView) view
					.findViewById(R.id.tv_game2);
			holder.btn_ht1 = (Button) view.findViewById(R.id.btn_ht1);

			view.setTag(holder);
		}

		holder.iv_ht1
				.setImageResource(R.drawable.my365_gamezone_dcqb);
		holder.tv_game1.setText(context.getText(R.string.game_dcqb));
		holder.tv_game2.setText(context
				.getText(R.string.game_dcqb_desc));
		holder.btn_ht1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String packages = AuthGameActivity.gamePackage;

				if (judgeInstallPackage(packages))
				{
					boolean isLogin = LotteryApplication.getInstace().getHasLogin();
					if(isLogin){
						MyLottery365GameZoneActivity.startGame(ac);
					}else{

						//跳转到登陆页面
						Intent i = new Intent();
						// Passes fromGame=true to the login screen, unlike goToLogin, which passes
						// no extra.
						i.putExtra("fromGame",true);
						i.setClass(context,LoginActivity.class);
						context.startActivity(i);
					}
					
				} 
				else 
				{
					
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(downloadUrl);
					intent.setData(content_url);
					context.startActivity(intent);
				}

			}
		});
		
		if(!isDownload){
			// Outside download mode the button label is replaced with the download text.
			holder.btn_ht1.setText("去下载");					
		}

		return view;
	}

	class ViewHolder {

		Button btn_ht1;
		ImageView iv_ht1;
		TextView tv_game1;
		TextView tv_game2;

	}

	class ViewHolder2 {
		TextView tv_nodownload;
	}

	// 设置网页游戏条目
	private void setView(int position, ViewHolder holder) {

		if (webGame != null) {

			final WebGameData webGameData = webGame.getDate()
					.get(position);

			// A new fetcher is made on each bind, sized from the image view's current width and
			// height, and it loads the game icon into that view.
			ImageFetcher fetcher = new ImageFetcher(context,
					holder.iv_ht1.getWidth(), holder.iv_ht1.getHeight());
			fetcher.loadImage(webGameData.getIcon(), holder.iv_ht1);

			holder.tv_game1.setText(webGameData.getName());
			holder.tv_game2.setText(webGameData.getDes());

			holder.btn_ht1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, WebViewWebGame.class);

					String cookie = LotteryApplication.getInstace()
							.getCookieSecondTime();

					String cookieStr = "&cookie=" + cookie;

					String pt = "android";
					String VERS = CaipiaoProtocal.VERS;

					String vStr = "&v=" + VERS;
					String ptStr = "&pt=" + pt;
					if(checkToLogin())
					{
						// The launch URL is the WebGame base URL, then the game id, then &cookie=,
						// &pt=android and &v= with the protocol version.
						intent.putExtra("url", webGame.getUrl()
								+ webGameData.getId() + cookieStr + ptStr
								+ vStr);
						context.startActivity(intent);
					}

				}
			});

		}
	}

	/**
	 * 判断是否登录
	 * 
	 * @return
	 */
	public boolean checkToLogin() {
		// Returns true when logged in; otherwise it shows a toast, opens the login screen and
		// returns false, so callers go on only when it returns true.
		boolean isLogin = LotteryApplication.getInstace().getHasLogin();
		if (!isLogin) {
			Toast.makeText(context, "请登录", Toast.LENGTH_LONG).show();
			goToLogin();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 去登录页面
	 */
	public void goToLogin() {
		Intent i = new Intent();
		i.setClass(context, LoginActivity.class);
		context.startActivity(i);
	}

	private boolean judgeInstallPackage(String packages) {
		boolean is = false;
		try {

			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// the catch leaves the result false.
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packages, PackageManager.GET_ACTIVITIES);

			if (info != null) {
				is = true;
				PalLog.d(TAG, "cunzai _____________________");

			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			PalLog.d(TAG, "NameNotFoundException _____________________");
		}

		return is;
	}

}
