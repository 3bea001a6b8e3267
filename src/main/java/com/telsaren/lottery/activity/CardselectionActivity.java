/*
 * Lets the user pick a bank from a list grouped under index letters, narrow it by typing, jump to
 * a letter from the side bar, and return the chosen entry to the caller. onCreate finds the views
 * and wires the adapter and listeners through initTittle, initData and connectData, then asks the
 * service for all bank names. mHandler fills the shared mList from the reply. afterTextChanged and
 * the side bar listener both derive the visible rows from mList with matcherSearch. Because they
 * use the same filter, a side bar letter resolves to the row position the adapter is actually
 * showing.
 */
package com.telsaren.lottery.activity;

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

import com.telsaren.lottery.DataManager;
import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.SortAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.AllBankCardBean;
import com.telsaren.lottery.bean.SortBean;
import com.telsaren.lottery.util.SortComparator;
import com.telsaren.lottery.view.sidebar.SideBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CardselectionActivity extends BaseActivity implements TextWatcher {

    List<SortBean> mList;
    SortAdapter mSortAdaper;
    EditText edtSearch;
    SideBarLayout sidebarView;
    ImageView ivBack;

    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    public DataManager datamanager;
    /**
     * -1 means no scroll state has been reported yet, and onScrolled ignores callbacks until
     * onScrollStateChanged sets a real state.
     */
    private int mScrollState = -1;

    private static InputPsdDialogListener mDialogListener;

    public void setListener(InputPsdDialogListener mDialogListener) {
        this.mDialogListener = mDialogListener;
    }

    public interface InputPsdDialogListener {
        void onOK(String psd);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardselection);
        mList = new ArrayList<>();
        ivBack = (ImageView) findViewById(R.id.iv_back);
        edtSearch = (EditText) findViewById(R.id.edt_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        sidebarView = (SideBarLayout) findViewById(R.id.sidebar);
        mSortAdaper = new SortAdapter(R.layout.itemview_sort, mList);
        mScrollState = -1;
        edtSearch.addTextChangedListener(this);
        // The cursor stays hidden until the first touch on the field.
        edtSearch.setCursorVisible(false);
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edtSearch.setCursorVisible(true);
                }
                // Returning false leaves the touch to the EditText, so it still takes focus and
                // opens the keyboard.
                return false;
            }
        });
        initTittle();
        initData();
        connectData();
        // The service is fetched before the request is sent, and its reply arrives asynchronously
        // in mHandler.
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

    //测试数据
    private void createTestData() {
    }

    private void initData() {
        createTestData();
        //排序
        Collections.sort(mList, new SortComparator());
        // The adapter is built over mList itself, so entries that mHandler later appends to mList
        // show up after a notifyDataSetChanged.
        mSortAdaper = new SortAdapter(R.layout.itemview_sort, mList);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mSortAdaper);
        recyclerView.setNestedScrollingEnabled(false);
        mSortAdaper.setOnItemClick(new SortAdapter.OnItemClick() {
            @Override
            public void onItemClick(SortBean sortBean) {
                Intent intent = new Intent();
                intent.putExtra("data", sortBean);
                // The chosen SortBean goes back under the extra "data" with result code 3, which
                // the calling screen has to check for.
                setResult(3, intent);
                finish();
            }
        });
    }

    private void connectData() {
        //侧滑栏滑动
        sidebarView.setSideBarLayout(new SideBarLayout.OnSideBarLayoutListener() {
            @Override
            public void onSideBarScrollUpdateItem(String word) {
                //滚动到首个属于该字母的条目
                String key = edtSearch.getText().toString().trim();
                // This repeats the filter used by afterTextChanged, so index i is a row position
                // in what the adapter shows. Using mList while a search is active would scroll to
                // the wrong row.
                List<SortBean> shownList = TextUtils.isEmpty(key) ? mList : matcherSearch(key, mList);
                for (int i = 0; i < shownList.size(); i++) {
                    // The first entry carrying the letter is the group head. If no visible entry
                    // has that letter, the loop ends and nothing scrolls.
                    if (shownList.get(i).getWord().equals(word)) {
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
        // 监听RecyclerView的滑动状态.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mScrollState == -1)
                    return;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                int scrollPosition = 0;
                if (manager instanceof LinearLayoutManager) {
                    // 通过LayoutManager找到当前显示的第一个item的position.
                    scrollPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                }
                switch (mScrollState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Until the bank list has arrived, mList is empty and typing changes nothing.
        if (mList != null && mList.size() > 0) {
            String key = s.toString().trim();
            Log.i("test", "------------key=" + key);
            if (!TextUtils.isEmpty(key)) {
                List<SortBean> filterList = matcherSearch(key, mList);
                if (filterList.size() > 0) {
                    // The side bar follows the first match. When nothing matches, the list empties
                    // and the side bar keeps its previous letter.
                    sidebarView.onItemScrollUpdateSideBarText(filterList.get(0).getWord());
                }
                mSortAdaper.setNewData(filterList);
            } else {
                // Clearing the search restores the full list, and get(0) is reached only because
                // the size check above passed.
                sidebarView.onItemScrollUpdateSideBarText(mList.get(0).getWord());
                mSortAdaper.setNewData(mList);
            }
            mSortAdaper.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new list, in input order, of entries whose address, pinyin or jianpin contains key,
     * ignoring case. Pattern.quote makes the key literal, so "a.b" matches only the text "a.b" and
     * not "axb". The input list is not modified.
     */
    public List<SortBean> matcherSearch(String key, List<SortBean> datas) {
        List<SortBean> mSearchList = new ArrayList<>();
        Pattern pattern = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);
        for (int i = 0; i < datas.size(); i++) {
            Matcher matcher = pattern.matcher(datas.get(i).getAddress());
            Matcher matcherPinyin = pattern.matcher(datas.get(i).getPinyin());
            Matcher matcherJianpin = pattern.matcher(datas.get(i).getJianpin());
            Matcher matcherName = pattern.matcher(datas.get(i).getAddress());
            if (matcher.find() || matcherPinyin.find() || matcherName.find() || matcherJianpin.find()) {
                mSearchList.add(datas.get(i));
            }
        }
        return mSearchList;
    }

    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int what, int type, int code, Object obj) {
            // The progress dialog is dismissed for every reply, and replies with a non-zero code
            // are dropped without touching the list.
            dismissProgressDialog();
            if (code != 0) {
                return;
            }
            switch (type) {
                // Type 111 carries the bank list as a JSON object whose keys are index letters and
                // whose values are JSON arrays of bank objects.
                case 111:
                    String result = obj.toString();
                    Log.e("====我是所有银行卡===", new Gson().toJson(result));
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Iterator iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            String value = jsonObject.getString(key);
                            Log.e("====我是所有value===", key);
                            // Banks under the key "aa" are filed under the "#" group.
                            if (key.equals("aa")) {
                                key = "#";
                            }
                            List<AllBankCardBean> cardList = new Gson().fromJson(value, new TypeToken<List<AllBankCardBean>>() {
                            }.getType());
                            for (int i = 0; i < cardList.size(); i++) {
                                // Each bank becomes a SortBean of index letter, name and logo,
                                // appended in the order the keys and arrays are iterated.
                                SortBean bean = new SortBean(key, cardList.get(i).getName(), cardList.get(i).getLogo());
                                mList.add(bean);
                            }
                        }

                    } catch (JSONException e) {
                        // A malformed reply stops at the failing key, and entries added before it
                        // stay in mList.
                        e.printStackTrace();
                    }
                    mSortAdaper.notifyDataSetChanged();
                    break;

            }
        }

        @Override
        public void handleError(int what, int type, int code, Object obj) {

        }
    };
}
