/*
 * Runs a search screen for matches: each keystroke sends the upper-cased text to a
 * SearchMatchContract presenter, and setKeywprdList passes the returned strings to
 * ScoreSearchAdapter. Picking a result either hands the item back to an already open
 * SelectedEventsActivity through setResult, or opens that activity for a result. A static list
 * tracks open instances, so that once SelectedEventsActivity returns a backMid, all of them finish
 * together. Dragging the list moves focus off the field and hides the keyboard.
 */
package com.valsalix.sports.score.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.JkMatchVersus;
import com.valsalix.sports.score.BaseActivity;
import com.valsalix.sports.score.adapter.ScoreSearchAdapter;
import com.valsalix.sports.score.mvp.SearchMatchContract;
import com.valsalix.sports.score.mvp.SearchMatchPresenter;
import com.valsalix.sports.score.utils.InputMethodUtil;
import com.valsalix.sports.score.utils.ScoreSearchItemdecoration;
import com.valsalix.sports.util.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class ScoreSearchActivity extends BaseActivity implements SearchMatchContract.SearchMatchView {
    private static final String TAG = ScoreSearchActivity.class.getSimpleName();
    /**
     * Request code for SelectedEventsActivity, checked in onActivityResult.
     */
    private static final int REQUEST_MIDS = 1;
    /**
     * Result code used when the item goes back to an open SelectedEventsActivity; its value 0
     * equals Activity.RESULT_CANCELED.
     */
    private static final int CLICKCURRENTMATCH = 0;
    /**
     * Open instances: each is added in loadViewLayout and removed when finished or destroyed.
     * onActivityResult sets the list to null after finishing them all, which is why the null
     * checks exist.
     */
    public static List<ScoreSearchActivity> mScoreActivityList = new ArrayList<>();
    private ClearEditText edittext;
    private RecyclerView recyclerView;
    private ScoreSearchAdapter adapter;
    private LinearLayout ll_search;
    private SearchMatchContract.SearchMatchPresenter searchMatchPresenter;
    private ImageView iv_finish;
    private String inputKeyword;

    @Override
    protected void getDataAgain() {

    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void setSearchResult(List<JkMatchVersus> mData, String message) {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_score_search);
        // Recreated here when an earlier result flow has set it to null.
        if (mScoreActivityList == null) {
            mScoreActivityList = new ArrayList<>();
        }
        mScoreActivityList.add(ScoreSearchActivity.this);
    }

    @Override
    protected void findViewById() {
        // The created presenter is not kept here; searchMatchPresenter is assigned only in
        // setPresenter, which the text watcher relies on.
        new SearchMatchPresenter(this, this);
        edittext = (ClearEditText) findViewById(R.id.edittext);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        iv_finish = (ImageView) findViewById(R.id.iv_finish);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        recyclerView.addItemDecoration(new ScoreSearchItemdecoration(ScoreSearchActivity.this));
        adapter = new ScoreSearchAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the user starts dragging, focus moves to the container so the field loses
                // it, then the keyboard is hidden.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ll_search.setFocusableInTouchMode(true);
                    ll_search.setFocusable(true);
                    ll_search.requestFocus();
                    InputMethodUtil.hide(ScoreSearchActivity.this, edittext);
                }
            }
        });

        edittext.requestFocus();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including deleting down to an empty field, sends a new keyword
                // query; the stored upper-cased text is later used by setKeywprdList.
                inputKeyword = s.toString().toUpperCase();        //获取当前输入的内容
                searchMatchPresenter.getKeywordList(getToken(), inputKeyword);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        adapter.setOnSelectItemPostion(new ScoreSearchAdapter.OnSelectItemPostion() {
            @Override
            public void selectItemListener(String item, int size) {        //已经打开了SelectedEventsActivity
                // A non-null instance means SelectedEventsActivity is already open, so the item
                // goes back as a result. finish runs only if this instance is still in the list,
                // which it leaves first.
                if (SelectedEventsActivity.instance != null) {
                    Intent intent = new Intent();
                    intent.putExtra("matchItem", item);
                    setResult(CLICKCURRENTMATCH, intent);
                    if (mScoreActivityList.contains(ScoreSearchActivity.this)) {
                        mScoreActivityList.remove(ScoreSearchActivity.this);
                        finish();
                    }
                } else {    //没有打开已选赛事页面
                    // Otherwise SelectedEventsActivity is started, and its backMid arrives in
                    // onActivityResult.
                    Intent intent = new Intent(ScoreSearchActivity.this, SelectedEventsActivity.class);
                    intent.putExtra("matchItem", item);
                    startActivityForResult(intent, REQUEST_MIDS);
                }
            }
        });

        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void refreshSuccess() {

    }

    @Override
    public void showRefreshAnim() {

    }

    @Override
    public void setKeywprdList(List<String> data) {
        // A null list is ignored. An empty list clears the highlight keyword, and setData shows a
        // single no_data row instead.
        if (data != null) {
            if (data.size() > 0) {
                setData(data, inputKeyword);
            } else {
                setData(data, "");
            }
        }
    }

    public void setData(List<String> list, String str) {
        if (list.size() > 0) {
            adapter.setData(list, str);
        } else {
            List<String> strings = new ArrayList<>();
            strings.add(getString(R.string.no_data));
            adapter.setData(strings, str);
        }

    }

    @Override
    public void setPresenter(SearchMatchContract.SearchMatchPresenter presenter) {
        this.searchMatchPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are dropped, so no backMid is passed on.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_MIDS:
                String strMid = data.getStringExtra("backMid");
                Intent intent = new Intent();
                intent.putExtra("backMid", strMid);
                // The backMid is passed on with RESULT_OK, then every tracked instance, this one
                // included, is finished and the list is dropped.
                setResult(Activity.RESULT_OK, intent);
                if (mScoreActivityList.size() > 0) {
                    for (ScoreSearchActivity activity : mScoreActivityList) {
                        activity.finish();
                    }
                    mScoreActivityList = null;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The list is null after onActivityResult has finished all instances.
        if (mScoreActivityList != null) {
            mScoreActivityList.remove(ScoreSearchActivity.this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }
}
