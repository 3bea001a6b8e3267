/*
 * Runs the bet-choice popups for one match row, with one dialog per play type and the opening
 * toggle button's id (52 to 56) choosing which. showDialog(ToggleButton) takes the match from the
 * button's tag, picks or lazily creates that play type's dialog, and calls its show. show loads
 * the play type's BetBtnInfo list into grid adapters and fills selTemVec with clones of it. Grid
 * checks change only those clones, through onBetBtnOnChangeListener; OK copies their states back
 * onto the originals by position and Cancel drops them. Both buttons then close through
 * dismissChooseDialog, which clears the clones and resets the opening toggle button from the
 * committed selection.
 */
package com.soldaro.pay.adapter.zcbet;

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
import com.soldaro.newlottery.data.zcbet.BetBtnInfo;
import com.soldaro.newlottery.data.zcbet.PlayWayBetItemInfo;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.pay.view.MyGridView;

import java.util.Vector;

/**
 * Acts as the click listener for the OK and Cancel buttons of every dialog it creates, telling
 * them apart by view id.
 */
public class DhtBetDialogManager implements View.OnClickListener {

    private Context context;
    /**
     * Row adapter that supplies the toggle buttons' own checked listener and is told about
     * committed choices through getMatchSize.
     */
    private ZcMatchHtBetAdapter zcMatchHtBetadapter;
    /**
     * Dialog shown most recently. onClick and setSelBetItemBtnStatus read its playWayBetItemInfo,
     * so they depend on showDialog having set it.
     */
    private BaseBetDialog betDialog;
    /**
     * Each per-play-type dialog is created the first time its play type is requested and then
     * reused for later matches.
     */
    private FspfBetDialog fspfBetDialog;
    private SpfBetDialog spfBetDialog;
    private ZjqBetDialog zjqBetDialog;
    private CbfBetDialog cbfBetDialog;
    private BqcBetDialog bqcBetDialog;

    /**
     * Reassigned by every init, so these hold the buttons of whichever dialog was initialised
     * last; the click handling goes by view id, not by these fields.
     */
    private Button btn_ok, btn_cancle;

    /**
     * Working copies of the shown play type's BetBtnInfo list. Element i here pairs with element i
     * of playWayBetItemInfo.betBtnInfos, which the OK branch of onClick relies on.
     */
    private Vector<BetBtnInfo> selTemVec = new Vector<BetBtnInfo>();
    /**
     * Toggle button that opened the current dialog; set in showDialog and cleared once its state
     * has been refreshed on close.
     */
    public ToggleButton currentBetItemBut;

    public DhtBetDialogManager(Context context, ZcMatchHtBetAdapter zcMatchHtBetadapter) {
        this.context = context;
        this.zcMatchHtBetadapter = zcMatchHtBetadapter;
    }

