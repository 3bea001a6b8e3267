/*
 * Runs the bet-selection dialogs for a basketball match row, one per play-type toggle button (ids
 * 14–18). showDialog builds a dialog for the tapped button, or reuses one, and opens it. Opening
 * copies the play's bet options into staging vectors (selTemVec, plus three more for the mixed
 * dialog), and option toggles change only those copies. OK copies the staged checked flags back
 * onto the match's real options, asks the row adapter to recount, then runs the cancel path. That
 * path dismisses the dialog, empties the staging vectors and resyncs the tapped row button.
 * betDialog, currentBetItemBtn and the staging vectors are manager fields shared by all nested
 * dialog classes, so they hold the state of whichever dialog was opened last.
 */
package com.soldaro.pay.adapter.jclqbet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.data.jclqbet.JclqPlayWayBetItemInfo;
import com.soldaro.newlottery.data.zcbet.BetBtnInfo;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.tools.CPBTools;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.view.MyGridView;

import java.util.Vector;

public class JclqDhtBetDialogManager implements View.OnClickListener {

	private Context context;
	/**
	 * Dialog opened by the latest showDialog call; onClick and setSelBetItemBtnStatus read its
	 * play info and match.
	 */
	private BaseBetDialog betDialog;
	/**
	 * Reassigned by each init to the buttons of the dialog just built, and both route clicks to
	 * onClick.
	 */
	private Button btn_ok, btn_cancle;
	/**
	 * Cached so the 胜分差 dialog, with its tab host and two grids, is built once; every other play
	 * type gets a new dialog object per showDialog call.
	 */
	private SfcBetDialog sfcBetDialog;
	/**
	 * Row toggle that opened the current dialog; setSelBetItemBtnStatus syncs its checked state
	 * and then clears it.
	 */
	public ToggleButton currentBetItemBtn;
	/**
	 * Staging clones of the single play's options, or of the 让分 options in the mixed dialog;
	 * toggles edit these clones, not the match data, until OK.
	 */
	private Vector<BetBtnInfo> selTemVec = new Vector<BetBtnInfo>();
	/**
	 * Staging clones of the 胜负, 胜分差 and 大小分 options, filled only by the mixed dialog's init.
	 */
	private Vector<BetBtnInfo> selTemVecSF = new Vector<BetBtnInfo>();
	private Vector<BetBtnInfo> selTemVecSFC = new Vector<BetBtnInfo>();
	private Vector<BetBtnInfo> selTemVecDXF = new Vector<BetBtnInfo>();
	/**
	 * Row adapter; its betItemBtnCheckedListener is re-attached to the row toggle, and it is told
	 * to recount after OK.
	 */
	private JclqMatchHtBetAdapter zcMatchHtBetadapter;

	public JclqDhtBetDialogManager(Context context,JclqMatchHtBetAdapter zcMatchHtBetadapter) {
		super();
		this.context = context;
		this.zcMatchHtBetadapter = zcMatchHtBetadapter;
	}

