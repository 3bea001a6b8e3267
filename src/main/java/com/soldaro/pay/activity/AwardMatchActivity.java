/*
 * Shows match results for one lottery type, grouped by date in an expandable list. The type comes
 * from the intent's "type" extra, and the date starts as today in yyyyMMdd form. doService
 * requests results for that type and date; mGetListHandler parses the reply, appends a date group
 * and rebinds the list with the newest group expanded. Pull-to-refresh repeats the request for the
 * current date, and the title-bar date button lets the user pick another date. The title arrow
 * toggles a popup of play-way options, and a tap on the bet area opens BetMatchActivity with the
 * same type.
 */
package com.soldaro.pay.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.soldaro.newlottery.data.JingCaiAward;
import com.soldaro.newlottery.extend.MapArrayList;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.AwardMatchAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.wheelview.DateWheelView;
import com.soldaro.pay.view.widget.PlayWayView;
import com.soldaro.pay.view.widget.RefreshableView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AwardMatchActivity extends BaseActivity implements RefreshableView.RefreshListener, View.OnClickListener, 
        PlayWayView.IPlayWayChangeCallBack {
    private static final String TAG = "AwardMatchActivity";
    private ExpandableListView mListView;
    private Context mContext;
    /**
     * Groups collected across responses; the list is created on the first success and is not
     * cleared here, so each successful load adds another group.
     */
    private MapArrayList<JingCaiAward> list;
    private RefreshableView mRefreshableView;
    private LinearLayout mBetView;
    private Dialog mDateDialog;
    private View mDatePicker;
    private DateWheelView mDateWheelView;
    private PopupWindow  mPop;

    /**
     * Date sent with each request as an eight-digit yyyyMMdd integer; its text also becomes the
     * key of the group built from the reply.
     */
    private int mDate = 0;

    private PlayWayView mPlayWayView;
    private int mLotteryType;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_match_activity);
        mContext = this;
        Intent i =getIntent();
        mLotteryType = i.getIntExtra("type", 2);
        PalLog.e(TAG, "type : " + mLotteryType);
        // Must be set before doService, which sends it in the first request.
        mDate = getCurrTime();
        initView();
        mRefreshableView.setRefreshListener(this);
        doService(); 
    }

    private void initView() {
        setTitleLeftButtonVisibility(true);
        // Only types 13 and 50 get a type-specific title here.
        if(13 ==mLotteryType){
            setCenterTitle(R.string.jclq);
        }else if(50 ==mLotteryType){
            setCenterTitle(R.string.jczq);
        }
        ImageButton imageButton = super.getRightImageBtn();
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setImageResource(R.drawable.icon_date);
        imageButton.setOnClickListener(this);
        mRefreshableView = (RefreshableView)findViewById(com.telsaren.lottery.R.id.refresh_root);
        mListView = (ExpandableListView)findViewById(com.telsaren.lottery.R.id.award_match_list);
        mBetView = (LinearLayout)findViewById(com.telsaren.lottery.R.id.pay_match_layout);
        mBetView.setOnClickListener(this);
        //筛选赛事对话框
        View popView = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
        mPlayWayView = (PlayWayView)popView.findViewById(com.telsaren.lottery.R.id.playway_view);
        String[] playNames = new String[]{"胜平负","让球胜平负","半全场","总进球"};
        // Four play-way options with ids 0 to 3; the first is selected, matching the title built
        // below from playNames[0].
        mPlayWayView.initView(0, 4,playNames, new int[]{0,1,2,3});
        mPlayWayView.setSelect(0);
        mPlayWayView.setOnPlayWayChangeListener(this);
        // Width -1 and height -2 are the layout match-parent and wrap-content values, so the popup
        // spans the full width and fits its content's height.
        mPop = new PopupWindow(popView, -1, -2);
        // A background drawable together with focus lets the back key dismiss the popup.
        mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
        mPop.setFocusable(true);

        setCenterTitle((byte)1, playNames[0]+"-开奖详情", mTitleClickListener);
    }

    //点击标题右侧小箭头菜单事件
    View.OnClickListener mTitleClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // A second tap on the title closes the open popup; otherwise the popup opens directly
            // below the tapped view.
            if(mPop.isShowing()){
                mPop.dismiss();
            }else{
                mPop.setBackgroundDrawable(new ColorDrawable(0));
                mPop.setOutsideTouchable(false);
                mPop.showAsDropDown(v, 0, 0);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.telsaren.lottery.R.id.left_button) {
            finish();
        } else if (id == com.telsaren.lottery.R.id.pay_match_layout) {
            Intent i =new Intent(mContext,BetMatchActivity.class);
            i.putExtra("lottery_type",mLotteryType);
            startActivity(i);
        } else if (id == com.telsaren.lottery.R.id.right_imgbtn) {
            showDateDialog();
        }
    }

    @Override
    public void onRefresh(RefreshableView page) {
        // Refresh requests the current mDate again, and a reply with matches is appended as a new
        // group.
        doService();
    }

    //获取当前时间
    private int getCurrTime(){
        String openTime ;//获取当前日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");	
        Date date = new Date();
        String curTime = sdf.format(date);
        openTime = curTime;
        // The pattern yields eight digits only, so the value parses and fits in an int.
        return Integer.valueOf(openTime);
    }  

    private void showDateDialog(){
        mDateDialog = new Dialog(mContext,R.style.DateDialog);
        mDateDialog.setContentView(R.layout.orders_selecttimedialog);
        mDateDialog.show();
        Button sureBtn = (Button) mDateDialog.findViewById(com.telsaren.lottery.R.id.buttonsure);
        Button cacelBtn = (Button) mDateDialog.findViewById(com.telsaren.lottery.R.id.buttoncancle);
        mDatePicker = mDateDialog.findViewById(com.telsaren.lottery.R.id.datetime_picker);
        mDateWheelView = new DateWheelView(mDatePicker);
        mDateWheelView.initDateTimePicker();

        sureBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String  str = mDateWheelView.getTime();
                // Dashes are stripped before parsing; Integer.parseInt throws
                // NumberFormatException if any other non-digit character remains.
                str = str.replace("-", "");		
                mDate = Integer.parseInt(str);
                // mDate is updated before the request, so the handler keys the new group with the
                // picked date.
                doService();
                mDateDialog.dismiss();
            }
        });
        cacelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDateDialog.dismiss();
            }
        });
    }


    private void doService(){
        super.getService().createGetAwardHistoryListTask(mGetListHandler, mLotteryType, mDate);
    }

    TransactionHandler mGetListHandler = new TransactionHandler(){
        @Override
        public void handleMessage(int method, int code, int msgId, Object obj) {
            // Only msgId 0 is handled; a null body or a reply without matches leaves the list as
            // it was.
            if(msgId == 0){
                dismissProgressDialog();
                if(obj != null){
                    AwardMatchAdapter adapter;
                    if (list==null)
                        list=new MapArrayList<JingCaiAward>();
                    JingCaiAward jingCaiItem = new JingCaiAward().parseJczqJson(obj.toString());
                    if(jingCaiItem != null){
                        // A date with no matches adds no group.
                        if(jingCaiItem.matchItems!=null  && jingCaiItem.matchItems.size()>0){
                            // mDate is read when the reply arrives, so the key follows whatever
                            // date is current at that moment.
                            jingCaiItem.key = "" + mDate;
                            list.add(jingCaiItem);
                        }
                    }
                    if (list.size()>0){
                        // A new adapter over the whole list is bound on every success instead of
                        // notifying the previous one.
                        adapter = new AwardMatchAdapter(
                                AwardMatchActivity.this,mLotteryType,
                                mListView, list);
                        mListView.setAdapter(adapter);
                        adapter.getGroupCount();
                        // Expands the last group, which is the one most recently appended.
                        mListView.expandGroup(list.size() - 1);
                    }
                }
            }
        }

        @Override
        public void handleError(int method, int catchCode, int msgId, Object e) {
            // A failure shows a toast and leaves the current list in place.
            dismissProgressDialog();
            Toast.makeText(mContext, "获取开奖详情失败", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void playWayChange(boolean isChange, int index, String text) {
        // Any play-way change closes the popup.
        mPop.dismiss();
    }






}
