/*
 * Header block over the live score list showing the user's selected matches in a RecyclerView. The
 * selected match ids are stored as one comma-separated string under "search_score_select_mids".
 * One button toggles per-item delete icons in the adapter; the other clears every id after a
 * confirm dialog. Adapter events go to a SoreLiveHeadViewListener. Only the follow callback checks
 * whether that listener is set; the delete and clear paths call it directly, so
 * setSoreLiveHeadViewListener must be called before either runs.
 */
package com.valsalix.sports.score.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.JkLiveScore;
import com.valsalix.sports.score.activity.LiveScoreDetailActivity;
import com.valsalix.sports.score.adapter.NewEditionScoreAdapter;
import com.valsalix.sports.score.mvp.SoreLiveHeadViewListener;
import com.valsalix.sports.util.PreferencesSaver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScoreLiveHeadView extends RelativeLayout implements View.OnClickListener {
    private RecyclerView recyclerView_top;
    private NewEditionScoreAdapter localAdapter;
    private Context mContext;
    private TextView tv_all_clear;// 一键清除
    private TextView tv_singel_clear;// 单个清除
    /**
     * True while the adapter shows per-item delete icons; it decides the next toggle and the
     * button label.
     */
    private boolean checkSingelClick;
    private SoreLiveHeadViewListener scoreLiveHeadViewListener;
    private RelativeLayout rl_top;
    /**
     * These two buffers are reused on every single delete to rebuild the stored id string.
     */
    StringBuilder localBuilder = new StringBuilder();
    List<String> newList = new ArrayList<>();
    private SharedPreferences sp;

    public ScoreLiveHeadView(Context context) {
        this(context, null);
    }

    public ScoreLiveHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreLiveHeadView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_score_live_head_view,this);
        recyclerView_top = (RecyclerView) view.findViewById(R.id.recyclerView_top);
        tv_singel_clear = (TextView) view.findViewById(R.id.tv_singel_clear);
        tv_all_clear = (TextView) view.findViewById(R.id.tv_all_clear);
        rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
        tv_singel_clear.setOnClickListener(this);
        tv_all_clear.setOnClickListener(this);
        // The delete path reads stored ids from this store, and setToastSpType hands it to the
        // adapter; writes go through PreferencesSaver.
        sp = context.getApplicationContext().getSharedPreferences("com.handicapwin.f.preferences",Context.MODE_PRIVATE);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        localAdapter = new NewEditionScoreAdapter(context,true);
        recyclerView_top.setLayoutManager(manager);
        recyclerView_top.setAdapter(localAdapter);
        localAdapter.setListerner(new NewEditionScoreAdapter.onClickListerner() {
            @Override
            public void playVoice() {

            }

            @Override
            public void onClickFollowListener(JkLiveScore liveScore) {
                // The listener receives the item's follow state as it is now, when the click
                // happens.
                boolean follow = liveScore.isFollow();
                if(scoreLiveHeadViewListener != null){
                    scoreLiveHeadViewListener.scoreLiveHeadFollowListener(liveScore,follow);
                }
            }

            @Override
            public void onClickNextPageListener(JkLiveScore liveScore) {// 去详情
                // Uses the constructor's context, which is why that parameter is final.
                LiveScoreDetailActivity.actionStart(context,liveScore.getMatchKey(),liveScore.getMid());
            }

            @Override
            public void showGoalToast(List<JkLiveScore> toastList) {

            }

            /**
             *  单个删除时
             * @param mid  要删除的mid
             * @param joinId
             * @param size  为0时隐藏头部
             */
            @Override
            public void delectLocalMids(String mid,int joinId,int size) {
                // When joinId is positive, the listener is handed that id and the
                // stored mids are left untouched.
                if(joinId > 0){
                    scoreLiveHeadViewListener.delectOverOnRefresh(joinId);
                }else {
                    // An empty or missing string skips both the rewrite and the refresh.
                    String targetString = sp.getString("search_score_select_mids","");
                    if(!TextUtils.isEmpty(targetString)){
                        // Arrays.asList returns a fixed-size list, so its items are copied into
                        // newList, where remove works.
                        List<String> oldList = Arrays.asList(targetString.split(","));
                        newList.clear();
                        newList.addAll(oldList);
                        // Only the first match is removed, so a mid stored twice keeps one copy.
                        if(newList.contains(mid)){
                            newList.remove(mid);
                        }
                        // The string is rebuilt without a trailing comma. Removing "22" from
                        // "11,22,33" stores "11,33", and removing the only id stores "".
                        localBuilder.delete(0,localBuilder.length());
                        for(int i = 0; i < newList.size();i ++){
                            String string = newList.get(i);
                            localBuilder.append(string);
                            if(i < newList.size() - 1){
                                localBuilder.append(",");
                            }
                        }
                        PreferencesSaver.setStringAttr(context,"search_score_select_mids",localBuilder.toString());
                        scoreLiveHeadViewListener.delectOverOnRefresh();
                    }
                }
                // This runs after either branch. When the adapter reports no items left, the
                // header is hidden, delete mode is reset and the listener is told to remove the
                // header.
                if(size == 0){
                    rl_top.setVisibility(GONE);
                    localAdapter.showCheckDelectImage(false);
                    tv_singel_clear.setText("逐个清除");
                    checkSingelClick = false;
                    scoreLiveHeadViewListener.removeHeadPosition();
                }
            }
        });
    }

    /**
     * 设置提示类型
     */
    public void setToastSpType(){
        localAdapter.setToastType(sp);
    }

    /**
     * 当前最新的特别关注list
     * @return
     */
    public List<JkLiveScore> getLocalList(){
        return localAdapter.getmLiveList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_singel_clear:// 逐个清除
                // A second tap hides the delete icons and restores the label, so the button
                // toggles between the two modes.
                if(checkSingelClick){ // 显示
                    localAdapter.showCheckDelectImage(false);
                    tv_singel_clear.setText("逐个清除");
                }else{ // 不显示
                    localAdapter.showCheckDelectImage(true);
                    tv_singel_clear.setText("清除完成");
                }
                checkSingelClick = !checkSingelClick;
                break;
            case R.id.tv_all_clear:// 一键清除
                AlertDialog dialog = new AlertDialog.Builder(mContext,R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示")
                        .setMessage("是否确定全部删除")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                // The stored ids are cleared and the listener told first. The
                                // local UI reset and the dismiss wait 500 ms.
                                PreferencesSaver.setStringAttr(getContext(),"search_score_select_mids","");
                                scoreLiveHeadViewListener.removeHeadPosition();
                                // The Handler is created in a click callback, so the delayed reset
                                // runs on that same thread's looper.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        localAdapter.showCheckDelectImage(false);
                                        tv_singel_clear.setText("逐个清除");
                                        checkSingelClick = false;
                                        rl_top.setVisibility(GONE);
                                        dialog.dismiss();
                                    }
                                },500);
                            }
                        })
                        .create();
                dialog.show();
                // The dialog buttons are read only after show(), because they are created when the
                // dialog is shown.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#313131"));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#313131"));
                break;
        }
    }
    /**
     * Forwards the tick to the adapter.
     */
    public void countDown(){
        localAdapter.countDown();
    }
    /**
     * 设置顶部bar和recyclerView的是否可以隐藏和显示
     */
    public void setViewVisibility(int visility){
        rl_top.setVisibility(visility);
    }
    /**
     * 设置数据
     * @param dataList
     * @param notifyType
     * @param Visibility
     */
    public void setMySpecialMatchList(List<JkLiveScore> dataList, int notifyType,int Visibility){
        // The adapter always receives the new data. The requested visibility is applied only when
        // the list is non-empty; an empty list hides the header.
        localAdapter.setNewLocalData(dataList,notifyType);
        if(dataList.size() > 0){
            rl_top.setVisibility(Visibility);
        }else {
            rl_top.setVisibility(GONE);
        }
    }

    public void setSoreLiveHeadViewListener(SoreLiveHeadViewListener listener){
        scoreLiveHeadViewListener = listener;
    }
}
