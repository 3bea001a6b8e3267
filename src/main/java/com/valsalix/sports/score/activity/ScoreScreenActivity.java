/*
 * Shows a filter screen for match results with two segments: a grid of competitions, and a tabbed
 * grid of handicap options (让球, 大小球, 角球). processLogic reads the lists, the score type and any
 * earlier selection from the NewEditionScoreBundle singleton. It fills the adapter for the saved
 * segment and tab, then clears the bundle. Segment and tab clicks rebuild the shared selectList
 * and pass it to ScoreScreenItemAdapter, whose selection callbacks keep the select-all icon and
 * the footer counts up to date. Submit turns the keys of the selected items into a list, stores it
 * back in the bundle under scoreType and returns RESULT_OK.
 */
package com.valsalix.sports.score.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.JkValueItem;
import com.valsalix.sports.score.BaseActivity;
import com.valsalix.sports.score.adapter.ScoreScreenItemAdapter;
import com.valsalix.sports.score.utils.NewEditionScoreOnTabSelectedListener;
import com.valsalix.sports.score.weight.segmentcontrol.SegmentControl;
import com.valsalix.sports.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description: 新版本赛果筛选Activity
 */
public class ScoreScreenActivity extends BaseActivity implements View.OnClickListener, SegmentControl.OnSegmentControlClickListener {
    /**
     * Keys of the previous selection, restored from the bundle and passed to the adapter on every
     * refill; it stays null when no selection was saved.
     */
    private ArrayList<String> selectKey;
    private TabLayout tablayout;
    private RecyclerView recyclerView;
    private ImageView iv_select;
    private Button btn_submit;
    private ScoreScreenItemAdapter adapter;
    /**
     * Kept in step with the adapter through onSelectItem, so the next icon tap toggles from the
     * adapter's real state.
     */
    private boolean isSelectAll; //是否全选
    private List<JkValueItem> gameList;
    private List<JkValueItem> daxiaoList;
    private List<JkValueItem> jiaoqiuList;
    private List<JkValueItem> rangqiuList;

    private TextView tv_number;
    private TextView tv_syNumber;
    //赛事显示的list
    private List<JkValueItem> listAll = new ArrayList<>();
    private View line;
    private LinearLayout ll_bottom;
    private SegmentControl segment_control;
    private ImageView iv_finish;
    //当前选中的分段（0赛事 1盘口）
    private int isShowTab;
    /**
     * Five dp converted to pixels, used by the grid's item spacing.
     */
    private int padding;
    /**
     * Index of the selected handicap tab (0 让球, 1 大小球, 2 角球). It is restored from the bundle,
     * updated by tab clicks and saved again on submit, and it is also passed to the adapter in the
     * competition segment.
     */
    private int TABINDEX;
    private List<String> selectLiveList = new ArrayList<>();
    /**
     * Static; set from the bundle in processLogic and used as the key when the selection is stored
     * on submit.
     */
    public static int scoreType;
    /**
     * A single list reused by both segments; it is cleared and refilled before each setNewData
     * call.
     */
    private List<JkValueItem> selectList = new ArrayList<>();
    /**
     * Empty template that changeDate clones to build each competition entry.
     */
    JkValueItem entity1 = new JkValueItem();

