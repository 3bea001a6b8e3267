/*
 * Shows a bank list the user picks from, grouped under index words, with a side bar for jumping to
 * a word and a search box for filtering. onCreate finds the views, then initData wires mList into
 * a RecyclerView through mSortAdaper, and connectData hooks up the side bar and a scroll listener.
 * Finally it sends a request for all bank names, and mHandler turns the reply into SortBean rows
 * appended to mList. The search filter, the side-bar lookup and the handler all work on that one
 * mList. Tapping a row hands the chosen SortBean back to the caller and closes the screen.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.pay.DataManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.SortAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.bean.AllBankCardBean;
import com.soldaro.pay.bean.SortBean;
import com.soldaro.pay.util.SortComparator;
import com.soldaro.pay.view.sidebar.SideBarLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CardselectionActivity extends BaseActivity implements TextWatcher {
    ImageView ivBack;
    EditText edtSearch;
    RecyclerView recyclerView;
    SideBarLayout sidebarView;
    SortAdapter mSortAdaper;
    List<SortBean> mList;
    public DataManager datamanager;
    private LinearLayoutManager layoutManager;
    private static InputPsdDialogListener mDialogListener;

    /**
     * Stores the listener in a static field, so every instance of this activity shares it and it
     * outlives any single instance.
     */
    public void setListener(InputPsdDialogListener listener) {
        mDialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardselection);
        mList = new ArrayList<>();
        ivBack = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_back);
        edtSearch = (EditText) findViewById(com.telsaren.lottery.R.id.edt_search);
        recyclerView = (RecyclerView) findViewById(com.telsaren.lottery.R.id.recyclerView);
        sidebarView = (SideBarLayout) findViewById(com.telsaren.lottery.R.id.sidebar);
        mSortAdaper = new SortAdapter(R.layout.itemview_sort, mList);
        // -1 means no scroll state has been reported yet; onScrolled returns early until
        // onScrollStateChanged has stored a real state.
        mScrollState = -1;
        edtSearch.addTextChangedListener(this);
        // The cursor stays hidden until the first touch on the field. onTouch returns false so the
        // EditText still handles the touch itself, for focus and the keyboard.
        edtSearch.setCursorVisible(false);
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edtSearch.setCursorVisible(true);
                }
                return false;
            }
        });
        initTittle();
        initData();
        connectData();
        // The reply to sendGetAllBankName is delivered to mHandler, which fills mList after the
        // views and adapter are already in place.
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        mCaipiaoService.sendGetAllBankName(mHandler);
    }

    private void initTittle() {
        setCenterTitle("选择银行");
        setTitleLeftButtonVisibility(true);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        createTestData();
        Collections.sort(mList, new SortComparator());
        mSortAdaper = new SortAdapter(R.layout.itemview_sort, mList);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mSortAdaper);
        recyclerView.setNestedScrollingEnabled(false);
        // The chosen bean goes back under the extra "data" with result code 3, so the calling
        // activity must check for code 3 to read it.
        mSortAdaper.setOnItemClick(new SortAdapter.OnItemClick() {
            @Override
            public void onItemClick(SortBean sortBean) {
                Intent intent = new Intent();
                intent.putExtra("data", sortBean);
                setResult(3, intent);
                finish();
            }
        });
    }

    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int messageID, int key, int code, Object object) {
            dismissProgressDialog();
            // Only a reply with code 0 and key 111 is parsed. Any other reply just dismisses the
            // progress dialog.
            if (code == 0 && key == 111) {
                String result = object.toString();
                Log.e("====我是所有银行卡===", new Gson().toJson(result));
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Each top-level key is a group word and its value is a JSON array of banks.
                    // For example, {"B":[{…},{…}]} adds two rows with word "B", and rows under the
                    // key "aa" get the word "#" instead.
                    Iterator iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String json = (String) iterator.next();
                        String value = jsonObject.getString(json);
                        Log.e("====我是所有value===", json);
                        if (json.equals("aa")) {
                            json = "#";
                        }
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<AllBankCardBean>>() {
                        }.getType();
                        // Every bank in the group becomes one SortBean built from the group word
                        // and the bank's name and logo, appended to the end of mList.
                        List<AllBankCardBean> mList2 = gson.fromJson(value, type);
                        for (int i = 0; i < mList2.size(); i++) {
                            SortBean sortBean = new SortBean(json, mList2.get(i).getName(), mList2.get(i).getLogo());
                            mList.add(sortBean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSortAdaper.notifyDataSetChanged();
            }
        }

        @Override
        public void handleError(int messageID, int key, int value2, Object object) {
        }
    };


    private int mScrollState = -1;

    private void connectData() {

        sidebarView.setSideBarLayout(new SideBarLayout.OnSideBarLayoutListener() {
            @Override
            public void onSideBarScrollUpdateItem(String word) {
                // Looks up the word in the list the adapter currently shows: the filtered list
                // while the search box has text, otherwise mList. This keeps the found index
                // aligned with the visible rows.
                String key = edtSearch.getText().toString().trim();
                List<SortBean> shownList = TextUtils.isEmpty(key) ? mList : matcherSearch(key, mList);
                for (int i = 0; i < shownList.size(); i++) {
                    if (shownList.get(i).getWord().equals(word)) {
                        // Scrolls the first row carrying that word to the top with no offset. If
                        // no row has the word, nothing scrolls.
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mScrollState == -1) {
                    return;
                }
                int index = 0;
                // Reads the first visible position only when the layout manager is a
                // LinearLayoutManager; otherwise index stays 0.
                final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    index = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                }
                switch (mScrollState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:

                        break;
                    default:
                        break;
                }


            }
        });

    }

    private void createTestData() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filtering runs only once mList has rows, so typing before the bank reply arrives changes
        // nothing on screen.
        if (mList != null && mList.size() > 0) {
            String key = s.toString().trim();
            Log.i("test", "------------key=" + key);
            // A non-empty key shows only the matching rows and moves the side-bar highlight to the
            // first match's word. With no match the highlight stays as it was and the list goes
            // empty.
            if (!TextUtils.isEmpty(key)) {

                List<SortBean> tempList = matcherSearch(key, mList);
                if (tempList.size() > 0) {
                    sidebarView.onItemScrollUpdateSideBarText(tempList.get(0).getWord());
                }
                mSortAdaper.setNewData(tempList);
            } else {
                // Clearing the key restores the full list and highlights the first row's word. The
                // size check above guarantees there is a first row.
                sidebarView.onItemScrollUpdateSideBarText(mList.get(0).getWord());
                mSortAdaper.setNewData(mList);
            }
            mSortAdaper.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new list in the original order and leaves the input untouched. Pattern.quote makes
     * regex characters in the key literal, and the match ignores case. A row is kept when the key
     * appears anywhere in its address, pinyin or jianpin text; for example, key "ab" keeps a row
     * whose pinyin is "xAbc". An empty input list gives an empty result.
     */
    public List<SortBean> matcherSearch(String key, List<SortBean> mList) {
        List<SortBean> filterDateList = new ArrayList<>();
        Pattern pattern = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);
        Matcher matcher;
        Matcher pinyin;
        Matcher jian;
        Matcher shouzi;
        for (int i = 0; i < mList.size(); i++) {
            matcher = pattern.matcher(mList.get(i).getAddress());
            pinyin = pattern.matcher(mList.get(i).getPinyin());
            jian = pattern.matcher(mList.get(i).getJianpin());
            shouzi = pattern.matcher(mList.get(i).getAddress());

            if (matcher.find() || pinyin.find() || shouzi.find() || jian.find()) {
                filterDateList.add(mList.get(i));
            }
        }

        return filterDateList;
    }


    public interface InputPsdDialogListener {
        void onOK(String inputPsd);
    }
}
