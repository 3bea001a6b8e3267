/*
 * Lists a user's posts (data_type 4) or favorites (data_type 5) in a pull-to-refresh list, and
 * lets the logged-in owner delete posts. The pull-down and load-more listeners both call
 * getForumPostData. That method picks the endpoint from type, sends a paging cursor, and merges
 * the parsed page into the shared info list behind the adapter. Tapping an item opens
 * BBSItemInfoDetailActivity. When the viewed user matches the saved login, static
 * DeletePostHandler fields are set first, so a delete through its listener reaches deletePost with
 * a row index.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BBShuoshuoContentListAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BbsContentParser;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.DeletePostHandler;
import com.telsaren.newlottery.serializable.ForumPostInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏  说说
 *
 */
public class MyShuoShuoActivity extends SubBaseActivity implements
        AdapterView.OnItemClickListener {

  private BBShuoshuoContentListAdapter mAdapter;
  private FlsdListView mListView;
  /**
   * Shared backing list for the adapter: cleared on a first-page load, appended on later pages,
   * and trimmed by deletePost.
   */
  private ArrayList<ForumPostInfo> info;
  private String userName;

  private int perSize = 20;
  private int index = 1;

  private FlsdListView.OnDownRefreshListener refreshListener;
  private FlsdListView.OnUpLoadDataListener upLoadDataListener;

  public final static String DELETE_LISTENER = "deleteListener";
  public final static String DATA_TYPE = "type";
  /**
   * Overwritten in initData from the "data_type" extra, which becomes -1 when the extra is absent.
   * Throughout the class, 4 selects posts and 5 selects favorites.
   */
  int type = 4;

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
    setTitleLeftButtonVisibility(true);
    userName = getIntent().getStringExtra("userName");
    type = getIntent().getIntExtra("data_type",-1);
    setCenterTitle(type == 4?userName+"的说说":(type == 5? userName+"的收藏":""));
    if (info == null) {
      info = new ArrayList<ForumPostInfo>();
    }
    if (mAdapter == null) {
      mAdapter = new BBShuoshuoContentListAdapter(this, info,type);
      mListView.setAdapter(mAdapter);
    }
    mListView.downRefresh();
  }


  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void setListener() {

    refreshListener = new FlsdListView.OnDownRefreshListener() {

      @Override
      public void onDownRefresh() {
        // An empty typetag asks for the first page and makes the response handler clear info
        // before adding the new rows.
        getForumPostData(this,"");
      }
    };

    upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {

      @Override
      public void onUpLoadMore() {
        // typetagTemp holds the cursor returned by the previous response, so each load-more
        // continues where the last page ended.
        getForumPostData(this,typetagTemp);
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
    String name = PreferencesSaver.getStringAttr(this,"last_login_mblno");
    // The saved "last_login_mblno" is compared with the viewed userName, and the delete hooks are
    // registered only on a match.
    if(userName.equals(name)){
      // The stored index is one less than the list position and is later passed unchanged to
      // deletePost, where it indexes info.
      DeletePostHandler.position = position - 1;
      DeletePostHandler.tid = info.getTid() + "";
      DeletePostHandler.deleteListener = new DeletePostHandler.DeletePostListener() {
        @Override
        public void onDelete(String tid1, int position1) {
          deletePost(tid1,position1);
        }
      };
    }
    i.putExtra("tid", info.getTid() + "");
    i.putExtra("data_type", type);
    i.putExtra("userName",userName);
    startActivityForResult(i, 100);
    // Clears the message-center entry filed under 102 for this post's tid once the post has been
    // opened.
    MsgCenterMgr.getMsgCenterMgr().removeMsg(102, info.getTid() + "");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // After returning from the detail screen, the list is redrawn for type 4 only.
    if(type == 4 && mAdapter!=null){
      mAdapter.notifyDataSetChanged();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  private String typetagTemp = ""; 

  public void getForumPostData(final FlsdListView.OnLoadDataListener listener,final String typetag) {
    TransactionHandler handle = new TransactionHandler() {
      @Override
      public void handleError(int what, int arg1, int arg2, Object errorContent) {
        dismissProgressDialog();
        listener.onError(what);
      }

      @Override
      public void handleMessage(int what, int arg1, int arg2, Object jsonResult) {
        dismissProgressDialog();
        String s = "";
        boolean isLastPage = false;
        int errorCode = 0;
        String errorMsg = "";
        // Keys are read in order, and a JSONException stops at the first missing one, leaving the
        // remaining defaults. A body without errorCode therefore falls to the error branch with an
        // empty message.
        try {
          JSONObject content = new JSONObject(jsonResult.toString());
          errorCode = content.getInt("errorCode");
          errorMsg = content.getString("errorString");
          s =  content.getString("list");
          typetagTemp = content.getString("typetag"); 
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // 29000 is the success code checked here. An empty parsed page marks the last page, which
        // is reported to the list through onComplete.
        if (errorCode == 29000) {
          ArrayList<ForumPostInfo> tempList = BbsContentParser.parseForumPosts(s.toString());
          if (((tempList != null && tempList.size() == 0))) {
            isLastPage = true;
          }
          if (info == null) {
            info = new ArrayList<ForumPostInfo>();
          }
          // Only a first-page request (empty typetag) replaces the list; a cursor request appends
          // to it.
          if(TextUtils.isEmpty(typetag)){
            info.clear();
          }
          info.addAll(tempList);
          mAdapter.setData(info);
          mAdapter.notifyDataSetChanged();
          listener.onComplete(isLastPage);
        } else {
          ToastManager.showShortToast(MyShuoShuoActivity.this, errorMsg);
          listener.onError(what);
        }
      }
    };

    showProgressDialog();

    String loginName = "";
    // loginName stays empty unless the app reports a login with user info. It is sent as myName
    // for type 4 only.
    if ( getApp().getHasLogin() && getApp().getUserInfo() != null) {
      loginName = getApp().getUserInfo().getUserName();
    }
    HashMap<String, String> params = new HashMap<String, String>();
    // Types other than 4 and 5 send no request.
    if (type == 4) {
      params.put("userName", userName);
      params.put("myName", loginName);
      params.put("typetag", typetag);
      getService().getUrlDataAutoNewsV3(handle, 137,
          "/bbsapiV3.jsp?action=getBBSThreadName", params);
    } else if (type == 5) {
      params.put("userName", userName);
      params.put("typetag", typetag);
      getService().getUrlDataAutoNewsV3(handle, 138, "/bbsapiV3.jsp?action=myFavorite", params);
    }
  }

  /* 刪除說說 */
  protected void deletePost(final String tid,final int  position) {
    // Deletes post tid on the server, using the saved login as owner. On errorCode 29000 it
    // removes index position from info. The server's errorString is toasted on both outcomes, and
    // a nonzero nErrCode only closes the dialog.
    TransactionHandler mHandler = new TransactionHandler(){

      @Override
      public void handleMessage(int requestID, int sid, int nErrCode, Object result) {
        dismissProgressDialog();
        if(nErrCode == 0){
          int errorCode = 0;
          String errorString = "";
          try {
            JSONObject object = new JSONObject(result.toString());
            errorCode = object.getInt("errorCode");
            errorString = object.getString("errorString");
          } catch (JSONException e) {
            e.printStackTrace();
          }
          if(errorCode == 29000){
              ToastManager.showShortToast(MyShuoShuoActivity.this, errorString);
              if (mAdapter != null) {
                if (info != null) {
                  info.remove(position);
                }
                mAdapter.notifyDataSetChanged();
              }
          }else{
            ToastManager.showShortToast(MyShuoShuoActivity.this, errorString);
          }
        }
      }

      @Override
      public void handleError(int what, int arg1, int arg2, Object errorContent) {
        dismissProgressDialog();
        // Transport failures are toasted only when errorContent is non-null.
        if (errorContent != null) {
          ToastManager.showShortToast(MyShuoShuoActivity.this, errorContent.toString());
        }
      }
    };
    // The owner is the saved "last_login_mblno" preference, the same value onItemClick compares
    // against userName.
    String loginName = PreferencesSaver.getStringAttr(MyShuoShuoActivity.this, "last_login_mblno");
    showProgressDialog();
    getService().doDelMyPost(mHandler,tid,loginName);

  }
}