	/**
	 * 设置选择后的按钮状态
	 */
	public void setSelBetItemBtnStatus() {
		// After the first sync currentBetItemBtn is null, so a repeated call does nothing.
		if (currentBetItemBtn != null) {
			// Detached so the programmatic setChecked below does not fire the adapter's
			// betItemBtnCheckedListener.
			currentBetItemBtn.setOnCheckedChangeListener(null);
			// Checked only when the play has at least one selected option; the mixed dialog has
			// null play info, so its row button is always set unchecked here.
			if (betDialog.playWayBetItemInfo != null
					&& betDialog.playWayBetItemInfo.getSelBtnBetItemSize() > 0) {
				currentBetItemBtn.setChecked(true);
			}else {
				currentBetItemBtn.setChecked(false);
			}
			currentBetItemBtn.setOnCheckedChangeListener(zcMatchHtBetadapter.betItemBtnCheckedListener);
			// For the mixed button (18) the row is redrawn from the updated option flags by
			// notifying the adapter.
			if(currentBetItemBtn.getId() == 18){

				zcMatchHtBetadapter.notifyDataSetChanged();
			}
			currentBetItemBtn = null;
		}
	}
	/**
	 * 显示对话框
	 * 
	 * @param jclqJcItemInfo
	 */
	public void showDialog(ToggleButton currentBetItemBtn,JinCaiInfo jclqJcItemInfo) {
		this.currentBetItemBtn = currentBetItemBtn;
			// An id outside 14–18 matches no case and leaves betDialog holding the previous
			// dialog.
			switch (currentBetItemBtn.getId()) {

			case 14://胜负
				betDialog = new SfBetDialog();
				break;

			case 15://让分
				betDialog = new RfsfBetDialog();
				break;
			case 16://胜分差
				// Reuse the cached 胜分差 dialog rather than rebuilding its tab host.
				if (sfcBetDialog == null) {
					sfcBetDialog = new SfcBetDialog();
				}
				betDialog = sfcBetDialog;
				break;

			case 17://大小分
				betDialog = new DxfBetDialog();
				break;

			case 18://混投
				betDialog = new HTShowBetDialog();
				break;
			}
			// Each show stores the match and its play info, runs init when no AlertDialog exists
			// yet, then opens through the base showDialog.
			betDialog.show(jclqJcItemInfo);
	}
	/**
	 * Base for the play dialogs: show sets jinCaiInfo and playWayBetItemInfo, init inflates the
	 * layout while alertDialog is null, then showDialog displays it. A null playWayBetItemInfo
	 * marks the mixed dialog, and onClick and setSelBetItemBtnStatus branch on that.
	 */
	abstract class BaseBetDialog {
		protected Dialog alertDialog;
		protected View dialog;

		protected TextView guestTv;
		protected TextView hostTv;

		public JinCaiInfo jinCaiInfo;
		public JclqPlayWayBetItemInfo playWayBetItemInfo;

		public abstract void show(JinCaiInfo pcBean);



		public void dismiss()
		{
			if(alertDialog != null && alertDialog.isShowing())
				alertDialog.dismiss();
		}

		protected void showDialog()
		{
			// Cloning right before display makes each opening start from the match's current
			// flags; the mixed dialog leaves this null and clones in its own init.
			if(playWayBetItemInfo!=null){
				cloneVec(selTemVec, playWayBetItemInfo.betBtnInfos);
			}
			// The custom layout is placed on the window after show(); -1 and -2 are MATCH_PARENT
			// width and WRAP_CONTENT height.
			if(alertDialog != null && !alertDialog.isShowing()){
				alertDialog.show();
				alertDialog.getWindow().setContentView(dialog);
				alertDialog.getWindow().setLayout(-1, -2);
			}
		}
		public boolean isShowing()
		{
			return alertDialog != null && alertDialog.isShowing();
		}

		public abstract void init();

		public JinCaiInfo getCurrentJinCaiInfo()
		{
			// Returns the match stored as the root view's tag by setSameView or
			// SfcBetDialog.setView.
			return (JinCaiInfo) dialog.getTag();
		}

		/**
		 * Requires dialog to be inflated and jinCaiInfo set. The AlertDialog cannot be cancelled
		 * by back or an outside touch, so only the OK and cancel buttons close it.
		 */
		public void setSameView() {
			hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
			guestTv = (TextView) dialog.findViewById(R.id.road_team_name);
			btn_ok = (Button) dialog.findViewById(R.id.ok);
			btn_cancle = (Button) dialog.findViewById(R.id.cancel);
			btn_ok.setOnClickListener(JclqDhtBetDialogManager.this);
			btn_cancle.setOnClickListener(JclqDhtBetDialogManager.this);
			dialog.setTag(jinCaiInfo);
			alertDialog=new AlertDialog.Builder(context).create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);
		}

