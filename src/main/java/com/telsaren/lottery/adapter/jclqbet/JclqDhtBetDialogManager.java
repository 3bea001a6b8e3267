/*
 * Shows a modal choice dialog for one basketball match's bet button and writes the user's picks
 * back only when OK is pressed. showDialog picks a dialog by the pressed button's id (14 to 17 for
 * single plays, 18 for the combined view), and each dialog loads the matching play list from
 * JinCaiInfo. Toggles inside the dialog write into working copies held in the manager's four
 * selTemVec vectors. OK copies those flags onto the play lists, while Cancel skips that; both then
 * clear the copies and reset the row button through setSelBetItemBtnStatus. The inner dialog
 * classes share the manager's fields and listeners, so the working copies hold the state of one
 * dialog at a time.
 */
package com.telsaren.lottery.adapter.jclqbet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.MyGridView;
import com.telsaren.newlottery.data.jclqbet.JclqPlayWayBetItemInfo;
import com.telsaren.newlottery.data.zcbet.BetBtnInfo;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.tools.CPBTools;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.newlottery.util.PixelUtil;

import java.util.Vector;

public class JclqDhtBetDialogManager implements View.OnClickListener{
	private Context context;
	private Button btn_ok;
	private Button btn_cancle;
	private JclqMatchHtBetAdapter zcMatchHtBetadapter;
	/**
	 * Dialog shown by the last showDialog call; onClick and setSelBetItemBtnStatus read its
	 * playWayBetItemInfo, so showDialog must have run first.
	 */
	private BaseBetDialog betDialog;
	/**
	 * Single cached instance for play type 16, so its layout and tabs are inflated only once;
	 * every other play type gets a new dialog object per showDialog call.
	 */
	private SfcBetDialog sfcBetDialog;
	/**
	 * Working copies of the open play's buttons; toggles write here and OK copies the flags back.
	 * In the combined dialog it holds play type 15.
	 */
	private Vector<BetBtnInfo> selTemVec = new Vector<BetBtnInfo>();
	/**
	 * Copies for play types 14, 16 and 17, filled only by the combined dialog and emptied again on
	 * dismiss.
	 */
	private Vector<BetBtnInfo> selTemVecSF = new Vector<BetBtnInfo>();
	private Vector<BetBtnInfo> selTemVecSFC = new Vector<BetBtnInfo>();
	private Vector<BetBtnInfo> selTemVecDXF = new Vector<BetBtnInfo>();
	/**
	 * Row button that opened the current dialog; its id picks the dialog type, and it is reset and
	 * set to null once the dialog closes.
	 */
	public ToggleButton currentBetItemBtn;

	public JclqDhtBetDialogManager(Context context, JclqMatchHtBetAdapter adapter) {
		this.context = context;
		this.zcMatchHtBetadapter = adapter;
	}

	// 让选中的item的按钮显示选中状态
	public void setSelBetItemBtnStatus() {
		// The checked state follows whether the play has any selected bet, e.g. two picked options
		// give size 2 and a checked button. The combined dialog has no playWayBetItemInfo, so its
		// button ends up unchecked here. With no pending button the method does nothing, so
		// repeated calls are harmless.
		if (currentBetItemBtn != null) {
			// The adapter's listener is detached so the setChecked calls below don't fire it, and
			// reattached right after.
			currentBetItemBtn.setOnCheckedChangeListener(null);
			if (betDialog.playWayBetItemInfo != null && betDialog.playWayBetItemInfo.getSelBtnBetItemSize() > 0) {
				currentBetItemBtn.setChecked(true);
			} else {
				currentBetItemBtn.setChecked(false);
			}
			currentBetItemBtn.setOnCheckedChangeListener(zcMatchHtBetadapter.betItemBtnCheckedListener);
			
			// The combined dialog can change several plays of the row at once, so the whole list
			// is redrawn rather than only this button.
			if (currentBetItemBtn.getId() == 18) {
				zcMatchHtBetadapter.notifyDataSetChanged();
			}

			currentBetItemBtn = null;
		}

	}
	
