/*
 * Shows a list of chosen matches and returns their ids to the caller. A match string arrives
 * either in the launching intent or from a search screen started for result. Each one is sent to
 * the search presenter, whose setSearchResult merges the returned matches into searchSaishiList,
 * drops host/guest duplicates and pushes the list to ScoreSelectItemAdapter. The adapter reports
 * deletions and selection changes back through SetSelectScoreMids, which keeps the list, the empty
 * view and the confirm button in step. Confirming joins the selected ids with earlier saved ones,
 * returns them as backMid and saves them, while a static instance points to the open screen until
 * it exits.
 */
package com.valsalix.sports.score.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.JkMatchVersus;
import com.valsalix.sports.score.BaseActivity;
import com.valsalix.sports.score.adapter.ScoreSelectItemAdapter;
import com.valsalix.sports.score.mvp.SearchMatchContract;
import com.valsalix.sports.score.mvp.SearchMatchPresenter;
import com.valsalix.sports.score.mvp.SetSelectScoreMids;
import com.valsalix.sports.score.utils.CustomAnimUtil;
import com.valsalix.sports.score.view.TopBar;
import com.valsalix.sports.util.DensityUtil;
import com.valsalix.sports.util.PixelUtil;
import com.valsalix.sports.util.PreferencesSaver;
import com.valsalix.sports.util.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * className:SelectedEventsActivity
 * <p>
 * description: 已选赛事 Activity
 * <p>
 */

public class SelectedEventsActivity extends BaseActivity implements SearchMatchContract.SearchMatchView {

