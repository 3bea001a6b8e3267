/*
 * Shows a paged list of forum posts for the user named in the intent, either that user's posts
 * (type 4) or favourites (type 5), and lets the logged-in owner delete posts from the detail
 * screen. Pull-down refresh and load-more both go through getForumPostData, which picks the
 * request by type; its handler clears or appends to the shared info list that the adapter also
 * holds. The typetag returned by each reply is kept in typetagTemp and sent back on the next
 * load-more, while an empty typetag means a refresh. Deletion works through static
 * DeletePostHandler fields: onItemClick fills them before the detail screen opens, and the stored
 * listener calls deletePost, which removes the row on success.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.serializable.DeletePostHandler;
import com.soldaro.newlottery.serializable.ForumPostInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BBShuoshuoContentListAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BbsContentParser;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的说说
 **/
public class MyShuoShuoActivity extends SubBaseActivity implements
        AdapterView.OnItemClickListener {

    public static final String DATA_TYPE = "type";
    public static final String DELETE_LISTENER = "deleteListener";

    private FlsdListView mListView;

    private ArrayList<ForumPostInfo> info;
    private BBShuoshuoContentListAdapter mAdapter;

    private FlsdListView.OnDownRefreshListener refreshListener;
    private FlsdListView.OnUpLoadDataListener upLoadDataListener;

    //用户名（要查看的用户）
    private String userName;

    // 4：说说，5：收藏
    int type = 4;

    private int perSize = 20;
    private int index = 1;

    @Override
    protected void loadViewLayout() {
        setTitleViewVisibility(true);
        setContentView(R.layout.bbs_news_list_activity);
    }

    @Override
    protected void findView() {
        mListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
    }

    /**
     * Paging cursor for load-more, taken from the typetag field of each reply whose JSON parses
     * that far, so a refresh reply also resets it.
     */
    private String typetagTemp = "";

    @Override
    protected void initData() {
        setTitleLeftButtonVisibility(true);

        // userName decides both the request parameters and, in onItemClick, whether the viewer
        // owns these posts.
        userName = getIntent().getStringExtra("userName");

        // Defaults to -1 when the extra is missing; with any value other than 4 or 5 the title is
        // empty and getForumPostData sends no request.
        type = getIntent().getIntExtra("data_type", -1);
        setCenterTitle(type == 4 ? (userName + "的说说") :
                (type == 5 ? (userName + "的收藏") : ""));

        // The null guards let a repeated initData reuse the existing list and adapter instead of
        // replacing them.
        if (info == null) {
            info = new ArrayList<ForumPostInfo>();
        }
        if (mAdapter == null) {
            // The adapter receives this same list instance, so the clear and addAll calls in
            // getForumPostData change the rows it shows.
            mAdapter = new BBShuoshuoContentListAdapter(this, info, type);
            mListView.setAdapter(mAdapter);
        }
        mListView.downRefresh();
    }

    /**
     * 删帖
     * @param tid
     * @param position
     */
    protected void deletePost(String tid, final int position){
        // Only replies with arg2 == 0 are read; if the JSON cannot be parsed, errorCode stays 0
        // and the toast shows whatever errorMsg held, possibly empty.
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object data) {
                dismissProgressDialog();
                if (arg2 == 0) {
                    JSONObject resultObj;
                    String errorMsg = "";
                    int errorCode = 0;
                    try {
                        resultObj = new JSONObject(data.toString());
                        errorCode = resultObj.getInt("errorCode");
                        errorMsg = resultObj.getString("errorString");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // position comes from DeletePostHandler.position, which onItemClick sets to
                    // the clicked list position minus one; clicking position 3 removes info index
                    // 2.
                    if (errorCode == 29000) {
                        ToastManager.showShortToast(MyShuoShuoActivity.this, errorMsg);
                        if (mAdapter != null) {
                            if (info != null) {
                                info.remove(position);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastManager.showShortToast(MyShuoShuoActivity.this, errorMsg);
                    }
                }
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object data) {
                dismissProgressDialog();
                if (data != null) {
                    ToastManager.showShortToast(MyShuoShuoActivity.this, data.toString());
                }
            }
        };
        // The value saved under last_login_mblno identifies the requester to the delete call, and
        // onItemClick compares it with userName to decide ownership.
        String last_login_mblno = PreferencesSaver.getStringAttr(this, "last_login_mblno");
        // The dialog stays up until one of the handler's two callbacks dismisses it.
        showProgressDialog();
        //将要删除的帖子id，回调放handler中
        getService().doDelMyPost(handler, tid, last_login_mblno);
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
                // An empty typetag makes the reply handler clear info before adding, so a refresh
                // replaces the list; this listener is passed so the handler can report back to it.
                getForumPostData(this, "");
            }
        };

        upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {
            @Override
            public void onUpLoadMore() {
                // Load-more sends the cursor from the last reply, so the new page is appended
                // after the rows already loaded.
                getForumPostData(this, typetagTemp);
            }
        };

        mListView.setOnDownRefreshListener(refreshListener);
        mListView.setOnUpLoadDataListener(upLoadDataListener);

        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        ForumPostInfo itemInfo = (ForumPostInfo) adapterView.getItemAtPosition(position);
        Intent intent = new Intent(this, BBSItemInfoDetailActivity.class);

        String last_login_mblno = PreferencesSaver.getStringAttr(this, "last_login_mblno");
        // The static delete fields are set only when the viewed user matches the stored login
        // value; otherwise they keep whatever an earlier matching click stored.
        if (userName.equals(last_login_mblno)) {//用户删除自己发的话，传递回调函数
            DeletePostHandler.position = (position - 1);
            DeletePostHandler.tid = "" + itemInfo.getTid();

            DeletePostHandler.deleteListener = new DeletePostHandler.DeletePostListener() {
                @Override
                public void onDelete(String tid, int position) {
                    deletePost(tid, position);

                }
            };
        }
        intent.putExtra("tid", "" + itemInfo.getTid());
        intent.putExtra("data_type", type);
        intent.putExtra("userName", userName);
        // onActivityResult does not check this request code; it only redraws the list for type 4.
        startActivityForResult(intent, 100);

        // Removes the message-center entry identified by 102 and this post's tid once the post has
        // been opened.
        MsgCenterMgr.getMsgCenterMgr().removeMsg(102, "" + itemInfo.getTid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Redraws after any return from a child screen so that a row removed by deletePost
        // disappears, but only in the posts view.
        if (type == 4 && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the request for the current type and, in the handler, merges the reply into info and
     * reports the outcome to the list's listener.
     */
    public void getForumPostData(final FlsdListView.OnLoadDataListener listener, String typetag) {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object data) {
                dismissProgressDialog();
                JSONObject resultObj;
                String errorMsg = "";
                String list = "";
                int errorCode = 0;
                try {
                    resultObj = new JSONObject(data.toString());
                    errorCode = resultObj.getInt("errorCode");
                    errorMsg = resultObj.getString("errorString");
                    list = resultObj.getString("list");
                    typetagTemp = resultObj.getString("typetag");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // isEnd is true only when the parser returns an empty list; a short page of, say,
                // 5 items still allows another load-more.
                if (errorCode == 29000) {
                    boolean isEnd = false;
                    ArrayList<ForumPostInfo> temp = BbsContentParser.parseForumPosts(list.toString());

                    if (temp != null && temp.size() == 0) {
                        isEnd = true;
                    }
                    if (info == null) {
                        info = new ArrayList<ForumPostInfo>();
                    }
                    //typetag为空时为刷新，清空旧数据
                    if (TextUtils.isEmpty(typetag)) {
                        // A load-more keeps existing rows, so the new page is appended after them.
                        info.clear();
                    }
                    info.addAll(temp);
                    mAdapter.setData(info);
                    mAdapter.notifyDataSetChanged();
                    // The listener gets onComplete when the code is 29000. On other codes it
                    // gets onError.
                    listener.onComplete(isEnd);
                } else {
                    ToastManager.showShortToast(MyShuoShuoActivity.this, errorMsg);
                    listener.onError(what);
                }
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object data) {
                dismissProgressDialog();
                listener.onError(what);
            }
        };

        showProgressDialog();
        String myName = "";
        // myName stays empty unless a user is logged in and user info is available.
        if (getApp().getHasLogin() && null != getApp().getUserInfo()) {
            myName = getApp().getUserInfo().getUserName();
        }
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // Posts use request id 137 and also send myName; favourites use 138 and omit it.
        if (type == 4) {//我的说说接口
            paramMap.put("userName", userName);
            paramMap.put("myName", myName);
            paramMap.put("typetag", typetag);
            getService().getUrlDataAutoNewsV3(handler, 137, "/bbsapiV3.jsp?action=getBBSThreadName", paramMap);
        } else if (type == 5) {//个人收藏接口
            paramMap.put("userName", userName);
            paramMap.put("typetag", typetag);
            getService().getUrlDataAutoNewsV3(handler, 138, "/bbsapiV3.jsp?action=myFavorite", paramMap);
        }

    }

    @Override
    protected void onClickEvent(View view) {
    }

}