	/**
	 * Shared by the grids of play types 14 and 16 and by the two toggles of 15 and 17. The tagged
	 * BetBtnInfo's index selects the working copy in selTemVec, so the play list stays untouched
	 * until OK. For play 16, which is split over two grids, index must be the position in the full
	 * list, e.g. 6 for the first item of the second tab.
	 */
	private CompoundButton.OnCheckedChangeListener onBetBtnOnChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int pos = ((BetBtnInfo)buttonView.getTag()).index; 
			selTemVec.get(pos).isChecked = isChecked;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			// Only the combined dialog leaves playWayBetItemInfo null. For single plays,
			// showDialog cloned selTemVec from this same list, so both have the same length, e.g.
			// 2 entries for play 15.
			if (betDialog.playWayBetItemInfo != null) {
				Vector<BetBtnInfo> betBtnInfos = betDialog.playWayBetItemInfo.betBtnInfos;
				for (int i = 0; i < betBtnInfos.size(); i ++) {
					betBtnInfos.get(i).isChecked = selTemVec.get(i).isChecked;
				}
			} else {
				// Combined dialog: each working vector goes back to its own play type. A vector
				// left empty because its play was not open copies nothing.
				changeCheckState(selTemVec, betDialog.jinCaiInfo.getJclqBetItemInfoByPlayType(15).betBtnInfos); 
				changeCheckState(selTemVecSF, betDialog.jinCaiInfo.getJclqBetItemInfoByPlayType(14).betBtnInfos);
				changeCheckState(selTemVecDXF, betDialog.jinCaiInfo.getJclqBetItemInfoByPlayType(17).betBtnInfos);
				changeCheckState(selTemVecSFC, betDialog.jinCaiInfo.getJclqBetItemInfoByPlayType(16).betBtnInfos);
			}			
			zcMatchHtBetadapter.getMatchSize();
			dismissChooseDialog();
			break;
		// Cancel skips the copy-back, so the edits in the working vectors are dropped when
		// dismissChooseDialog clears them.
		case R.id.cancel:
			dismissChooseDialog();
			break;
		default:
			break;
		}
	}


	/**
	 * Copies isChecked by position from the working copies onto the play list. The play list must
	 * hold at least as many entries as selTemVec2, and an empty selTemVec2 changes nothing.
	 */
	private void changeCheckState(Vector<BetBtnInfo> selTemVec2,
			Vector<BetBtnInfo> betBtnInfos) {
		for (int i = 0; i < selTemVec2.size(); i++) {
			betBtnInfos.get(i).isChecked = selTemVec2.get(i).isChecked;
		}
	}

	/**
	 * The working vectors are cleared before the row button is reset, so setSelBetItemBtnStatus
	 * reads the committed play list and not the copies.
	 */
	private void dismissChooseDialog() {
		if (betDialog != null) {
			betDialog.dismiss();
			selTemVec.clear();
			if(selTemVecSF.size()>0 || selTemVecSFC.size()>0 || selTemVecDXF.size()>0){
				selTemVecSF.clear();
				selTemVecSFC.clear();
				selTemVecDXF.clear();
			}
			setSelBetItemBtnStatus();
		}
	}
	
	/**
	 * Ids 14 to 17 each open one play, and 18 opens the combined view of all four. Any other id
	 * leaves betDialog as it was before the call.
	 */
	public void showDialog(ToggleButton currentBetItemBtn,JinCaiInfo jinCaiInfo){
		this.currentBetItemBtn = currentBetItemBtn;
		switch (currentBetItemBtn.getId()) {
		case 18:
			betDialog = new HTShowBetDialog();
			break;
		case 14:
			betDialog=new SfBetDialog();
			break;
		case 15:
			betDialog=new RfsfBetDialog();
			break;
		case 16:
			// Reused across calls, so its show() finds alertDialog already built, skips init and
			// only redoes setView.
			if(sfcBetDialog==null){
				sfcBetDialog=new SfcBetDialog();
			}
			betDialog=sfcBetDialog;
			break;
		case 17:
			betDialog=new DxfBetDialog();
			break;
		default:
			break;
		}
		betDialog.show(jinCaiInfo);
	}
	
	
	//每个alertDialog里面的登记的玩法item的内容组装
	abstract class BaseBetDialog {
		/**
		 * Match being shown; each show() sets it before init or setView read it.
		 */
		public JinCaiInfo jinCaiInfo;
		/**
		 * Play list for single-play dialogs. The combined dialog sets it to null, which onClick
		 * and setSelBetItemBtnStatus use to tell the two cases apart.
		 */
		public JclqPlayWayBetItemInfo playWayBetItemInfo;
		/**
		 * Built by the first init; while it is null, show() runs init.
		 */
		protected Dialog alertDialog;
		protected View dialog;
		protected TextView hostTv;
		protected TextView guestTv;
		
		public abstract void show(JinCaiInfo jinCaiInfo);

		public abstract void init();

		public void dismiss() {
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
		}

		/**
		 * Cloning runs on every show, so the copies start from the committed flags. The custom
		 * view is set on the window after show() so it replaces the layout AlertDialog installs
		 * while showing, and the width is stretched to full. If the dialog is already visible,
		 * only the copies are refreshed.
		 */
		protected void showDialog() {
			if (playWayBetItemInfo != null) {
				cloneVec(selTemVec, playWayBetItemInfo.betBtnInfos);
			}
			if (alertDialog != null) {
				if (!alertDialog.isShowing()) {
					alertDialog.show();
					alertDialog.getWindow().setContentView(dialog);
					alertDialog.getWindow().setLayout(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
				}
			}
			
		}


		/**
		 * False until the first init has built the dialog.
		 */
		public boolean isShowing() {
			if (alertDialog != null) {
				return alertDialog.isShowing();
			} else
				return false;
		}

		/**
		 * Returns the match tagged on the view by setSameView or, for play 16, by its setView; the
		 * view exists only after init.
		 */
		public JinCaiInfo getCurrentJinCaiInfo() {

			return (JinCaiInfo) dialog.getTag();
		}
		
		/**
		 * Shared setup for all dialogs except play 16, which repeats it in its own init. OK and
		 * Cancel go to the manager's onClick, and the AlertDialog cannot be cancelled, so back or
		 * an outside touch cannot close it. Every close therefore goes through
		 * dismissChooseDialog, which clears the working copies.
		 */
		public void setSameView(){
			hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
			guestTv = (TextView) dialog.findViewById(R.id.road_team_name);			
			//设置两个按钮
			btn_ok = (Button) dialog.findViewById(R.id.ok);
			btn_cancle = (Button) dialog.findViewById(R.id.cancel);

			btn_ok.setOnClickListener(JclqDhtBetDialogManager.this);
			btn_cancle.setOnClickListener(JclqDhtBetDialogManager.this);
			dialog.setTag(jinCaiInfo);
			alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);
		}
		
		/**
		 * Puts the guest name in hostTv and the host name in guestTv, each followed by its suffix
		 * in the color hostColor.
		 */
		public void setHostGuestName(int hostColor) {
			setName(hostColor, hostTv, jinCaiInfo.getGuestName(), " (客)");
			setName(hostColor, guestTv, jinCaiInfo.getHostName(), " (主)");
		}
		
		private void setName(int hostColor, TextView tv, String name, String suffix) {
			ForegroundColorSpan fretColorSpan = new ForegroundColorSpan(
					hostColor);
			SpannableStringBuilder sb = new SpannableStringBuilder(
					name + suffix);
			// Spans start one past the name to skip the space. For a 6-char name, name plus suffix
			// is 10 chars and both spans cover 7 to 10, only the bracketed tag.
			sb.setSpan(fretColorSpan, name.length() + 1, sb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			sb.setSpan(
					new AbsoluteSizeSpan(PixelUtil.dip2px(
							context, 11)),
					name.length() + 1, sb.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tv.setText(sb);
		}
		
	}
	
	/**
	 * Play type 14 shown as one grid. Its adapter holds the play list and reports toggles through
	 * onBetBtnOnChangeListener.
	 */
	class SfBetDialog extends BaseBetDialog {
		
		private MyGridView gridView;
		private JclqDhtBetDialogGridViewAdapter adapter;

		@Override
		public void show(JinCaiInfo jinCaiInfo) {
			this.jinCaiInfo = jinCaiInfo;
			// A new instance is created for each call, so init always runs here, after jinCaiInfo
			// and playWayBetItemInfo are set, since init and setView read them.
			playWayBetItemInfo = jinCaiInfo.getJclqBetItemInfoByPlayType(14);
			if (alertDialog == null) {
				init();
			}
			setView(jinCaiInfo);
			showDialog();
		}

		/**
		 * The adapter receives the play list itself; the shared listener still routes toggles to
		 * the working copies.
		 */
		private void setView(JinCaiInfo info) {
			Vector<BetBtnInfo> betBtnInfos = playWayBetItemInfo.betBtnInfos;
			adapter.setData(betBtnInfos);
			adapter.notifyDataSetChanged();
		}
		
		public void init() {
			dialog = LayoutInflater.from(context).inflate(R.layout.popup_jclq_dialog_layout, null);
			gridView = (MyGridView) dialog.findViewById(R.id.march_gridview_w);
			adapter = new JclqDhtBetDialogGridViewAdapter(context, 14);
			adapter.setOnCheckedChangeListener(onBetBtnOnChangeListener);
			gridView.setAdapter(adapter);
			setSameView();
			setHostGuestName(Color.argb(255, 69, 69, 69));
		}

	}
	
	/**
	 * Play type 16 split over two tabs of six options each, in one dialog kept across calls.
	 */
	class SfcBetDialog extends BaseBetDialog {
		private MyGridView[] score_gridview = new MyGridView[2];

		private JclqDhtBetDialogGridViewAdapter[] adapters = new JclqDhtBetDialogGridViewAdapter[2];

		private TabHost mTabHost = null;
		private TabHost.TabSpec buddySpec = null;
		private TabHost.TabSpec sessionListSpec = null;
		private String mSubTabTagArray[] = { "  ",
				"  " };

		@Override
		public void show(JinCaiInfo jinCaiInfo) {
			this.jinCaiInfo = jinCaiInfo;
			playWayBetItemInfo = jinCaiInfo.getJclqBetItemInfoByPlayType(16);
			if (alertDialog == null) {
				init();
			}
			setView(jinCaiInfo);
			showDialog();
		}

		public void init() {
			dialog = LayoutInflater.from(context).inflate(R.layout.popup_bifen_layout, null);
			mTabHost = (TabHost) dialog.findViewById(R.id.tab_host);
			mTabHost.setup();
			initTabWidge();
			
			score_gridview[0] = (MyGridView) dialog.findViewById(R.id.march_gridview_w);
			score_gridview[1] = (MyGridView) dialog.findViewById(R.id.march_gridview_l);

			// Both grids share one listener and write into the same selTemVec.
			adapters[0] = new JclqDhtBetDialogGridViewAdapter(context, 16);
			adapters[0].setOnCheckedChangeListener(onBetBtnOnChangeListener);
			adapters[1] = new JclqDhtBetDialogGridViewAdapter(context, 16);
			adapters[1].setOnCheckedChangeListener(onBetBtnOnChangeListener);
			score_gridview[0].setAdapter(adapters[0]);
			score_gridview[1].setAdapter(adapters[1]);

			// Same setup as setSameView except the dialog tag. setView sets that tag on every show
			// because this instance outlives a single match.
			hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
			guestTv = (TextView) dialog.findViewById(R.id.road_team_name);
			
			//设置两个按钮
			btn_ok = (Button) dialog.findViewById(R.id.ok);
			btn_cancle = (Button) dialog.findViewById(R.id.cancel);

			btn_ok.setOnClickListener(JclqDhtBetDialogManager.this);
			btn_cancle.setOnClickListener(JclqDhtBetDialogManager.this);
			alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);
		}
		
		/**
		 * Two tabs with the same indicator layout, backed by the informationlist1 and
		 * informationlist3 views. The first is labelled 主负 and the second 主胜.
		 */
		private void initTabWidge() {
			View subTabView0 = LayoutInflater.from(context)
					.inflate(R.layout.layout_nav_iteminfo, null);
			subTabView0.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			buddySpec = mTabHost.newTabSpec(mSubTabTagArray[0]).setIndicator(subTabView0)
					.setContent(R.id.informationlist1);
			mTabHost.addTab(buddySpec);

			View subTabView1 = LayoutInflater.from(context)
					.inflate(R.layout.layout_nav_iteminfo, null);
			subTabView1.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			sessionListSpec = mTabHost.newTabSpec(mSubTabTagArray[1]).setIndicator(subTabView1)
					.setContent(R.id.informationlist3);
			mTabHost.addTab(sessionListSpec);
			
			((TextView) subTabView0.findViewById(R.id.layout_nav_icon_title)).setText("主负");
			((TextView) subTabView1.findViewById(R.id.layout_nav_icon_title)).setText("主胜");
		}

		/**
		 * Rebuilds the split on each show: entries 0 to 5 go to the first tab and the rest to the
		 * second, e.g. 12 entries give 0–5 and 6–11. Team names are set as plain text, and tab 0
		 * is reselected so a reopened dialog doesn't start on the tab used last.
		 */
		public void setView(JinCaiInfo info) {
			Vector<BetBtnInfo> vectorLose = new Vector<BetBtnInfo>();
			Vector<BetBtnInfo> vectorWin = new Vector<BetBtnInfo>();
			for (int i = 0; i < playWayBetItemInfo.betBtnInfos.size(); i++) {
				BetBtnInfo betBtnInfo = playWayBetItemInfo.betBtnInfos.get(i);
				if (i < 6) {
					vectorLose.add(betBtnInfo);
				} else {
					vectorWin.add(betBtnInfo);
				}
			}

			adapters[0].setData(vectorLose);
			adapters[0].notifyDataSetChanged();
			adapters[1].setData(vectorWin);
			adapters[1].notifyDataSetChanged();

			hostTv.setText(info.getGuestName());
			guestTv.setText(info.getHostName());

			dialog.setTag(info);

			if (mTabHost != null) {
				mTabHost.setCurrentTab(0);
			}

		}

	}
	
	/**
	 * Play type 15: two toggles with the handicap shown between them.
	 */
	class RfsfBetDialog extends BaseBetDialog {
		
		@Override
		public void show(JinCaiInfo jinCaiInfo) {
			this.jinCaiInfo = jinCaiInfo;
			playWayBetItemInfo = jinCaiInfo.getJclqBetItemInfoByPlayType(15);
			if (alertDialog == null) {
				init();
			}
			showDialog();
		}
		
		/**
		 * Toggles are bound to the first two play entries, so the list needs at least two. Their
		 * checked state is loaded here, before showDialog fills selTemVec for this show.
		 */
		public void init() {
			dialog = LayoutInflater.from(context).inflate(R.layout.popup_jclq_dialog_layout_hasmid, null);
			Vector<BetBtnInfo> betBtnInfos = playWayBetItemInfo.betBtnInfos;
			initToggleButton(betBtnInfos.get(0), (ToggleButton) dialog.findViewById(R.id.left));
			initToggleButton(betBtnInfos.get(1), (ToggleButton) dialog.findViewById(R.id.right));
			setHostName((TextView) dialog.findViewById(R.id.march_mid));
			setSameView();
			setHostGuestName(Color.argb(255, 69, 69, 69));
		}
		
		/**
		 * Missing, empty or "0.0" odds show as 0.00. Only the odds get the 12dp size: for a 2-char
		 * text and odds 1.85 the label is 8 chars and the span runs from 4 to 8.
		 */
		private void initToggleButton(BetBtnInfo betBtnInfo, ToggleButton toggleButton) {
			String sp = "0.00";
			if (betBtnInfo.sp != null && !betBtnInfo.sp.equals("") && !betBtnInfo.sp.equals("0.0")) {
				sp = betBtnInfo.sp;
			}
			SpannableStringBuilder ssb = new SpannableStringBuilder(
					betBtnInfo.text + "  " + sp);
			ssb.setSpan(
					new AbsoluteSizeSpan(PixelUtil.dip2px(context,
							12)), betBtnInfo.text.length() + 2,
					ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			setToggleBtnTextSmallSp(toggleButton, ssb);
			toggleButton.setTag(betBtnInfo);
			// The listener is attached only after setChecked, so loading the stored state is not
			// reported into selTemVec.
			toggleButton.setOnCheckedChangeListener(null);
			toggleButton.setChecked(betBtnInfo.isChecked);
			toggleButton.setOnCheckedChangeListener(onBetBtnOnChangeListener);
		}
		
		/**
		 * The same text is set for both states, since ToggleButton otherwise shows textOn or
		 * textOff in place of the label when toggled.
		 */
		private void setToggleBtnTextSmallSp(ToggleButton toggleButton, SpannableStringBuilder ssb) {
			toggleButton.setText(ssb);
			toggleButton.setTextOn(ssb);
			toggleButton.setTextOff(ssb);
		}
		
		/**
		 * charAt(0) needs a non-empty handicap. A value without a leading minus gets " +" and
		 * green, e.g. 3.5 becomes " +3.5"; -3.5 stays as is, in red. The whole text is then set to
		 * 11dp.
		 */
		private void setHostName(TextView tv) {
			SpannableStringBuilder sb;
			String rang = jinCaiInfo.getHandicap();
			if (rang.charAt(0) != '-') {
				rang = " +" + rang;
				sb = new SpannableStringBuilder(rang);
				sb.setSpan(Constants.colorSpanGreen, 0, sb.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			} else {
				sb = new SpannableStringBuilder(rang);
				sb.setSpan(Constants.colorSpanRed, 0, sb.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			sb.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(
					context, 11)), 0, sb.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tv.setText(sb);
		}
	}

	/**
	 * Play type 17: like play 15, but the middle shows the jclq_rang view and rqValueStr instead
	 * of the handicap.
	 */
	class DxfBetDialog extends BaseBetDialog {

		@Override
		public void show(JinCaiInfo jinCaiInfo) {
			this.jinCaiInfo = jinCaiInfo;
			playWayBetItemInfo = this.jinCaiInfo.getJclqBetItemInfoByPlayType(17);
			if (alertDialog == null) {
				init();
			}
			showDialog();
		}

		public void init() {
			dialog = LayoutInflater.from(context).inflate(R.layout.popup_jclq_dialog_layout_hasmid, null);
			dialog.findViewById(R.id.jclq_rang).setVisibility(View.VISIBLE);
			((TextView) dialog.findViewById(R.id.march_mid)).setText(jinCaiInfo.rqValueStr);
			Vector<BetBtnInfo> dxfBetBtnInfos = playWayBetItemInfo.betBtnInfos;
			initToggleButton(dxfBetBtnInfos.get(0), (ToggleButton) dialog.findViewById(R.id.left));
			initToggleButton(dxfBetBtnInfos.get(1), (ToggleButton) dialog.findViewById(R.id.right));
			setSameView();
			setHostGuestName(Color.argb(255, 69, 69, 69));
		}

		/**
		 * Same odds fallback, span layout and listener order as in RfsfBetDialog, so edits reach
		 * selTemVec only after the stored state is loaded.
		 */
		private void initToggleButton(BetBtnInfo betBtnInfo, ToggleButton toggleButton) {
			String sp = "0.00";
			if (betBtnInfo.sp != null && !betBtnInfo.sp.equals("") && !betBtnInfo.sp.equals("0.0")) {
				sp = betBtnInfo.sp;
			}
			SpannableStringBuilder ssb = new SpannableStringBuilder(
					betBtnInfo.text + "  " + sp);
			ssb.setSpan(
					new AbsoluteSizeSpan(PixelUtil.dip2px(context,
							12)), betBtnInfo.text.length() + 2,
					ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			setToggleBtnTextSmallSp(toggleButton, ssb);
			toggleButton.setTag(betBtnInfo);
			toggleButton.setOnCheckedChangeListener(null);
			toggleButton.setChecked(betBtnInfo.isChecked);
			toggleButton.setOnCheckedChangeListener(onBetBtnOnChangeListener);
		}
		
		private void setToggleBtnTextSmallSp(ToggleButton toggleButton, SpannableStringBuilder ssb) {
			toggleButton.setText(ssb);
			toggleButton.setTextOn(ssb);
			toggleButton.setTextOff(ssb);
		}
	}
		
	/**
	 * Combined dialog showing plays 14 to 17 at once; it keeps playWayBetItemInfo null and fills
	 * all four working vectors itself.
	 */
	class HTShowBetDialog extends BaseBetDialog {

		@Override
		public void show(JinCaiInfo jinCaiInfo) {
			this.jinCaiInfo = jinCaiInfo;
			// Null stops showDialog from cloning into selTemVec, which init has already filled
			// with play 15, and makes onClick commit all four vectors.
			playWayBetItemInfo = null;
			if (alertDialog == null) {
				init();
			}
			showDialog();
		}

		public void init() {
			dialog = LayoutInflater.from(context).inflate(R.layout.popup_jclq_dialog_showall_layout, null);
			setSameView();
			setHostGuestName(0xFFB3905E);
			
			((TextView) dialog.findViewById(R.id.jclq_ht_dxf_yt)).setText(jinCaiInfo.rqValueStr);
			
			// The second argument of isBasketBallOpen maps here as 1 to play 15, 0 to 14, 3 to 17
			// and 2 to 16. A closed play hides its section and shows its tv_ht_weikaishou view.
			// Its working vector stays empty, so OK commits nothing for it.
			if (CPBTools.isBasketBallOpen(jinCaiInfo.getOpenFlag(), 1)) {
				cloneVec(selTemVec, jinCaiInfo.getJclqBetItemInfoByPlayType(15).betBtnInfos);
				initSFView(dialog.findViewById(R.id.jclq_ht_rfsf), selTemVec, "让分", true);
			} else {
				dialog.findViewById(R.id.jclq_ht_rfsf).setVisibility(View.GONE);
				dialog.findViewById(R.id.tv_ht_weikaishou_rfsf).setVisibility(View.VISIBLE);
			}
			
			if (CPBTools.isBasketBallOpen(jinCaiInfo.getOpenFlag(), 0)) {
				cloneVec(selTemVecSF, jinCaiInfo.getJclqBetItemInfoByPlayType(14).betBtnInfos);
				initSFView(dialog.findViewById(R.id.jclq_ht_sf), selTemVecSF, "非让分", false);
			} else {
				dialog.findViewById(R.id.jclq_ht_sf).setVisibility(View.GONE);
				dialog.findViewById(R.id.tv_ht_weikaishou_sf).setVisibility(View.VISIBLE);
			}
			
			if (CPBTools.isBasketBallOpen(jinCaiInfo.getOpenFlag(), 3)) {
				cloneVec(selTemVecDXF, jinCaiInfo.getJclqBetItemInfoByPlayType(17).betBtnInfos);
				initSFView(dialog.findViewById(R.id.jclq_ht_dxf), selTemVecDXF, "大小分", false);
			} else {
				dialog.findViewById(R.id.jclq_ht_dxf).setVisibility(View.GONE);
				dialog.findViewById(R.id.ll_bottom_dxf).setVisibility(View.GONE);
				dialog.findViewById(R.id.tv_ht_weikaishou_dxf).setVisibility(View.VISIBLE);
			}
			
			if (CPBTools.isBasketBallOpen(jinCaiInfo.getOpenFlag(), 2)) {
				cloneVec(selTemVecSFC, jinCaiInfo.getJclqBetItemInfoByPlayType(16).betBtnInfos);
				// Play 16 needs at least 12 entries: the first row reads entries 0 to 5 and the
				// second 6 to 11.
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
		 * chooserView[0] is the title and 1 and 2 are the left and right toggles, so initData can
		 * place at most two entries.
		 */
		private void initSFView(View sfView, Vector<BetBtnInfo> betBtnInfos, String title, boolean hasHandicap) {
			View[] chooserView = new View[3];
			chooserView[0] = sfView.findViewById(R.id.jclq_ht_item_desc_one);
			((TextView) chooserView[0]).setText(title);
			chooserView[1] = sfView.findViewById(R.id.left);
			chooserView[2] = sfView.findViewById(R.id.right);
			initData(chooserView, betBtnInfos, hasHandicap);
		}
		
		private void initSFCView(View view, Vector<BetBtnInfo> betBtnInfos,
				String title) {
			initEveryView( view,  betBtnInfos,
					 title,0);
		}
		
		private void initSFCView2(View view, Vector<BetBtnInfo> betBtnInfos,
				String title) {
			initEveryView( view,  betBtnInfos,
					 title,6);
		}

		/**
		 * Fills the title and six toggles from entries start to start+5, with the odds on a second
		 * line.
		 */
		private void initEveryView(View view, Vector<BetBtnInfo> betBtnInfos,
				String title, int start) {
			View[] chooserView = new View[7];
			initToggleView(view, chooserView);
			((TextView) chooserView[0]).setText(title);
			for (int i = 0; i < 6; i++) {
				BetBtnInfo betBtnInfo = betBtnInfos.elementAt(i+start);
				SpannableStringBuilder ssb = getViewText(chooserView[i+1],
						betBtnInfo.text, betBtnInfo.sp, "\n");
				initToggleData((ToggleButton) chooserView[i+1], ssb, betBtnInfo);

			}
		}
		private void initToggleView(View view, View[] chooserView) {
			chooserView[0] = view.findViewById(R.id.jclq_ht_item_desc_two);
			chooserView[1] = view.findViewById(R.id.textView1);
			chooserView[2] = view.findViewById(R.id.textView2);
			chooserView[3] = view.findViewById(R.id.textView3);
			chooserView[4] = view.findViewById(R.id.textView4);
			chooserView[5] = view.findViewById(R.id.textView5);
			chooserView[6] = view.findViewById(R.id.textView6);
		}
		
		/**
		 * Spans begin one past the text. With a newline mark they cover exactly the odds; with two
		 * spaces they also take the second space, e.g. text AB and odds 1.70 give "AB  1.70" with
		 * spans from 3 to 8. The odds are colored green and set to 10dp.
		 */
		private SpannableStringBuilder getViewText(View view, String text, String sp, String mark) {
			SpannableStringBuilder ssb = new SpannableStringBuilder(text + mark + sp);
			ssb.setSpan(Constants.fontColorGreen,
					text.length() + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ssb.setSpan(
					new AbsoluteSizeSpan(PixelUtil.dip2px(context, 10)),						
					text.length() + 1, ssb.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			return ssb;
		}
		
		/**
		 * With hasHandicap, the second entry's odds are prefixed by the handicap, e.g. handicap
		 * -3.5 and odds 1.70 give "(-3.5) 1.70" after the label.
		 */
		private void initData(View[] chooserView, Vector<BetBtnInfo> betBtnInfos, boolean hasHandicap) {
			for (int i = 0; i < betBtnInfos.size(); i++) {
				SpannableStringBuilder ssb;
				BetBtnInfo betBtnInfo = betBtnInfos.elementAt(i);
				if (hasHandicap && i == 1) {
					String handicap = jinCaiInfo.getHandicap();
					ssb = getViewText(chooserView[i+1], betBtnInfo.text, "(" + handicap + ") " + betBtnInfo.sp, "  ");
				} else {
					ssb = getViewText(chooserView[i+1], betBtnInfo.text, betBtnInfo.sp, "  ");
				}
				initToggleData((ToggleButton) chooserView[i+1], ssb, betBtnInfo);
			}
		}

		/**
		 * The tag is the cloned entry from a working vector, and the listener is attached after
		 * setChecked so loading the stored state isn't reported.
		 */
		private void initToggleData(ToggleButton toggleBtn, SpannableStringBuilder ssb, BetBtnInfo bfsfBetBtnInfo) {
			toggleBtn.setText(ssb);
			toggleBtn.setTextOn(ssb);
			toggleBtn.setTextOff(ssb);
			toggleBtn.setChecked(bfsfBetBtnInfo.isChecked);
			toggleBtn.setTag(bfsfBetBtnInfo);
			toggleBtn.setOnCheckedChangeListener(onChangeListener);
		}

		/**
		 * Writes the flag straight onto the tagged clone, so one listener serves all four working
		 * vectors, unlike onBetBtnOnChangeListener, which reaches only selTemVec.
		 */
		private CompoundButton.OnCheckedChangeListener onChangeListener = new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				BetBtnInfo bfsfBetBtnInfo = (BetBtnInfo) buttonView.getTag();
				bfsfBetBtnInfo.isChecked = isChecked;
			}
		};
	};
	/**
	 * Replaces the contents of orig with clone() of each entry of orig2, in order. The dialogs
	 * edit these entries, and OK copies their flags back by position.
	 */
	public void cloneVec(Vector<BetBtnInfo> orig, Vector<BetBtnInfo> orig2) {
		orig.clear();
		for (int i = 0; i < orig2.size(); i++) {
			orig.add((BetBtnInfo) orig2.get(i).clone());
		}
	}
	
	public interface OnBetDialogChoosedBackListener {
		void onChoosedBack();
	}
}
