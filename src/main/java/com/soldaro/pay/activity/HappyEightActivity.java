/*
 * Lets the user pick Happy 8 numbers from 80 balls shown in an 8-column grid, choosing a play type
 * from a popup. The play type sets minBall, the number of balls one ticket needs. Every selection
 * change recomputes the ticket count as C(selected, minBall) and the price as two per ticket.
 * Tapping a ball toggles it, the clear button resets the board, and a shake or the buy button with
 * too few balls fills the board with random balls. onCreate has to run initViews, setTitle,
 * setListener and initData in that order, because each step uses views or fields the one before it
 * set.
 */
package com.soldaro.pay.activity;

import android.app.Service;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldaro.newlottery.extend.ShakeListener;
import com.soldaro.newlottery.serializable.HappyEightResult;
import com.soldaro.newlottery.serializable.HappySelect;
import com.soldaro.newlottery.util.GenRandom;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.HappyEightAdapter;
import com.soldaro.pay.adapter.HappySelectPopAdapter;

import java.util.ArrayList;
import java.util.List;

public class HappyEightActivity extends BaseActivity{
    /**
     * Ball count; initData creates balls labelled "1" to "80", which fill ten rows of eight.
     */
    private final int size = 80;
    private RecyclerView recyclerView;
    private HappyEightAdapter myAdapter;
    private List<HappyEightResult> resultList = new ArrayList<>();
    private TextView centerTextView;
    private TextView rightTextView;
    private Button leftButton;
    private HappySelectPopAdapter popAdapter;
    private List<HappySelect> popList;
    private ImageView centerTitleTextViewImage;
    private TextView chooseHint;
    private ImageView ivClear;
    private Button buy_it;
    private TextView total_count;
    private TextView total_price;
    private PopupWindow mPop;
    private ShakeListener shakeListener;
    private Vibrator vib;
    /**
     * Position of the chosen play in the popup, counted from 1; 0 means the user has not picked
     * one yet, so the first play applies.
     */
    private int selectPosition;
    // 最小球数
    private int minBall = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_eight);
        initViews();
        setTitle();
        setListener();
        initData();
    }

    private void initViews() {
        recyclerView = findViewById(com.telsaren.lottery.R.id.recyclerView);
        chooseHint = findViewById(com.telsaren.lottery.R.id.choose_hint);
        ivClear = findViewById(com.telsaren.lottery.R.id.clear);
        buy_it = findViewById(com.telsaren.lottery.R.id.buy_it);
        total_count = findViewById(com.telsaren.lottery.R.id.total_count);
        total_price = findViewById(com.telsaren.lottery.R.id.total_price);
        //获得振动器服务
        vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
    }

    private void setTitle() {
        setTitleViewVisibility(true);
        centerTextView = getCenterTextView();
        rightTextView = getRightTextView();
        centerTitleTextViewImage = getCenterTitleTextViewImage();
        leftButton = getLeftButton();
        leftButton.setVisibility(View.VISIBLE);
        rightTextView.setText("玩法说明");
        rightTextView.setTextSize(12);
        rightTextView.setTypeface(Typeface.DEFAULT);
        rightTextView.setVisibility(View.VISIBLE);
        centerTitleTextViewImage.setVisibility(View.VISIBLE);
        // setPop must run after initViews and after centerTextView is fetched above, since it
        // writes the default title and hint into them.
        setPop();

    }

    private void setPop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.item_pop_view, null);
        GridView gridView = popView.findViewById(com.telsaren.lottery.R.id.gridView);
        String[] groupHappyEight = getResources().getStringArray(R.array.group_happy_eight);
        popList = new ArrayList<>();
        for (int i = 0;i < groupHappyEight.length;i++){
            // The first entry of group_happy_eight is the default play: it sets the title, gets
            // minBall from getMinBall(0), which returns 10, and is the only entry created as
            // selected.
            if (i == 0){
                centerTextView.setText("快乐8-" + groupHappyEight[i]);
                minBall = getMinBall(0);
                chooseHint.setText("最少选择" + minBall + "个号码");
                popList.add(new HappySelect(true,groupHappyEight[i]));
            }else {
                popList.add(new HappySelect(false,groupHappyEight[i]));
            }
        }
        popAdapter = new HappySelectPopAdapter(popList, HappyEightActivity.this);
        gridView.setAdapter(popAdapter);
        mPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with focusable lets the PopupWindow close on an
        // outside touch or the back key.
        mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
        mPop.setFocusable(true);
        popAdapter.setOnClickHappyClassifyCallBack((s, selectPosition) -> {
            centerTextView.setText("快乐8-" + s);
            this.selectPosition = selectPosition;
            mPop.dismiss();
            // The callback position counts from 1, so it is shifted down by one for getMinBall;
            // for example, position 3 gives key 2 and a minimum of 8 balls.
            minBall = getMinBall(this.selectPosition - 1);
            chooseHint.setText("最少选择" + minBall + "个号码");
            // The popup can be used before initData has created the adapter, hence the null check
            // before the board is reset for the new play.
            if (myAdapter != null){
                myAdapter.updateOriginalBall();
            }
            updateNoteNumAndPrice();
        });
    }


    private void initData() {
        for (int i = 0;i < size;i++){
            resultList.add(new HappyEightResult(false,(i + 1) + ""));
        }
        myAdapter = new HappyEightAdapter(resultList, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 8));
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener((chooseModel, position) -> {
            // The item-click lambda flips the ball's selected state, redraws only that cell, and
            // recounts tickets and price.
            vib.vibrate(100);
            if (chooseModel.isSelect()){
                chooseModel.setSelect(false);
            }else {
                chooseModel.setSelect(true);
            }
            myAdapter.notifyItemChanged(position);
            updateNoteNumAndPrice();
        });
    }

    private void setListener() {
        centerTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        buy_it.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.telsaren.lottery.R.id.left_button:
                finish();
                break;
            case com.telsaren.lottery.R.id.center_textview:
                if (selectPosition != 0){
                    // Before the popup is shown, the entry for the current play is replaced with a
                    // selected copy in popList.
                    popList.set(selectPosition - 1,new HappySelect(true,popList.get(selectPosition - 1).getText()));
                }
                if (mPop.isShowing()){
                    mPop.dismiss();
                }else {
                    mPop.showAsDropDown(v);
                }
                break;
            case com.telsaren.lottery.R.id.clear:
                if (myAdapter != null){
                    myAdapter.updateOriginalBall();
                    updateNoteNumAndPrice();
                }
                break;
            case com.telsaren.lottery.R.id.buy_it:
                int selectBallSize = myAdapter.getSelectBall().size();
                // The buy button acts only when fewer than minBall balls are chosen, and then
                // fills the board with a random pick; with enough balls this branch does nothing.
                if (selectBallSize < minBall){
                    getGenRandom();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //实例化摇一摇对象,使用 ShakeListener 来实现摇一摇.
        shakeListener = new ShakeListener(this);
        //用监听器对shakeListener进行监听,主要实现onShake()方法
        shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                vib.vibrate(100);
                getGenRandom();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        //退出的时候停止工作
        shakeListener.pause();
    }


    private void getGenRandom(){
        try {
            // If GenRandom throws TargetMinException, the board is left as it was, since the reset
            // below has not run yet.
            int[] originalNum = GenRandom.genNotRepeatNum(minBall, resultList.size());
            myAdapter.updateOriginalBall();
            for (int i = 0;i < originalNum.length;i++){
                // Each generated number is matched against the ball labels as text; a number with
                // no matching label selects nothing.
                for (int j = 0;j < resultList.size();j++){
                    HappyEightResult happyEightModel = resultList.get(j);
                    if (happyEightModel.getNum().equals("" + originalNum[i])){
                        happyEightModel.setSelect(true);
                    }
                }
            }
            myAdapter.notifyDataSetChanged();
            updateNoteNumAndPrice();
        } catch (GenRandom.TargetMinException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新注数和价格
     */
    private void updateNoteNumAndPrice() {
        // Nothing is shown until both the adapter exists and minBall has been set from a valid
        // play. For example, 11 balls with minBall 10 gives C(11,10) = 11 tickets and a price of
        // 22.
        if (myAdapter != null && minBall != -1){
            int selectBallSize = myAdapter.getSelectBall().size();
            long totalNum = kl8CalSelectBallNum(selectBallSize,minBall);
            total_count.setText(totalNum + "注");
            total_price.setText(( totalNum * 2) + "");
        }
    }


    /**
     * 快乐8 选球数求注数算法
     * select 选择球个数
     * pick   选球
     */
    private long kl8CalSelectBallNum(int select,int pick){
        // Returns 0 when no ball is picked or too few are selected, and 1 when exactly pick balls
        // are selected.
        if (pick == 0 || pick > select){
            return 0;
        }
        if (select == pick){
            return 1;
        }
        long res = 1;
        long pickSub = 1;
        //分子
        for (long i = select;i > (select - pick);i--){
            res = res * i;
        }
        //分母
        for (long i = pick;i >= 1;i --){
            pickSub = pickSub * i;
        }
        //返回分子除以分母
        res = res / pickSub;
        return res;
    }


    /**
     * Maps a play index from 0 to 9 onto a minimum of 10 down to 1 balls (key 0 gives 10, key 9
     * gives 1); any other key gives −1.
     */
    private int getMinBall(int key){
        switch (key){
            case 0:
                return 10;
            case 1:
                return 9;
            case 2:
                return 8;
            case 3:
                return 7;
            case 4:
                return 6;
            case 5:
                return 5;
            case 6:
                return 4;
            case 7:
                return 3;
            case 8:
                return 2;
            case 9:
                return 1;
        }
        return -1;
    }
}
