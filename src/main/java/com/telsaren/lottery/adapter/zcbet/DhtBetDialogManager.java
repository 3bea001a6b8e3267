/*
 * Shows a modal selection dialog for one match's bet button and commits the choices only when the
 * user confirms. showDialog reads the JinCaiInfo tag of the tapped ToggleButton and uses the
 * button's view id to pick one of five lazily built inner dialogs. Each dialog loads the matching
 * BetBtnInfo list into grid adapters. Before display that list is cloned into selTemVec: grid
 * check changes edit only the clones, OK copies their isChecked back to the originals, and Cancel
 * drops them. Both paths end in dismissChooseDialog, which closes the dialog, clears the clones
 * and syncs the tapped button's checked state.
 */
package com.telsaren.lottery.adapter.zcbet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.MyGridView;
import com.telsaren.newlottery.data.zcbet.BetBtnInfo;
import com.telsaren.newlottery.data.zcbet.PlayWayBetItemInfo;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.util.Constants;

import java.util.Vector;

public class DhtBetDialogManager implements View.OnClickListener {

	public interface OnBetDialogChoosedBackListener {
		void onChoosedBack();
	}

	private Context context;
	private ZcMatchHtBetAdapter zcMatchHtBetadapter;
	/**
	 * Toggle that opened the pending dialog; null when none is pending, and reset to null once its
	 * checked state has been synced.
	 */
	public ToggleButton currentBetItemBut;
	/**
	 * Working copies of the shown dialog's BetBtnInfo list; entry i mirrors betBtnInfos entry i,
	 * which the OK branch of onClick relies on when it copies by index.
	 */
	private Vector<BetBtnInfo> selTemVec = new Vector<BetBtnInfo>();
	private Button btn_ok;
	private Button btn_cancle;
	private CbfBetDialog cbfBetDialog;
	private SpfBetDialog spfBetDialog;
	private ZjqBetDialog zjqBetDialog;
	private BqcBetDialog bqcBetDialog;
	private FspfBetDialog fspfBetDialog;
	/**
	 * Attached to every grid adapter, so checking a grid button changes only the working copy in
	 * selTemVec, never the real BetBtnInfo.
	 */
	private CompoundButton.OnCheckedChangeListener onBetBtnOnChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton choiceBut, boolean ischecked) {
			// The tag's index field is the button's position in the full betBtnInfos list, so it
			// addresses selTemVec directly even when CbfBetDialog splits the list across three
			// grids.
			BetBtnInfo temInfo = (BetBtnInfo) choiceBut.getTag();
			int index = temInfo.index;
			BetBtnInfo info = selTemVec.get(index);
			info.isChecked = ischecked;
		}
	};
	/**
	 * Most recently shown dialog; it stays assigned after dismissal, so later dismiss calls still
	 * reach it.
	 */
	private BaseBetDialog betDialog;

	public DhtBetDialogManager(Context context, ZcMatchHtBetAdapter adapter) {
		this.context = context;
		this.zcMatchHtBetadapter = adapter;
	}

	/**
	 * Sets the originating toggle to checked exactly when the current play-way info reports at
	 * least one selected bet item, then releases the toggle.
	 */
	public void setSelBetItemBtnStatus() {
		if (currentBetItemBut != null) {
			// The adapter's listener is detached first, so this programmatic setChecked does not
			// run it, and then restored.
			currentBetItemBut.setOnCheckedChangeListener(null);
			if (betDialog.playWayBetItemInfo.getSelBtnBetItemSize() > 0) {
				currentBetItemBut.setChecked(true);
			} else {
				currentBetItemBut.setChecked(false);
			}
			currentBetItemBut
					.setOnCheckedChangeListener(zcMatchHtBetadapter.betItemBtnCheckedListener);
			// Clearing the reference makes any repeated call a no-op until showDialog assigns a
			// new toggle.
			currentBetItemBut = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the two dialog buttons are routed here; they are told apart by view id, so the same
		// handler serves every dialog type.
		switch (v.getId()) {
		case R.id.ok:
			// Copies each working copy's isChecked onto the real entry at the same index. This has
			// to run before dismissChooseDialog, because that method empties selTemVec.
			Vector<BetBtnInfo> betBtnInfos = betDialog.playWayBetItemInfo.betBtnInfos;
			for (int i = 0, len = betBtnInfos.size(); i < len; i++) {
				BetBtnInfo info = betBtnInfos.get(i);
				BetBtnInfo tempInfo = selTemVec.get(i);
				info.isChecked = tempInfo.isChecked;
			}
			zcMatchHtBetadapter.getMatchSize();
			dismissChooseDialog();
			break;
		case R.id.cancel:
			dismissChooseDialog();
			break;
		default:
			break;
		}

	}

	/**
	 * Shared close path for OK, Cancel and a new showDialog. The checked state of the old toggle
	 * is synced after selTemVec is cleared; it is read from playWayBetItemInfo, not from the
	 * copies.
	 */
	private void dismissChooseDialog() {
		if (betDialog != null) {
			betDialog.dismiss();
			selTemVec.clear();
			setSelBetItemBtnStatus();
		}
	}

	/**
	 * Opens the dialog for the given toggle, whose tag must hold a JinCaiInfo.
	 */
	public void showDialog(ToggleButton togBetBtn) {
		JinCaiInfo jinCaiInfo = (JinCaiInfo) togBetBtn.getTag();
		// Closing any previous dialog first syncs the toggle that opened it before
		// currentBetItemBut is replaced.
		if (betDialog != null) {
			dismissChooseDialog();
		}
		this.currentBetItemBut = togBetBtn;
		// The toggle's view id picks the dialog class; each dialog instance is created once and
		// reused on later taps.
		switch (currentBetItemBut.getId()) {
		case 55:

			if (cbfBetDialog == null) {
				cbfBetDialog = new CbfBetDialog();
			}
			betDialog = cbfBetDialog;

			break;
		case 56:
			if (bqcBetDialog == null) {
				bqcBetDialog = new BqcBetDialog();
			}
			betDialog = bqcBetDialog;
			break;

		case 52:
			if (fspfBetDialog == null) {
				fspfBetDialog = new FspfBetDialog();
			}
			betDialog = fspfBetDialog;
			break;

		case 54:
			if (zjqBetDialog == null) {
				zjqBetDialog = new ZjqBetDialog();
			}
			betDialog = zjqBetDialog;
			break;
		case 53:
			if (spfBetDialog == null) {
				spfBetDialog = new SpfBetDialog();
			}
			betDialog = spfBetDialog;
			break;
		default:
			break;
		}
		betDialog.show(jinCaiInfo);
	}

	/**
	 * Common base: subclasses build the layout once in init, bind per-match data in show, and
	 * finish through showDialog.
	 */
	abstract class BaseBetDialog {
		protected Dialog alertDialog;
		protected View dialog;

		public PlayWayBetItemInfo playWayBetItemInfo;
		public JinCaiInfo jinCaiInfo;
		protected TextView hostTv;
		protected TextView guestTv;

		public void dismiss() {
			if (alertDialog != null) {
				if (alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
			}
		}

		/**
		 * Snapshots the selected play-way list into selTemVec before showing, so edits made in the
		 * dialog start from the current committed state.
		 */
		protected void showDialog() {
			selTemVec = cloneVec(playWayBetItemInfo.betBtnInfos);
			if (alertDialog != null) {
				if (!alertDialog.isShowing()) {
					alertDialog.show();
					// The custom view is installed on the window after show(), and only when the
					// dialog was not already visible.
					alertDialog.getWindow().setContentView(dialog);
					alertDialog.getWindow().setLayout(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				}
			}
		}

		public abstract void show(JinCaiInfo info);

		public abstract void init();

		public boolean isShowing() {
			if (this.alertDialog != null) {
				return alertDialog.isShowing();
			}
			return false;
		}

		/**
		 * Returns the JinCaiInfo that setView stored as the content view's tag.
		 */
		public JinCaiInfo getCurrentJinCaiInfo() {
			return (JinCaiInfo) dialog.getTag();
		}
	}

	/**
	 * Single-grid dialog that also shows the handicap after the host name.
	 */
	class SpfBetDialog extends BaseBetDialog {
		private MyGridView gridView;
		private DhtBetDialogGridViewAdapter adapter;

		@Override
		public void show(JinCaiInfo jinCaiInfo) {
			this.jinCaiInfo = jinCaiInfo;
			this.playWayBetItemInfo = this.jinCaiInfo
					.getPlayBetItemInfoByPlayType(53);
			if (alertDialog == null) {
				init();
			}
			setView(jinCaiInfo);
			showDialog();
		}

		private void setView(JinCaiInfo jinCaiInfo) {

			// Handicap coloring: if the host is "ABC" and the handicap is 1, the title is "ABC
			// +1", and the green span covers indices 4 to 7, i.e. " +1". A negative handicap gets
			// no "+" prefix and a red span. Zero gets neither.
			double handiCap = jinCaiInfo.getHandicapDoubleValue();

			String handicapStr = handiCap > 0.0 ? "+"
					+ jinCaiInfo.getHandicap() : jinCaiInfo.getHandicap();

			String title = jinCaiInfo.getHostName() + "  " + handicapStr;

			SpannableStringBuilder ssb = new SpannableStringBuilder(title);
			if (handiCap > 0.0) {
				ssb.setSpan(Constants.colorSpanGreen,
						jinCaiInfo.getHostName().length() + 1, title.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			} else if (handiCap < 0.0) {
				ssb.setSpan(Constants.colorSpanRed,
						jinCaiInfo.getHostName().length() + 1, title.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			hostTv.setText(ssb);
			guestTv.setText(jinCaiInfo.getGuestName());
			// The tag is refreshed on every show, because the dialog instance is reused across
			// matches.
			dialog.setTag(this.jinCaiInfo);
			Vector<BetBtnInfo> betBtnInfos = this.playWayBetItemInfo.betBtnInfos;
			adapter.setData(betBtnInfos);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void init() {
			// Uses the same single-grid layout as FspfBetDialog, ZjqBetDialog and BqcBetDialog;
			// only the number passed to the adapter differs.
			dialog = LayoutInflater.from(DhtBetDialogManager.this.context)
					.inflate(R.layout.popup_bqc_layout, null);
			gridView = (MyGridView) dialog.findViewById(R.id.march_gridview_w);
			adapter = new DhtBetDialogGridViewAdapter(
					DhtBetDialogManager.this.context,
					53);
			adapter.setOnCheckedChangeListener(onBetBtnOnChangeListener);
			gridView.setAdapter(adapter);

			hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
			guestTv = (TextView) dialog.findViewById(R.id.road_team_name);
			// 获取对话框设置按钮
			btn_ok = (Button) dialog.findViewById(R.id.ok);
			btn_cancle = (Button) dialog.findViewById(R.id.cancel);
			// 点击设置按钮保存设置修改并关闭对话框
			btn_ok.setOnClickListener(DhtBetDialogManager.this);
			// btn_ok and btn_cancle are manager-level fields that each init overwrites; clicks
			// still work for every dialog because onClick matches on view id.
			btn_cancle.setOnClickListener(DhtBetDialogManager.this);
			dialog.setTag(this.jinCaiInfo);
			// 使用AlertDialog显示自定义的View视图
			alertDialog = new AlertDialog.Builder(
					DhtBetDialogManager.this.context).create();
			// The dialog cannot be closed by back or outside touch, so it only closes through OK
			// or Cancel, which always run dismissChooseDialog.
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);

		}
	}

	/**
	 * Same flow as SpfBetDialog, but the host name is shown without a handicap.
	 */
	class FspfBetDialog extends BaseBetDialog {
		private MyGridView gridView;
		private DhtBetDialogGridViewAdapter adapter;

		@Override
		public void show(JinCaiInfo jinCaiInfo) {
			this.jinCaiInfo = jinCaiInfo;
			this.playWayBetItemInfo = this.jinCaiInfo
					.getPlayBetItemInfoByPlayType(52);
			if (alertDialog == null) {
				init();
			}
			setView(jinCaiInfo);
			showDialog();
		}

		/**
		 * Binds names and the full play-way list to the single adapter.
		 */
		private void setView(JinCaiInfo jinCaiInfo) {
			hostTv.setText(jinCaiInfo.getHostName());
			guestTv.setText(jinCaiInfo.getGuestName());
			dialog.setTag(this.jinCaiInfo);
			Vector<BetBtnInfo> betBtnInfos = this.playWayBetItemInfo.betBtnInfos;
			adapter.setData(betBtnInfos);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void init() {
			dialog = LayoutInflater.from(DhtBetDialogManager.this.context)
					.inflate(R.layout.popup_bqc_layout, null);
			gridView = (MyGridView) dialog.findViewById(R.id.march_gridview_w);
			adapter = new DhtBetDialogGridViewAdapter(
					DhtBetDialogManager.this.context,
					52);
			adapter.setOnCheckedChangeListener(onBetBtnOnChangeListener);
			gridView.setAdapter(adapter);

			hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
			guestTv = (TextView) dialog.findViewById(R.id.road_team_name);
			// 获取对话框设置按钮
			btn_ok = (Button) dialog.findViewById(R.id.ok);
			btn_cancle = (Button) dialog.findViewById(R.id.cancel);
			// 点击设置按钮保存设置修改并关闭对话框
			btn_ok.setOnClickListener(DhtBetDialogManager.this);
			btn_cancle.setOnClickListener(DhtBetDialogManager.this);
			// 使用AlertDialog显示自定义的View视图
			alertDialog = new AlertDialog.Builder(
					DhtBetDialogManager.this.context).create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);

		}
	}

	/**
	 * Same single-grid flow, for the list looked up with number 54.
	 */
	class ZjqBetDialog extends BaseBetDialog {
		private MyGridView gridView;
		private DhtBetDialogGridViewAdapter adapter;

		@Override
		public void show(JinCaiInfo jinCaiInfo) {
			this.jinCaiInfo = jinCaiInfo;
			this.playWayBetItemInfo = this.jinCaiInfo
					.getPlayBetItemInfoByPlayType(54);
			if (alertDialog == null) {
				init();
			}
			setView(jinCaiInfo);
			showDialog();
		}

		private void setView(JinCaiInfo jinCaiInfo) {
			// this.jinCaiInfo was just set to the argument in show, so both refer to the same
			// match.
			hostTv.setText(this.jinCaiInfo.getHostName());
			guestTv.setText(this.jinCaiInfo.getGuestName());
			dialog.setTag(this.jinCaiInfo);
			Vector<BetBtnInfo> betBtnInfos = this.playWayBetItemInfo.betBtnInfos;
			adapter.setData(betBtnInfos);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void init() {
			dialog = LayoutInflater.from(DhtBetDialogManager.this.context)
					.inflate(R.layout.popup_bqc_layout, null);
			gridView = (MyGridView) dialog.findViewById(R.id.march_gridview_w);
			adapter = new DhtBetDialogGridViewAdapter(
					DhtBetDialogManager.this.context,
					54);
			adapter.setOnCheckedChangeListener(onBetBtnOnChangeListener);
			gridView.setAdapter(adapter);

			hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
			guestTv = (TextView) dialog.findViewById(R.id.road_team_name);
			// 获取对话框设置按钮
			btn_ok = (Button) dialog.findViewById(R.id.ok);
			btn_cancle = (Button) dialog.findViewById(R.id.cancel);
			// 点击设置按钮保存设置修改并关闭对话框
			btn_ok.setOnClickListener(DhtBetDialogManager.this);
			btn_cancle.setOnClickListener(DhtBetDialogManager.this);

			// 使用AlertDialog显示自定义的View视图
			alertDialog = new AlertDialog.Builder(
					DhtBetDialogManager.this.context).create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);

		}
	}

	/**
	 * Splits one play-way list across three tabbed grids, each with its own adapter that shares
	 * the copy-editing listener.
	 */
	class CbfBetDialog extends BaseBetDialog {
		private MyGridView[] score_gridview = new MyGridView[3];
		private DhtBetDialogGridViewAdapter[] adapters = new DhtBetDialogGridViewAdapter[3];
		private TabHost mTabHost = null;
		// 选项卡
		private TabHost.TabSpec buddySpec = null;
		private TabHost.TabSpec sessionListSpec = null;
		private TabHost.TabSpec addrListSpec = null;
		// 选项卡标签
		private String[] mSubTabTagArray = new String[] { "a", "b", "c" };

		@Override
		public void show(JinCaiInfo jinCaiInfo) {
			this.jinCaiInfo = jinCaiInfo;
			this.playWayBetItemInfo = this.jinCaiInfo
					.getPlayBetItemInfoByPlayType(55);
			if (alertDialog == null) {
				init();
			}
			setView(jinCaiInfo);
			showDialog();
		}

		@Override
		public void init() {
			dialog = LayoutInflater.from(DhtBetDialogManager.this.context)
					.inflate(R.layout.popup_bifen_layout, null);
			mTabHost = (TabHost) dialog.findViewById(R.id.tab_host);
			// A TabHost found by findViewById must be set up before addTab is called.
			mTabHost.setup();
			initTabWidge();
			score_gridview[0] = (MyGridView) dialog
					.findViewById(R.id.march_gridview_w);
			score_gridview[1] = (MyGridView) dialog
					.findViewById(R.id.march_gridview_d);
			score_gridview[2] = (MyGridView) dialog
					.findViewById(R.id.march_gridview_l);
			adapters[0] = new DhtBetDialogGridViewAdapter(
					DhtBetDialogManager.this.context,
					55);
			adapters[0].setOnCheckedChangeListener(onBetBtnOnChangeListener);

			adapters[1] = new DhtBetDialogGridViewAdapter(
					DhtBetDialogManager.this.context,
					55);
			adapters[1].setOnCheckedChangeListener(onBetBtnOnChangeListener);

			adapters[2] = new DhtBetDialogGridViewAdapter(
					DhtBetDialogManager.this.context,
					55);
			adapters[2].setOnCheckedChangeListener(onBetBtnOnChangeListener);

			score_gridview[0].setAdapter(adapters[0]);
			score_gridview[1].setAdapter(adapters[1]);
			score_gridview[2].setAdapter(adapters[2]);

			hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
			guestTv = (TextView) dialog.findViewById(R.id.road_team_name);
			// 获取对话框设置按钮
			btn_ok = (Button) dialog.findViewById(R.id.ok);
			btn_cancle = (Button) dialog.findViewById(R.id.cancel);
			// 点击设置按钮保存设置修改并关闭对话框
			btn_ok.setOnClickListener(DhtBetDialogManager.this);
			btn_cancle.setOnClickListener(DhtBetDialogManager.this);

			// 使用AlertDialog显示自定义的View视图
			alertDialog = new AlertDialog.Builder(
					DhtBetDialogManager.this.context).create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);

		}

		/**
		 * Adds three tabs to the TabHost, each with an inflated indicator view and its content id.
		 * The titles are set after the tabs are added, through each indicator's title TextView.
		 */
		private void initTabWidge() {
			// 胜
			View tab = LayoutInflater.from(DhtBetDialogManager.this.context)
					.inflate(R.layout.layout_nav_iteminfo, null);
			tab.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			buddySpec = mTabHost.newTabSpec(mSubTabTagArray[0])
					.setIndicator(tab).setContent(R.id.informationlist1);
			mTabHost.addTab(buddySpec);

			// 平
			View sessionListTab = LayoutInflater
					.from(DhtBetDialogManager.this.context).inflate(
							R.layout.layout_nav_iteminfo, null);
			sessionListTab
					.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			sessionListSpec = mTabHost.newTabSpec(mSubTabTagArray[1])
					.setIndicator(sessionListTab)
					.setContent(R.id.informationlist2);
			mTabHost.addTab(sessionListSpec);

			// 负
			View addrListTab = LayoutInflater
					.from(DhtBetDialogManager.this.context).inflate(
							R.layout.layout_nav_iteminfo, null);
			addrListTab.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			addrListSpec = mTabHost.newTabSpec(mSubTabTagArray[2])
					.setIndicator(addrListTab)
					.setContent(R.id.informationlist3);
			mTabHost.addTab(addrListSpec);

			TextView tv1 = (TextView) tab
					.findViewById(R.id.layout_nav_icon_title);
			tv1.setText("主胜比分");
			TextView tv2 = (TextView) sessionListTab
					.findViewById(R.id.layout_nav_icon_title);
			tv2.setText("平比分");

			TextView tv3 = (TextView) addrListTab
					.findViewById(R.id.layout_nav_icon_title);
			tv3.setText("主负比分");
		}

		/**
		 * Rebuilds the three sub-lists on every show, so each grid shows the current match.
		 */
		public void setView(JinCaiInfo jinCaiInfo) {
			Vector<BetBtnInfo> winVec = new Vector<BetBtnInfo>();
			Vector<BetBtnInfo> eqVec = new Vector<BetBtnInfo>();
			Vector<BetBtnInfo> lossVec = new Vector<BetBtnInfo>();

			for (int i = 0; i < this.playWayBetItemInfo.betBtnInfos.size(); i++) {
				BetBtnInfo info = playWayBetItemInfo.betBtnInfos.get(i);
				// Split by position: indices 0–12 go to the first grid (13 items), 13–17 to the
				// second (5 items), and 18 onward to the third. A shorter list leaves the later
				// grids partly filled or empty.
				if (i < 13) {
					winVec.add(info);
				} else if (i > 17) {
					lossVec.add(info);
				} else {
					eqVec.add(info);
				}

			}

			adapters[0].setData(winVec);
			adapters[0].notifyDataSetChanged();

			adapters[1].setData(eqVec);
			adapters[1].notifyDataSetChanged();

			adapters[2].setData(lossVec);
			adapters[2].notifyDataSetChanged();

			hostTv.setText(jinCaiInfo.getHostName());
			guestTv.setText(jinCaiInfo.getGuestName());
			dialog.setTag(this.jinCaiInfo);
			// Each show starts on the first tab, regardless of which tab was open last time.
			if (mTabHost != null) {
				mTabHost.setCurrentTab(0);
			}
		}
	}

	/**
	 * Single-grid flow, for the list looked up with number 56.
	 */
	class BqcBetDialog extends BaseBetDialog {
		private MyGridView gridView;
		private DhtBetDialogGridViewAdapter adapter;

		@Override
		public void show(JinCaiInfo jinCaiInfo) {
			this.jinCaiInfo = jinCaiInfo;
			this.playWayBetItemInfo = this.jinCaiInfo
					.getPlayBetItemInfoByPlayType(56);
			if (alertDialog == null) {
				init();
			}
			setView(jinCaiInfo);
			showDialog();
		}

		@Override
		public void init() {
			dialog = LayoutInflater.from(DhtBetDialogManager.this.context)
					.inflate(R.layout.popup_bqc_layout, null);
			gridView = (MyGridView) dialog.findViewById(R.id.march_gridview_w);
			adapter = new DhtBetDialogGridViewAdapter(
					DhtBetDialogManager.this.context,
					56);
			adapter.setOnCheckedChangeListener(onBetBtnOnChangeListener);
			gridView.setAdapter(adapter);

			hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
			guestTv = (TextView) dialog.findViewById(R.id.road_team_name);
			// 获取对话框设置按钮
			btn_ok = (Button) dialog.findViewById(R.id.ok);
			btn_cancle = (Button) dialog.findViewById(R.id.cancel);
			// 点击设置按钮保存设置修改并关闭对话框
			btn_ok.setOnClickListener(DhtBetDialogManager.this);
			btn_cancle.setOnClickListener(DhtBetDialogManager.this);

			// 使用AlertDialog显示自定义的View视图
			alertDialog = new AlertDialog.Builder(
					DhtBetDialogManager.this.context).create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);

		}

		public void setView(JinCaiInfo jinCaiInfo) {
			Vector<BetBtnInfo> betBtnInfos = this.playWayBetItemInfo.betBtnInfos;
			adapter.setData(betBtnInfos);
			adapter.notifyDataSetChanged();

			hostTv.setText(jinCaiInfo.getHostName());
			guestTv.setText(jinCaiInfo.getGuestName());
			dialog.setTag(this.jinCaiInfo);
		}
	}

	//  临时记录选中 符合条件的 投注按钮 集合 
	public Vector<BetBtnInfo> cloneVec(Vector<BetBtnInfo> betBtnInfos) {
		// Refills the existing selTemVec and returns that same object, so assigning the result in
		// showDialog keeps the vector the listener writes to.
		selTemVec.clear();
		for (int i = 0, len = betBtnInfos.size(); i < len; i++) {
			BetBtnInfo info = betBtnInfos.get(i);
			// Each entry is replaced by its clone(), so the listener edits isChecked on the copy
			// rather than on the list entry.
			BetBtnInfo tempInfo = (BetBtnInfo) info.clone();
			selTemVec.add(tempInfo);
		}
		return selTemVec;
	}
}
