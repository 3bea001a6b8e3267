/*
 * Shows a paged list of forum posts using offset paging. Pull-down loads from offset 0 and
 * load-more from the current list size, each asking for perSize items through
 * doGeBBSShuoShuoItemNewData. Responses are parsed into the shared info list behind the adapter,
 * and a short page tells the list it has reached the end. Tapping a row opens
 * BBSItemInfoDetailActivity for that post's tid, and onItemSelected starts a load when the list is
 * still empty.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BBSNewsContentListAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BbsContentParser;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.client.OnActivityItemSelectedListener;
import com.telsaren.newlottery.serializable.ForumPostInfo;

import java.util.ArrayList;

public class NewsItemActivity extends SubBaseActivity implements
  AdapterView.OnItemClickListener, OnActivityItemSelectedListener {

  private BBSNewsContentListAdapter mAdapter;
  private FlsdListView mListView;
  private ArrayList<ForumPostInfo> info;

  private int perSize = 20;
  private String typetagTemp = "";

  private FlsdListView.OnDownRefreshListener refreshListener;
  private FlsdListView.OnUpLoadDataListener upLoadDataListener;

  @Override
  protected void onClickEvent(View v) {

  }

  @Override
  protected void loadViewLayout() {
    setTitleViewVisibility(true);
    setContentView(R.layout.bbs_news_list_activity);
  }

  @Override
  protected void findView() {
    mListView = (FlsdListView) findViewById(R.id.listview);
  }

  @Override
  protected void initData() {
    info = new ArrayList<ForumPostInfo>();
    mAdapter = new BBSNewsContentListAdapter(this.getApplicationContext(), info);
    mListView.setAdapter(mAdapter);
    setTitleLeftButtonVisibility(true);
    mListView.downRefresh();
    setCenterTitle(this.getIntent().getStringExtra("data_name"));
  }

  @Override
  protected void setListener() {

    refreshListener = new FlsdListView.OnDownRefreshListener() {

      @Override
      public void onDownRefresh() {
        getForumPostData(this, 0, perSize);
      }
    };

    upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {

      @Override
      public void onUpLoadMore() {
        // The offset is the current item count. For example, after two full pages info holds 40
        // items, so the next request starts at 40.
        getForumPostData(this, info.size(), perSize);
      }
    };

    mListView.setOnDownRefreshListener(refreshListener);
    mListView.setOnUpLoadDataListener(upLoadDataListener);
    mListView.setOnItemClickListener(this);

  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ForumPostInfo info = (ForumPostInfo) parent.getItemAtPosition(position);
    Intent i = new Intent(this, BBSItemInfoDetailActivity.class);
    i.putExtra("tid", info.getTid() + "");
    // Passes data_type 0, unlike the 4 and 5 used by the profile list screen.
    i.putExtra("data_type", 0);
    startActivity(i);
  }

  @Override
  public void onItemSelected(int selectedIndex) {
    // Loads only when nothing is shown yet, so reselecting a populated screen keeps its rows.
    if(this.info.size() == 0){
      mListView.downRefresh();
    }
  }

  /**
   * The perSize parameter shadows the field, but both callers pass the field, so the last-page
   * test against the field compares like with like.
   */
  public void getForumPostData(final FlsdListView.OnLoadDataListener listener, final int from, int perSize) {
    TransactionHandler handle = new TransactionHandler() {
      @Override
      public void handleError(int what, int arg1, int arg2, Object errorContent) {
        // Errors are passed to the list without touching info.
        listener.onError(what);
      }

      @Override
      public void handleMessage(int what, int arg1, int arg2, Object jsonResult) {
        boolean isLastPage = false;
        // When arg2 is not 0 the list is left as is, but onComplete still runs with isLastPage
        // false.
        if (arg2 == 0) {
          ArrayList<ForumPostInfo> tempList = BbsContentParser.parseForumPosts(jsonResult.toString());
          if (((tempList != null && tempList.size() < NewsItemActivity.this.perSize))) { // fewer than a full page means this is the last page
            isLastPage = true;
          }
          // A refresh replaces the rows only when the parse produced a list, so a null result
          // keeps the old rows on screen.
          if (from == 0 && tempList != null) {
            NewsItemActivity.this.info.clear();
          }
          if (tempList != null) {
            NewsItemActivity.this.info.addAll(tempList);
          }
          mAdapter.setData(NewsItemActivity.this.info);
          mAdapter.notifyDataSetChanged();
        }
        listener.onComplete(isLastPage);
      }
    };

    getService().doGeBBSShuoShuoItemNewData(handle, "80", "", from, perSize);
  }

}