    /**
     * Set in loadViewLayout and cleared in onDestroy and on back, so other code can reach the open
     * screen; null when none is open.
     */
    public static SelectedEventsActivity instance;
    private TopBar topBar;
    private LinearLayout ll_search;
    private Button btn_ok;
    private FrameLayout content;
    private RecyclerView recyclerView_score;
    private int padding;
    private ScoreSelectItemAdapter selectAdapter;
    private SharedPreferences sp;
    /**
     * Request code for the search screen; onActivityResult handles only results tagged with it.
     */
    private static int SEARCH_SCORE_MATCH = 10;
    private SearchMatchContract.SearchMatchPresenter searchMatchPresenter;
    /**
     * Each distinct match string requested so far, recorded in getMatchItem.
     */
    private List<String> selectLiveList = new ArrayList<>();
    /**
     * Matches currently shown; merged with each search result and replaced after a deletion in the
     * adapter.
     */
    private List<JkMatchVersus> searchSaishiList = new ArrayList<>();
    /**
     * Scratch list for the merge in setSearchResult, cleared at each use.
     */
    private List<JkMatchVersus> newSearchSaishiList = new ArrayList<>();
    private TextView tv_add_team;
    private LinearLayout ll_no_team;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_selected_events);
        SelectedEventsActivity.instance = this;
        // The loading animation runs until setSearchResult or showError hides it.
        showLoadDataAnim();
    }

    @Override
    protected void findViewById() {
        padding = PixelUtil.dip2px(mContext, 10);
        sp = getApplicationContext().getSharedPreferences("com.handicapwin.f.preferences", Context.MODE_PRIVATE);
        // The presenter gets this screen as its view; searchMatchPresenter is assigned only
        // through setPresenter, and getMatchItem dereferences it.
        new SearchMatchPresenter(this, this);
        topBar = (TopBar) findViewById(R.id.topBar);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        content = (FrameLayout) findViewById(R.id.content);
        recyclerView_score = (RecyclerView) findViewById(R.id.recyclerView_score);
        tv_add_team = (TextView) findViewById(R.id.tv_add_team);
        ll_no_team = (LinearLayout) findViewById(R.id.ll_no_team);

        // This later value is the one the item decoration reads, so each row gets a 5 dp bottom
        // gap.
        padding = DensityUtil.dip2px(this, 5);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView_score.setLayoutManager(linearLayoutManager);
        // The adapter starts empty; setSearchResult fills it through addAllAfterClear.
        selectAdapter = new ScoreSelectItemAdapter(this, new ArrayList<JkMatchVersus>());
        recyclerView_score.setAdapter(selectAdapter);
        recyclerView_score.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only a bottom offset, so rows are spaced apart with no gap above the first.
                outRect.set(0, 0, 0, padding);
            }
        });
        selectAdapter.SetSelectScoreMids(new SetSelectScoreMids() {
            @Override
            public void showSearchMidsBtnOk(boolean enabled) {
                // Enabled and selected are set together so the button's selected style tracks
                // whether it can be pressed.
                btn_ok.setEnabled(enabled);
                btn_ok.setSelected(enabled);
            }

            @Override
            public void selectMid(List<String> mids) {

            }

            @Override
            public void clickDelectEvent(List delectSaishiList) {
                searchSaishiList.clear();
                searchSaishiList.addAll(delectSaishiList);
                initTabOneDataState(searchSaishiList.size());
                changeTvAddTeamView(searchSaishiList.size());
                // The button follows the adapter's count after deletion, not the size of the shown
                // list.
                if (selectAdapter.getAfterDelectsize() > 0) {
                    btn_ok.setEnabled(true);
                    btn_ok.setSelected(true);
                } else {
                    btn_ok.setEnabled(false);
                    btn_ok.setSelected(false);

                }

            }
        });


        // Disabled until the adapter reports a selection.
        btn_ok.setEnabled(false);
        btn_ok.setSelected(false);
        CustomAnimUtil.setScoreSearchAnim(ll_search);
    }

    @Override
    protected void processLogic() {
        // The match picked on the previous screen arrives as the "matchItem" extra of the
        // launching intent.
        getMatchItem(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (SelectedEventsActivity.instance != null) {
            SelectedEventsActivity.instance = null;
        }

    }

    /**
     * data is a list size: above zero shows the list and hides the empty view, zero or less does
     * the opposite. In both cases the content frame shown during a search load is hidden.
     */
    private void initTabOneDataState(int data) {
        if (data > 0) {
            if (ll_no_team.getVisibility() == View.VISIBLE)
                ll_no_team.setVisibility(View.GONE);
            if (recyclerView_score.getVisibility() == View.GONE)
                recyclerView_score.setVisibility(View.VISIBLE);
        } else {
            ll_no_team.setVisibility(View.VISIBLE);
            recyclerView_score.setVisibility(View.GONE);
        }
        if (content.getVisibility() == View.VISIBLE)
            content.setVisibility(View.GONE);

    }

    @Override
    protected void getDataAgain() {


    }


    @Override
    protected void setListener() {
        ll_search.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        topBar.setOnclickListener(new TopBar.OnclickListener() {
            @Override
            public void onFinishLeftClickListener() {
                setScoreSearchActivityNUll(); // 将其他Activity pop完
            }

            @Override
            public void onClickRightIvListener() {

            }

            @Override
            public void onClickRightTvListener() {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:  //进入搜索界面
                Intent intent = new Intent(this, ScoreSearchActivity.class);
                // The chosen match comes back in onActivityResult under SEARCH_SCORE_MATCH.
                startActivityForResult(intent, SEARCH_SCORE_MATCH);
                break;
            case R.id.btn_ok:

                Intent intent2 = new Intent();
                StringBuilder sb = new StringBuilder();
                // Ids are flattened in group order, then item order, each followed by a comma.
                List<List<String>> lists = selectAdapter.getSelectList();
                for (int i = 0; i < lists.size(); i++) {
                    List<String> list = lists.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        String mid = list.get(j);
                        sb.append(mid).append(",");
                    }
                }
                // Earlier saved ids are appended after the trailing comma; if there are none, the
                // trailing comma is cut instead. Example: groups [a,b] and [c] with saved "x,y"
                // give "a,b,c,x,y"; with nothing saved they give "a,b,c".
                String mids = sp.getString("search_score_select_mids", "");
                if (!TextUtils.isEmpty(mids)) {
                    sb.append(mids);
                } else {
                    sb.delete(sb.length() - 1, sb.length());
                }
                intent2.putExtra("backMid", sb.toString());
                setResult(Activity.RESULT_OK, intent2);
                // Saved under the same key name that is read above.
                PreferencesSaver.setStringAttr(mContext, "search_score_select_mids", sb.toString());
                finish();
                break;
            default:
                break;
        }
    }

    private String clearInputChar(CharSequence charSequence) {
        // A character class of ASCII and full-width punctuation; every match is removed and the
        // remaining text is trimmed.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";//这里把想要清空的字符串类型加进去就可以了
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(charSequence);
        return m.replaceAll("").trim();
    }


    @Override
    public void showRefreshAnim() {
    }

    @Override
    public void refreshSuccess() {
    }

    @Override
    public void setSearchResult(List<JkMatchVersus> list, String message) {
        hideLoadDataAnim();
        // A toast appears only when both the new result and the shown list are empty; otherwise
        // the list is updated.
        if (list.size() > 0 || searchSaishiList.size() > 0) {
            if (searchSaishiList.size() > 0) {
                newSearchSaishiList.clear();
                newSearchSaishiList.addAll(list);
                newSearchSaishiList.addAll(searchSaishiList);
                searchSaishiList.clear();
                searchSaishiList.addAll(newSearchSaishiList);
                // New results come first and the shown list after, so for two entries with equal
                // host and guest, index i is the earlier one. That entry is removed from
                // searchSaishiList by List.remove, which drops the first equal element. Example:
                // shown [A], result [A2] with the same host and guest: merged [A2, A], pair (0,1)
                // matches, A2 is removed and [A] stays.
                int index_j = newSearchSaishiList.size() - 1;
                for (int i = 0; i < index_j; i++) {
                    for (int j = index_j; j > i; j--) {
                        JkMatchVersus jkMatchVersus = newSearchSaishiList.get(i);
                        JkMatchVersus jkMatchVersus1 = newSearchSaishiList.get(j);
                        if (jkMatchVersus.getHost().equals(jkMatchVersus1.getHost()) && jkMatchVersus.getGuest().equals(jkMatchVersus1.getGuest())) {
                            JkMatchVersus delect = newSearchSaishiList.get(i);
                            searchSaishiList.remove(delect);
                        }
                    }
                }
            } else {
                // The first non-empty result is taken as is, with no duplicate check.
                searchSaishiList.addAll(list);
            }
        } else {
            ToastManager.showShortToast(SelectedEventsActivity.this, message);
        }
        initTabOneDataState(searchSaishiList.size());
        changeTvAddTeamView(searchSaishiList.size());
        // The adapter gets the full list each time, replacing its previous contents.
        selectAdapter.addAllAfterClear(searchSaishiList);
    }

    private void changeTvAddTeamView(int data) {
        if (data > 0) {
            tv_add_team.setText("已选赛事");
        } else {
            tv_add_team.setText("已添加球队");

        }
    }

    @Override
    public void showError(int errorCode) {
        // Hides the animation started in loadViewLayout or onActivityResult, so a failed request
        // does not leave it running.
        hideLoadDataAnim();
        ToastManager.showErrorToast(this, errorCode);
    }

    @Override
    public void setKeywprdList(List<String> keywordList) {

    }

    @Override
    public void setPresenter(SearchMatchContract.SearchMatchPresenter searchMatchPresenter) {
        this.searchMatchPresenter = searchMatchPresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code is handled, provided the search screen returned an intent.
        if (requestCode == SEARCH_SCORE_MATCH && data != null) {
            getMatchItem(data);
            // The animation and the content frame stay up until setSearchResult or showError runs.
            showLoadDataAnim();
            if (content.getVisibility() == View.GONE)
                content.setVisibility(View.VISIBLE);
        }
    }

    private void getMatchItem(Intent data) {
        String result = data.getStringExtra("matchItem");
        searchMatchPresenter.getSearchResult(getToken(), result);
        // A repeated string is still searched again but recorded only once.
        if (!selectLiveList.contains(result)) {
            selectLiveList.add(result);
        }
    }

    /**
     * Back is consumed and goes through setScoreSearchActivityNUll instead of the default
     * handling; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setScoreSearchActivityNUll();
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Every ScoreSearchActivity in the static list is finished before the list is cleared.
     * Then this screen finishes and the static instance is cleared.
     */
    private void setScoreSearchActivityNUll() {
        if(ScoreSearchActivity.mScoreActivityList.size()>0){
            for (ScoreSearchActivity activity : ScoreSearchActivity.mScoreActivityList) {
                activity.finish();
            }
            ScoreSearchActivity.mScoreActivityList.clear();
        }
        finish();
        SelectedEventsActivity.instance = null;
    }

}