    /*
     * 选择支投注按钮注册监听器*/
    private CompoundButton.OnCheckedChangeListener onBetBtnOnChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The grid button's tag is an original BetBtnInfo, and its index field selects the
            // matching clone. For the correct-score dialog this index must be the position in the
            // full list, not in the tab's sublist, because selTemVec holds the full list.
            BetBtnInfo btn = (BetBtnInfo) buttonView.getTag();
            int index = btn.index;
            BetBtnInfo betBtnTmp = selTemVec.get(index);
            betBtnTmp.isChecked = isChecked;
        }
    };

    /*
     * 值在对话框关闭时进行设置*/
    public void setSelBetItemBtnStatus() {
        // Null when no dialog was opened since the last close, so a repeated dismiss leaves the
        // toggle button alone.
        if (currentBetItemBut != null) {
            // The listener is detached so the programmatic setChecked below does not reach the
            // adapter's betItemBtnCheckedListener; it is attached again afterwards.
            currentBetItemBut.setOnCheckedChangeListener(null);
            if (betDialog.playWayBetItemInfo.getSelBtnBetItemSize() > 0) {
                currentBetItemBut.setChecked(true);
            } else {
                currentBetItemBut.setChecked(false);
            }
            currentBetItemBut.setOnCheckedChangeListener(zcMatchHtBetadapter.betItemBtnCheckedListener);
            // Cleared so a later dismissChooseDialog does not touch this button again.
            currentBetItemBut = null;
        }
    }

    public interface OnBetDialogChoosedBackListener {
        public void onChoosedBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cancel:
                dismissChooseDialog();
                break;

            case R.id.ok:
                // Copies each clone's checked state onto the original at the same position. The
                // sizes agree because selTemVec was cloned from this same list when the dialog was
                // shown.
                Vector<BetBtnInfo> betBtnInfo = betDialog.playWayBetItemInfo.betBtnInfos;

                for (int i = 0; i < betBtnInfo.size(); i++) {
                    BetBtnInfo origninalBtnInfo = betBtnInfo.get(i);
                    BetBtnInfo tempBtnInfo = selTemVec.get(i);
                    origninalBtnInfo.isChecked = tempBtnInfo.isChecked;
                }
                // Choices are committed before dismissChooseDialog, so setSelBetItemBtnStatus runs
                // only after the originals hold the new states.
                zcMatchHtBetadapter.getMatchSize();
                dismissChooseDialog();
                break;
        }
    }

    /**
     * Subclasses call init only while alertDialog is null, then on every show fill the views with
     * setView and open the window through showDialog.
     */
    abstract class BaseBetDialog {
        public JinCaiInfo jinCaiInfo;
        public PlayWayBetItemInfo playWayBetItemInfo;
        protected View dialog;
        protected Dialog alertDialog;
        protected TextView hostTv;
        protected TextView guestTv;

        public void dismiss() {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }

        public abstract void show(JinCaiInfo jinCaiInfo);

        public abstract void init();

        protected void showDialog() {
            // Clones are taken on every show, before the window appears. The grid is bound to the
            // originals, so it shows the committed states while checks land in the clones.
            selTemVec = cloneVec(playWayBetItemInfo.betBtnInfos);

            // Content and width are applied only when the window is not already showing, which
            // avoids showing it twice.
            if (alertDialog != null && !alertDialog.isShowing()) {

                alertDialog.show();

                // 拉伸对话框宽度（填满整个屏幕）
                alertDialog.getWindow().setContentView(dialog);
                alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        public boolean isShowing() {
            if (alertDialog != null && alertDialog.isShowing()) {
                return true;
            } else {
                return false;
            }
        }

        public JinCaiInfo getCurrentJinCaiInfo() {
            // Returns the match the view was last filled for; setView stores it in the view's tag.
            JinCaiInfo jinCaiInfo = (JinCaiInfo) dialog.getTag();
            return jinCaiInfo;
        }
    }

    /**
     * Dialog for play type 52, with a single grid in the shared popup_bqc_layout.
     */
    class FspfBetDialog extends BaseBetDialog {
        private MyGridView gridView;
        private DhtBetDialogGridViewAdapter adapter;

        @Override
        public void show(JinCaiInfo jinCaiInfo) {
            this.jinCaiInfo = jinCaiInfo;

            // The play type number matches the toggle button id handled in the manager's
            // showDialog.
            playWayBetItemInfo = this.jinCaiInfo.getPlayBetItemInfoByPlayType(52);

            // The layout, adapter and window are built once per instance and refilled for each new
            // match.
            if (alertDialog == null) {
                init();
            }
            setView(jinCaiInfo);

            showDialog();

        }

        private void setView(JinCaiInfo jinCaiInfo) {
            hostTv.setText(this.jinCaiInfo.getHostName());
            guestTv.setText(this.jinCaiInfo.getGuestName());
            dialog.setTag(this.jinCaiInfo);
            Vector<BetBtnInfo> betBtnItems = playWayBetItemInfo.betBtnInfos;
            adapter.setData(betBtnItems);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void init() {
            dialog = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.popup_bqc_layout, null);
            gridView = (MyGridView) dialog.findViewById(R.id.march_gridview_w);

            adapter = new DhtBetDialogGridViewAdapter(context, 52);
            // The shared listener sends every check in this grid to the clones in selTemVec.
            adapter.setOnCheckedChangeListener(onBetBtnOnChangeListener);

            gridView.setAdapter(adapter);

            hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
            guestTv = (TextView) dialog.findViewById(R.id.road_team_name);

            btn_ok = (Button) dialog.findViewById(R.id.ok);
            btn_cancle = (Button) dialog.findViewById(R.id.cancel);

            btn_ok.setOnClickListener(DhtBetDialogManager.this);
            btn_cancle.setOnClickListener(DhtBetDialogManager.this);

            alertDialog = new AlertDialog.Builder(context).create();
            // Touches outside and the back key do not close the window, so it is normally closed
            // by OK or Cancel, both of which go through dismissChooseDialog.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
        }
    }

    /**
     * Dialog for play type 53, whose home-team label also shows the handicap.
     */
    class SpfBetDialog extends BaseBetDialog {
        private MyGridView gridView;
        private DhtBetDialogGridViewAdapter adapter;

        @Override
        public void show(JinCaiInfo jinCaiInfo) {
            this.jinCaiInfo = jinCaiInfo;
            playWayBetItemInfo = this.jinCaiInfo.getPlayBetItemInfoByPlayType(53);
            if (alertDialog == null) {
                init();
            }

            setView(jinCaiInfo);

            showDialog();
        }

        private void setView(JinCaiInfo jinCaiInfo) {
            // The handicap's sign chooses both the prefix and the colour. For example, host "AB"
            // with handicap 1.0 gives "AB  +1" (length 6), coloured green from index 3 to 6. A
            // negative value is shown as returned and coloured red, and zero gets no colour.
            double dval = jinCaiInfo.getHandicapDoubleValue();
            String plus_minus_value;

            if (dval > 0.0) {
                plus_minus_value = "+" + this.jinCaiInfo.getHandicap();
            } else
                plus_minus_value = this.jinCaiInfo.getHandicap();

            String hostnamestr = this.jinCaiInfo.getHostName() + "  " + plus_minus_value;
            SpannableStringBuilder hostbuilder = new SpannableStringBuilder(hostnamestr);
            if (dval > 0.0)
                hostbuilder.setSpan(Constants.colorSpanGreen, jinCaiInfo.getHostName().length() + 1, hostnamestr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            else if (dval < 0.0)
                hostbuilder.setSpan(Constants.colorSpanRed, jinCaiInfo.getHostName().length() + 1, hostnamestr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            hostTv.setText(hostbuilder);

            guestTv.setText(this.jinCaiInfo.getGuestName());
            dialog.setTag(this.jinCaiInfo);
            Vector<BetBtnInfo> betBtnItems = playWayBetItemInfo.betBtnInfos;
            adapter.setData(betBtnItems);
            adapter.notifyDataSetChanged();

        }

        @Override
        public void init() {
            dialog = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.popup_bqc_layout, null);
            gridView = (MyGridView) dialog.findViewById(R.id.march_gridview_w);

            adapter = new DhtBetDialogGridViewAdapter(context, 53);
            adapter.setOnCheckedChangeListener(onBetBtnOnChangeListener);

            gridView.setAdapter(adapter);

            hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
            guestTv = (TextView) dialog.findViewById(R.id.road_team_name);

            btn_ok = (Button) dialog.findViewById(R.id.ok);
            btn_cancle = (Button) dialog.findViewById(R.id.cancel);

            btn_ok.setOnClickListener(DhtBetDialogManager.this);
            btn_cancle.setOnClickListener(DhtBetDialogManager.this);

            dialog.setTag(this.jinCaiInfo);
            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);

        }
    }

    /**
     * Dialog for play type 54, with a single grid like the play type 52 dialog.
     */
    class ZjqBetDialog extends BaseBetDialog {
        private MyGridView gridView;
        private DhtBetDialogGridViewAdapter adapter;

        @Override
        public void show(JinCaiInfo jinCaiInfo) {
            this.jinCaiInfo = jinCaiInfo;
            playWayBetItemInfo = this.jinCaiInfo.getPlayBetItemInfoByPlayType(54);
            if (alertDialog == null) {
                init();
            }
            setView(jinCaiInfo);
            showDialog();
        }

        private void setView(JinCaiInfo jinCaiInfo) {
            hostTv.setText(this.jinCaiInfo.getHostName());
            guestTv.setText(this.jinCaiInfo.getGuestName());
            dialog.setTag(this.jinCaiInfo);
            Vector<BetBtnInfo> betBtnItems = playWayBetItemInfo.betBtnInfos;
            adapter.setData(betBtnItems);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void init() {
            dialog = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.popup_bqc_layout, null);
            gridView = (MyGridView) dialog.findViewById(R.id.march_gridview_w);

            adapter = new DhtBetDialogGridViewAdapter(context, 54);
            adapter.setOnCheckedChangeListener(onBetBtnOnChangeListener);

            gridView.setAdapter(adapter);

            hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
            guestTv = (TextView) dialog.findViewById(R.id.road_team_name);

            btn_ok = (Button) dialog.findViewById(R.id.ok);
            btn_cancle = (Button) dialog.findViewById(R.id.cancel);

            btn_ok.setOnClickListener(DhtBetDialogManager.this);
            btn_cancle.setOnClickListener(DhtBetDialogManager.this);

            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);

        }
    }

    /**
     * Dialog for play type 55, which splits its items over three tabs, each with its own grid and
     * adapter that share one checked listener.
     */
    class CbfBetDialog extends BaseBetDialog {
        private TabHost mTabHost = null;
        private TabHost.TabSpec buddySpec;
        private TabHost.TabSpec sessionListSpec;
        private TabHost.TabSpec addrListSpec;

        /**
         * Slot 0 holds home-win scores, slot 1 draws and slot 2 home-lose scores, matching the tab
         * order built in initTabWidge.
         */
        private DhtBetDialogGridViewAdapter[] adapters = new DhtBetDialogGridViewAdapter[3];
        private MyGridView[] score_gridview = new MyGridView[3];
        private String[] mSubTabTagArray = {"a", "b", "c"};

        @Override
        public void show(JinCaiInfo jinCaiInfo) {
            this.jinCaiInfo = jinCaiInfo;
            playWayBetItemInfo = this.jinCaiInfo.getPlayBetItemInfoByPlayType(55);

            if (alertDialog == null) {
                init();
            }

            setView(jinCaiInfo);

            showDialog();

        }

        @Override
        public void init() {
            dialog = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.popup_bifen_layout, null);

            mTabHost = (TabHost) dialog.findViewById(R.id.tab_host);

            // A TabHost obtained with findViewById must be set up before tabs are added to it.
            mTabHost.setup();

            // Tabs are added before the grids are looked up, since the grids sit inside the tab
            // content containers.
            initTabWidge();

            score_gridview[0] = (MyGridView) dialog.findViewById(R.id.march_gridview_w);
            score_gridview[1] = (MyGridView) dialog.findViewById(R.id.march_gridview_d);
            score_gridview[2] = (MyGridView) dialog.findViewById(R.id.march_gridview_l);

            adapters[0] = new DhtBetDialogGridViewAdapter(context, 55);
            adapters[0].setOnCheckedChangeListener(onBetBtnOnChangeListener);

            adapters[1] = new DhtBetDialogGridViewAdapter(context, 55);
            adapters[1].setOnCheckedChangeListener(onBetBtnOnChangeListener);

            adapters[2] = new DhtBetDialogGridViewAdapter(context, 55);
            adapters[2].setOnCheckedChangeListener(onBetBtnOnChangeListener);

            score_gridview[0].setAdapter(adapters[0]);
            score_gridview[1].setAdapter(adapters[1]);
            score_gridview[2].setAdapter(adapters[2]);

            hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
            guestTv = (TextView) dialog.findViewById(R.id.road_team_name);

            btn_ok = (Button) dialog.findViewById(R.id.ok);
            btn_cancle = (Button) dialog.findViewById(R.id.cancel);

            btn_ok.setOnClickListener(DhtBetDialogManager.this);
            btn_cancle.setOnClickListener(DhtBetDialogManager.this);

            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);

        }

        private void initTabWidge() {

            View buddyTabView = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.layout_nav_iteminfo, null);
            buddyTabView.setBackgroundResource(com.soldaro.pay.R.drawable.tab_selector_shaixuan_);

            // Each tab uses an inflated indicator view and shows one of the layout's
            // informationlist containers as its content.
            buddySpec = mTabHost.newTabSpec(mSubTabTagArray[0]).setIndicator(buddyTabView).setContent(R.id.informationlist1);
            mTabHost.addTab(buddySpec);

            View sessionListTabView = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.layout_nav_iteminfo, null);
            sessionListTabView.setBackgroundResource(com.soldaro.pay.R.drawable.tab_selector_shaixuan_);

            sessionListSpec = mTabHost.newTabSpec(mSubTabTagArray[1]).setIndicator(sessionListTabView).setContent(R.id.informationlist2);
            mTabHost.addTab(sessionListSpec);

            View addrListTabView = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.layout_nav_iteminfo, null);
            addrListTabView.setBackgroundResource(com.soldaro.pay.R.drawable.tab_selector_shaixuan_);

            addrListSpec = mTabHost.newTabSpec(mSubTabTagArray[2]).setIndicator(addrListTabView).setContent(R.id.informationlist3);
            mTabHost.addTab(addrListSpec);

            // Titles are written into the indicator views after the tabs are added: home-win
            // scores, draw scores and home-lose scores.
            TextView tv = (TextView) buddyTabView.findViewById(R.id.layout_nav_icon_title);
            tv.setText("主胜比分");
            TextView tv1 = (TextView) sessionListTabView.findViewById(R.id.layout_nav_icon_title);
            tv1.setText("平比分");
            TextView tv2 = (TextView) addrListTabView.findViewById(R.id.layout_nav_icon_title);
            tv2.setText("主负比分");
        }

        public void setView(JinCaiInfo jinCaiInfo) {
            // The three sublists are rebuilt on every show and hold the same BetBtnInfo objects as
            // the full list.
            Vector<BetBtnInfo> win_btns = new Vector<BetBtnInfo>();
            Vector<BetBtnInfo> draw_btns = new Vector<BetBtnInfo>();
            Vector<BetBtnInfo> lose_btns = new Vector<BetBtnInfo>();

            // 前13项为主胜比分，第14到18项为平比分，其余为主负比分
            for (int i = 0; i < this.playWayBetItemInfo.betBtnInfos.size(); i++) {
                BetBtnInfo info = this.playWayBetItemInfo.betBtnInfos.get(i);
                // For a 31-item list, positions 0 to 12 (13 items) are wins, 13 to 17 (5 items)
                // are draws, and 18 to 30 (13 items) are losses.
                if (i < 13)
                    win_btns.add(info);
                else if (i > 17)
                    lose_btns.add(info);
                else
                    draw_btns.add(info);
            }

            adapters[0].setData(win_btns);
            adapters[0].notifyDataSetChanged();

            adapters[1].setData(draw_btns);
            adapters[1].notifyDataSetChanged();

            adapters[2].setData(lose_btns);
            adapters[2].notifyDataSetChanged();

            hostTv.setText(this.jinCaiInfo.getHostName());
            guestTv.setText(this.jinCaiInfo.getGuestName());
            dialog.setTag(this.jinCaiInfo);
            // Each show starts on the home-win tab.
            if (mTabHost != null)
                mTabHost.setCurrentTab(0);
        }
    }

    /**
     * Dialog for play type 56, with a single grid; setView reads the match from its argument.
     */
    class BqcBetDialog extends BaseBetDialog {
        private MyGridView gridView;
        private DhtBetDialogGridViewAdapter adapter;

        @Override
        public void show(JinCaiInfo jinCaiInfo) {
            this.jinCaiInfo = jinCaiInfo;
            playWayBetItemInfo = this.jinCaiInfo.getPlayBetItemInfoByPlayType(56);

            if (alertDialog == null) {
                init();
            }

            setView(jinCaiInfo);

            showDialog();
        }

        @Override
        public void init() {
            dialog = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.popup_bqc_layout, null);
            gridView = (MyGridView) dialog.findViewById(R.id.march_gridview_w);

            adapter = new DhtBetDialogGridViewAdapter(context, 56);
            adapter.setOnCheckedChangeListener(onBetBtnOnChangeListener);

            gridView.setAdapter(adapter);

            hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
            guestTv = (TextView) dialog.findViewById(R.id.road_team_name);

            btn_ok = (Button) dialog.findViewById(R.id.ok);
            btn_cancle = (Button) dialog.findViewById(R.id.cancel);

            btn_ok.setOnClickListener(DhtBetDialogManager.this);
            btn_cancle.setOnClickListener(DhtBetDialogManager.this);

            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
        }

        public void setView(JinCaiInfo jinCaiInfo) {
            Vector<BetBtnInfo> betBtnItems = playWayBetItemInfo.betBtnInfos;
            adapter.setData(betBtnItems);
            adapter.notifyDataSetChanged();
            hostTv.setText(jinCaiInfo.getHostName());
            guestTv.setText(jinCaiInfo.getGuestName());
            dialog.setTag(jinCaiInfo);
        }
    }

    /**
     * Opens the dialog for the play type given by the button's id, for the match stored in the
     * button's tag.
     */
    public void showDialog(ToggleButton toggleBut) {

        // The toggle button's tag must hold the JinCaiInfo for its match.
        JinCaiInfo jinCaiInfo = (JinCaiInfo) toggleBut.getTag();

        // Any previous dialog is closed first, so the previous toggle button is reset before
        // currentBetItemBut is replaced.
        if (betDialog != null) {
            dismissChooseDialog();
        }

        currentBetItemBut = toggleBut;

        // 按钮id即玩法类型
        switch (toggleBut.getId()) {
            case 52:

                if (fspfBetDialog == null)
                    fspfBetDialog = new FspfBetDialog();
                betDialog = fspfBetDialog;
                break;
            case 53:

                if (spfBetDialog == null)
                    spfBetDialog = new SpfBetDialog();
                betDialog = spfBetDialog;
                break;
            case 54:

                if (zjqBetDialog == null)
                    zjqBetDialog = new ZjqBetDialog();
                betDialog = zjqBetDialog;
                break;
            case 55:

                if (cbfBetDialog == null)
                    cbfBetDialog = new CbfBetDialog();
                betDialog = cbfBetDialog;
                break;
            case 56:

                if (bqcBetDialog == null)
                    bqcBetDialog = new BqcBetDialog();
                betDialog = bqcBetDialog;
                break;

            default:
                break;
        }


        // show loads the play type's items and refills selTemVec before the window opens.
        betDialog.show(jinCaiInfo);

    }

    /**
     * Closes the window, drops the uncommitted clones and then refreshes the opening toggle
     * button; it does nothing before any dialog has been chosen.
     */
    private void dismissChooseDialog() {
        if (betDialog != null) {
            betDialog.dismiss();
            selTemVec.clear();
            setSelBetItemBtnStatus();
        }
    }

    /**
     * Clears selTemVec and refills that same Vector with each element's clone() result, then
     * returns it, so the caller's assignment keeps the same object. An empty input leaves it
     * empty.
     */
    public Vector<BetBtnInfo> cloneVec(Vector<BetBtnInfo> betBtnInfos) {
        selTemVec.clear();

        for (int i = 0; i < betBtnInfos.size(); i++) {
            BetBtnInfo btnInfo = betBtnInfos.get(i);
            BetBtnInfo newBetBtnInfo = (BetBtnInfo) btnInfo.clone();
            selTemVec.add(newBetBtnInfo);
        }
        return selTemVec;

    }

}