    @Override
    protected void getDataAgain() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_score_screen);
    }

    @Override
    protected void findViewById() {
        iv_finish = (ImageView) findViewById(R.id.iv_finish);
        ll_bottom = ((LinearLayout) findViewById(R.id.ll_bottom));
        segment_control = ((SegmentControl) findViewById(R.id.segment_control));
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        iv_select = (ImageView) findViewById(R.id.iv_select);

        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_syNumber = (TextView) findViewById(R.id.tv_syNumber);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        line = findViewById(R.id.line);
        padding = DensityUtil.dip2px(ScoreScreenActivity.this, 5);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        adapter = new ScoreScreenItemAdapter(this);
        recyclerView.setAdapter(adapter);

        // The adapter reports two things: whether all items are selected, which sets the icon and
        // isSelectAll, and any change of selection, which recounts the footer.
        adapter.setOnSelectItem(new ScoreScreenItemAdapter.OnSelectItem() {
            @Override
            public void onSelectItem(boolean isSelect) {
                if (isSelect) {
                    iv_select.setImageResource(R.drawable.score_select);
                    isSelectAll = true;
                } else {
                    iv_select.setImageResource(R.drawable.score_unselect);
                    isSelectAll = false;
                }
            }

            @Override
            public void onSelectChange() {
                showBottomTextNum();
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each grid cell gets padding on the left, right and bottom and twice that on top,
                // e.g. 5dp on three sides and 10dp on top.
                outRect.set(padding, padding * 2, padding, padding);
            }
        });
    }


    @Override
    protected void processLogic() {
        gameList = NewEditionScoreBundle.getInstance().getGameList();
        daxiaoList = NewEditionScoreBundle.getInstance().getDaxiaoList();
        jiaoqiuList = NewEditionScoreBundle.getInstance().getJiaoqiuList();
        rangqiuList = NewEditionScoreBundle.getInstance().getRangqiuList();
        scoreType = NewEditionScoreBundle.getInstance().getScoreType();

        Log.i("====我是数据22222===", scoreType + "");
        //获取筛选赛事集合
        NewEditionScoreBundle.SelectKeyBean selectMap = NewEditionScoreBundle.getInstance().getSelectMap();
        // Without a saved selection, isShowTab and TABINDEX stay 0, so the competition segment
        // opens with no keys.
        if (selectMap != null) {
            isShowTab = selectMap.getIsShowTab();
            selectKey = selectMap.getSelectKey();
            TABINDEX = selectMap.getTabIndex();
        }
        segment_control.setSelectedIndex(isShowTab);
        switch (isShowTab) {
            case 0:     //赛事
                adapter.setInitTabIndex(false, TABINDEX);
                showTabSaishiAndPankou(false);
                getSaiShiData(gameList);
                selectLiveList.clear();
                break;
            case 1:     //盘口
                showTabSaishiAndPankou(true);
                adapter.setInitTabIndex(true, TABINDEX);
                getPanKouData(rangqiuList, daxiaoList, jiaoqiuList);
                selectLiveList.clear();
                break;
            default:
                break;
        }
        // Called only after every value has been read; the lists stay referenced by the fields,
        // which later segment switches use.
        NewEditionScoreBundle.getInstance().clear();
    }


    @Override
    protected void setListener() {
        iv_finish.setOnClickListener(this);
        //点击切换加载不同的界面
        segment_control.setOnSegmentControlClickListener(this);
        iv_select.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_select:  //全选或全不选
                // The icon toggles from isSelectAll, then the adapter selects or clears every item
                // and the footer is recounted.
                isSelectAll = !isSelectAll;
                if (isSelectAll) {
                    iv_select.setImageResource(R.drawable.score_select);
                    adapter.selectAllData();
                } else {
                    iv_select.setImageResource(R.drawable.score_unselect);
                    adapter.clearAllData();
                }
                showBottomTextNum();
                break;
            case R.id.btn_submit:  //提交刷新赛果
                ArrayList<String> keyMatch = new ArrayList<>();

                // Selected positions come back as strings and are parsed to look up each item in
                // the sparse array keyed by position, so each position needs an entry in
                // selectData.
                SparseArray<JkValueItem> selectData = adapter.getSelectData();
                List<String> selectList = adapter.getSelectPosition();
                for (int i = 0; i < selectList.size(); i++) {
                    String key = selectData.get(Integer.parseInt(selectList.get(i))).getKey();
                    // The placeholder key 暂无盘口 is sent as "-"; every other key passes through
                    // unchanged.
                    if (key.equals("暂无盘口")) {
                        keyMatch.add("-");
                    } else {
                        keyMatch.add(key);
                    }
                }
                Intent i = new Intent();

                // The selection is stored in the bundle under scoreType, together with the current
                // segment and tab, which is what processLogic restores next time; only isShowTab
                // travels in the result intent.
                NewEditionScoreBundle.SelectKeyBean selectKeyBean = new NewEditionScoreBundle.SelectKeyBean(keyMatch, isShowTab, TABINDEX);
                NewEditionScoreBundle.getInstance().putSelectKeyMap(scoreType, selectKeyBean);

                i.putExtra("isShowTab", isShowTab);
                setResult(Activity.RESULT_OK, i);
                finish();
                break;

        }

    }


    /**
     * Removes every character listed in the class, ASCII and full-width punctuation alike, then
     * trims; e.g. "A（B）!" becomes "AB".
     */
    private String clearInputChar(CharSequence s) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        //特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(s);
        //替换字符
        return m.replaceAll("").trim();
    }

    /**
     * The total comes from the adapter, and the shown count is the sum of value2 over the selected
     * items, with an empty value2 counted as zero. E.g. a total of 20 with selected items whose
     * value2 is "5" and "8" gives 共20场 and (隐藏7场).
     */
    private void showBottomTextNum() {
        int toTalNumber = adapter.getToTalNumber();
        SparseArray<JkValueItem> selectData = adapter.getSelectData();
        List<String> selectList = adapter.getSelectPosition();
        int shownNumber = 0;
        for (int i = 0; i < selectList.size(); i++) {
            String value2 = selectData.get(Integer.parseInt(selectList.get(i))).getValue2();
            if (!TextUtils.isEmpty(value2)) {
                shownNumber += Integer.parseInt(value2);
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("共").append(toTalNumber).append("场");
        tv_number.setText(stringBuffer.toString());
        // The buffer is emptied and reused for the second label.
        stringBuffer.delete(0, stringBuffer.length());
        stringBuffer.append("(").append("隐藏").append(toTalNumber - shownNumber).append("场").append(")");
        tv_syNumber.setText(stringBuffer.toString());
    }

    /**
     * 切换加载不同的界面
     */
    @Override
    public void onSegmentControlClick(int index) {
        // Rebuilds the grid for the tapped segment. isShowTab is updated only afterwards, so
        // submit records the segment now on screen; an index other than 0 or 1 leaves the view
        // unchanged but still becomes isShowTab.
        switch (index) {
            case 0:     //赛事
                showTabSaishiAndPankou(false);
                getSaiShiData(gameList);
                break;
            case 1:     //盘口
                showTabSaishiAndPankou(true);
                recyclerView.setVisibility(View.VISIBLE);
                getPanKouData(rangqiuList, daxiaoList, jiaoqiuList);
                break;
            default:
                break;

        }
        isShowTab = index;

    }

    /**
     * Tabs and the divider show only in the handicap segment; the footer and the grid are made
     * visible in both segments.
     */
    private void showTabSaishiAndPankou(boolean isShowPK) {
        if (isShowPK) {
            tablayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            tablayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        ll_bottom.setVisibility(View.VISIBLE);
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void getPanKouData(final List<JkValueItem> rangqiuList, final List<JkValueItem> daxiaoList, final List<JkValueItem> jiaoqiuList) {
        // Tabs are removed first, so repeated switches to this segment do not add duplicate tabs.
        tablayout.removeAllTabs();
        String[] sources = new String[]{"让球(全球即盘)", "大小球(全球即盘)", "角球(全球即盘)"};
        for (int i = 0; i < sources.length; i++) {
            SpannableString spanableInfo = new SpannableString(sources[i]);
            RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(1f);
            RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.8f);
            //末尾6个字符"(全球即盘)"缩小显示
            spanableInfo.setSpan(sizeSpan1, 0, sources[i].length() - 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // For 让球(全球即盘), which has length 8, characters 0–2 keep full size and characters 2–8
            // are drawn at 0.8.
            spanableInfo.setSpan(sizeSpan2, sources[i].length() - 6, sources[i].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The tab whose index equals TABINDEX is added as the selected tab.
            if (i == TABINDEX) {
                tablayout.addTab(tablayout.newTab().setText(spanableInfo), i, true);
            } else {
                tablayout.addTab(tablayout.newTab().setText(spanableInfo), i, false);
            }
        }
        // The listener is set after the tabs are added, so the initial selection does not go
        // through it; the explicit showPanKouData call below loads the first list instead.
        tablayout.setOnTabSelectedListener(new NewEditionScoreOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TABINDEX = tab.getPosition();
                showPanKouData(TABINDEX, rangqiuList, daxiaoList, jiaoqiuList);
            }
        });

        showPanKouData(TABINDEX, rangqiuList, daxiaoList, jiaoqiuList);
    }

    /**
     * Copies the list for the tab index into selectList and hands it to the adapter with false for
     * handicap mode; an index outside 0–2 leaves the grid empty.
     */
    private void showPanKouData(int index, List<JkValueItem> rangqiuList, List<JkValueItem> daxiaoList, List<JkValueItem> jiaoqiuList) {
        selectList.clear();
        switch (index) {
            case 0:     //让球
                selectList.addAll(rangqiuList);
                break;
            case 1:     //大小球
                selectList.addAll(daxiaoList);

                break;
            case 2:     //角球
                selectList.addAll(jiaoqiuList);

                break;
        }
        adapter.setNewData(selectList, selectKey, false, index);
        showBottomTextNum();
    }

    /**
     * Rebuilds listAll from scratch, keeping only competitions with a positive count, then shows
     * it.
     */
    private void getSaiShiData(List<JkValueItem> gameItems) {
        listAll.clear();
        for (JkValueItem scoreFilterBean : gameItems) {     //赛事内容
            changeDate(scoreFilterBean);
        }
        showSaiShiData(TABINDEX);
    }

    /**
     * Copies the entry's key and value into a clone of the template. It adds a second clone to
     * listAll only when the first |-separated part of value2 is above zero, and stores that number
     * as value2. E.g. "12|3" adds an item with value2 "12", "0|5" adds nothing, and a non-numeric
     * first part throws NumberFormatException.
     */
    private void changeDate(JkValueItem entity) {
        JkValueItem newEntity1 = null;
        try {
            newEntity1 = (JkValueItem) entity1.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        int newNumber = Integer.parseInt(entity.getValue2().split("\\|")[0]);
        newEntity1.setKey(entity.getKey());//信息
        newEntity1.setValue(entity.getValue());
        if (newNumber > 0) {
            JkValueItem newEntity2 = null;
            try {
                newEntity2 = (JkValueItem) newEntity1.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            newEntity2.setValue2(String.valueOf(newNumber));
            listAll.add(newEntity2);
        }
    }

    /**
     * Passes true as the competition flag along with the current tab index, then updates the
     * footer.
     */
    private void showSaiShiData(int tabIndex) {
        selectList.clear();
        selectList.addAll(listAll);
        adapter.setNewData(selectList, selectKey, true, tabIndex);
        showBottomTextNum();
    }
}
