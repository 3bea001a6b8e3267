/*
 * Binds five fixed shortcut slots (item1 to item5) inside a root view to a list of shortcut
 * entries. Each slot shows the entry's logo and a name looked up by its type string. A tap opens a
 * customization screen, deletes the entry or opens a bet or feature screen. A long-press puts
 * every entry into delete state and redraws, so non-custom slots shake and show a delete badge.
 * Tapping a slot in that state removes its type from the "kuaijie_feature" preference list,
 * reloads entries from preferences and keeps delete mode. initImageMap must have filled nameResMap
 * before a non-custom entry is drawn.
 */
package com.telsaren.newlottery.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BbsZBItemActivity;
import com.telsaren.lottery.activity.CustomizationProfesserActivity;
import com.telsaren.lottery.activity.GCHallActivity;
import com.telsaren.lottery.activity.KuaijiecaizhongActivity;
import com.telsaren.lottery.activity.LoginActivity;
import com.telsaren.lottery.activity.MyLottery365GameZoneActivity;
import com.telsaren.lottery.app.GlobalContainer;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.serializable.Financial;
import com.telsaren.newlottery.serializable.KuaiJieCaiZhongInfo;
import com.telsaren.newlottery.serializable.Leitaisai;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KuaiJieFeatureManager {
	
	/**
	 * Used for resources, preferences and for starting screens, including startActivityForResult.
	 */
	private Activity context;
	
	/**
	 * Container that must hold the views with ids item1 to item5.
	 */
	private ViewGroup rootViewGroup;
	
	/**
	 * Type of the custom slot: tap and long-press both open KuaijiecaizhongActivity with request
	 * code 8, and this slot never shows the delete badge or shakes.
	 */
	public static final String TYPE_NONE = "zdy";
	public static final String TYPE_CASINO = "casino";
	public static final String TYPE_POKER = "poker";
	public static final String TYPE_LHJ = "lhj";
	public static final String TYPE_LCJH = "lcjh";
	public static final String TYPE_LCZC = "lczc";
	public static final String TYPE_ZB = "zb";
	public static final String TYPE_LTS = "lts";
	public static final String TYPE_ZJDZ = "jc_dzzj";
	public static final String TYPE_AHK3 = "ahk3";
	public static final String TYPE_SEVENSTAR = "sevenstar";
	public static final String TYPE_XSSC = "jxssc";
	public static final String TYPE_WELFARE3D = "welfare3d";
	public static final String TYPE_PL3 = "pl3";
	public static final String TYPE_PL5 = "pl5";
	public static final String TYPE_JSK3 = "jsk3";
	public static final String TYPE_NMK3 = "nmk3";
	public static final String TYPE_HrBK3 = "hrbk3";
	public static final String TYPE_HuBK3 = "hubk3";
	public static final String TYPE_JLK3 = "jlk3";
	public static final String TYPE_GXK3 = "gxk3";
	public static final String TYPE_JXK3 = "jxk3";
	public static final String TYPE_11XUAN5 = "sdel11to5";
	public static final String TYPE_GDE11XUAN5 = "gdel11to5";
	public static final String TYPE_EL11XUAN5 = "el11to5";
	public static final String TYPE_CQ11XUAN5 = "cqel11to5";
	public static final String TYPE_SH11XUAN5 = "shel11to5";
	public static final String TYPE_ZJ11XUAN5 = "zjel11to5";
	public static final String TYPE_HB11XUAN5 = "hbel11to5"; 
	public static final String TYPE_AH11XUAN5 = "ahel11to5"; 
	public static final String TYPE_SSC = "ssc";
	public static final String TYPE_SSQ = "ssq";
	public static final String TYPE_JCZQ = "jczq";
	public static final String TYPE_JCZQ_DG = "jczq_dg";
	public static final String TYPE_JCZQ_X1 = "jczq_x1";
	public static final String TYPE_JCLQ = "jclq";
	public static final String TYPE_JCLQ_DG = "jclq_dg";
	public static final String TYPE_BJDC = "dczq";
	public static final String TYPE_DLT = "dlt";
	public static final String TYPE_QLC = "seven";
	public static final String TYPE_SFZC = "sfzc";
	public static final String TYPE_SFZC14 = "sfzc14";
	public static final String TYPE_SFZC9 = "sfzc9";
	
	/**
	 * Type string to logo drawable, filled by initImageMap; keys are the lowercase type constants.
	 */
	public static final Map<String, Integer> imgResMap = new HashMap<String, Integer>();
	/**
	 * Type string to name string resource, read in setItemData with the lowercased type; every
	 * type shown in a slot other than TYPE_NONE needs an entry here, since the looked-up Integer
	 * is unboxed to an int.
	 */
	public static final Map<String, Integer> nameResMap = new HashMap<String, Integer>();
	
	/**
	 * Set true when a long-press puts the entries into delete state; nothing in this class sets it
	 * back to false.
	 */
	public boolean itemStateSel = false;
	
	/**
	 * One holder per slot in order item1 to item5, so a holder's list index equals its view's tag
	 * and its index into dataList.
	 */
	private ArrayList<ViewHolder> holders;
	private ArrayList<KuaiJieCaiZhongInfo> dataList;
	
	/**
	 * Slot index of the most recently clicked or long-pressed view, read from that view's tag.
	 */
	private int idIndex;
	/**
	 * Number of shortcut slots, matching the five holders created in init.
	 */
	public static final int KUAIJIECAIZHONG_SIZE = 5;
	
	/**
	 * Binds immediately, so dataList must already hold at least five entries, or dataList.get
	 * throws IndexOutOfBoundsException.
	 */
	public KuaiJieFeatureManager(Activity context, ViewGroup rootViewGroup, ArrayList<KuaiJieCaiZhongInfo> dataList) {
		this.context = context;
		this.rootViewGroup = rootViewGroup;
		this.dataList = dataList;
		init();
	}
	
	private void init() {
		ViewGroup icon1 = (ViewGroup) rootViewGroup.findViewById(com.telsaren.lottery.R.id.item1);
	    ViewGroup icon2 = (ViewGroup) rootViewGroup.findViewById(com.telsaren.lottery.R.id.item2);
	    ViewGroup icon3 = (ViewGroup) rootViewGroup.findViewById(com.telsaren.lottery.R.id.item3);
	    ViewGroup icon4 = (ViewGroup) rootViewGroup.findViewById(com.telsaren.lottery.R.id.item4);
	    ViewGroup icon5 = (ViewGroup) rootViewGroup.findViewById(com.telsaren.lottery.R.id.item5);
	    holders = new ArrayList<KuaiJieFeatureManager.ViewHolder>();
	    holders.add(new ViewHolder(icon1));
	    holders.add(new ViewHolder(icon2));
	    holders.add(new ViewHolder(icon3));
	    holders.add(new ViewHolder(icon4));
	    holders.add(new ViewHolder(icon5));
	    
	    // First draw, so the slots show data as soon as the manager is constructed.
	    setView();
	}
	
	
	/**
	 * Re-binds each holder from the current dataList; each call attaches fresh listeners that
	 * replace the previous ones on the same views.
	 */
	private void setView(){
		for (int i = 0; i < holders.size(); i++) {
			ViewHolder holder = holders.get(i);
			setItemData(i, holder);
		}
	}
	
	private void setItemData(int i, final ViewHolder holder){
		final KuaiJieCaiZhongInfo caizhong = dataList.get(i);
		// The tag carries the slot index so the click handlers look the entry up at click time,
		// which picks up a dataList swapped in later by setData or doClick.
		holder.itemViewGroup.setTag(i);
		holder.ivKuaijiecaizhongLogo.setImageResource(caizhong.getImgRes());
		
		// An empty type or the literal text "null" leaves the label as it was.
		if(TextUtils.isEmpty(caizhong.getLotteryTypeStr())||caizhong.getLotteryTypeStr().equals("null")){
		}else{
			if(caizhong.getLotteryTypeStr().equals(KuaiJieFeatureManager.TYPE_NONE)){
				holder.tv_kuaijiecaizhong_explain.setText("自定义");
				holder.tv_kuaijiecaizhong_explain.setTextColor(Color.WHITE);
			}else{
				// TYPE_NONE is compared case-sensitively above, while this lookup lowercases the
				// type first.
				holder.tv_kuaijiecaizhong_explain.setText(context.getResources().getString(nameResMap.get(caizhong.getLotteryTypeStr().toLowerCase())));
				holder.tv_kuaijiecaizhong_explain.setTextColor(0xffffea6e);
			}
		}
		
		// Only dims or restores the logo; returning false lets the event go on to the click and
		// long-click handlers.
		holder.itemViewGroup.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    switch (event.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			        	Constants.changeLight(holder.ivKuaijiecaizhongLogo, true);
			            break;
			        case MotionEvent.ACTION_UP:
			        	Constants.changeLight(holder.ivKuaijiecaizhongLogo, false);
			            break;
			        // Restores the logo when the gesture is abandoned, since no ACTION_UP follows
			        // a cancel.
			        case MotionEvent.ACTION_CANCEL:
			        	Constants.changeLight(holder.ivKuaijiecaizhongLogo, false);
			            break;
			    }
			    return false;
			}
        });
		
		holder.itemViewGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doClick(v);
			}
		});
		
		// Long-press on the custom slot opens the customization screen; on any other slot it
		// switches every entry into delete state.
		holder.itemViewGroup.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				idIndex = (Integer) v.getTag();
				KuaiJieCaiZhongInfo caizhong = dataList.get(idIndex);
				if(caizhong.getLotteryTypeStr().equals(TYPE_NONE)){
					Intent intent = new Intent(context, KuaijiecaizhongActivity.class);
					// Request code 8; the result is delivered to the hosting activity's
					// onActivityResult.
					context.startActivityForResult(intent, 8);
				}else{
					if(caizhong.getShowState()==KuaiJieCaiZhongInfo.STATE_DEL){
						// Already in delete mode: consume the press without redrawing.
						return true;
					}
					// The custom entry is put into delete state too, but the check at the badge
					// step keeps it from shaking.
					changeItemsShowState(KuaiJieCaiZhongInfo.STATE_DEL);
					itemStateSel = true;
					notifyDataSetChanged();
					ToastManager.showLongToast(context, "点击返回按钮取消长按操作");
				}
				// Returning true consumes the long-press so onClick does not also fire for it.
				return true;
			}
		});
		
		// Only non-custom entries in delete state get the badge and the shake.
		if (caizhong.getShowState()==KuaiJieCaiZhongInfo.STATE_DEL && !caizhong.getLotteryTypeStr().equals(TYPE_NONE)) {
			holder.ivKuaijiecaizhongShanchu.setVisibility(View.VISIBLE);
			Animation shakeAnim = AnimationUtils.loadAnimation(context, com.soldaro.pay.R.anim.rotate_shake);
			LinearInterpolator lir = new LinearInterpolator();
			// A linear interpolator keeps the shake's rotation speed constant.
			shakeAnim.setInterpolator(lir);
			holder.itemViewGroup.startAnimation(shakeAnim);
		}else{
			holder.ivKuaijiecaizhongShanchu.setVisibility(View.INVISIBLE);
			// Stops a shake left over from an earlier delete-mode redraw.
			holder.itemViewGroup.clearAnimation();
		}
	}
	
	/**
	 * Changes the entries in place and does not redraw; callers follow it with
	 * notifyDataSetChanged.
	 */
	public void changeItemsShowState(int state) {
		for(KuaiJieCaiZhongInfo caizhong: dataList){
			caizhong.setShowState(state);
		}
	}

	/**
	 * Three outcomes: the custom slot opens the customization screen, an entry in delete state is
	 * deleted, and any other entry opens its bet or feature screen.
	 */
	public void doClick(View v){
		idIndex=(Integer) v.getTag();
		KuaiJieCaiZhongInfo caizhong=dataList.get(idIndex);
		if(caizhong.getLotteryTypeStr().equals(TYPE_NONE)){
			Intent intent = new Intent(context, KuaijiecaizhongActivity.class);
			context.startActivityForResult(intent, 8);
		}else{
			if(caizhong.getShowState()==KuaiJieCaiZhongInfo.STATE_DEL){
				// Deletion order matters: the stored list is changed first, so the reload on the
				// next line reflects the removal.
				delItem(caizhong.getLotteryTypeStr());
				this.dataList=PreferencesSaver.readKuaiJieItemSetting(context);
				// Reapplied after the reload so the slots stay in delete mode and the user can
				// keep deleting.
				changeItemsShowState(KuaiJieCaiZhongInfo.STATE_DEL);
				setData(dataList);
				notifyDataSetChanged();
			}else{
				jumpToBetPanel(caizhong);
			}
		}
	}
	/**
	 * Removes only the first matching string; for example ["ssq","dlt","ssq"] minus "ssq" becomes
	 * ["dlt","ssq"]. If the type is absent, the list is written back unchanged.
	 */
	private void delItem(String type) {
		ArrayList<String> kuaiJieStrList=PreferencesSaver.getStrList(context, "kuaijie_feature");
		for(int i=0;i<kuaiJieStrList.size();i++){
			if(type.equals(kuaiJieStrList.get(i))){
				kuaiJieStrList.remove(i);
				break;
			}
		}
		PreferencesSaver.putStrList(context, "kuaijie_feature", kuaiJieStrList);
		
	}

	/**
	 * Five feature types are matched by exact, case-sensitive string and open their own screens;
	 * any other type goes to the generic bet panel.
	 */
	private void jumpToBetPanel(KuaiJieCaiZhongInfo caizhong){
		
		if (caizhong.getLotteryTypeStr().equals("lhj")) {
			Intent itemIntent = new Intent(context, MyLottery365GameZoneActivity.class);
			context.startActivity(itemIntent);
		}else if (caizhong.getLotteryTypeStr().equals("lts")){
			// The Leitaisai object comes from GlobalContainer; when none is stored under
			// "leitaisai" the tap does nothing.
			Leitaisai leitaisai = GlobalContainer.getInstance().getParam("leitaisai",
					Leitaisai.class);
			if (null != leitaisai) {
				leitaisai.startLeitaisai(context);
			}
		} else if (caizhong.getLotteryTypeStr().equals("lcjh")){
			// Same pattern as above: no stored "financial" object means no action.
			Financial financial = GlobalContainer.getInstance().getParam(
					"financial", Financial.class);
			if (null != financial) {
				financial.startFinancial(context);
			}
		} else if (caizhong.getLotteryTypeStr().equals("jc_dzzj")) {
			// Requires login; otherwise the login screen opens with fromTag "mine_item_click"
			// instead.
			if (((LotteryApplication) context.getApplication()).getHasLogin()) {
				Intent itemIntent = new Intent(context, CustomizationProfesserActivity.class);
				context.startActivity(itemIntent);
			} else {
				Intent itemIntent = new Intent(context, LoginActivity.class);
				itemIntent.putExtra("fromTag", "mine_item_click");
				context.startActivity(itemIntent);
			}
		} else if (caizhong.getLotteryTypeStr().equals("zb")) {
			Intent itemIntent = new Intent(context, BbsZBItemActivity.class);
			context.startActivity(itemIntent);
		} else {
			// Generic path: builds a LotteryInfo from the lowercased type and hands it to
			// GCHallActivity.
			LotteryInfo lotteryInfo=new LotteryInfo();
			String lotteryTypeStr=caizhong.getLotteryTypeStr().toLowerCase();
			// The mapped Integer is unboxed, so the type must be a key of ComTools.LotteryTypeMap.
			int lotteryType=ComTools.LotteryTypeMap.get(lotteryTypeStr);
			
			// The two single-match variants get a preset play type and type string; other types
			// keep LotteryInfo's defaults apart from lotteryType.
			if(!TextUtils.isEmpty(lotteryTypeStr) && lotteryTypeStr.equals(KuaiJieFeatureManager.TYPE_JCLQ_DG)){
				lotteryInfo.setPlayType("DG_RFSF");
				lotteryInfo.setType("jclq_dg");	
			}else if(!TextUtils.isEmpty(lotteryTypeStr) && lotteryTypeStr.equals(KuaiJieFeatureManager.TYPE_JCZQ_DG)){
				lotteryInfo.setPlayType("DG_SPFQ");
				lotteryInfo.setType("jczq_dg");	
			}
			
			lotteryInfo.setlotteryType(lotteryType);
			GCHallActivity.jumpToBetPanel(context, lotteryInfo);
		}
	}


	/**
	 * Replaces the list without redrawing; call notifyDataSetChanged afterwards.
	 */
	public void setData(ArrayList<KuaiJieCaiZhongInfo> dataList) {
		this.dataList=dataList;
	}
	
	/**
	 * Re-binds all five slots from the current dataList.
	 */
	public void notifyDataSetChanged() {
		setView();
	}
	
	/**
	 * Fills both static maps; repeated calls overwrite the same keys with the same values. Several
	 * types share one drawable, such as the K3 and 11-choose-5 logos. TYPE_CASINO, TYPE_POKER,
	 * TYPE_LCZC, TYPE_JCZQ_X1 and TYPE_SFZC have no entry in either map.
	 */
	public static void initImageMap() {
		imgResMap.put(KuaiJieFeatureManager.TYPE_NONE, com.soldaro.pay.R.drawable.logo_zdy);
        imgResMap.put(KuaiJieFeatureManager.TYPE_LHJ, com.soldaro.pay.R.drawable.logo_gamezone);
        imgResMap.put(KuaiJieFeatureManager.TYPE_LCJH, com.soldaro.pay.R.drawable.logo_dingtoulc);
        imgResMap.put(KuaiJieFeatureManager.TYPE_LTS, com.soldaro.pay.R.drawable.logo_lts);
        imgResMap.put(KuaiJieFeatureManager.TYPE_ZJDZ, com.soldaro.pay.R.drawable.logo_zhuanjiadingzhi);
        imgResMap.put(KuaiJieFeatureManager.TYPE_ZB, com.soldaro.pay.R.drawable.logo_zb);
        imgResMap.put(KuaiJieFeatureManager.TYPE_AHK3, com.soldaro.pay.R.drawable.logo_k3);
        imgResMap.put(KuaiJieFeatureManager.TYPE_11XUAN5, com.soldaro.pay.R.drawable.logo_y11);
        imgResMap.put(KuaiJieFeatureManager.TYPE_CQ11XUAN5, com.soldaro.pay.R.drawable.logo_y11);
        imgResMap.put(KuaiJieFeatureManager.TYPE_ZJ11XUAN5, com.soldaro.pay.R.drawable.logo_y11);
        imgResMap.put(KuaiJieFeatureManager.TYPE_SH11XUAN5, com.soldaro.pay.R.drawable.logo_el11xuan5_sh);
        imgResMap.put(KuaiJieFeatureManager.TYPE_HB11XUAN5, com.soldaro.pay.R.drawable.logo_y11);
        imgResMap.put(KuaiJieFeatureManager.TYPE_AH11XUAN5, com.soldaro.pay.R.drawable.logo_y11);
        imgResMap.put(KuaiJieFeatureManager.TYPE_SSC, com.soldaro.pay.R.drawable.logo_ssc);
        imgResMap.put(KuaiJieFeatureManager.TYPE_SSQ, com.soldaro.pay.R.drawable.logo_ssq);
        imgResMap.put(KuaiJieFeatureManager.TYPE_JCZQ, com.soldaro.pay.R.drawable.logo_jczq);
        imgResMap.put(KuaiJieFeatureManager.TYPE_JCZQ_DG, com.soldaro.pay.R.drawable.logo_jczq_dg);
        imgResMap.put(KuaiJieFeatureManager.TYPE_JCLQ, com.soldaro.pay.R.drawable.logo_jclq);
        imgResMap.put(KuaiJieFeatureManager.TYPE_JCLQ_DG, com.soldaro.pay.R.drawable.logo_jclq_dg);
        imgResMap.put(KuaiJieFeatureManager.TYPE_BJDC, com.soldaro.pay.R.drawable.logo_bjdc);
        imgResMap.put(KuaiJieFeatureManager.TYPE_DLT, com.soldaro.pay.R.drawable.logo_dlt);
        imgResMap.put(KuaiJieFeatureManager.TYPE_SFZC14, com.soldaro.pay.R.drawable.logo_sfc);
        imgResMap.put(KuaiJieFeatureManager.TYPE_SFZC9, com.soldaro.pay.R.drawable.logo_ren9);
        imgResMap.put(KuaiJieFeatureManager.TYPE_WELFARE3D, com.soldaro.pay.R.drawable.logo_3d);
        imgResMap.put(KuaiJieFeatureManager.TYPE_QLC, com.soldaro.pay.R.drawable.logo_qlc);
        imgResMap.put(KuaiJieFeatureManager.TYPE_SEVENSTAR, com.soldaro.pay.R.drawable.logo_qxc);
        imgResMap.put(KuaiJieFeatureManager.TYPE_PL3, com.soldaro.pay.R.drawable.logo_pl3);
        imgResMap.put(KuaiJieFeatureManager.TYPE_PL5, com.soldaro.pay.R.drawable.logo_pl5);
        imgResMap.put(KuaiJieFeatureManager.TYPE_JSK3, com.soldaro.pay.R.drawable.logo_k3);
        imgResMap.put(KuaiJieFeatureManager.TYPE_NMK3, com.soldaro.pay.R.drawable.logo_k3);
        imgResMap.put(KuaiJieFeatureManager.TYPE_HuBK3, com.soldaro.pay.R.drawable.logo_k3);
        imgResMap.put(KuaiJieFeatureManager.TYPE_HrBK3, com.soldaro.pay.R.drawable.logo_k3);
        imgResMap.put(KuaiJieFeatureManager.TYPE_JLK3, com.soldaro.pay.R.drawable.logo_k3);
        imgResMap.put(KuaiJieFeatureManager.TYPE_GXK3, com.soldaro.pay.R.drawable.logo_k3);
        imgResMap.put(KuaiJieFeatureManager.TYPE_JXK3, com.soldaro.pay.R.drawable.logo_k3);
        imgResMap.put(KuaiJieFeatureManager.TYPE_GDE11XUAN5, com.soldaro.pay.R.drawable.logo_gde11xuan5);
        imgResMap.put(KuaiJieFeatureManager.TYPE_EL11XUAN5, com.soldaro.pay.R.drawable.logo_el11xuan5);
        imgResMap.put(KuaiJieFeatureManager.TYPE_XSSC, com.soldaro.pay.R.drawable.logo_jxssc);
        
        // Unlike the logos, every K3 and 11-choose-5 variant except TYPE_AHK3 and TYPE_11XUAN5
        // gets its own name.
        nameResMap.put(KuaiJieFeatureManager.TYPE_LTS, com.soldaro.pay.R.string.lts);
        nameResMap.put(KuaiJieFeatureManager.TYPE_ZJDZ, com.soldaro.pay.R.string.zjdz);
        nameResMap.put(KuaiJieFeatureManager.TYPE_NONE, com.soldaro.pay.R.string.zdy);
        nameResMap.put(KuaiJieFeatureManager.TYPE_LHJ, com.soldaro.pay.R.string.gamezone);
        nameResMap.put(KuaiJieFeatureManager.TYPE_LCJH, com.soldaro.pay.R.string.dingtoulc); 
        nameResMap.put(KuaiJieFeatureManager.TYPE_ZB, com.soldaro.pay.R.string.zb); 
        nameResMap.put(KuaiJieFeatureManager.TYPE_AHK3, com.soldaro.pay.R.string.k3);
        nameResMap.put(KuaiJieFeatureManager.TYPE_11XUAN5, com.soldaro.pay.R.string.y11);
        nameResMap.put(KuaiJieFeatureManager.TYPE_CQ11XUAN5, com.soldaro.pay.R.string.cq11x5);
        nameResMap.put(KuaiJieFeatureManager.TYPE_ZJ11XUAN5, com.soldaro.pay.R.string.zj11x5);
        nameResMap.put(KuaiJieFeatureManager.TYPE_SH11XUAN5, com.soldaro.pay.R.string.sh11x5);
        nameResMap.put(KuaiJieFeatureManager.TYPE_HB11XUAN5, com.soldaro.pay.R.string.hb11x5);
        nameResMap.put(KuaiJieFeatureManager.TYPE_AH11XUAN5, com.soldaro.pay.R.string.ah11x5);
        nameResMap.put(KuaiJieFeatureManager.TYPE_SSC, com.soldaro.pay.R.string.ssc);
        nameResMap.put(KuaiJieFeatureManager.TYPE_SSQ, com.soldaro.pay.R.string.ssq);
        nameResMap.put(KuaiJieFeatureManager.TYPE_JCZQ, com.soldaro.pay.R.string.jczq);
        nameResMap.put(KuaiJieFeatureManager.TYPE_JCZQ_DG, com.soldaro.pay.R.string.jczq_dg_short);
        nameResMap.put(KuaiJieFeatureManager.TYPE_JCLQ, com.soldaro.pay.R.string.jclq);
        nameResMap.put(KuaiJieFeatureManager.TYPE_JCLQ_DG, com.soldaro.pay.R.string.jclq_dg_short);
        nameResMap.put(KuaiJieFeatureManager.TYPE_BJDC, com.soldaro.pay.R.string.dcspf); 
        nameResMap.put(KuaiJieFeatureManager.TYPE_DLT, com.soldaro.pay.R.string.dlt);
        nameResMap.put(KuaiJieFeatureManager.TYPE_SFZC14, com.soldaro.pay.R.string.sfc);
        nameResMap.put(KuaiJieFeatureManager.TYPE_SFZC9, com.soldaro.pay.R.string.f9);
        nameResMap.put(KuaiJieFeatureManager.TYPE_WELFARE3D, com.soldaro.pay.R.string.x3d);
        nameResMap.put(KuaiJieFeatureManager.TYPE_QLC, com.soldaro.pay.R.string.qlc);
        nameResMap.put(KuaiJieFeatureManager.TYPE_SEVENSTAR, com.soldaro.pay.R.string.qxc);
        nameResMap.put(KuaiJieFeatureManager.TYPE_PL3, com.soldaro.pay.R.string.pl3);
        nameResMap.put(KuaiJieFeatureManager.TYPE_PL5, com.soldaro.pay.R.string.pl5);
        nameResMap.put(KuaiJieFeatureManager.TYPE_JSK3, com.soldaro.pay.R.string.jsk3);
        nameResMap.put(KuaiJieFeatureManager.TYPE_NMK3, com.soldaro.pay.R.string.nmk3);
        nameResMap.put(KuaiJieFeatureManager.TYPE_HuBK3, com.soldaro.pay.R.string.hubk3);
        nameResMap.put(KuaiJieFeatureManager.TYPE_HrBK3, com.soldaro.pay.R.string.hrbk3);
        nameResMap.put(KuaiJieFeatureManager.TYPE_JLK3, com.soldaro.pay.R.string.jlk3);
        nameResMap.put(KuaiJieFeatureManager.TYPE_GXK3, com.soldaro.pay.R.string.gxk3);
        nameResMap.put(KuaiJieFeatureManager.TYPE_JXK3, com.soldaro.pay.R.string.jxk3);
        nameResMap.put(KuaiJieFeatureManager.TYPE_GDE11XUAN5, com.soldaro.pay.R.string.gdel11to5);
        nameResMap.put(KuaiJieFeatureManager.TYPE_EL11XUAN5, com.soldaro.pay.R.string.el11to5);
        nameResMap.put(KuaiJieFeatureManager.TYPE_XSSC, com.soldaro.pay.R.string.xssc);
	}
	
	/**
	 * Caches one slot's three subviews so that redraws skip findViewById.
	 */
	class ViewHolder{
		ViewGroup itemViewGroup;
		ImageView ivKuaijiecaizhongLogo;
	    /**
	     * Delete badge, made visible only while a non-custom entry is in delete state.
	     */
	    ImageView ivKuaijiecaizhongShanchu;
	    TextView tv_kuaijiecaizhong_explain;
		public ViewHolder(ViewGroup itemViewGroup) {
			this.itemViewGroup = itemViewGroup;
			this.ivKuaijiecaizhongLogo = (ImageView) itemViewGroup.findViewById(com.telsaren.lottery.R.id.iv_kuaijiecaizhong_logo);
			this.ivKuaijiecaizhongShanchu = (ImageView) itemViewGroup.findViewById(com.telsaren.lottery.R.id.iv_kuaijiecaizhong_shanchu);
			this.tv_kuaijiecaizhong_explain = (TextView) itemViewGroup.findViewById(com.telsaren.lottery.R.id.tv_kuaijiecaizhong_explain);
		}
	}
}
