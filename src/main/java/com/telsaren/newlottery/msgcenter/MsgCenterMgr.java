/*
 * Keeps the message center in sync with the server while a user is logged in, storing messages in
 * a local database and refreshing badge icons on open screens. A Timer polls for message counts in
 * a two-step request chain. The count reply arrives in mHandler and goes to parseInfoJSON. If any
 * count flag is nonzero, a detail request follows. Its reply is parsed for rank and share dialogs,
 * stored through MsgDBMS, and then modifyMsgIcons runs. The single MsgDBMS instance is shared by
 * the timer path, the handler path and the public query and removal methods.
 */
package com.telsaren.newlottery.msgcenter;

import android.app.Activity;
import android.content.Context;

import com.telsaren.lottery.activity.BBSActivity;
import com.telsaren.lottery.activity.BbsPersonInfoActivity;
import com.telsaren.lottery.activity.HMHallActivity;
import com.telsaren.lottery.activity.HomePageActivity;
import com.telsaren.lottery.activity.HomePageActivityNew;
import com.telsaren.lottery.activity.LocalActivityMgr;
import com.telsaren.lottery.activity.MainActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.tools.CPBTools;
import com.telsaren.newlottery.tools.GlobleAlertDialogTool;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgCenterMgr {
	/**
	 * volatile makes the double-checked locking in getMsgCenterMgr publish a fully constructed
	 * instance to other threads.
	 */
	private static volatile MsgCenterMgr singleton = null;
	private MsgDBMS iMsgDBMS = null;
	private TimerTask task;
	private Timer mTimer = null;
	private static final String TAG = "MsgCenterMgr";
	private static final int E_MSG_REQUEST_PRIZE_MODE = 1;
	private static final int E_MSG_REQUEST_RPLY_MODE = 2;
	private static final int E_MSG_REQUEST_ATME_MODE = 4;
	private static final int E_MSG_REQUEST_ATTTOGETERBUY_MODE = 8;

	/**
	 * Constructing the singleton starts polling, so the first getMsgCenterMgr call also starts the
	 * timer.
	 */
	private MsgCenterMgr() {
		Context context = LotteryApplication.getInstace().getAppContext() ;
		iMsgDBMS = new MsgDBMS(context);
		mTimer = new Timer();
		task = new TimerTask() {
			public void run() {
				connectServer();
			}
		};
		// First poll runs 5 s after construction, then every 30 s with fixed delay, on the Timer's
		// own background thread.
		mTimer.schedule(task, 5 * 1000, 30 * 1000);

	}

	public static MsgCenterMgr getMsgCenterMgr() {
		if (singleton == null) {
			synchronized (MsgCenterMgr.class) {
				if (singleton == null) {
					singleton = new MsgCenterMgr();
				}
			}
		}
		return singleton;
	}

	/**
	 * Handles replies to both requests; a null payload is dropped for either service.
	 */
	TransactionHandler mHandler = new TransactionHandler() {
		public void handleMessage(int type, int service, int msg, Object obj) {
			if (obj == null) {
				return;
			}
			// 300: 消息数量查询结果, 301: 消息详情及分享数据
			if (service == CaipiaoService.TASK_GET_MSG_INFO) {
				String info = obj.toString();
				parseInfoJSON(info);
			} else if (service == CaipiaoService.TASK_GET_MSG_INFO_DETAIL) {
				String strShare = obj.toString();
				parserShare(strShare);
				iMsgDBMS.parser(strShare);
				modifyMsgIcons();
			}

		}

		@Override
		public void handleError(int type, int service, int msg, Object obj) {

		}
	};

	/**
	 * mode is "1" only when the prize flag equals "1" ignoring case; any other value, even "2",
	 * sends "0". parseInfoJSON passes its hasUserReply value into strRply here.
	 */
	protected void connectServerToGetMsgDetail(String strPrize, String strAtMe,
			String strRply, String strAttToGetterBuy, String strAttArt, String strRank) {
		String mode = "0";
		if (strPrize != null && strPrize.equalsIgnoreCase("1")) {
			mode = "1";
		}
		CaipiaoService caipiaoService = LotteryApplication
				.getInstace().getCaipiaoService();
		String mobile = PreferencesSaver.getStringAttr(LotteryApplication
				.getInstace().getAppContext(), "last_login_mblno");

		caipiaoService.doCheckMsgDetail(mHandler, mobile, mode, strAtMe,
				strRply, strAttToGetterBuy , strAttArt, strRank);

	}

	protected void parserShare(String strShare) {

		// 数据格式: {"new_rank":"2", "share":[{...}]}
		JSONObject rootJsonObj;
		try {
			rootJsonObj = new JSONObject(strShare);
			String tempNew_rank = CPBTools
					.safeGetJsonString(rootJsonObj, "new_rank");

			/**
			 * 获取晋升称号
			 */
			if (tempNew_rank != null) {
				// 晋升段位
				Integer newRank = null;
				// A non-numeric new_rank throws here and is caught, so newRank stays null and no
				// dialog shows, while share parsing below still runs.
				try {
					newRank = Integer.valueOf(tempNew_rank);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// new_rank为0时不弹出晋级对话框
				if (null != newRank && newRank != 0) {
					// 段位上限为9
					if(newRank > 9){
						newRank = 9 ;
					}
					GlobleAlertDialogTool.getInstance()
							.showMySelfShengJiAlertDialog(newRank);
				}

			}

			/**
			 * 分享的中奖数据
			 */
			JSONArray shareArray = CPBTools.safeGetJsonArray(rootJsonObj,
					"share");
			// With six share items, indices 0 to 3 are passed on and the loop breaks at i = 4.
			if (shareArray != null && shareArray.length() > 0) {
				// 最多只取前4个
				for (int i = 0; i < shareArray.length(); i++) {
					if(i > 3){
						break ;
					}
					JSONObject itemShareObject = shareArray.getJSONObject(i);
					GlobleAlertDialogTool.getInstance().setDataJiangzhuang(
							itemShareObject);
				}
			}
		} catch (Exception e) {
			// Any JSON failure stops the rest of parsing, but items already handed to the dialog
			// tool stay handed over.
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the timer thread; while logged out it returns at once, so no request is made until
	 * the next tick after login.
	 */
	protected void connectServer() {
		LotteryApplication application = LotteryApplication.getInstace();
		if (!application.getHasLogin()) {
			return;
		}

		CaipiaoService caipiaoService = LotteryApplication
				.getInstace().getCaipiaoService();
		String mobile = PreferencesSaver.getStringAttr(LotteryApplication
				.getInstace().getAppContext(), "last_login_mblno");
		String lastTime = iMsgDBMS.getNowTime();
		// 0x0f is 1|2|4|8, the four mode bit values declared as constants above.
		caipiaoService.doCheckMsg(mHandler, mobile, lastTime, 0x0f);

	}

	protected void parseInfoJSON(String info) {
		try {
			JSONObject jsInfo = new JSONObject(info);

			// 是否清除数据库
			boolean isClean = false;
			// Unlike safeGetJsonString, getString throws when cleanAll is absent, which skips
			// everything below, including saving the game flag.
			String clean = jsInfo.getString("cleanAll");
			if (clean != null && clean.equalsIgnoreCase("1")) {
				isClean = true;
			}
			if (isClean) {
				iMsgDBMS.clearAll();
				// Refreshing right after the wipe lets open screens drop counts that no longer
				// exist in the database.
				modifyMsgIcons();
			}

			String strHasPrize =CPBTools.safeGetJsonString(jsInfo, "hasPrize") ;

			String strSystem =CPBTools.safeGetJsonString(jsInfo, "hasSystem") ;

			String strRply =CPBTools.safeGetJsonString(jsInfo, "hasReply") ;

			String strAtMe =CPBTools.safeGetJsonString(jsInfo, "hasAttSch") ;

			String strUserReply =CPBTools.safeGetJsonString(jsInfo, "hasUserReply") ; 

			String strAttToGetterBuy =CPBTools.safeGetJsonString(jsInfo, "hasDaigou") ;

			String strAttArt =CPBTools.safeGetJsonString(jsInfo, "hasAttArt") ;

			String strRank =CPBTools.safeGetJsonString(jsInfo, "hasRank") ;

			String strGame =CPBTools.safeGetJsonString(jsInfo, "hasGame") ;
			// Only an exact "1" (case-sensitive) sets the game flag, and the flag is saved on
			// every parsed reply, even when all other counts are zero.
			String strIsGame = "0";
			if (strGame != null && strGame.equals("1")) {
				strIsGame = "1";
			}
			iMsgDBMS.saveGameFlag(strIsGame);

			// Missing fields default to "0", so the check below treats an absent field as having
			// no messages.
			if (strRank == null) {
				strRank = "0";
			}
			if (strAttArt == null) {
				strAttArt = "0";
			}

			if (strAtMe == null) {
				strAtMe = "0";
			}
			if (strUserReply == null) {
				strUserReply = "0";
			}
			if (strAttToGetterBuy == null) {
				strAttToGetterBuy = "0";
			}
			if (strHasPrize == null) {
				strHasPrize = "0";
			}
			if (strRply == null) {
				strRply = "0";
			}
			if (strSystem == null) {
				strSystem = "0";
			}
			// Any single field other than "0" triggers the detail request; for example, hasReply
			// "3" with all others "0" is enough. hasReply, hasSystem and hasGame only trigger the
			// request and are not passed on to it.
			if (!strHasPrize.equalsIgnoreCase("0")
					|| !strRply.equalsIgnoreCase("0")
					|| !strUserReply.equalsIgnoreCase("0")
					|| !strAtMe.equalsIgnoreCase("0")
					|| !strAttToGetterBuy.equalsIgnoreCase("0")
					|| !strAttArt.equalsIgnoreCase("0")
					|| !strRank.equalsIgnoreCase("0")
					|| !strSystem.equals("0")
					|| !strIsGame.equalsIgnoreCase("0")) {
				String dbuserName = iMsgDBMS.getDbUserName();
				String lastUserName = PreferencesSaver
						.getStringAttr(LotteryApplication.getInstace()
								.getAppContext(), "last_login_mblno");
				// If the stored messages belong to a different number than the last login, they
				// are wiped before new details arrive. A null database user name skips the wipe.
				if (dbuserName != null && !dbuserName.equals(lastUserName)) {
					iMsgDBMS.clearAll();
					modifyMsgIcons();
				}
				connectServerToGetMsgDetail(strHasPrize, strAtMe, strUserReply,
						strAttToGetterBuy, strAttArt, strRank);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void test() {
		iMsgDBMS.test();
	}

	public int getMsgIconNum(int type) {
		return iMsgDBMS.getMsgIconNum(type);
	}

	public boolean needHighlightDisplayIcon(int type, String key) {
		return iMsgDBMS.needHighlightDisplayIcon(type, key);
	}

	/**
	 * Icons are refreshed only when the database reports that something was removed.
	 */
	public void removeMsg(int type, String key) {
		boolean result = iMsgDBMS.removeMsg(type, key);
		if (result) {
			modifyMsgIcons();
		}
	}

	/**
	 * Looks up each screen by class name and calls its refresh method only if that screen is
	 * currently registered. Screens not found are skipped.
	 */
	public void modifyMsgIcons() {
		LocalActivityMgr localActivityMgr = LocalActivityMgr.getInstance();
		// The lookup key is HomePageActivityNew's name, but the result is tested against both home
		// page types below.
		Activity homePageMainActivity = localActivityMgr
				.findActivity(HomePageActivityNew.class
						.getName());
		if (null != homePageMainActivity
				&& homePageMainActivity instanceof HomePageActivity) {
			((HomePageActivity) homePageMainActivity)
					.setShuohuoBackground();
		}
		if (null != homePageMainActivity
				&& homePageMainActivity instanceof HomePageActivityNew) {
			((HomePageActivityNew) homePageMainActivity).setShuohuoBackground();
		}
		Activity mainActivity = localActivityMgr.findActivity(MainActivity.class
				.getName());
		if (null != mainActivity && mainActivity instanceof MainActivity) {
			((MainActivity) mainActivity).setbottomMenuBack();
		}

		Activity activity = localActivityMgr.findActivity(HMHallActivity.class
				.getName());
		if (null != activity && activity instanceof HMHallActivity) {
			((HMHallActivity) activity).setIsShowMyGuanZhuHmSchemeNewIcon();
		}

		Activity bbsactivity = localActivityMgr.findActivity(BBSActivity.class
				.getName());
		if (null != bbsactivity && bbsactivity instanceof BBSActivity) {
			((BBSActivity) bbsactivity).setNewMessageNumber();
		}

		Activity bbspersoninfoactivity = localActivityMgr
				.findActivity(BbsPersonInfoActivity.class.getName());
		if (null != bbspersoninfoactivity
				&& bbspersoninfoactivity instanceof BbsPersonInfoActivity) {
			((BbsPersonInfoActivity) bbspersoninfoactivity).setShowNewIcon();
		}

	}

	/**
	 * The prize messages are cleared from the database first, so the icon refresh that follows
	 * reads the updated counts.
	 */
	public void clearPrizeMsg() {
		iMsgDBMS.clearPrizeMsg();
		modifyMsgIcons();
	}

}
