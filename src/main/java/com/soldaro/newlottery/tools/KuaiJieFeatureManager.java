/*
 * Shows five shortcut tiles inside a root view, each bound by position to the entry at the same
 * index in dataList. Tapping a tile opens the customization screen, deletes the tile, or opens its
 * feature or bet panel, depending on the tile. A long press on any tile except zdy switches every
 * tile into delete mode, in which the tiles shake and show a delete badge. The constructor binds
 * the views and draws the tiles at once, so dataList must already hold at least five entries.
 * initImageMap must run before any non-zdy tile is drawn. dataList, idIndex and the tiles' show
 * states are shared between the listeners, and notifyDataSetChanged redraws all five tiles from
 * the current dataList.
 */
package com.soldaro.newlottery.tools;

import android.app.Activity;
import android.content.Intent;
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
import com.soldaro.newlottery.serializable.Financial;
import com.soldaro.newlottery.serializable.KuaiJieCaiZhongInfo;
import com.soldaro.newlottery.serializable.Leitaisai;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.activity.BbsZBItemActivity;
import com.soldaro.pay.activity.CustomizationProfesserActivity;
import com.soldaro.pay.activity.GCHallActivity;
import com.soldaro.pay.activity.KuaijiecaizhongActivity;
import com.soldaro.pay.activity.LoginActivity;
import com.soldaro.pay.activity.MyLottery365GameZoneActivity;
import com.soldaro.pay.app.GlobalContainer;
import com.soldaro.pay.app.LotteryApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KuaiJieFeatureManager {
	
	private ViewGroup rootViewGroup;
	private ArrayList<KuaiJieCaiZhongInfo> dataList;
	private Activity context;
	/**
	 * Set to true when a long press puts the tiles into delete mode.
	 */
	public boolean itemStateSel = false;
	/**
	 * Holds the position read from the tag of the last tile that was tapped or long-pressed, and
	 * is used as an index into dataList.
	 */
	private int idIndex; //选中的item 为了获取具体的彩的数据
	
	/**
	 * Matches the five tile holders that init builds, item1 to item5.
	 */
	public static final int KUAIJIECAIZHONG_SIZE = 5;
	
	/**
	 * The customization tile; the listeners and setItemData also test for it with the literal
	 * "zdy".
	 */
	public final static String TYPE_NONE     = "zdy"; //自定义 默认的
	public final static String TYPE_JCZQ     = "jczq";
	public final static String TYPE_JCZQ_X1  = "jczq_x1";
	public final static String TYPE_SSQ      = "ssq";
	public static final String TYPE_JCZQ_DG  = "jczq_dg";
	public static final String TYPE_JCLQ_DG  = "jclq_dg";
	public static final String TYPE_LTS  = "lts"; //擂台赛
	public static final String TYPE_LCJH  = "lcjh"; //理财计划
	public static final String TYPE_ZJDZ  = "jc_dzzj"; //专家定制
	
	public static final String TYPE_SSC= "ssc"; //ssc
	public final static String TYPE_DLT      = "dlt";
	public static final String TYPE_LHJ		 = "lhj";//游戏集合页
	public static final String TYPE_ZB		 = "zb";//足彩专家
	public final static String TYPE_QLC      = "seven";
	public static final String TYPE_SEVENSTAR = "sevenstar";
	public final static String TYPE_SFZC     = "sfzc";
	public static final String TYPE_SFZC14     = "sfzc14";
	public static final String TYPE_SFZC9     = "sfzc9";
	public static final String TYPE_PL3      = "pl3";
	public static final String TYPE_PL5		 = "pl5";
	public static final String TYPE_WELFARE3D= "welfare3d";
	public final static String TYPE_11XUAN5  = "sdel11to5";
	public final static String TYPE_CQ11XUAN5  = "cqel11to5";
	public static final String TYPE_ZJ11XUAN5 = "zjel11to5";
	public static final String TYPE_SH11XUAN5 = "shel11to5";
	public static final String TYPE_HB11XUAN5 = "hbel11to5";
	public static final String TYPE_AH11XUAN5 = "ahel11to5";
	public static final String TYPE_BJDC = "dczq";
	public static final String TYPE_JCLQ = "jclq";
	
	public final static String TYPE_AHK3  = "ahk3";  // 安徽快三
	public static final String TYPE_NMK3  = "nmk3"; // 内蒙快三 
    public static final String TYPE_JSK3  = "jsk3"; //江苏快三
	public static final String TYPE_HrBK3 = "hrbk3"; //哈尔滨快三
	public static final String TYPE_HuBK3 = "hubk3"; //湖北快三
	public static final String TYPE_JLK3  = "jlk3"; //吉林快三
	public static final String TYPE_CASINO  = "casino"; // 捕鱼
	public static final String TYPE_POKER  = "poker"; // 棋牌
	public static final String TYPE_GXK3	= "gxk3"; //广西骰宝
	public static final String TYPE_JXK3	= "jxk3"; //江西快三
	
	public static final String TYPE_LCZC     = "lczc";
	
	public static final String TYPE_GDE11XUAN5 = "gdel11to5";
	public final static String TYPE_EL11XUAN5 = "el11to5";
	public final static String TYPE_XSSC = "jxssc"; //新时时彩
	//本地图片Map
	public static final Map<String, Integer> imgResMap = new HashMap<String, Integer>();
	/**
	 * setItemData unboxes the looked-up value, so every non-zdy type a tile shows needs an entry
	 * here; TYPE_SFZC, TYPE_LCZC, TYPE_CASINO and TYPE_POKER have none.
	 */
	public static final Map<String, Integer> nameResMap = new HashMap<String, Integer>();

	//填充图片和名称资源Map，使用前需先调用
	public static void initImageMap(){
		// Every line is a plain put, so calling this again only rewrites the same entries.
		imgResMap.put(TYPE_NONE, com.soldaro.pay.R.drawable.logo_zdy);
		imgResMap.put(TYPE_LHJ, com.soldaro.pay.R.drawable.logo_gamezone);
		imgResMap.put(TYPE_LCJH, com.soldaro.pay.R.drawable.logo_dingtoulc);
		imgResMap.put(TYPE_LTS, com.soldaro.pay.R.drawable.logo_lts);
		imgResMap.put(TYPE_ZJDZ, com.soldaro.pay.R.drawable.logo_zhuanjiadingzhi);
		imgResMap.put(TYPE_ZB, com.soldaro.pay.R.drawable.logo_zb);
		imgResMap.put(TYPE_AHK3, com.soldaro.pay.R.drawable.logo_k3);
		imgResMap.put(TYPE_11XUAN5, com.soldaro.pay.R.drawable.logo_y11);
		imgResMap.put(TYPE_CQ11XUAN5, com.soldaro.pay.R.drawable.logo_y11);
		imgResMap.put(TYPE_ZJ11XUAN5, com.soldaro.pay.R.drawable.logo_y11);
		imgResMap.put(TYPE_SH11XUAN5, com.soldaro.pay.R.drawable.logo_el11xuan5_sh);
		imgResMap.put(TYPE_HB11XUAN5, com.soldaro.pay.R.drawable.logo_y11);
		imgResMap.put(TYPE_AH11XUAN5, com.soldaro.pay.R.drawable.logo_y11);
		
		imgResMap.put(TYPE_SSC, com.soldaro.pay.R.drawable.logo_ssc);
		imgResMap.put(TYPE_SSQ, com.soldaro.pay.R.drawable.logo_ssq);
		imgResMap.put(TYPE_JCZQ, com.soldaro.pay.R.drawable.logo_jczq);
		imgResMap.put(TYPE_JCZQ_DG, com.soldaro.pay.R.drawable.logo_jczq_dg);
		imgResMap.put(TYPE_JCLQ, com.soldaro.pay.R.drawable.logo_jclq);
		imgResMap.put(TYPE_JCLQ_DG, com.soldaro.pay.R.drawable.logo_jclq_dg);
		imgResMap.put(TYPE_BJDC, com.soldaro.pay.R.drawable.logo_bjdc);
		imgResMap.put(TYPE_DLT, com.soldaro.pay.R.drawable.logo_dlt);
		imgResMap.put(TYPE_SFZC14, com.soldaro.pay.R.drawable.logo_sfc);
		imgResMap.put(TYPE_SFZC9, com.soldaro.pay.R.drawable.logo_ren9);
		imgResMap.put(TYPE_WELFARE3D, com.soldaro.pay.R.drawable.logo_3d);
		imgResMap.put(TYPE_QLC, com.soldaro.pay.R.drawable.logo_qlc);
		imgResMap.put(TYPE_SEVENSTAR, com.soldaro.pay.R.drawable.logo_qxc);
		imgResMap.put(TYPE_PL3, com.soldaro.pay.R.drawable.logo_pl3);
		imgResMap.put(TYPE_PL5, com.soldaro.pay.R.drawable.logo_pl5);
		
		imgResMap.put(TYPE_JSK3, com.soldaro.pay.R.drawable.logo_k3);
		imgResMap.put(TYPE_NMK3, com.soldaro.pay.R.drawable.logo_k3);
		imgResMap.put(TYPE_HuBK3, com.soldaro.pay.R.drawable.logo_k3);
		imgResMap.put(TYPE_HrBK3, com.soldaro.pay.R.drawable.logo_k3);
		imgResMap.put(TYPE_JLK3, com.soldaro.pay.R.drawable.logo_k3);
		imgResMap.put(TYPE_GXK3, com.soldaro.pay.R.drawable.logo_k3);
		imgResMap.put(TYPE_JXK3, com.soldaro.pay.R.drawable.logo_k3);
		imgResMap.put(TYPE_GDE11XUAN5, com.soldaro.pay.R.drawable.logo_gde11xuan5);
		imgResMap.put(TYPE_EL11XUAN5, com.soldaro.pay.R.drawable.logo_el11xuan5);
		imgResMap.put(TYPE_XSSC, com.soldaro.pay.R.drawable.logo_jxssc);

		nameResMap.put(TYPE_LTS, com.soldaro.pay.R.string.lts);
		nameResMap.put(TYPE_ZJDZ, com.soldaro.pay.R.string.zjdz);
		nameResMap.put(TYPE_NONE, com.soldaro.pay.R.string.zdy);
		nameResMap.put(TYPE_LHJ, com.soldaro.pay.R.string.gamezone);
		nameResMap.put(TYPE_LCJH, com.soldaro.pay.R.string.dingtoulc);
		nameResMap.put(TYPE_ZB, com.soldaro.pay.R.string.zb);
		nameResMap.put(TYPE_AHK3, com.soldaro.pay.R.string.k3);
		nameResMap.put(TYPE_11XUAN5, com.soldaro.pay.R.string.y11);
		nameResMap.put(TYPE_CQ11XUAN5, com.soldaro.pay.R.string.cq11x5);
		nameResMap.put(TYPE_ZJ11XUAN5, com.soldaro.pay.R.string.zj11x5);
		nameResMap.put(TYPE_SH11XUAN5, com.soldaro.pay.R.string.sh11x5);
		nameResMap.put(TYPE_HB11XUAN5, com.soldaro.pay.R.string.hb11x5);
		nameResMap.put(TYPE_AH11XUAN5, com.soldaro.pay.R.string.ah11x5);
		nameResMap.put(TYPE_SSC, com.soldaro.pay.R.string.ssc);
		nameResMap.put(TYPE_SSQ, com.soldaro.pay.R.string.ssq);
		nameResMap.put(TYPE_JCZQ, com.soldaro.pay.R.string.jczq);
		nameResMap.put(TYPE_JCZQ_DG, com.soldaro.pay.R.string.jczq_dg_short);
		nameResMap.put(TYPE_JCLQ, com.soldaro.pay.R.string.jclq);
		nameResMap.put(TYPE_JCLQ_DG, com.soldaro.pay.R.string.jclq_dg_short);
		nameResMap.put(TYPE_BJDC, com.soldaro.pay.R.string.dcspf);
		nameResMap.put(TYPE_DLT, com.soldaro.pay.R.string.dlt);
		nameResMap.put(TYPE_SFZC14, com.soldaro.pay.R.string.sfc);
		nameResMap.put(TYPE_SFZC9, com.soldaro.pay.R.string.f9);
		nameResMap.put(TYPE_WELFARE3D, com.soldaro.pay.R.string.x3d);
		nameResMap.put(TYPE_QLC, com.soldaro.pay.R.string.qlc);
		nameResMap.put(TYPE_SEVENSTAR, com.soldaro.pay.R.string.qxc);
		nameResMap.put(TYPE_PL3, com.soldaro.pay.R.string.pl3);
		nameResMap.put(TYPE_PL5, com.soldaro.pay.R.string.pl5);
		nameResMap.put(TYPE_JSK3, com.soldaro.pay.R.string.jsk3);
		nameResMap.put(TYPE_NMK3, com.soldaro.pay.R.string.nmk3);
		nameResMap.put(TYPE_HuBK3, com.soldaro.pay.R.string.hubk3);
		nameResMap.put(TYPE_HrBK3, com.soldaro.pay.R.string.hrbk3);
		nameResMap.put(TYPE_JLK3, com.soldaro.pay.R.string.jlk3);		
		nameResMap.put(TYPE_GXK3, com.soldaro.pay.R.string.gxk3);
		nameResMap.put(TYPE_JXK3, com.soldaro.pay.R.string.jxk3);
		
		nameResMap.put(TYPE_GDE11XUAN5, com.soldaro.pay.R.string.gdel11to5);
		nameResMap.put(TYPE_EL11XUAN5, com.soldaro.pay.R.string.el11to5);
		nameResMap.put(TYPE_XSSC, com.soldaro.pay.R.string.xssc);
	}
	
	/**
	 * Filled in item1 to item5 order, so holder i always draws dataList entry i.
	 */
	private ArrayList<ViewHolder> holders ;
	/**
	 * Caches one tile's logo, label and delete badge, so redraws do not look the views up again.
	 */
	class ViewHolder{
		ViewGroup itemViewGroup; 
		ImageView ivKuaijiecaizhongLogo;
		TextView tv_kuaijiecaizhong_explain;
		ImageView ivKuaijiecaizhongShanchu;
		public ViewHolder(ViewGroup viewgroup) {
			itemViewGroup = viewgroup;
			this.ivKuaijiecaizhongLogo = (ImageView) itemViewGroup
					.findViewById(R.id.iv_kuaijiecaizhong_logo);
			this.ivKuaijiecaizhongShanchu = (ImageView) itemViewGroup
					.findViewById(R.id.iv_kuaijiecaizhong_shanchu);
			this.tv_kuaijiecaizhong_explain = (TextView) itemViewGroup
					.findViewById(R.id.tv_kuaijiecaizhong_explain);
		}
	}
	
	/**
	 * rootViewGroup must contain item1 to item5, because init looks them up and draws them before
	 * the constructor returns.
	 */
	public KuaiJieFeatureManager(Activity context,ViewGroup rootViewGroup, ArrayList<KuaiJieCaiZhongInfo> dataList){
		this.context=context;
		this.rootViewGroup=rootViewGroup;
		this.dataList=dataList;
		init();
	}
	private void init(){
		ViewGroup item1 = (ViewGroup) rootViewGroup.findViewById(R.id.item1);
		ViewGroup item2 = (ViewGroup) rootViewGroup.findViewById(R.id.item2);
		ViewGroup item3 = (ViewGroup) rootViewGroup.findViewById(R.id.item3);
		ViewGroup item4 = (ViewGroup) rootViewGroup.findViewById(R.id.item4);
		ViewGroup item5 = (ViewGroup) rootViewGroup.findViewById(R.id.item5);
		holders = new ArrayList<KuaiJieFeatureManager.ViewHolder>();
		holders.add(new ViewHolder(item1));
		holders.add(new ViewHolder(item2));
		holders.add(new ViewHolder(item3));
		holders.add(new ViewHolder(item4));
		holders.add(new ViewHolder(item5));
		setView();
	}
	private void setView(){
		// Runs over exactly the five holders, so any dataList entries after index 4 are never
		// shown.
		for(int i=0;i<holders.size();i++){
			ViewHolder holder = holders.get(i);
			setItemData(i,holder);
		}
	}

	//holder,第几个   数据来源  根据dataList
	private void setItemData(final int i,final ViewHolder holder) {

		// Throws IndexOutOfBoundsException if dataList holds fewer than five entries.
		KuaiJieCaiZhongInfo itemInfo = dataList.get(i);

		// The position is kept on the view so the listeners read it back at event time; after
		// setData, the same tag indexes the new list.
		holder.itemViewGroup.setTag(i);
		holder.ivKuaijiecaizhongLogo.setImageResource(itemInfo.getImgRes());
		// When the type is empty or the literal "null", the label keeps whatever text it had
		// before.
		if (!TextUtils.isEmpty(itemInfo.getLotteryTypeStr())&&!itemInfo.getLotteryTypeStr().equals("null")) {
				if (itemInfo.getLotteryTypeStr().equals(TYPE_NONE)) {
					holder.tv_kuaijiecaizhong_explain.setText("自定义");
					holder.tv_kuaijiecaizhong_explain.setTextColor(0xffffffff);
				} else {
					// The key is lowercased before the lookup, so "SSQ" resolves through "ssq" to
					// R.string.ssq; the logo itself comes from the item, not from imgResMap.
					holder.tv_kuaijiecaizhong_explain.setText(context.getResources().getString(nameResMap.get(itemInfo.getLotteryTypeStr().toLowerCase())));
					holder.tv_kuaijiecaizhong_explain.setTextColor(0xffffea6e);
				}
			}
		// Only dims the logo on press and restores it on release or cancel; returning false lets
		// the click and long-click listeners still fire.
		holder.itemViewGroup.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch(action){
					case MotionEvent.ACTION_DOWN:
						Constants.changeLight(holder.ivKuaijiecaizhongLogo,true);
						break;
					case MotionEvent.ACTION_CANCEL://这个是下滑出那了个界面
						Constants.changeLight(holder.ivKuaijiecaizhongLogo,false);
						break;
					case MotionEvent.ACTION_UP:
						Constants.changeLight(holder.ivKuaijiecaizhongLogo,false);
						break;
				}
				return false;
			}
		});

		// The listeners are set again on every redraw and replace the earlier ones rather than
		// adding to them.
		holder.itemViewGroup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					doClick(v);
			}
		});
		holder.itemViewGroup.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				idIndex = (Integer) v.getTag();
				KuaiJieCaiZhongInfo info = dataList.get(idIndex);
				// A long press on the customization tile acts like a tap: it opens the selection
				// screen with request code 8, and the host activity receives the result.
				if (info.getLotteryTypeStr().equals("zdy")){
					Intent intent=new Intent(context, KuaijiecaizhongActivity.class);
					context.startActivityForResult(intent, 8);
				} else {
					// When the tiles are already in delete mode, the event is consumed without
					// showing the toast again or redrawing.
					if (info.getShowState() ==  KuaiJieCaiZhongInfo.STATE_DEL){
						return true;
					}
					// Every entry changes state, the zdy entry included, and the redraw below
					// starts all non-zdy tiles shaking.
					changeItemsShowState(KuaiJieCaiZhongInfo.STATE_DEL); //点击后 先变为删除显示状态
					itemStateSel = true;
					notifyDataSetChanged();
					ToastManager.showLongToast(context,
							"点击返回按钮取消长按操作");
				}
				// Returning true consumes the event, so no click follows the long press.
				return true;
			}
		});
		// The zdy tile never shows the badge or shakes, even though changeItemsShowState also
		// gives it STATE_DEL.
		if (itemInfo.getShowState() == KuaiJieCaiZhongInfo.STATE_DEL && 
				!itemInfo.getLotteryTypeStr().equals("zdy")
				){
			holder.ivKuaijiecaizhongShanchu.setVisibility(View.VISIBLE);
			Animation shakeAnim = AnimationUtils.loadAnimation(context,
					com.soldaro.pay.R.anim.rotate_shake);
			shakeAnim.setInterpolator(new LinearInterpolator());
			holder.itemViewGroup.startAnimation(shakeAnim);
		}else{
			holder.ivKuaijiecaizhongShanchu.setVisibility(View.INVISIBLE);
			// Stops any running shake, because the same tile views are redrawn when they leave
			// delete mode.
			holder.itemViewGroup.clearAnimation();
		}
	}
	
	/**
	 * Sets one state on every entry; the caller must call notifyDataSetChanged to make the change
	 * visible.
	 */
	public void changeItemsShowState(int state){
		for(KuaiJieCaiZhongInfo info:dataList){
			info.setShowState(state);
		}
	}
	
	public void doClick(View view){
		idIndex = (Integer) view.getTag();
		KuaiJieCaiZhongInfo info = dataList.get(idIndex);

		// The zdy check comes first, so the customization tile opens its screen even while the
		// tiles are in delete mode.
		if(info.getLotteryTypeStr().equals("zdy")) {
			Intent intent = new Intent(context, KuaijiecaizhongActivity.class);
			context.startActivityForResult(intent, 8);
		}else if(info.getShowState()==KuaiJieCaiZhongInfo.STATE_DEL) { //如果是在删除状态
			//将对应的item 删除  ，重新获取数据
			delItem(info.getLotteryTypeStr()); //删除该项
			// delItem only edits the stored list, so the tiles are rebuilt from preferences; the
			// rebuilt list must still hold five entries or the redraw fails.
			dataList = PreferencesSaver.readKuaiJieItemSetting(context); //重获
			// Puts every reloaded entry back into STATE_DEL, whatever state it was read with, so
			// the tiles stay in delete mode after a deletion.
			changeItemsShowState(KuaiJieCaiZhongInfo.STATE_DEL);
			setData(dataList);
			notifyDataSetChanged();
		}else{
			jumpToBetPanel(info);
		}
	}
	/**
	 * Removes only the first stored entry equal to type; if none matches, the list is written back
	 * unchanged.
	 */
	private void delItem(String type){
		ArrayList<String> imgList = PreferencesSaver.getStrList(context, "kuaijie_feature");
		for(int i=0;i<imgList.size();i++){
			if(type.equals(imgList.get(i))){
				imgList.remove(i);
				break;
			}
		}
		PreferencesSaver.putStrList(context, "kuaijie_feature", imgList);
	}
	//进入投注面板
	private void jumpToBetPanel(KuaiJieCaiZhongInfo info) {
		// Types with their own screen are checked first, and anything else falls through to the
		// general bet panel.
		if (info.getLotteryTypeStr().equals(TYPE_LHJ)) {
			Intent intent = new Intent(context, MyLottery365GameZoneActivity.class);
			context.startActivity(intent);
		} else if (info.getLotteryTypeStr().equals(TYPE_LTS)) {
			Leitaisai leitaisai = GlobalContainer.getInstance().getParam(
					"leitaisai", Leitaisai.class);
			// If no Leitaisai object was stored under "leitaisai", the tap does nothing; Financial
			// below is handled the same way.
			if (leitaisai != null) {
				leitaisai.startLeitaisai(context);
			}
		} else if(info.getLotteryTypeStr().equals(TYPE_LCJH)){
			Financial financial = GlobalContainer.getInstance().getParam(
					"financial", Financial.class);
			if (financial != null) {
				financial.startFinancial(context);
			}
		} else if(info.getLotteryTypeStr().equals(TYPE_ZJDZ)){
			// A user who is not logged in goes to the login screen instead, with fromTag set to
			// mine_item_click.
			if(((LotteryApplication)context.getApplication()).getHasLogin()) {
				Intent intent = new Intent(context, CustomizationProfesserActivity.class);
				context.startActivity(intent);
			}else{
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("fromTag", "mine_item_click");
				context.startActivity(intent);
			}
		} else if(info.getLotteryTypeStr().equals(TYPE_ZB)) {
			Intent intent = new Intent(context, BbsZBItemActivity.class);
			context.startActivity(intent);
		} else {
			LotteryInfo lotInfo = new LotteryInfo();
			String key = info.getLotteryTypeStr().toLowerCase();
			// The looked-up value is unboxed, so a key missing from LotteryTypeMap throws
			// NullPointerException before the checks below run.
			int type = ComTools.LotteryTypeMap.get(key);
			// The single-match types also get a play type; for example, "jczq_dg" gets DG_SPFQ and
			// type "jczq_dg", while "ssq" gets only its numeric type.
			if(!TextUtils.isEmpty(key) && key.equals("jclq_dg")) {
				lotInfo.setPlayType("DG_RFSF");
				lotInfo.setType("jclq_dg");
			}
			else if(!TextUtils.isEmpty(key) && key.equals("jczq_dg")) {
				lotInfo.setPlayType("DG_SPFQ");
				lotInfo.setType("jczq_dg");
			}
			lotInfo.setlotteryType(type);
			GCHallActivity.jumpToBetPanel(context, lotInfo);
		}
	}
	/**
	 * Only swaps the list and draws nothing until notifyDataSetChanged is called.
	 */
	public void setData(ArrayList<KuaiJieCaiZhongInfo> dataList){
		this.dataList = dataList;
	}
	/**
	 * Redraws all five tiles, which resets their labels, listeners, badges and animations.
	 */
	public void notifyDataSetChanged(){
		setView();
	}
}
