/*
 * Runs the Happy 8 number picker: a grid of 80 balls, a play-type popup that sets how many balls a
 * bet needs, and a footer with bet count and price. Tapping a ball toggles it, choosing a play
 * type resets the selection and the minimum, and shaking the phone or tapping buy with too few
 * balls fills a random pick of exactly the minimum. Each path ends in updateNoteNumAndPrice, which
 * turns the selected count and minBall into a combination count and a price of two per bet.
 * onCreate's call order matters because later steps read views and fields the earlier ones set.
 */
package com.telsaren.lottery.activity;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.HappyEightAdapter;
import com.telsaren.lottery.adapter.HappySelectPopAdapter;
import com.telsaren.newlottery.extend.ShakeListener;
import com.telsaren.newlottery.serializable.HappyEightResult;
import com.telsaren.newlottery.serializable.HappySelect;
import com.telsaren.newlottery.util.GenRandom;

import java.util.ArrayList;
import java.util.List;

public class HappyEightActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView chooseHint;
    private TextView centerTextView;
    private TextView rightTextView;
    private ImageView centerTitleTextViewImage;
    private ImageView ivClear;
    private Button buy_it;
    private Button leftButton;
    /**
     * 包含的数据个数
     */
    private final int size = 80;
    /**
     * One HappyEightResult per ball, labelled "1" to "80"; the adapter and the random pick both
     * work on this same list, so selection state lives here.
     */
    private List<HappyEightResult> resultList = new ArrayList<>();

    /**
     * -1 means no play type has been resolved yet; updateNoteNumAndPrice shows nothing while it
     * stays -1.
     */
    private int minBall = -1;
    private PopupWindow mPop;
    private HappySelectPopAdapter popAdapter;
    private List<HappySelect> popList;
    private TextView total_count;
    private TextView total_price;
    private HappyEightAdapter myAdapter;
    private Vibrator vib;
    //摇动监听
    private ShakeListener shakeListener;
    /**
     * Popup position last chosen; the initial 0 means nothing was picked from the popup yet, and
     * onClick uses it to re-mark the chosen entry.
     */
    private int selectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_eight);
        // initViews comes first because setPop, reached from setTitle, writes chooseHint; setTitle
        // precedes setListener since it fetches centerTextView, rightTextView and leftButton;
        // initData builds myAdapter last, which is why the popup callback checks it for null.
        initViews();
        setTitle();
        setListener();
        initData();
    }

    private void initViews() {
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        chooseHint = (TextView) this.findViewById(R.id.choose_hint);
        ivClear = (ImageView) this.findViewById(R.id.clear);
        buy_it = (Button) this.findViewById(R.id.buy_it);
        total_count = (TextView) this.findViewById(R.id.total_count);
        total_price = (TextView) this.findViewById(R.id.total_price);
        vib = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);

    }

    private void setTitle() {
        setTitleViewVisibility(true);
        centerTextView = this.getCenterTextView();
        rightTextView = this.getRightTextView();
        centerTitleTextViewImage = this.getCenterTitleTextViewImage();
        leftButton = this.getLeftButton();
        leftButton.setVisibility(View.VISIBLE);
        rightTextView.setText("玩法说明");
        rightTextView.setTextSize(12);
        rightTextView.setTypeface(Typeface.DEFAULT);
        rightTextView.setVisibility(View.VISIBLE);
        centerTitleTextViewImage.setVisibility(View.VISIBLE);
        // Built here because setPop writes to centerTextView, which is fetched just above.
        setPop();
    }

    /**
     * 玩法选择弹窗
     */
    private void setPop() {

        View view = LayoutInflater.from(this).inflate(R.layout.item_pop_view, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        String[] group_happy_eight = getResources().getStringArray(R.array.group_happy_eight);
        popList = new ArrayList<>();
        for (int i = 0; i < group_happy_eight.length; i++) {
            // The first string-array entry is the default: it sets the title, gives minBall 10
            // through getMinBall(0) and is the only entry created as selected.
            if (i == 0) {
                centerTextView.setText("快乐8-" + group_happy_eight[i]);
                minBall = getMinBall(0);
                chooseHint.setText("最少选择" + minBall + "个号码");
                popList.add(new HappySelect(true, group_happy_eight[i]));
            } else {
                popList.add(new HappySelect(false, group_happy_eight[i]));
            }
        }
        popAdapter = new HappySelectPopAdapter(popList, this);
        gridView.setAdapter(popAdapter);

        mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));// 不设置的话,点击其他区域,不会自动消失。
        mPop.setFocusable(true);
        // The reported position is treated as one-based: getMinBall receives selectPosition - 1,
        // so position 1 maps to index 0 and ten balls; the ball selection is then reset through
        // updateOriginalBall and the totals recomputed.
        popAdapter.setOnClickHappyClassifyCallBack((text, selectPosition) -> {
            centerTextView.setText("快乐8-" + text);
            HappyEightActivity.this.selectPosition = selectPosition;
            mPop.dismiss();
            minBall = getMinBall(selectPosition - 1);
            chooseHint.setText("最少选择" + minBall + "个号码");
            if (myAdapter != null) {
                myAdapter.updateOriginalBall();
            }
            updateNoteNumAndPrice();
        });
    }

    private void initData() {
        for (int i = 0; i < size; i++) {
            resultList.add(new HappyEightResult(false, "" + (i + 1)));
        }
        myAdapter = new HappyEightAdapter(resultList, this);
        // Eight columns over 80 balls gives ten rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 8));
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener((result, position) -> {
            vib.vibrate(100);
            if (result.isSelect()) {
                result.setSelect(false);
            } else {
                result.setSelect(true);
            }
            // Only the tapped ball is redrawn, then the totals follow the new count.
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
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.center_textview:
                // With a stored choice, the entry at selectPosition - 1 is replaced by a copy
                // marked as selected before the popup opens; with the initial 0 the list stays as
                // setPop built it.
                if (selectPosition != 0) {
                    int newPosition = selectPosition - 1;
                    popList.set(newPosition, new HappySelect(true, popList.get(newPosition).getText()));
                }
                if (mPop.isShowing()) {
                    mPop.dismiss();
                } else {
                    mPop.showAsDropDown(v);
                }
                break;
            case R.id.clear:
                if (myAdapter != null) {
                    myAdapter.updateOriginalBall();
                    updateNoteNumAndPrice();
                }
                break;
            case R.id.buy_it:
                // With fewer balls than the play type needs, buy falls through to a random pick;
                // with enough balls this branch does nothing.
                int selectCount = myAdapter.getSelectBall().size();
                if (selectCount < minBall) {
                    getGenRandom();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh listener is created on every resume; onPause pauses it, relying on Android
        // always calling onResume before onPause.
        shakeListener = new ShakeListener(this);
        shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            public void onShake() {
                vib.vibrate(100);
                getGenRandom();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        shakeListener.pause();
    }

    /**
     * 生成随机数
     */
    private void getGenRandom() {
        try {
            // Asks GenRandom for minBall non-repeating numbers bounded by the list size; if it
            // throws TargetMinException, the method stops here, before the selection is touched.
            int[] ints = GenRandom.genNotRepeatNum(minBall, resultList.size());
            // The selection is reset before marking so the grid ends with exactly the generated
            // balls rather than those plus earlier taps.
            myAdapter.updateOriginalBall();
            for (int i = 0; i < ints.length; i++) {
                for (int p = 0; p < resultList.size(); p++) {
                    // Matching is by text: a generated value marks the ball whose label equals its
                    // decimal string, so a value outside 1 to 80 marks nothing.
                    if (resultList.get(p).getNum().equals(ints[i] + "")) {
                        resultList.get(p).setSelect(true);
                    }
                }
            }
            // The whole grid is refreshed because any ball may have changed.
            myAdapter.notifyDataSetChanged();
            updateNoteNumAndPrice();

        } catch (GenRandom.TargetMinException e) {
            e.printStackTrace();
        }
    }

    private void updateNoteNumAndPrice() {
        // Skipped until initData has built the adapter and a play type has set minBall.
        if (myAdapter != null && minBall != -1) {
            int selectBallCount = myAdapter.getSelectBall().size();
            long noteNum = kl8CalSelectBallNum(selectBallCount, minBall);
            total_count.setText(noteNum + "注");
            // Each bet costs 2: with minBall 10 and 11 balls selected, 11 bets are shown and a
            // price of 22.
            total_price.setText(noteNum * 2 + "");
        }
    }

    /**
     * 快乐八 注数为C(n,minBall),n为勾选的总个数
     */
    private long kl8CalSelectBallNum(int n, int minBall) {
        // Too few balls, or a minimum of 0, gives zero bets; exactly minBall balls gives one bet.
        if (minBall == 0 || n < minBall) {
            return 0;
        }
        if (n == minBall) {
            return 1;
        }
        //分母
        long n1 = 1, n2;
        // Computes C(n, minBall) as n(n-1)...(n-minBall+1) divided by minBall!: for n 12 and
        // minBall 10, n1 is 3628800, n2 is 2, the loop multiplies 12 down to 3 into 239500800, and
        // the division gives 66.
        for (int k = minBall; k >= 1; k--) {
            n1 *= k;
        }
        n2 = n - minBall;
        long t = 1;
        while (n > n2) {
            t *= n;
            // n is decremented in place, so after the loop it no longer holds the selected count.
            n--;
        }
        return t / n1;
    }


    /**
     * 获取最少选号,下标0-9依次对应最少选号10-1
     */
    private int getMinBall(int selectPosition) {
        int minBall = -1;
        // Any index outside 0 to 9 falls through and returns -1, which keeps updateNoteNumAndPrice
        // from showing totals.
        switch (selectPosition) {
            case 0:
                minBall = 10;
                break;
            case 1:
                minBall = 9;
                break;
            case 2:
                minBall = 8;
                break;
            case 3:
                minBall = 7;
                break;
            case 4:
                minBall = 6;
                break;
            case 5:
                minBall = 5;
                break;
            case 6:
                minBall = 4;
                break;
            case 7:
                minBall = 3;
                break;
            case 8:
                minBall = 2;
                break;
            case 9:
                minBall = 1;
                break;

        }
        return minBall;
    }

}