		public void setHostGuestName(int color) {
			// hostTv gets the guest name with " (客)" and guestTv gets the host name with " (主)",
			// matching the crossed order in SfcBetDialog.setView.
			setName(color, hostTv, jinCaiInfo.getGuestName(), " (客)");
			setName(color, guestTv, jinCaiInfo.getHostName(), " (主)");
		}
		private void setName(int color,TextView hostTv,String name,String type){
			ForegroundColorSpan ColorSpan = new ForegroundColorSpan(color);
			SpannableStringBuilder sp;
			sp = new SpannableStringBuilder(name + type);
			// Spans start one past the name, skipping the space: "ABC (客)" has length 7 and name
			// length 3, so colour and size cover indexes 4–7, the "(客)" suffix.
			sp.setSpan(ColorSpan, name.length() + 1,sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			sp.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(context,11)),
					name.length() + 1,
					sp.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			hostTv.setText(sp);
		}
	}
	/*
	* 胜负投注对话框
	* */
	class SfBetDialog extends BaseBetDialog
	{
		private MyGridView gridView;
		private JclqDhtBetDialogGridViewAdapter adapter;

		public void show(JinCaiInfo pcBean) {
			this.jinCaiInfo = pcBean;
			// 14 is the 胜负 play type.
			playWayBetItemInfo = this.jinCaiInfo.getJclqBetItemInfoByPlayType(14);
			if (alertDialog == null) {
				init();
			} setView(pcBean);
			showDialog();
		}
		private void setView(JinCaiInfo pcBean) {
			Vector<BetBtnInfo> betinfoList = playWayBetItemInfo.betBtnInfos;
			adapter.setData(betinfoList);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void init() {
			dialog=LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.popup_jclq_dialog_layout,null);
			gridView = (MyGridView) dialog.findViewById(R.id.march_gridview_w);
			adapter = new JclqDhtBetDialogGridViewAdapter(context,14);
			adapter.setOnCheckedChangeListener(onBetBtnOnChangeListener);
			gridView.setAdapter(adapter);
			setSameView();
			setHostGuestName(0xFF454545);
		}
	}
	/*
	  *
	  * 混投投注对话框
	  * */
	class HTShowBetDialog extends BaseBetDialog {

		@Override
		public void show(JinCaiInfo pcBean) {
			this.jinCaiInfo = pcBean;
			// Null play info marks this as the mixed dialog: base showDialog skips cloning, and
			// onClick copies back all four staging vectors.
			this.playWayBetItemInfo = null;
			if (alertDialog == null) {
				init();
			}
			showDialog();
		}

		@Override
		public void init() {
			dialog = LayoutInflater.from(context).inflate(
					com.soldaro.pay.R.layout.popup_jclq_dialog_showall_layout, null);
			setSameView();
			setHostGuestName(0xFFB3905E);
			((TextView)dialog.findViewById(R.id.jclq_ht_dxf_yt)).setText(jinCaiInfo.rqValueStr);
			// Each block tests one index of the open flag: 1 for 让分 (15), 0 for 胜负 (14), 3 for 大小分
			// (17), 2 for 胜分差 (16). A closed play hides its views and shows its not-open label.
			// Its staging vector stays empty, so onClick copies nothing back for it.
			if (CPBTools.isBasketBallOpen(jinCaiInfo.getOpenFlag(), 1)) {

				cloneVec(selTemVec,jinCaiInfo.getJclqBetItemInfoByPlayType(15).betBtnInfos);
				View sf= dialog.findViewById(R.id.jclq_ht_rfsf);
				initSFView(sf, selTemVec, "让分",
						true);
			} else {
				dialog.findViewById(R.id.jclq_ht_rfsf).setVisibility(View.GONE);
				dialog.findViewById(R.id.tv_ht_weikaishou_rfsf).setVisibility(View.VISIBLE);
			}
			if (CPBTools.isBasketBallOpen(jinCaiInfo.getOpenFlag(), 0)) {
				cloneVec(selTemVecSF, jinCaiInfo.getJclqBetItemInfoByPlayType(14).betBtnInfos);
				View sf= dialog.findViewById(R.id.jclq_ht_sf);
				initSFView(sf, selTemVecSF, "非让分",
						false);
			} else {
				dialog.findViewById(R.id.jclq_ht_sf).setVisibility(View.GONE);
				dialog.findViewById(R.id.tv_ht_weikaishou_sf).setVisibility(View.VISIBLE);
			}
			if (CPBTools.isBasketBallOpen(jinCaiInfo.getOpenFlag(), 3)) {

				cloneVec(selTemVecDXF,jinCaiInfo.getJclqBetItemInfoByPlayType(17).betBtnInfos);
				View dxf= dialog.findViewById(R.id.jclq_ht_dxf);
				initSFView(dxf, selTemVecDXF, "大小分", false);
			} else {
				dialog.findViewById(R.id.jclq_ht_dxf).setVisibility(View.GONE);
				dialog.findViewById(R.id.ll_bottom_dxf).setVisibility(View.GONE);
				dialog.findViewById(R.id.tv_ht_weikaishou_dxf).setVisibility(View.VISIBLE);
			}
			if (CPBTools.isBasketBallOpen(jinCaiInfo.getOpenFlag(), 2)) {
				cloneVec(selTemVecSFC,jinCaiInfo.getJclqBetItemInfoByPlayType(16).betBtnInfos);

				initSFCView(dialog.findViewById(R.id.jclq_ht_sfc_ks), selTemVecSFC, "客胜");
				initSFCView2(dialog.findViewById(R.id.jclq_ht_sfc_zs), selTemVecSFC, "主胜");
			} else {
				dialog.findViewById(R.id.jclq_ht_sfc_ks).setVisibility(View.GONE);
				dialog.findViewById(R.id.jclq_ht_sfc_zs).setVisibility(View.GONE);
				dialog.findViewById(R.id.tv_jclq_ht_sfc).setVisibility(View.GONE);
				dialog.findViewById(R.id.tv_ht_weikaishou_sfc).setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Unlike onBetBtnOnChangeListener, this writes straight to the tagged BetBtnInfo, which
		 * here is a clone held in a staging vector.
		 */
		CompoundButton.OnCheckedChangeListener onChangeListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				BetBtnInfo betinfo = (BetBtnInfo) buttonView.getTag();
				betinfo.isChecked = isChecked;
			}

		};

		private void initSFView(View view, Vector<BetBtnInfo> betbtninfolist,
								String djsStr,boolean isRanFen) {
			// Slot 0 is the row label; slots 1 and 2 are the left and right toggles that entries 0
			// and 1 fill.
			View[] viewArray = new View[3];
			viewArray[0] = view.findViewById(R.id.jclq_ht_item_desc_one);
			((TextView) viewArray[0]).setText(djsStr);
			viewArray[1] = view.findViewById(qiu.niorgai.R.id.left);
			viewArray[2] = view.findViewById(qiu.niorgai.R.id.right);
			initData(viewArray, betbtninfolist,isRanFen);
		}

		private void initData(View[] viewArray,
							  Vector<BetBtnInfo> betbtninfolist,boolean isRanFen) {
			for (int i = 0; i < betbtninfolist.size(); i++) {
				BetBtnInfo betinfo = betbtninfolist.elementAt(i);
				SpannableStringBuilder sp;
				// The second entry of the 让分 row shows the handicap before the odds: text "A",
				// handicap "-5.5" and odds "1.70" give "A  (-5.5) 1.70".
				if(isRanFen && i == 1){
					String ranfenStr = jinCaiInfo.getHandicap();
					sp = getViewText(viewArray[i + 1], betinfo.text, "(" + ranfenStr + ") " + betinfo.sp, "  ");
				}else{
					sp = getViewText(viewArray[i + 1], betinfo.text, betinfo.sp, "  ");
				}
				initToggleData((ToggleButton) viewArray[i + 1], sp, betinfo);
			}
		}

		private void initSFCView(View view,
								 Vector<BetBtnInfo> betbtninfolist, String djsStr) {
			// Offset 0: the 客胜 row shows entries 0–5.
			initEveryView(view, betbtninfolist, djsStr, 0);
		}
		private void initSFCView2(View view,
								  Vector<BetBtnInfo> betbtninfolist, String djsStr) {
			// Offset 6: the 主胜 row shows entries 6–11, so the 胜分差 list must hold at least 12
			// entries.
			initEveryView(view, betbtninfolist, djsStr, 6);
		}
		private void initEveryView(View view, Vector<BetBtnInfo> betbtninfolist, String djsStr,int poso ) {
			// Slot 0 is the row label and slots 1–6 are the six toggles.
			View viewArray[] = new View[7];
			initToggleView(view, viewArray);
			((TextView) viewArray[0]).setText(djsStr);
			for (int i = 0; i < 6; i++) {
				BetBtnInfo betinfo = betbtninfolist.elementAt(i + poso);
				SpannableStringBuilder sp = getViewText(viewArray[i + 1],
						betinfo.text, betinfo.sp, "\n");
				initToggleData((ToggleButton) viewArray[i + 1], sp, betinfo);
			}
		}

		private void initToggleView(View view, View[] viewArray) {
			viewArray[0] = view.findViewById(R.id.jclq_ht_item_desc_two);
			viewArray[1] = view.findViewById(R.id.textView1);
			viewArray[2] = view.findViewById(R.id.textView2);
			viewArray[3] = view.findViewById(R.id.textView3);
			viewArray[4] = view.findViewById(R.id.textView4);
			viewArray[5] = view.findViewById(R.id.textView5);
			viewArray[6] = view.findViewById(R.id.textView6);
		}
		SpannableStringBuilder getViewText(View view, String text, String sp,
										   String hstr) {
			// The span starts one past the text. With hstr "\n" it begins exactly at the odds
			// ("A\n1.85", index 2 covers "1.85"); with "  " it begins at the second space.
			int index = text.length() + 1;
			SpannableStringBuilder ssp = new SpannableStringBuilder(text + hstr
					+ sp);
			ssp.setSpan(Constants.fontColorGreen, index, ssp.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			ssp.setSpan(
					new AbsoluteSizeSpan(PixelUtil.dip2px(context, 10)),
					index, ssp.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			return ssp;
		}

		private void initToggleData(ToggleButton view, SpannableStringBuilder sp,
									BetBtnInfo betinfo) {
			// Same text for both states, so toggling changes only the button's look, not its
			// label.
			view.setText(sp);
			view.setTextOn(sp);
			view.setTextOff(sp);
			view.setChecked(betinfo.isChecked);
			view.setTag(betinfo);
			view.setOnCheckedChangeListener(onChangeListener);
		}

	}
	/**
	 * 让分投注对话框
	 * 
	 */
	class RfsfBetDialog extends BaseBetDialog {

		RfsfBetDialog() {
		}

		@Override
		public void show(JinCaiInfo pcBean) {
			this.jinCaiInfo = pcBean;
			// 15 is the 让分 play type.
			playWayBetItemInfo = this.jinCaiInfo.getJclqBetItemInfoByPlayType(15);
			if (alertDialog == null) {
				init();
			}
			showDialog();
		}

		@Override
		public void init() {
			// Reads playWayBetItemInfo, so show must set it before init; entry 0 fills the left
			// toggle and entry 1 the right.
			dialog = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.popup_jclq_dialog_layout_hasmid, null);
			Vector<BetBtnInfo> betbtninfolist = playWayBetItemInfo.betBtnInfos;
			initToggleButton(betbtninfolist.get(0),(ToggleButton) dialog.findViewById(qiu.niorgai.R.id.left));
			initToggleButton(betbtninfolist.get(1),(ToggleButton) dialog.findViewById(qiu.niorgai.R.id.right));
			setHostName((TextView) dialog.findViewById(R.id.march_mid));
			setSameView();
			setHostGuestName(0xFF454545);
		}

		private void initToggleButton(BetBtnInfo betBtnInfo,ToggleButton toggleButton) {
			String sp;
			// Null, empty or "0.0" odds display as "0.00".
			if(betBtnInfo.sp ==null || betBtnInfo.sp.equals("") || betBtnInfo.sp.equals("0.0")){
				sp = "0.00";
			}else{
				sp = betBtnInfo.sp;
			}
			SpannableStringBuilder ssp = new SpannableStringBuilder(betBtnInfo.text+"  "+sp);
			// The +2 skips the two-space separator, so only the odds get the 12dp size: "A  1.90"
			// sizes indexes 3–7.
			ssp.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(context, 12)),
					betBtnInfo.text.length()+2,
					ssp.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			setToggleBtnTextSmallSp(toggleButton, ssp);
			toggleButton.setTag(betBtnInfo);
			// init runs before showDialog clones, while selTemVec may still be empty from the last
			// dismiss. Detaching stops setChecked from reaching onBetBtnOnChangeListener, whose
			// selTemVec.get would then throw.
			toggleButton.setOnCheckedChangeListener(null);
			toggleButton.setChecked(betBtnInfo.isChecked);
			toggleButton.setOnCheckedChangeListener(onBetBtnOnChangeListener);
		}
		private void setToggleBtnTextSmallSp( ToggleButton toggleButton,
											  SpannableStringBuilder ssp) {
			toggleButton.setText(ssp);
			toggleButton.setTextOn(ssp);
			toggleButton.setTextOff(ssp);
		}
		private void setHostName(TextView hostTv) {
			// The handicap must be non-empty for charAt(0).
			String RanFenStr = jinCaiInfo.getHandicap();
			SpannableStringBuilder sp;
			// A negative handicap is shown as-is in red; any other gets a " +" prefix in green, so
			// "3.5" becomes " +3.5".
			if(RanFenStr.charAt(0) == '-'){
				sp = new SpannableStringBuilder(RanFenStr);
				sp.setSpan(Constants.colorSpanRed,
						0,sp.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}else{
				sp = new SpannableStringBuilder(" +"+RanFenStr);
				sp.setSpan(Constants.colorSpanGreen,
						0,sp.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
			sp.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(context, 11)),
					0,
					sp.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			hostTv.setText(sp);
		}

	}

	/**
	 * 大小分投注对话框
	 * 
	 */

	class DxfBetDialog extends BaseBetDialog {


		DxfBetDialog() {
		}

		@Override
		public void show(JinCaiInfo pcBean) {
			this.jinCaiInfo = pcBean;
			// 17 is the 大小分 play type.
			playWayBetItemInfo = this.jinCaiInfo.getJclqBetItemInfoByPlayType(17);
			if (alertDialog == null) {
				init();
			}
			showDialog();
		}

		@Override
		public void init() {
			dialog = LayoutInflater.from(context).inflate(
					com.soldaro.pay.R.layout.popup_jclq_dialog_layout_hasmid, null);
			// Shows the extra middle label, which holds the match's total-line text instead of a
			// handicap.
			dialog.findViewById(R.id.jclq_rang).setVisibility(View.VISIBLE);
			TextView ranfenTv = (TextView) dialog.findViewById(R.id.march_mid);
			ranfenTv.setText(jinCaiInfo.rqValueStr);
			Vector<BetBtnInfo> betbtninfolist = playWayBetItemInfo.betBtnInfos;
			initToggleButton(betbtninfolist.get(0),(ToggleButton) dialog.findViewById(qiu.niorgai.R.id.left));
			initToggleButton(betbtninfolist.get(1),(ToggleButton) dialog.findViewById(qiu.niorgai.R.id.right));
			setSameView();
			setHostGuestName(0xFF454545);
		}

		private void initToggleButton(BetBtnInfo betBtnInfo,ToggleButton toggleButton) {
			String sp;
			// Same odds rule as 让分: null, empty or "0.0" shows "0.00", and only the odds after the
			// two spaces are enlarged.
			if(betBtnInfo.sp !=null && !betBtnInfo.sp.equals("") && !betBtnInfo.sp.equals("0.0")){
				sp = betBtnInfo.sp;
			}else{
				sp = "0.00";
			}
			SpannableStringBuilder ssp = new SpannableStringBuilder(betBtnInfo.text+"  "+sp);
			ssp.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(context, 12)),
					betBtnInfo.text.length()+2,
					ssp.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE
					);

			setToggleBtnTextSmallSp(toggleButton, ssp);
			toggleButton.setTag(betBtnInfo);
			// Detached for the same reason as in RfsfBetDialog: selTemVec may still be empty while
			// init runs.
			toggleButton.setOnCheckedChangeListener(null);
			toggleButton.setChecked(betBtnInfo.isChecked);
			toggleButton.setOnCheckedChangeListener(onBetBtnOnChangeListener);
		}
		private void setToggleBtnTextSmallSp( ToggleButton toggleButton,
											  SpannableStringBuilder ssp) {
			toggleButton.setText(ssp);
			toggleButton.setTextOn(ssp);
			toggleButton.setTextOff(ssp);
		}

	}

	/**
	 * 胜分差投注对话框
	 * 
	 */

	class SfcBetDialog extends BaseBetDialog {
		/**
		 * One grid per tab: index 0 holds the first six options and index 1 the rest.
		 */
		private MyGridView[] score_gridview = new MyGridView[2];
		private JclqDhtBetDialogGridViewAdapter[] adapter = new JclqDhtBetDialogGridViewAdapter[2];
		private TabHost mTabHost = null;
		private TabHost.TabSpec buddySpec = null;
		private TabHost.TabSpec sessionListSpec = null;
		private String[] mSubTabTagArray = { "  ", "  " };

		SfcBetDialog() {
		}

		@Override
		public void show(JinCaiInfo pcBean) {
			this.jinCaiInfo = pcBean;
			// 16 is the 胜分差 play type.
			playWayBetItemInfo = this.jinCaiInfo.getJclqBetItemInfoByPlayType(16);
			// This instance is cached by the manager, so init runs once and later openings only
			// refresh through setView.
			if (alertDialog == null) {
				init();
			}
			setView(pcBean);
			showDialog();
		}


		@Override
		public void init() {
			dialog = LayoutInflater.from(context).inflate(
					com.soldaro.pay.R.layout.popup_bifen_layout, null);
			mTabHost = (TabHost) dialog.findViewById(R.id.tab_host);
			mTabHost.setup();
			initTabWidge();
			score_gridview[0] = (MyGridView) dialog
					.findViewById(R.id.march_gridview_w);
			score_gridview[1] = (MyGridView) dialog
					.findViewById(R.id.march_gridview_l);


			adapter[0] = new JclqDhtBetDialogGridViewAdapter(context,16);
			adapter[0].setOnCheckedChangeListener(onBetBtnOnChangeListener);

			adapter[1] = new JclqDhtBetDialogGridViewAdapter(context,16);
			adapter[1].setOnCheckedChangeListener(onBetBtnOnChangeListener);

			score_gridview[0].setAdapter(adapter[0]);
			score_gridview[1].setAdapter(adapter[1]);

			// Same wiring as setSameView, but the names and the match tag are set in setView so
			// they follow each newly shown match.
			hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
			guestTv = (TextView) dialog.findViewById(R.id.road_team_name);
			btn_ok = (Button) dialog.findViewById(R.id.ok);
			btn_cancle = (Button) dialog.findViewById(R.id.cancel);
			btn_ok.setOnClickListener(JclqDhtBetDialogManager.this);
			btn_cancle.setOnClickListener(JclqDhtBetDialogManager.this);
			alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);
		}

		private void initTabWidge() {
			View layoutnavitem1 = LayoutInflater.from(context).inflate(
					com.soldaro.pay.R.layout.layout_nav_iteminfo, null);
			layoutnavitem1
					.setBackgroundResource(com.soldaro.pay.R.drawable.tab_selector_shaixuan_);
			buddySpec = mTabHost
					.newTabSpec(mSubTabTagArray[0])
					.setIndicator(layoutnavitem1)
					.setContent(R.id.informationlist1);
			mTabHost.addTab(buddySpec);

			View layoutnavitem2 = LayoutInflater.from(context).inflate(
					com.soldaro.pay.R.layout.layout_nav_iteminfo, null);
			layoutnavitem2
					.setBackgroundResource(com.soldaro.pay.R.drawable.tab_selector_shaixuan_);
			sessionListSpec = mTabHost
					.newTabSpec(mSubTabTagArray[1])
					.setIndicator(layoutnavitem2)
					.setContent(R.id.informationlist3);
			mTabHost.addTab(sessionListSpec);

			// The first tab is labelled 主负 and the second 主胜.
			TextView guestTextView = (TextView) layoutnavitem1
					.findViewById(R.id.layout_nav_icon_title);
			guestTextView.setText("主负");

			TextView homeTextView = (TextView) layoutnavitem2
					.findViewById(R.id.layout_nav_icon_title);
			homeTextView.setText("主胜");

		}


		public void setView(JinCaiInfo pcBean) {
			Vector<BetBtnInfo> betinfoList1 = new Vector<BetBtnInfo>();
			Vector<BetBtnInfo> betinfoList2 = new Vector<BetBtnInfo>();
			// Splits by position: with 12 options, entries 0–5 go to the first tab's grid and 6–11
			// to the second.
			for (int i = 0; i < playWayBetItemInfo.betBtnInfos.size(); i++) {
				BetBtnInfo betBtnInfo = playWayBetItemInfo.betBtnInfos.get(i);
				if (i < 6) {
					betinfoList1.add(betBtnInfo);
				} else {
					betinfoList2.add(betBtnInfo);
				}
			}
			adapter[0].setData(betinfoList1);
			adapter[0].notifyDataSetChanged();
			adapter[1].setData(betinfoList2);
			adapter[1].notifyDataSetChanged();
			// Plain names with no suffix spans, in the same crossed placement as setHostGuestName.
			hostTv.setText(pcBean.getGuestName());
			guestTv.setText(pcBean.getHostName());
			dialog.setTag(pcBean);
			// Each opening starts on the first tab.
			if (mTabHost != null) {
				mTabHost.setCurrentTab(0);
			}
		}
	}
	/**
	 * Replaces selVec's contents with clones of each srcVec entry, so flag changes in selVec leave
	 * srcVec alone until they are copied back; an empty srcVec leaves selVec empty.
	 */
	public void cloneVec(Vector<BetBtnInfo> selVec,Vector<BetBtnInfo> srcVec) {
		selVec.clear();
		for(int i = 0;i<srcVec.size();i++){
			selVec.add((BetBtnInfo) srcVec.get(i).clone());
		}
	}
	/**
	 * 监听确定与取消按钮
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ok:
				// Single-play dialog: each staged flag is copied back by position. selTemVec was
				// cloned from this same vector in showDialog, so the sizes match.
				if(betDialog.playWayBetItemInfo!=null){
					Vector<BetBtnInfo> betBtnInfos = betDialog.playWayBetItemInfo.betBtnInfos;
					for(int i = 0;i<betBtnInfos.size();i++){
						betBtnInfos.get(i).isChecked = selTemVec.get(i).isChecked;
					}
				}else{
					// Mixed dialog: each staging vector goes back to its own play type, in the
					// same pairing init used.
					changeCheckState(selTemVec, betDialog.jinCaiInfo.getJclqBetItemInfoByPlayType(15).betBtnInfos );
					changeCheckState(selTemVecSF,betDialog.jinCaiInfo.getJclqBetItemInfoByPlayType(14).betBtnInfos);
					changeCheckState(selTemVecDXF,betDialog.jinCaiInfo.getJclqBetItemInfoByPlayType(17).betBtnInfos);
					changeCheckState(selTemVecSFC,betDialog.jinCaiInfo.getJclqBetItemInfoByPlayType(16).betBtnInfos);
				}

				// The row adapter recounts now that the real option flags have changed.
				zcMatchHtBetadapter.getMatchSize();
			// There is no break above, so OK falls through and closes the dialog exactly as cancel
			// does.
			case R.id.cancel:
				dismissChooseDialog();
				break;
		}
	}
	private void changeCheckState(Vector<BetBtnInfo> selTemVec,Vector<BetBtnInfo> betBtnInfos ) {
		// The loop runs over the staging size, so an empty vector (a play that was closed) leaves
		// the real options untouched.
		for(int i = 0; i < selTemVec.size(); i++){
			betBtnInfos.get(i).isChecked = selTemVec.get(i).isChecked;
		}
	}
	/**
	 * 取消选择内容
	 */
	private void dismissChooseDialog() {
		// betDialog is null until the first showDialog, so cancelling earlier does nothing.
		if(betDialog != null){
			betDialog.dismiss();
			// Emptying every staging vector makes the next opening clone fresh copies from the
			// match.
			selTemVec.clear();
			if(selTemVecSF.size()>0 || selTemVecSFC.size()>0 || selTemVecDXF.size()>0){
				selTemVecSF.clear();
				selTemVecSFC.clear();
				selTemVecDXF.clear();
			}
			// Runs after any OK copy-back, so the row button reflects the confirmed flags.
			setSelBetItemBtnStatus();
		}
	}
	/**
	 * 选择后数据改变的监听器
	 */
	private CompoundButton.OnCheckedChangeListener onBetBtnOnChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The option's index is its position in selTemVec; the single-play dialogs (14–17)
			// route toggles here.
			BetBtnInfo btnInfo = (BetBtnInfo) buttonView.getTag();
			int tag = btnInfo.index;
			selTemVec.get(tag).isChecked = isChecked;
		}
	};
	/*监听选择选项后回调的接口*/
  public interface OnBetDialogChoosedBackListener{
      /**
       * Single no-argument callback for reporting that a dialog choice was made.
       */
      public void onChoosedBack();
  }
}
