/*
 * Runs the group-buy hall. Three GroupBuyListActivity children are started under fixed tags by the
 * local activity manager, and their decor views become the pages of a ViewPager that is kept in
 * step with three toggle buttons. The hall holds the shared query state: lottery type, sort order
 * (1001 or 1002), search name and current page index. Most changes to that state come from a tab,
 * the sort icon, the lottery picker in a title popup, the search panel or the filter dialog, and
 * each is pushed to the current child by casting it to MessageListener. onCreate must run
 * initData, then initView, then initTitle, because each step reads fields set by the one before
 * it.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soldaro.newlottery.client.MessageListener;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.serializable.HMNoInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.BuildVersionControl;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.view.FilterDialog;
import com.soldaro.pay.view.widget.MyViewPager;
import com.soldaro.pay.view.widget.PlayWayView;

import java.util.ArrayList;

/**
 * 合买大厅主界面
 */
public class HMHallActivity extends BaseGroupActivity implements
        ViewPager.OnPageChangeListener, PlayWayView.IPlayWayChangeCallBack,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "HMHallActivity";
    // 当前选择的彩种，默认选择为全部
    private int mLotteryType = 0;

    // 自己管理的ViewPager控件
    private MyViewPager mViewPager;

    // Pager里的页面列表
    private ArrayList<View> mViewList;

    // ViewPager的适配器
    PagerAdapter pagerAdapter;

    // 中间三个按钮
    private ToggleButton[] select_togBtns = new ToggleButton[3];

    // 当前页面索引
    private int mCurrentPageIndex;

    // 排序正反方向的图标
    private Drawable mDrawableDown, mDrawableUp, mDrawableNull;

    // 排序的图标
    private ImageView iv_sort;

    // 返回的按钮
    private Button leftBtn;

    /**
     * Set to this activity in onCreate and used for preferences, strings and the filter dialog.
     */
    private Context mContext;

    // 彩种选择的下拉弹出窗口
    private PopupWindow mPop;

    // 彩种选择的View
    private PlayWayView mPlayWayView;

    // 可选彩种的名字
    private String[] mLotteryNames;

    // 彩种选择的View上对应的彩种的id
    private int[] mLotteryButtonId;

    // 排序方式 默认排序
    private int mCurrentOrderType;

    /**
     * Stays null below BuildVersionControl.dividingVersionControl; every use repeats the same SDK
     * check, so it is only touched when it was assigned.
     */
    private RelativeLayout noInfoHint;

    /**
     * Used to hide the soft keyboard after a search or when leaving search mode.
     */
    private InputMethodManager imm;

    /**
     * First tab button, which clearFilter checks to return to the first page; it must be looked up
     * before initTogBtns replaces its id with 0.
     */
    private ToggleButton tbLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two layouts are chosen by SDK version, and noInfoHint is looked up only under the same
        // check.
        if (Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl) {
            setContentView(R.layout.group_buy_activity);
        } else {
            setContentView(R.layout.group_buy_activity_low_version);
        }

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mContext = this;
        // initData must come before initView, which reads mLotteryNames, and initView must come
        // before initTitle, whose showViewByType(2) uses searchPanel and select_panel.
        initData();
        initView();
        setTitleLeftButtonVisibility(false);
        // By this point initData has set mLotteryType to 1000, so the title shows that type's
        // name; tapping the title toggles the lottery popup through mTitleClickListener.
        setCenterTitle(
                (byte) 1,
                BetItem.getLotteryNameByType(mLotteryType)
                        + mContext.getString(R.string.group_buy),
                mTitleClickListener);
        initTitle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the lottery popup so it does not stay open over a paused activity.
        dismissPop();
        // onResume always sets this flag to true, so unless it is turned off while the activity is
        // in front, leaving the activity resets the three filter preferences.
        if (FilterDialog.isClearflag()) {
            clearHMFilterFlag();
        }
    }

    private void clearHMFilterFlag() {
        // Writes "0" under each of the three filter keys, whose names are FilterDialog's getter
        // values turned into strings.
        PreferencesSaver.setStringAttr(mContext, FilterDialog.getBd() + "", "0");
        PreferencesSaver.setStringAttr(mContext, FilterDialog.getBmlx() + "",
                "0");
        PreferencesSaver.setStringAttr(mContext, FilterDialog.getTc() + "", "0");
    }

    /**
     * 清除筛选条件
     */
    public void clearFilter() {
        // 退出筛选条件
        clearHMFilterFlag();
        // 退出搜索条件
        if (searchPanel != null) {
            // Same reset as showViewByType(2), plus paging is re-enabled; clearing the text also
            // empties searchName through the TextWatcher.
            righttvFlag = false;
            mViewPager.setScrollable(true);
            rightTv.setVisibility(View.GONE);
            rightBtn.setVisibility(View.VISIBLE);
            searchPanel.getEt_content().setText("");
            searchPanel.getEt_content().setHint("请输入发起人的名字");
            searchPanel.dismiss();
            select_panel.setVisibility(View.VISIBLE);
        }
        // 退出排序条件
        if (iv_sort != null && mDrawableDown != null) {
            // Captured before the reset so a reload is sent only when the order really changes,
            // and only while the first page is current; e.g. order 1002 on page 0 sends type, 1001
            // and an empty name to progress_page.
            boolean orderChanged = mCurrentOrderType != 1001;
            iv_sort.setImageDrawable(mDrawableDown);
            // The icon, the order and the iv_sort tag are reset.
            mCurrentOrderType = 1001;
            iv_sort.setTag(mCurrentOrderType);
            if (orderChanged && mCurrentPageIndex == 0) {
                onOrderTypeChange(mCurrentOrderType);
            }
        }
        // 退出tab
        if (tbLeft != null) {
            // If the first tab is already checked, no change event fires; otherwise
            // onCheckedChanged moves to page 0 and reloads it.
            tbLeft.setChecked(true);
        }
        if (mPlayWayView != null) {
            // Marks the first entry in the lottery picker.
            mPlayWayView.setSelect(0);
        }

    }

    @Override
    protected void onResume() {

        super.onResume();
        // 点击平台切换时候重置筛选条件
        FilterDialog.setClearflag(true);
        // 退出合买大厅的时候清除筛选条件
        if (PreferencesSaver.getBooleanAttr(mContext, "KEY_IS_DOEXIT")) {
            // A stored KEY_IS_DOEXIT flag triggers one full reset and is then cleared, so later
            // resumes keep the current filters.
            clearFilter();
            PreferencesSaver.setBooleanAttr(mContext, "KEY_IS_DOEXIT",
                    false);
        }
    }

    /**
     * Search icon in the title, visible only outside search mode.
     */
    private ImageButton rightBtn;

    private LinearLayout search_panel, select_panel;

    /**
     * Shows "全部" in place of rightBtn while searching; tapping it leaves search mode.
     */
    private TextView rightTv;

    /**
     * Sets up the title bar: the back button finishes, search mode starts off, and the two right
     * buttons open the filter dialog and the search panel.
     */
    private void initTitle() {
        leftBtn = getLeftButton();
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.btn_left_n, 0, 0, 0);
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightTv = getTitleRightTextView();
        rightTv.setText("全部");
        rightBtn = getRightImageBtn();
        rightBtn.setImageResource(R.drawable.search_icon);

        showViewByType(2);
        setTitleTwoRightButtonShow(R.drawable.word_filter, R.drawable.search_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 筛选
                final FilterDialog fd = new FilterDialog(mContext,
                        R.style.HMDialog);
                fd.show();
                fd.setOklistener(new FilterDialog.OkListener() {
                    // 确定回调
                    public void okClick(ArrayList<String> list) {
                        // The local declared here shadows the field, so the outer field is named
                        // explicitly; the search name is passed only in search mode, otherwise an
                        // empty string is sent.
                        String searchName = righttvFlag ? HMHallActivity.this.searchName : "";
                        ((MessageListener) getLocalActivityManager()
                                .getActivity(getPageTagByIndex(mCurrentPageIndex)))
                                .onMessageFilterListener(mLotteryType,
                                        mCurrentOrderType, searchName,
                                        mCurrentPageIndex);
                        // The chosen list is only logged; the child receives the hall's own type,
                        // order, search name and page index.
                        PalLog.i("LHF", "mCurrentPageIndex:" + mCurrentPageIndex);
                        PalLog.i("LHF", "okClick" + list.toString());
                    }
                });
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Enters search mode and stops swiping between pages until rightTv or clearFilter
                // turns it back on.
                showViewByType(1);
                mViewPager.setScrollable(false);
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 全部
                showViewByType(2);
                // On leaving search mode the keyboard is hidden and the current page is reloaded
                // with an empty name.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                sendMessgeToCurrentActivty(
                        getPageTagByIndex(mCurrentPageIndex), mLotteryType,
                        mCurrentOrderType, "");
                mViewPager.setScrollable(true);
            }
        });

    }

    /**
     * True while search mode is on; decides whether searchName goes along with filter and lottery
     * changes.
     */
    private boolean righttvFlag;

    /**
     * Needs leftBtn, so it works only after initTitle; the "new" drawable is shown when
     * MsgCenterMgr reports a count above zero for 104.
     */
    public void setIsShowMyGuanZhuHmSchemeNewIcon() {
        if (MsgCenterMgr.getMsgCenterMgr().getMsgIconNum(104) > 0) {
            leftBtn.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.myhemai_new, 0, 0, 0);
        } else {
            leftBtn.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.myhemai_n, 0, 0, 0);
        }
    }

    /**
     * Value 1 enters search mode and 2 returns to normal mode; any other value changes nothing.
     */
    private void showViewByType(int type) {
        switch (type) {
            case rightBtnType_ALL:
                righttvFlag = true;
                rightTv.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.GONE);
                searchPanel.show();
                select_panel.setVisibility(View.GONE);
                break;
            case rightBtnType_PERSON:
                righttvFlag = false;
                rightTv.setVisibility(View.GONE);
                rightBtn.setVisibility(View.VISIBLE);
                // Clearing the field fires the TextWatcher, which resets the hall's searchName to
                // an empty string.
                searchPanel.getEt_content().setText("");
                searchPanel.getEt_content().setHint("请输入发起人的名字");
                searchPanel.dismiss();
                select_panel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds the search panel, the three pages, the sort icons, the pager adapter, the lottery
     * popup and the tabs, then loads the first page with the initial type and order 1001.
     */
    private void initView() {
        search_panel = (LinearLayout) findViewById(R.id.search_panel);
        searchPanel = new SearchPanel(search_panel);
        select_panel = (LinearLayout) findViewById(R.id.select);

        mViewPager = (MyViewPager) this.findViewById(R.id.group_buy_content);
        if (Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl) {
            noInfoHint = (RelativeLayout) findViewById(R.id.iv_noinfohint);
        }

        mViewList = new ArrayList<View>();
        // Each child gets its page index as pageNumber; the tags passed to startActivity must
        // match getPageTagByIndex, which is how messages find the child.
        Intent pageIntent1 = new Intent(this, GroupBuyListActivity.class);
        pageIntent1.putExtra("pageNumber", 0);
        Intent pageIntent2 = new Intent(this, GroupBuyListActivity.class);
        pageIntent2.putExtra("pageNumber", 1);
        Intent pageIntent3 = new Intent(this, GroupBuyListActivity.class);
        pageIntent3.putExtra("pageNumber", 2);

        // startActivity returns the child's window, and its decor view becomes the page, so each
        // page is a live activity owned by the local activity manager.
        mViewList.add(getLocalActivityManager()
                .startActivity("progress_page", pageIntent1)
                .getDecorView());
        mViewList
                .add(getLocalActivityManager()
                        .startActivity("piece_page", pageIntent2)
                        .getDecorView());
        mViewList
                .add(getLocalActivityManager()
                        .startActivity("zhanji_page", pageIntent3)
                        .getDecorView());
        mCurrentPageIndex = 0;

        /* 初始化排序图片 */
        Resources res = getResources();
        mDrawableDown = res.getDrawable(R.drawable.sort_down);
        mDrawableUp = res.getDrawable(R.drawable.sort_up);
        mDrawableNull = res.getDrawable(R.drawable.sort_null);
        mDrawableNull.setBounds(0, 0, mDrawableNull.getMinimumWidth(),
                mDrawableNull.getMinimumHeight());
        mDrawableUp.setBounds(0, 0, mDrawableUp.getMinimumWidth(),
                mDrawableUp.getMinimumHeight());
        mDrawableDown.setBounds(0, 0, mDrawableDown.getMinimumWidth(),
                mDrawableDown.getMinimumHeight());

        // Pages are built once and never rebuilt: instantiateItem re-adds the stored view,
        // destroyItem only detaches it, and isViewFromObject compares by identity because the view
        // itself serves as the key.
        pagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return mViewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView(mViewList.get(position));
            }

            @Override
            public int getItemPosition(Object object) {
                // The default result is POSITION_UNCHANGED, so pages keep their positions after a
                // data change.
                return super.getItemPosition(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(mViewList.get(position), 0);
                return mViewList.get(position);
            }
        };

        mViewPager.setAdapter(pagerAdapter);

        mViewPager.setOnPageChangeListener(this);
        // 设置初始页面
        mViewPager.setCurrentItem(0);

        // 设置初始为默认排序
        mCurrentOrderType = 1001;

        View playWayLayout = getLayoutInflater().inflate(
                R.layout.switch_rule_layout, null);

        mPlayWayView = (PlayWayView) playWayLayout
                .findViewById(R.id.playway_view);

        // Names and ids are handed over together; the first id, 1000, is the same value initData
        // gave mLotteryType.
        mPlayWayView.initView(0, mLotteryNames.length, mLotteryNames,
                mLotteryButtonId);
        mPlayWayView.setSelect(0);
        mPlayWayView.setOnPlayWayChangeListener(this);
        mPop = new PopupWindow(playWayLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable together with focusability lets the popup take focus
        // and close on a tap outside it.
        mPop.setBackgroundDrawable(new PaintDrawable(Color
                .parseColor("#00000000")));
        mPop.setFocusable(true);

        /* 初始化三个按钮 */
        initSelectTogPanel();

        // 默认显示全部投注方式
        sendMessgeToCurrentActivty(getPageTagByIndex(mCurrentPageIndex),
                mLotteryType, mCurrentOrderType, "");

        // When HMNoInfo signals no results, the hint is shown, and the clear listener hides it
        // again, both only where noInfoHint exists.
        HMNoInfo.getInstance().setVisibleListener(new HMNoInfo.IVisible() {

            @Override
            public void onChange() {
                if (Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl) {
                    noInfoHint.setVisibility(View.VISIBLE);
                }
            }

        });
        HMNoInfo.getInstance().setClearListener(new HMNoInfo.IClear() {

            @Override
            public void onClear() {
                if (Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl) {
                    noInfoHint.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The sort icon starts with the down drawable and tag 1001, matching the order sent on the
     * first load.
     */
    private void initSelectTogPanel() {
        tbLeft = (ToggleButton) findViewById(R.id.left);
        initTogBtns(select_togBtns, new int[]{R.id.left, R.id.middle,
                R.id.right});
        iv_sort = (ImageView) findViewById(R.id.iv_sort);
        iv_sort.setOnClickListener(this);
        iv_sort.setImageDrawable(mDrawableDown);
        mCurrentOrderType = 1001;
        iv_sort.setTag(mCurrentOrderType);
    }

    /**
     * Replaces each button's id with its array index so onCheckedChanged can treat the id as a
     * page index; button 0 is checked before its listener is attached, so no event fires for it.
     */
    private void initTogBtns(ToggleButton[] tobs, int[] id) {
        for (int i = 0; i < tobs.length; i++) {
            tobs[i] = (ToggleButton) findViewById(id[i]);
            tobs[i].setId(i);
            if (i == 0) {
                tobs[i].setChecked(true);
            }
            tobs[i].setOnCheckedChangeListener(this);
        }
    }

    /**
     * The ids pair with the picker names; clearing the filter preferences here makes each new hall
     * start unfiltered.
     */
    private void initData() {
        mLotteryType = 1000;
        mLotteryNames = getResources().getStringArray(
                R.array.group_buy_lottery_name);
        mLotteryButtonId = new int[]{1000, 0, 1, 12, 50, 13, 15, 14, 6, 4, 5, 2};
        clearHMFilterFlag();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the tabs in step with swipes: checking the matching button fires onCheckedChanged,
     * which unchecks the others and reloads the new page; if that button was already checked, no
     * event and no reload follow.
     */
    @Override
    public void onPageSelected(int index) {
        mCurrentPageIndex = index;

        select_togBtns[index].setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sort:
                // The tag, not the drawable, records the current order; e.g. tag 1001 gives the up
                // icon and order 1002, then the current page is reloaded with an empty name.
                if ((Integer) iv_sort.getTag() == 1001) {
                    iv_sort.setImageDrawable(mDrawableUp);
                    mCurrentOrderType = 1002;
                } else {
                    iv_sort.setImageDrawable(mDrawableDown);
                    mCurrentOrderType = 1001;
                }
                iv_sort.setTag(mCurrentOrderType);
                onOrderTypeChange(mCurrentOrderType);
                break;
            case R.id.left_button:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Sends an empty search name, so a sort change made during a search reloads without the name
     * filter.
     */
    private void onOrderTypeChange(int orderType) {
        sendMessgeToCurrentActivty(getPageTagByIndex(mCurrentPageIndex),
                mLotteryType, orderType, "");
    }

    /**
     * 关闭彩种选择窗口
     */
    void dismissPop() {
        // Does nothing if the popup was never built or is not showing.
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        }
    }

    @Override
    public void playWayChange(boolean isCancel, int playWay, String playWayName) {
        // The popup closes on both cancel and a choice; only a choice updates the title, stores
        // the type and reloads the current page, and searchName goes along only in search mode.
        mPop.dismiss();

        if (!isCancel) {
            PalLog.d(TAG, "playWay:" + playWay);
            setCenterTitle(BetItem.getLotteryNameByType(playWay) + "合单");

            mLotteryType = playWay;
            String pageTagByIndex = getPageTagByIndex(mCurrentPageIndex);
            if (righttvFlag) {
                sendMessgeToCurrentActivty(pageTagByIndex, mLotteryType,
                        mCurrentOrderType, searchName);
            } else {
                sendMessgeToCurrentActivty(pageTagByIndex, mLotteryType,
                        mCurrentOrderType, "");
            }
        }
    }

    /**
     * The tag must be one started in initView, and that child must implement MessageListener; the
     * three values reach onMessageListener unchanged.
     */
    private void sendMessgeToCurrentActivty(String tag, int type, int order,
                                            String string) {
        ((MessageListener) getLocalActivityManager().getActivity(tag))
                .onMessageListener(type, order, string);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ids here are the 0..2 indexes set in initTogBtns. An uncheck is undone with the listener
        // detached, so tapping the selected tab again keeps it checked with no second event.
        int id = buttonView.getId();
        if (isChecked) {
            doItemChecked(id);
        } else {
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(true);
            buttonView.setOnCheckedChangeListener(this);
        }
    }

    /**
     * E.g. tapping button 2 on page 0 silently unchecks buttons 0 and 1, moves the pager to 2,
     * sets mCurrentPageIndex to 2 and sends type, order and an empty name to zhanji_page. When
     * reached from onPageSelected, the index already matches, so only the unchecking and the
     * message happen.
     */
    private void doItemChecked(int id) {
        setChooseTogBtn(select_togBtns, id);
        if (mCurrentPageIndex != id) {
            setWhichPageSeleced(id);
            mCurrentPageIndex = id;
        }
        sendMessgeToCurrentActivty(
                getPageTagByIndex(mCurrentPageIndex), mLotteryType,
                mCurrentOrderType, "");
    }

    /**
     * 切换到某一页
     *
     * @param page page
     */
    private void setWhichPageSeleced(int page) {
        // 切换ViewPager标签页
        mViewPager.setCurrentItem(page);
    }

    /**
     * 设置选中的ToggleButton 样式
     */
    private void setChooseTogBtn(ToggleButton[] tobs, int id) {
        // The listener is detached around each uncheck; otherwise onCheckedChanged would see the
        // button turn off and check it again.
        for (int i = 0; i < tobs.length; i++) {
            if (i != id) {
                tobs[i].setOnCheckedChangeListener(null);
                tobs[i].setChecked(false);
                tobs[i].setOnCheckedChangeListener(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 300 together with result code 300 opens HisBetRecordActivity; any
        // other pair is ignored.
        if (requestCode == 300) {
            if (resultCode == 300) {
                Intent intent2 = new Intent();
                intent2.setClass(this, HisBetRecordActivity.class);
                startActivity(intent2);
            }
        }
    }

    /**
     * Maps a page index to the tag its child was started under; indexes outside 0..2 give an empty
     * string, which matches none of those tags.
     */
    private String getPageTagByIndex(int index) {
        switch (index) {
            case 0:
                return "progress_page";
            case 1:
                return "piece_page";
            case 2:
                return "zhanji_page";
        }
        return "";
    }

    /**
     * Created with the instance, so it already exists when onCreate passes it to setCenterTitle;
     * it reads mPop, which initView builds before any tap can reach it.
     */
    View.OnClickListener mTitleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mPop.isShowing()) {
                mPop.dismiss();
            } else {
                mPop.showAsDropDown(v);
            }
        }
    };

    /**
     * Final fields with constant initializers, which lets showViewByType use them as switch
     * labels.
     */
    private final int rightBtnType_ALL = 1;
    private final int rightBtnType_PERSON = 2;

    /**
     * Built in initView around search_panel; showViewByType and clearFilter show and hide it.
     */
    private SearchPanel searchPanel;

    /**
     * Wraps the search layout's text field and button. As a TextWatcher it copies every edit into
     * the hall's searchName, so filter and lottery changes made while searching use the latest
     * text even before the button is pressed.
     */
    class SearchPanel implements View.OnClickListener, TextWatcher {
        LinearLayout rootView;
        EditText et_content;
        Button bt_search;

        public SearchPanel(LinearLayout rootView) {
            super();
            this.rootView = rootView;
            et_content = (EditText) rootView.findViewById(R.id.et_content);
            bt_search = (Button) rootView.findViewById(R.id.bt_search);
            bt_search.setOnClickListener(this);

            et_content.addTextChangedListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_search:

                    doSearch(v);
                    break;
            }

        }

        /**
         * The field is written even when the text is empty, but an empty name only shows a toast
         * and sends nothing; otherwise the keyboard is hidden and the current page is reloaded
         * with the name.
         */
        private void doSearch(View v) {
            String searchName = et_content.getText().toString();
            HMHallActivity.this.searchName = searchName;
            if (TextUtils.isEmpty(searchName)) {
                ToastManager.showShortToast(HMHallActivity.this, "姓名不能为空");
            } else {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                sendMessgeToCurrentActivty(getPageTagByIndex(mCurrentPageIndex),
                        mLotteryType, mCurrentOrderType, searchName);
            }
        }

        /**
         * show and dismiss only change visibility; callers clear the text themselves.
         */
        public void show() {
            rootView.setVisibility(View.VISIBLE);
        }

        public void dismiss() {
            rootView.setVisibility(View.GONE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // searchName here is the hall's field because SearchPanel declares none; this method
            // and afterTextChanged copy the same text.
            searchName = et_content.getText().toString();

        }

        @Override
        public void afterTextChanged(Editable s) {
            searchName = et_content.getText().toString();
        }

        /**
         * Exposed so the hall can clear the text and reset the hint when leaving search mode.
         */
        public EditText getEt_content() {
            return et_content;
        }

    }

    /**
     * Latest search text, kept in step by SearchPanel; it starts empty and goes to children only
     * through doSearch or while righttvFlag is true.
     */
    private String searchName = "";
}
