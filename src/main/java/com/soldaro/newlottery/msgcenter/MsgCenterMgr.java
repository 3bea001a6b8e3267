/*
 * Polls the server for new-message flags every 30 seconds, starting 5 seconds after the single
 * instance is created, but only while the user is logged in. The summary request and the detail
 * request both report back through the same mHandler, which tells them apart by message code.
 * Summary flags decide whether a detail request follows. The detail reply shows rank-up and share
 * dialogs, is stored in MsgDBMS, and then refreshes the message badges on any open screens. The
 * public methods let screens read counts and highlight state from the same store, and each change
 * to the store is followed by an icon refresh.
 */
package com.soldaro.newlottery.msgcenter;

import android.app.Activity;
import android.content.Context;

import com.soldaro.newlottery.tools.CPBTools;
import com.soldaro.newlottery.tools.GlobleAlertDialogTool;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.activity.BBSActivity;
import com.soldaro.pay.activity.BbsPersonInfoActivity;
import com.soldaro.pay.activity.HMHallActivity;
import com.soldaro.pay.activity.HomePageActivity;
import com.soldaro.pay.activity.HomePageActivityNew;
import com.soldaro.pay.activity.LocalActivityMgr;
import com.soldaro.pay.activity.MainActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgCenterMgr
{
	
	private final static String TAG = "MsgCenterMgr";
	
	private static final int E_MSG_REQUEST_PRIZE_MODE = 1;//中奖
	private static final int E_MSG_REQUEST_RPLY_MODE = 2;//回复
	private static final int E_MSG_REQUEST_ATME_MODE = 4;//关注我
	private static final int E_MSG_REQUEST_ATTTOGETERBUY_MODE = 8;
	
	/**
	 * volatile is needed for the double-checked locking below, so other threads never see a
	 * reference to a half-built instance.
	 */
	private volatile static MsgCenterMgr singleton = null;
	private MsgDBMS iMsgDBMS = null;
	
	private Timer mTimer = null;
	
	public static MsgCenterMgr getMsgCenterMgr()
	{
		// The outer check skips locking once the instance exists. The inner check stops two
		// threads that both saw null from building two managers, which would start two polling
		// timers.
		if (singleton == null) 
        {
            synchronized (MsgCenterMgr.class) 
            {
                if (singleton == null) 
                {
                   
                	singleton = new MsgCenterMgr();
                }
            }
        } 
        return singleton;
		
	}
	
	/**
	 * Requires LotteryApplication to be initialised already, because it reads the app context.
	 * Constructing the manager also starts the polling.
	 */
	private MsgCenterMgr()
	{
		LotteryApplication aplication = LotteryApplication.getInstace();
		Context context = aplication.getAppContext();
		iMsgDBMS = new MsgDBMS(context);
		
		
		// Timer runs the task on its own background thread, not on the UI thread.
		mTimer = new Timer();
		task = new TimerTask()
		{
			@Override
			public void run()
			{
				connectServer();
			}
		};
		
		// 5 秒后开始，每 30 秒查询一次
		mTimer.schedule(task, 5000, 30000);
	}
	
	private TimerTask task;
	
	protected void connectServerToGetMsgDetail(String _prizeflag,String _atMeFlag,String _replyflag
			,String attToGetERby,String _giftFlag,String xiaomanghao_flag)
	{
		// Only the prize flag is normalised: "1" in any case stays "1", and null or any other
		// value becomes "0". The other flags are passed as given.
		if(_prizeflag!=null)
		{
			if(_prizeflag.equalsIgnoreCase("1"))
			{
				_prizeflag = "1";
			}else
			{
				_prizeflag = "0";
			}
		}else
		{
			_prizeflag = "0";
		}
		
		{
			// do/while(false) runs exactly once and contains no break, so it behaves as a plain
			// block.
			do
			{
				CaipiaoService service = LotteryApplication.getInstace().getCaipiaoService();
				LotteryApplication app = LotteryApplication.getInstace();
				Context context = app.getAppContext();
				String mobileNo = PreferencesSaver.getStringAttr(context, "last_login_mblno");
				service.doCheckMsgDetail(mHandler, mobileNo, _prizeflag,_atMeFlag,_replyflag,attToGetERby,_giftFlag,xiaomanghao_flag);
				
			}while(false);
		}
	}
	/**
	 * Field initialisers run before the constructor body, so this handler already exists when the
	 * timer is scheduled.
	 */
	TransactionHandler mHandler = new TransactionHandler()
	{
		@Override
		public void handleMessage(int flag, int messageCode, int code, 
				Object data)
		{
			// A null reply is dropped for both request kinds.
			if (data == null)
			{
				return;
			}
			if (messageCode == CaipiaoService.TASK_GET_MSG_INFO)
			{
				parseInfoJSON(data.toString());
			}else if(messageCode == CaipiaoService.TASK_GET_MSG_INFO_DETAIL)
			{
				
				// Dialogs are shown first, then the reply is stored, then the icons are refreshed,
				// so the badges reflect the messages just saved.
				parserShare(data.toString());
				iMsgDBMS.parser(data.toString());
				modifyMsgIcons();
			}
		}
		// Errors are ignored; the next timer tick simply polls again.
		@Override
		public void handleError(int flag, int messageCode, int code, Object data)
		{
		}
	};
	
	protected void parserShare(String data)
	{
		try
		{
		    JSONObject jsONObject = new JSONObject(data);
		    String new_rank = CPBTools.safeGetJsonString(jsONObject, "new_rank");
		    Integer rank=null;
		    if(new_rank!=null)
		    {
		    	try
		    	{
		    		
		    		// A non-numeric rank is logged and rank stays null, so no dialog appears. The
		    		// share list below is still processed.
		    		rank = Integer.valueOf(new_rank);
		    	}catch(Exception e)
		    	{
		    		e.printStackTrace();
		    	}
		    	// A rank of 0 shows nothing, and values above 9 are capped, e.g. 12 becomes 9.
		    	if(rank!=null && rank!=0)
		    	{
		    		if(rank>9)
		    		{
		    			rank = 9;
		    		}
					GlobleAlertDialogTool.getInstance().showMySelfShengJiAlertDialog(rank);
		    	}
		    	
		    }
		    
		    
		    JSONArray jsonArray = CPBTools.safeGetJsonArray(jsONObject,"share");
				if (jsonArray!=null && jsonArray.length()>0)
				{
					// At most the first four share entries are handled, e.g. six entries give
					// indexes 0 to 3.
					for (int i = 0; i < jsonArray.length() && i<=3; i++)
					{
						JSONObject jiangZhongObj = jsonArray.getJSONObject(i);
						GlobleAlertDialogTool.getInstance().setDataJiangzhuang(jiangZhongObj);
					}
				}
		    
		    
		    
		    
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	protected void connectServer()
	{
		LotteryApplication app = LotteryApplication.getInstace();
		// While logged out, each tick returns at once without a request, but the timer keeps
		// firing.
		if (!app.getHasLogin())
		{
			return;
		}
		do
		{
			CaipiaoService service = app.getCaipiaoService();
			Context context = app.getAppContext();
			String mobileNo = PreferencesSaver.getStringAttr(context, "last_login_mblno");
			// The store's current time is sent along with the mobile number in the check request.
			String ts = iMsgDBMS.getNowTime();
			service.doCheckMsg(mHandler, mobileNo, ts,15);

		} while (false);
		
	}
	
	protected void parseInfoJSON(String info)
	{
		try
		{
			JSONObject jObject = new JSONObject(info);
			String cleanAll = jObject.getString("cleanAll");
			// A cleanAll of "1" empties the store before any flags are read.
			if(cleanAll!=null && cleanAll.equalsIgnoreCase("1"))
			{
				iMsgDBMS.clearAll();
				modifyMsgIcons();
			}
		
			String _prizeflag = CPBTools.safeGetJsonString(jObject, "hasPrize");//中奖
			String _systemFlag = CPBTools.safeGetJsonString(jObject, "hasSystem");//系统消息
			String _replyflag = CPBTools.safeGetJsonString(jObject, "hasReply");//回复 回帖
			String atMeFlag = CPBTools.safeGetJsonString(jObject, "hasAttSch");//关注方案
			String attToGetERby = CPBTools.safeGetJsonString(jObject, "hasUserReply");
			String _giftFlag = CPBTools.safeGetJsonString(jObject, "hasDaigou");//代购 
			String attArt = CPBTools.safeGetJsonString(jObject, "hasAttArt");//关注文章

			String has_xianshihui= CPBTools.safeGetJsonString(jObject, "hasRank");
			
			
			String hasGame= CPBTools.safeGetJsonString(jObject,
					"hasGame");
			// Only exactly "1" (case-sensitive) counts. The flag is saved on every poll, so a
			// missing hasGame resets it to "0".
			String hasGameFlag ="0";
			if (hasGame != null)
			{
				if (hasGame.equals("1"))
				{
					hasGameFlag ="1";
				}else
				{
					hasGameFlag ="0";
				}
			}
			iMsgDBMS.saveGameFlag(hasGameFlag);
			

			// Missing flags count as "0".
			if(has_xianshihui==null)
			{
				has_xianshihui="0";
			}
			
			if(atMeFlag==null)
			{
				atMeFlag = "0";
			}
			if(attToGetERby==null)
			{
				attToGetERby="0";
			}
			if(_giftFlag==null)
			{
				_giftFlag="0";
			}
			if(attArt==null)
			{
				attArt = "0";
			}
			if(_prizeflag==null)
			{
				_prizeflag = "0";
			}
			if(_replyflag==null)
			{
				_replyflag = "0";
			}
			if(_systemFlag==null)
			{
				_systemFlag = "0";
			}
			// Any single flag other than "0" triggers the detail request, e.g. all zeros except
			// hasGame "1" still fetches details.
			if(!_prizeflag.equalsIgnoreCase("0") 
					|| !_replyflag.equalsIgnoreCase("0")
					||!attToGetERby.equalsIgnoreCase("0") 
					|| !atMeFlag.equalsIgnoreCase("0") 
					|| !_giftFlag.equalsIgnoreCase("0") 
					|| !attArt.equalsIgnoreCase("0") 
					
					|| !has_xianshihui.equalsIgnoreCase("0")


					|| !_systemFlag.equals("0")
							|| !hasGameFlag.equalsIgnoreCase("0")
					)
			{
				
				LotteryApplication app = LotteryApplication.getInstace();
				Context context = app.getAppContext();
				String login_Tel = iMsgDBMS.getDbUserName();
				
				String last_login_mblno = PreferencesSaver.getStringAttr(context, 
						"last_login_mblno");
				// If the store belongs to a different number than the last login, it is wiped
				// first so another account's messages are not shown. A null stored user skips this
				// wipe.
				if(login_Tel!=null)
				{
					if(!login_Tel.equals(last_login_mblno))
					{
						iMsgDBMS.clearAll();
						modifyMsgIcons();
						
					}
				}
				// The detail reply arrives in mHandler under TASK_GET_MSG_INFO_DETAIL.
				connectServerToGetMsgDetail(_prizeflag,
						atMeFlag,
						attToGetERby,
						_giftFlag,
						attArt,
						has_xianshihui
						);
				
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void test()
	{
		iMsgDBMS.test();
	}
	
	//查询相关from消息的数目
	public int getMsgIconNum(int from)
	{
		// Reads the count directly from the store for the given source value.
		return iMsgDBMS.getMsgIconNum(from);
	}
	
	//判断是否有消息的高亮显示
	public boolean needHighlightDisplayIcon(int from,String schemeid)
	{
		return iMsgDBMS.needHighlightDisplayIcon(from,schemeid);
	}
	
	/*
	 * 删除对应的一条消息
	 * @param from
	 * 消息来源
	 * @param schemeid
	 * 消息的对应的方案id
	 */
	public void removeMsg(int from,String schemeid)
	{
		// Icons are refreshed only when the store reports that it removed something.
		if(iMsgDBMS.removeMsg(from,schemeid))
		{
			//消息发生变化。需要更新主要页面icon
			modifyMsgIcons();
		}
	}
	
	
	public void modifyMsgIcons()
	{
		LocalActivityMgr activityMgr = LocalActivityMgr.getInstance();
		// Only the activity registered under HomePageActivityNew's name is looked up. The
		// HomePageActivity branch runs only if that same object is also of that type.
		Activity activity = activityMgr.findActivity(HomePageActivityNew.class.getName());
		if(activity!=null && activity instanceof HomePageActivity)
		{
			((HomePageActivity)activity).setShuohuoBackground();
		}
		if(activity!=null && activity instanceof HomePageActivityNew)
		{
			((HomePageActivityNew)activity).setShuohuoBackground();
		}
		//更改主页面buttom的消息中心标识符
		Activity mainActivity = activityMgr.findActivity(MainActivity.class.getName());
		if(mainActivity!=null && mainActivity instanceof MainActivity)
		{
			((MainActivity)mainActivity).setbottomMenuBack();
		}
		
		//通知合买大厅ui修改
		
		Activity hMHallActivity = activityMgr.findActivity(HMHallActivity.class.getName());
		if(hMHallActivity!=null && hMHallActivity instanceof HMHallActivity)
		{
			((HMHallActivity)hMHallActivity).setIsShowMyGuanZhuHmSchemeNewIcon();
		}
		
		//bbsactivity
		Activity bbsActivity = activityMgr.findActivity(BBSActivity.class.getName());
		if(bbsActivity!=null && bbsActivity instanceof BBSActivity)
		{
			((BBSActivity)bbsActivity).setNewMessageNumber();
		}
		
		Activity bbsPersonInfo = activityMgr.findActivity(BbsPersonInfoActivity.class.getName());
		if(bbsPersonInfo!=null && bbsPersonInfo instanceof BbsPersonInfoActivity)
		{
			((BbsPersonInfoActivity)bbsPersonInfo).setShowNewIcon();
		}
		
		
		
	}
	
	public void clearPrizeMsg()
	{
		//清除战绩中奖提醒
		iMsgDBMS.clearPrizeMsg();
		// Unlike removeMsg, this refreshes the icons unconditionally.
		modifyMsgIcons();
	}
}
