/*
 * Shows a row of five tabs: each of the first four owns a drop-down list of JkValueItem choices,
 * and the fifth is a fixed followed tab. setData fills map with the chosen item per tab label, and
 * setlectPosition writes each label and its chosen value onto the tabs. A first tap on a tab
 * selects it and reports its current item. Further taps on the same tab toggle its drop-down,
 * tracked through isShowPositionPopup, selectPosition and isSameOne. Picking a row in a drop-down
 * replaces that tab's item in map, refreshes the tabs and reports the item to the listener.
 */
package com.valsalix.sports.score.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.JkValueItem;
import com.valsalix.sports.score.adapter.ScoreTabLayoutPopWindowAdapter;
import com.valsalix.sports.score.design.HorizontalDividerItemDecoration;
import com.valsalix.sports.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScoreTabLayoutView extends LinearLayout implements View.OnClickListener {
    /**
     * The five labels are both the tab captions and the keys of map, so setlectPosition and
     * clickCallBackListener match tabs by these exact strings.
     */
    private String all = "全部";
    private String jc = "竞彩";
    private String bd = "北单";
    private String zc = "足彩";
    private String ygz = "已关注";

    private ScoreTabItemView stv_one;
    private ScoreTabItemView stv_two;
    private ScoreTabItemView stv_three;
    private ScoreTabItemView stv_four;
    private ScoreTabItemView stv_five;
    private FrameLayout container;
    private View maskView;
    /**
     * ARGB colour with alpha 0x88 (136 of 255), a half-transparent grey used for the mask and for
     * the 1px dividers between drop-down rows.
     */
    private int maskColor = 0x88888888;
    private LinearLayout popupMenuViews;
    private Context context;
    private OnclickScoreTabLayoutListener onclickScoreTabLayoutListener;
    private double menuHeighPercent = 0.5;
    private int popuWindowWidth;

    public ScoreTabLayoutView(Context context) {
        this(context, null);
    }

    public ScoreTabLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the tab row into this view, so the layout must hold the container and the five stv
     * ids. All five tabs route taps to onClick, and the empty mask and drop-down holder are built
     * before any data arrives.
     */
    public ScoreTabLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_score_live_tablayout, this);
        container = findViewById(R.id.container);
        stv_one = findViewById(R.id.stv_one);
        stv_two = findViewById(R.id.stv_two);
        stv_three = findViewById(R.id.stv_three);
        stv_four = findViewById(R.id.stv_four);
        stv_five = findViewById(R.id.stv_five);
        stv_one.setOnClickListener(this);
        stv_two.setOnClickListener(this);
        stv_three.setOnClickListener(this);
        stv_four.setOnClickListener(this);
        stv_five.setOnClickListener(this);
        initPopuWindowView();
    }

    private void initPopuWindowView() {
        // The mask goes in at index 0 and the drop-down holder at index 1, so inside the
        // FrameLayout the lists draw above the dimmed mask.
        container.removeAllViews();
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside the lists closes them and sets isSameOne, so the next tap on the
                // current tab opens its list again rather than closing it.
                closeMenu();
                isSameOne = true;
            }
        });
        maskView.setVisibility(GONE);
        container.addView(maskView, 0);
        popupMenuViews = new LinearLayout(getContext());
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupMenuViews.setLayoutParams(layoutParams);
        popupMenuViews.setOrientation(LinearLayout.HORIZONTAL);
        popupMenuViews.setVisibility(GONE);
        container.addView(popupMenuViews, 1);
        // Every drop-down column gets this width, e.g. a 1080 px wide screen gives 1080 / 5 = 216
        // px per column.
        popuWindowWidth = ScreenUtils.getScreenSize(getContext()).x / 5;
    }

    /**
     * Kept from the last accepted setData; dateAllList is what resultIsFirstRequest compares the
     * next call against.
     */
    private List<JkValueItem> dateAllList;
    private List<JkValueItem> dateJCList;
    private List<JkValueItem> dateDCList;
    private List<JkValueItem> dateZCList;
    /**
     * Maps a tab label to the item currently chosen for that tab. setData replaces it wholesale
     * and upDataTab updates it one tab at a time.
     */
    private HashMap<String, JkValueItem> map = new HashMap<>();

    @Override
    public void onClick(View v) {
        // An unknown id leaves position 0 and an empty tabName, for which clickCallBackListener
        // finds no entry.
        int id = v.getId();
        String tabName = "";
        int position = 0;
        if (id == R.id.stv_one) {
            tabName = all;
            position = 0;
        } else if (id == R.id.stv_two) {
            tabName = jc;
            position = 1;
        } else if (id == R.id.stv_three) {
            tabName = bd;
            position = 2;
        } else if (id == R.id.stv_four) {
            tabName = zc;
            position = 3;
        } else if (id == R.id.stv_five) {
            tabName = ygz;
            position = 4;
        }

        // Without a listener a tap changes nothing at all, not even the tab highlight.
        if (onclickScoreTabLayoutListener == null) {
            return;
        }
        onclickScoreTabLayoutListener.selectPosition(position);
        // Tabs 0 to 3 go through the select-then-toggle logic of selectViews. The followed tab has
        // no list, so it closes any open list, reports its fixed item and clears every flag, so
        // the next tap on tabs 0 to 3 counts as a first tap; it then becomes selectPosition.
        if (position < 4) {
            selectViews(position, tabName);
            // selectViews has already set selectPosition to position, so this flags only the
            // tapped tab.
            selectFlagPosition(selectPosition, false);
        } else {
            closeMenu();
            clickCallBackListener(tabName);
            selectFlagPosition(selectPosition, true);
            selectPosition = position;
        }
        setlectPosition(position);
    }

    /**
     * map stays empty until setData, so before data has arrived no tab text changes. Top text is
     * the tab key; bottom text is the item value with every "|" removed.
     */
    public void setlectPosition(int position) {
        for (Map.Entry<String, JkValueItem> entry : map.entrySet()) {
            String key = entry.getKey();
            JkValueItem value = entry.getValue();
            String string = value.getValue().replace("|", "");
            if (TextUtils.equals(key, all)) {
                stv_one.setTopAndBottomText(key, string, position == 0);
            }
            if (TextUtils.equals(key, jc)) {
                stv_two.setTopAndBottomText(key, string, position == 1);
            }

            if (TextUtils.equals(key, bd)) {
                stv_three.setTopAndBottomText(key, string, position == 2);
            }

            if (TextUtils.equals(key, zc)) {
                stv_four.setTopAndBottomText(key, string, position == 3);
            }

            if (TextUtils.equals(key, ygz)) {
                stv_five.setTopAndBottomText(key, string, position == 4);
            }
        }
    }

    /**
     * An index from 0 to 3 is true only for the currently selected tab, meaning its next tap
     * toggles the list; unset indices read as false.
     */
    private SparseBooleanArray isShowPositionPopup = new SparseBooleanArray();
    /**
     * Starts at 1, so once setData runs the second tab is flagged and its first tap opens its list
     * directly.
     */
    private int selectPosition = 1;

    /**
     * Trace for tab 0 while tab 1 is current: the flag at 0 is false, so any list is closed and
     * map's item for the label is reported, and onClick then flags 0. The second tap finds the
     * flag set and isSameOne true, so it opens the list and flips isSameOne to false. The third
     * tap closes the list and flips it back.
     */
    private void selectViews(int position, String tabName) {
        selectPosition = position;
        if (isShowPositionPopup.get(position)) {
            if (isSameOne) {
                showMenu(position);
            } else {
                closeMenu();
            }
            isSameOne = !isSameOne;
        } else {
            isSameOne = true;
            closeMenu();
            clickCallBackListener(tabName);
        }
    }


    /**
     * Scans for the entry whose key equals tabName and reports only the first match; with no
     * match, as before data arrives, the listener is not called. onClick has already checked that
     * the listener is non-null.
     */
    private void clickCallBackListener(String tabName) {
        Set<Map.Entry<String, JkValueItem>> entries = map.entrySet();
        for (Map.Entry<String, JkValueItem> entry : entries) {
            String key = entry.getKey();
            JkValueItem value = entry.getValue();
            if (TextUtils.equals(key, tabName)) {
                onclickScoreTabLayoutListener.selectPositionItem(value);
                break;
            }
        }
    }

    //只含有四个项目
    public void setData(List<JkValueItem> dateAllList,
                        List<JkValueItem> dateJCList,
                        List<JkValueItem> dateDCList,
                        List<JkValueItem> dateZCList) {
        // Returns early when the new list repeats the stored one, keeping the current choices and
        // the lists already built.
        if (resultIsFirstRequest(dateAllList)) {
            return;
        }

        this.dateAllList = dateAllList;
        this.dateJCList = dateJCList;
        this.dateDCList = dateDCList;
        this.dateZCList = dateZCList;

        // For each of the four lists, the item whose value2 is "1" becomes that tab's choice; with
        // several such items the last wins. With none, the label is left out of map, so that tab's
        // text is not refreshed and its list gets a null default.
        map = new HashMap<>();
        for (JkValueItem item : dateAllList) {
            if (TextUtils.equals(item.getValue2(), String.valueOf(1))) {
                map.put(all, item);
            }
        }
        for (JkValueItem item : dateJCList) {
            if (TextUtils.equals(item.getValue2(), String.valueOf(1))) {
                map.put(jc, item);
            }
        }

        for (JkValueItem item : dateDCList) {
            if (TextUtils.equals(item.getValue2(), String.valueOf(1))) {
                map.put(bd, item);
            }
        }

        for (JkValueItem item : dateZCList) {
            if (TextUtils.equals(item.getValue2(), String.valueOf(1))) {
                map.put(zc, item);
            }
        }
        // The followed tab has no list, so it gets a made-up item whose value is its own label,
        // shown as its bottom text.
        JkValueItem jkValueItem = new JkValueItem();
        jkValueItem.setValue(ygz);
        map.put(ygz, jkValueItem);
        // Re-flags and redraws whichever tab was selected before the data changed.
        selectFlagPosition(selectPosition, false);
        setlectPosition(selectPosition);

        addPopViews(dateAllList, dateJCList, dateDCList, dateZCList);
    }

    private void selectFlagPosition(int position, boolean isSelectSpecialItem) {
        // This runs i = 0..3; the fifth tab never gets a flag.
        for (int i = 0; i < 4; i++) {
            //选择特殊的item
            if (isSelectSpecialItem) {
                // Clears all four flags, so no list tab is treated as already selected.
                isShowPositionPopup.put(i, false);
            } else {
                if (position == i) {
                    isShowPositionPopup.put(i, true);
                } else {
                    isShowPositionPopup.put(i, false);
                }
            }
        }
    }

    private void addPopViews(List<JkValueItem> dateAllList, List<JkValueItem> dateJCList, List<JkValueItem> dateDCList, List<JkValueItem> dateZCList) {
        // Shows the row once data exists; only INVISIBLE is handled, and a GONE row stays hidden.
        if (getVisibility() == INVISIBLE) {
            setVisibility(VISIBLE);
        }
        // Columns are rebuilt on each accepted setData, and their index i matches the tab index
        // that showMenu uses.
        popupMenuViews.removeAllViews();
        for (int i = 0; i < 4; i++) {
            RecyclerView recyclerView = new RecyclerView(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // A 1px top padding plus 1px dividers in maskColor between rows.
            recyclerView.setPadding(0, 1, 0, 0);
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                    .color(maskColor)
                    .size(1)
                    .build());
            ScoreTabLayoutPopWindowAdapter scoreTabLayoutPopWindowAdapter = null;
            switch (i) {
                case 0:
                    scoreTabLayoutPopWindowAdapter = new ScoreTabLayoutPopWindowAdapter(context, dateAllList);
                    // The default is this tab's item from map; it is null when no item in that
                    // list had value2 "1".
                    scoreTabLayoutPopWindowAdapter.setDefaultData(map.get(all));
                    break;
                case 1:
                    scoreTabLayoutPopWindowAdapter = new ScoreTabLayoutPopWindowAdapter(context, dateJCList);
                    scoreTabLayoutPopWindowAdapter.setDefaultData(map.get(jc));
                    break;
                case 2:
                    scoreTabLayoutPopWindowAdapter = new ScoreTabLayoutPopWindowAdapter(context, dateDCList);
                    scoreTabLayoutPopWindowAdapter.setDefaultData(map.get(bd));
                    break;
                case 3:
                    scoreTabLayoutPopWindowAdapter = new ScoreTabLayoutPopWindowAdapter(context, dateZCList);
                    scoreTabLayoutPopWindowAdapter.setDefaultData(map.get(zc));
                    break;
            }
            if (scoreTabLayoutPopWindowAdapter == null) {
                return;
            }
            recyclerView.setAdapter(scoreTabLayoutPopWindowAdapter);
            // Copied into a final local so the anonymous listener can capture which column it
            // belongs to.
            int finalI = i;
            scoreTabLayoutPopWindowAdapter.setOnClickSelectPopWindowItem(new ScoreTabLayoutPopWindowAdapter.OnClickSelectPopWindowItem() {
                @Override
                public void selectItem(JkValueItem item) {

                    // The pick is stored and the tab redrawn even without a listener, but the list
                    // only closes when a listener is set.
                    upDataTab(finalI, item);
                    if (onclickScoreTabLayoutListener != null) {
                        onclickScoreTabLayoutListener.selectPositionItem(item);
                        closeMenu();
                    }
                }
            });
            // Each column is popuWindowWidth wide and wraps its height to its rows.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(popuWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            recyclerView.setLayoutParams(layoutParams);
            popupMenuViews.addView(recyclerView, i);
        }
    }

    /**
     * Maps column i (0 to 3) to its tab label, stores the picked item, flags that tab and resets
     * isSameOne so the next tap on it opens its list again. selectPosition is not changed here.
     */
    private void upDataTab(int i, JkValueItem item) {
        int position = 0;
        switch (i) {
            case 0:
                position = 0;
                map.put(all, item);
                break;
            case 1:
                position = 1;
                map.put(jc, item);
                break;
            case 2:
                position = 2;
                map.put(bd, item);
                break;
            case 3:
                position = 3;
                map.put(zc, item);
                break;
        }
        selectFlagPosition(position, false);
        setlectPosition(position);
        isSameOne = true;
    }

    private void showMenu(int position) {
        if (popupMenuViews.getVisibility() == GONE) {
            popupMenuViews.setVisibility(VISIBLE);
            maskView.setVisibility(VISIBLE);
        }

        // Other columns become INVISIBLE rather than GONE, so they keep their width in the
        // horizontal holder and the shown column stays in its own slot; e.g. column 2 starts at 2
        // × popuWindowWidth.
        for (int i = 0; i < 4; i++) {
            View childAt = popupMenuViews.getChildAt(i);
            if (childAt != null) {
                if (i == position) {
                    childAt.setVisibility(VISIBLE);
                } else {
                    childAt.setVisibility(INVISIBLE);
                }
            }
        }
        // The in animations are set on every call, even when the holder was already visible.
        popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
    }

    private void closeMenu() {
        // Hiding happens only if the holder is shown, but the out animations are set on every
        // call, including a close from selectViews when nothing was open.
        if (popupMenuViews.getVisibility() == VISIBLE) {
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
        }
        popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
    }

    //重置筛选菜单
    public void dismiss() {
        // Besides closing, this sets isSameOne so that the selected tab's next tap reopens its
        // list.
        closeMenu();
        isSameOne = true;
    }

    //是否显示列表弹框
    public boolean isShowPopuWindow() {
        // Checking has a side effect: when the mask is showing, the list is dismissed and true is
        // returned, so an immediate second call returns false.
        boolean isShowPopuWindow = false;
        if (maskView.getVisibility() == View.VISIBLE) {
            isShowPopuWindow = true;
            dismiss();
        }
        return isShowPopuWindow;
    }

    /**
     * Returns true when the new list repeats the stored one: both are non-null, they have the same
     * non-zero size and their last items have equal getValue. E.g. stored and new lists of 3 items
     * whose third items share a value give true. The first call, with nothing stored, returns
     * false.
     */
    private boolean resultIsFirstRequest(List<JkValueItem> newList) {
        boolean isFirstRequest = true;
        if (dateAllList == null || newList == null) {
            isFirstRequest = false;
        } else if (dateAllList.size() != newList.size() || newList.isEmpty()) {
            isFirstRequest = false;
        } else {
            int size = dateAllList.size();
            JkValueItem model_one = dateAllList.get(size - 1);
            JkValueItem model_two = newList.get(size - 1);
            if (!model_one.getValue().equals(model_two.getValue())) {
                isFirstRequest = false;
            }
        }
        return isFirstRequest;
    }

    public void setOnclickScoreTabLayoutListener(OnclickScoreTabLayoutListener onclickScoreTabLayoutListener) {
        this.onclickScoreTabLayoutListener = onclickScoreTabLayoutListener;
    }

    /**
     * selectPosition receives each tapped tab index from 0 to 4; selectPositionItem receives the
     * item chosen for a tab or picked from a list.
     */
    public interface OnclickScoreTabLayoutListener {
        void selectPosition(int position);

        void selectPositionItem(JkValueItem model);
    }

    /**
     * True means the next tap on the flagged tab opens its list, and false means it closes it; a
     * tap on the mask, a picked row and dismiss all reset it to true.
     */
    public boolean isSameOne = true;
    private boolean isFirstRequest;
}
