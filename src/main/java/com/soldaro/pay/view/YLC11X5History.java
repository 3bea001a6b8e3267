/*
 * Drives a slide-down panel of lottery draw history and fills it from a list of draws. A click on
 * one view animates a layout down by 350dp, and a click on a second view slides it back; each
 * animation end sets the layout's real top margin and switches which of the two views is
 * clickable. Draws live in arrayList as maps that each hold one issue-number key and one two-digit
 * result value. initContent pads or trims that list to 30 entries, gives a reversed copy to a
 * ListView and colours a row of 30 image circles from it. kaijiangKind sorts each result into one
 * of four size and parity labels, and the label picks the drawable.
 */
package com.soldaro.pay.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class YLC11X5History {

    private TextView nextIssue;
    private Activity context;
    private LinearLayout layout;
    private View button;
    private RelativeLayout rl2;
    /**
     * Display density from DisplayMetrics, used to turn dp into pixels.
     */
    private float scale;
    /**
     * 350dp in pixels, for example 1050 at density 3.0; it is both the slide distance and the
     * hidden top margin.
     */
    private int gap;
    private TextView tv_reload;
    /**
     * The 30 result circles, reversed in initIv so that index 0 is the view iv30.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();
    private ArrayList<View> lines = new ArrayList<>();
    /**
     * Source draws; each map is read as one entry of issue number to result, and initLv may append
     * shared padding entries to it.
     */
    private ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
    /**
     * List rows: the first 30 entries of arrayList in reverse order, rebuilt on each initLv call.
     */
    private List<HashMap<String, String>> arrayListTemp = new ArrayList<>();
    private ListView lv_history_record;
    private ViewGroup viewgroup;
    private LinearLayout ll_content;
    private RelativeLayout ll_no_content;
    /**
     * Called on release of the reload text with no null check.
     */
    private OnClickReloadListener mOnClickReloadListener;

    /**
     * Returns the field itself, so a caller's later changes show up at the next initContent.
     */
    public ArrayList<HashMap<String, String>> getArrayList() {
        return arrayList;
    }

    /**
     * A different list held before is emptied before the field is replaced. Any reference obtained
     * earlier from getArrayList therefore ends up empty unless it is the list passed in.
     */
    public void setArrayList(ArrayList<HashMap<String, String>> arrayList) {
        if (this.arrayList != arrayList) this.arrayList.clear();
        this.arrayList = arrayList;
    }

    public YLC11X5History(Activity context, ViewGroup viewgroup) {
        this.context = context;
        this.viewgroup = viewgroup;
        initHistoryRecord();

        initIv();
        initDl();
    }

    public void initContent() {
        // An empty list switches to the no-content layout only; the ListView and circles are left
        // as they were.
        if (arrayList.size() != 0) {
            ll_content.setVisibility(View.VISIBLE);
            ll_no_content.setVisibility(View.GONE);
            // initLv must run before processingData, because its padding brings arrayList to at
            // least 30 entries and processingData draws nothing below that size.
            initLv();
            processingData(arrayList);
            // Scrolls to the last row, which holds arrayList index 0 after the reverse in initLv.
            lv_history_record.setSelection(arrayListTemp.size() - 1);
        } else {
            ll_content.setVisibility(View.GONE);
            ll_no_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends 30 sample draws, so calling it twice leaves 60 entries.
     */
    public void initTest() {
        String[] numbers = {"06", "09", "05", "05", "04", "09",
                            "03", "09", "02", "04", "01", "11",
                            "78", "04", "77", "05", "76", "08",
                            "75", "09", "74", "09", "73", "11",
                            "72", "05", "71", "03", "70", "05",
                            "69", "03", "68", "02", "67", "02",
                            "66", "09", "65", "06", "64", "08",
                            "63", "08", "62", "11", "61", "01",
                            "60", "07", "59", "03", "58", "04",
                            "57", "07", "56", "10", "55", "06",
                            "54", "02", "53", "10", "52", "06",
                            "51", "02", "50", "08", "49", "05",
                            "48", "10", "47", "03", "46", "01",
                            "45", "03", "44", "11", "43", "02",
                            "42", "04", "41", "03", "40", "06",
                            "39", "03", "38", "05", "37", "03",
                            "36", "03", "35", "10", "34", "11",
                            "33", "07", "32", "10", "31", "10",
                            "30", "08", "29", "06", "28", "06",
                            "27", "11", "26", "10", "25", "02",
                            "24", "08", "23", "05", "22", "09",
                            "21", "10", "20", "04", "19", "04",
                            "18", "01", "17", "02", "16", "06",
                            "15", "11", "14", "07", "13", "09",
                            "12", "10", "11", "04", "10", "10",
                            "09", "04", "08", "11", "07", "04",
                            "06", "04", "05", "06"};
        // only the first 30 issue/result pairs are used
        for (int i = 0; i < 60; i++) {
            // Even indexes are issue numbers and the next index is the result, so the first map is
            // "06" to "09" and the second "05" to "05".
            if (i % 2 == 0) {
                HashMap<String, String> map = new HashMap<>();
                map.put(numbers[i], numbers[i + 1]);
                arrayList.add(map);
            }
        }
    }

    public void initHistoryRecord() {
        layout = (LinearLayout) context.findViewById(R.id.ll_pollmenu2);
        rl2 = (RelativeLayout) context.findViewById(R.id.rl2);
        scale = context.getResources().getDisplayMetrics().density;
        // For example, density 2.0 gives a gap of 700 pixels.
        gap = (int) (scale * 350.0F);

        /***** 显示 *****/
        button = (View) context.findViewById(R.id.ll_history);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Moves the panel down by gap from where it is; fillAfter holds it there until
                // onAnimationEnd replaces the translation with a real margin.
                TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, gap);
                animation.setDuration(135);
                animation.setFillAfter(true);
                layout.startAnimation(animation);
                viewgroup.invalidate();
                // Opening with no data shows a toast and switches to the no-content view, while
                // the slide still runs.
                if (arrayList.size() == 0) {
                    Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
                    initContent();
                }
                animation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation animation) {
                        // rl2 becomes clickable as the slide starts so it can close the open
                        // panel.
                        rl2.setClickable(true);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        // The animation is cleared first so its translation does not add to the
                        // new margin; margin 0 is the shown position.
                        layout.clearAnimation();
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 0, 0);
                        layout.setLayoutParams(params);
                        layout.invalidate();
                        // Disabling the show button stops a second downward slide while the panel
                        // is open.
                        button.setClickable(false);
                    }
                });
            }
        });
        /***** 隐藏 *****/
        rl2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The same slide reversed, moving the panel up by gap.
                TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -gap);
                animation.setDuration(135);
                animation.setFillAfter(true);
                layout.startAnimation(animation);
                viewgroup.invalidate();
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                        rl2.setClickable(false);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        layout.clearAnimation();
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A top margin of minus gap keeps the panel gap pixels above its shown
                        // position once the animation is cleared.
                        params.setMargins(0, -gap, 0, 0);
                        layout.setLayoutParams(params);
                        layout.invalidate();
                        // Re-enables the show button so the panel can open again.
                        button.setClickable(true);
                    }
                });

            }
        });

        ll_content = (LinearLayout) context.findViewById(R.id.ll_content);
        ll_no_content = (RelativeLayout) context.findViewById(R.id.ll_no_content);
        tv_reload = (TextView) context.findViewById(R.id.tv_reload);
        tv_reload.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every event, so the press feedback and the reload call
                // are handled here rather than by a click listener.
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        tv_reload.setBackgroundResource(com.soldaro.pay.R.drawable.shape_ylc11x5_tv_reload_border_clicked);
                        break;
                    case MotionEvent.ACTION_UP:
                        tv_reload.setBackgroundResource(com.soldaro.pay.R.drawable.shape_ylc11x5_tv_reload_border);
                        // setOnClickReloadListener must have been called before the first release,
                        // since the listener is used without a null check.
                        mOnClickReloadListener.onClickReload();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Cached as the row's tag so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        private TextView issue;
        private TextView resultImage;
        private TextView result;
    }

    /**
     * 点击重新加载的监听器
     */
    public interface OnClickReloadListener {
        void onClickReload();
    }

    public void setOnClickReloadListener(OnClickReloadListener listener) {
        this.mOnClickReloadListener = listener;
    }

    public void initLv() {
        /***** ListView *****/
        if (arrayList!= null && arrayList.size() != 0) {
            // Cleared first so that repeated initContent calls do not stack rows.
            arrayListTemp.clear();
            if (arrayList.size() < 30) {
                // Padding: one map with an empty key and value, appended num times as the same
                // object to arrayList itself; 12 real entries gain 18 copies and reach 30, and
                // later calls add none.
                HashMap<String, String> map = new HashMap<>();
                int num = 30 - arrayList.size();
                map.put("", "");
                for (int i = 0; i < num; i++) {
                    arrayList.add(map);
                }
                // After padding the size is exactly 30, so this copies the whole list.
                if (arrayList.size() == 30) {
                    arrayListTemp.addAll(arrayList.subList(0, 30));
                }
            } else {
                // Lists longer than 30 keep only indexes 0 to 29 for display.
                arrayListTemp.addAll(arrayList.subList(0, 30));
            }
            // With 12 real entries, rows 0 to 17 are padding and rows 18 to 29 run from arrayList
            // index 11 down to index 0.
            Collections.reverse(arrayListTemp);
        }

        lv_history_record = (ListView) context.findViewById(R.id.lv_history_record);
        // A new adapter is set on each call; it reads arrayListTemp when rows are drawn.
        lv_history_record.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item;
                ViewHolder holder;
                if (convertView == null) {

                    holder = new ViewHolder();
                    item = View.inflate(context, com.soldaro.pay.R.layout.item_ylc11x5_pollmenu2, null);
                    holder.issue = (TextView) item.findViewById(R.id.tv_issue);
                    holder.resultImage = (TextView) item.findViewById(R.id.tv_result_image);
                    holder.result = (TextView) item.findViewById(R.id.tv_result);
                    item.setTag(holder);
                } else {
                    item = convertView;
                    holder = (ViewHolder) item.getTag();
                }

                // setView fills new and recycled rows alike, so every field a row shows must be
                // set there.
                setView(position, holder);

                return item;
            }

            @Override
            public Object getItem(int position) {
                // Returns the position itself, not the map.
                return position;
            }

            @Override
            public int getCount() {
                return arrayListTemp.size();
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        });
        setNxetIssue();
    }

    /**
     * Reads the issue key of arrayList index 0, so arrayList must be non-empty; initLv is only
     * reached through the non-empty branch of initContent. A two-digit key with a leading zero
     * keeps a leading "0" while the next value has one digit, so "05" shows "06期" and "09" shows
     * "10期". An empty key clears the label.
     */
    private void setNxetIssue() {
        String str = "";
        nextIssue = (TextView) context.findViewById(R.id.next_issue);
        // With more than one entry, the key kept is whichever comes last in HashMap iteration
        // order.
        for (HashMap.Entry<String, String> entry : arrayList.get(0).entrySet()) {
            str = entry.getKey();// 期号
            String result = entry.getValue();// 开奖结果
        }
        char[] characters = str.toCharArray();
        String blank = "";
        if (characters.length == 2 && characters[0] == '0' && characters[1] != '9') {
            blank = "0";
        }
        if (TextUtils.isEmpty(str)) {
            nextIssue.setText("");
        } else {
            // Integer.valueOf throws NumberFormatException for a key that is not all digits.
            nextIssue.setText(blank+(Integer.valueOf(str) + 1) + "期");
        }
    }

    /**
     * Fills one row from arrayListTemp at position; a padding row shows "期" alone, an empty circle
     * text and the blank circle.
     */
    protected void setView(int position, ViewHolder holder) {
        String key = "";
        String value = "";

        if (arrayListTemp != null && arrayListTemp.size() != 0 && arrayListTemp.get(position) != null) {
            for (HashMap.Entry<String, String> entry : arrayListTemp.get(position).entrySet()) {
                key = entry.getKey();// 期号
                value = entry.getValue();// 开奖结果
            }
            // The result decides both the circle's background and the text in the third column.
            String bigOrSmallOddEven = kaijiangKind(value);
            holder.issue.setText(key + "期");

            if (bigOrSmallOddEven.equals("小单")) {
                holder.resultImage.setBackgroundResource(com.soldaro.pay.R.drawable.shape_ylc11x5_circle_small_dan);
            } else if (bigOrSmallOddEven.equals("小双")) {
                holder.resultImage.setBackgroundResource(com.soldaro.pay.R.drawable.shape_ylc11x5_circle_small_shuang);
            } else if (bigOrSmallOddEven.equals("大单")) {
                holder.resultImage.setBackgroundResource(com.soldaro.pay.R.drawable.shape_ylc11x5_circle_big_dan);
            } else if (bigOrSmallOddEven.equals("大双")) {
                holder.resultImage.setBackgroundResource(com.soldaro.pay.R.drawable.shape_ylc11x5_circle_big_shuang);
            } else {
                holder.resultImage.setBackgroundResource(com.soldaro.pay.R.drawable.shape_ylc11x5_circle_blank);
            }
            // The result number is drawn as text over the coloured circle.
            holder.resultImage.setText("" + value);
            holder.result.setText(bigOrSmallOddEven + "");
        }
    }

    /**
     * Collects seven dashed line views in the order dl4, dl7, dl3, dl6, dl2, dl5, dl1, alternating
     * DashedLine3 and DashedLine2; a view of another type makes its cast throw ClassCastException.
     */
    public void initDl() {
        DashedLine3 line7 = (DashedLine3) context.findViewById(R.id.dl4);
        lines.add(line7);
        DashedLine2 line6 = (DashedLine2) context.findViewById(R.id.dl7);
        lines.add(line6);
        DashedLine3 line5 = (DashedLine3) context.findViewById(R.id.dl3);
        lines.add(line5);
        DashedLine2 line4 = (DashedLine2) context.findViewById(R.id.dl6);
        lines.add(line4);
        DashedLine3 line3 = (DashedLine3) context.findViewById(R.id.dl2);
        lines.add(line3);
        DashedLine2 line2 = (DashedLine2) context.findViewById(R.id.dl5);
        lines.add(line2);
        DashedLine3 line1 = (DashedLine3) context.findViewById(R.id.dl1);
        lines.add(line1);
    }

    /**
     * Adds iv1 to iv30 and then reverses, so imageViews index 0 is iv30 and index 29 is iv1;
     * processingData then draws arrayList index 0 on iv30.
     */
    public void initIv() {
        ImageView iv30 = (ImageView) context.findViewById(R.id.iv1);
        imageViews.add(iv30);
        ImageView iv29 = (ImageView) context.findViewById(R.id.iv2);
        imageViews.add(iv29);
        ImageView iv28 = (ImageView) context.findViewById(R.id.iv3);
        imageViews.add(iv28);
        ImageView iv27 = (ImageView) context.findViewById(R.id.iv4);
        imageViews.add(iv27);
        ImageView iv26 = (ImageView) context.findViewById(R.id.iv5);
        imageViews.add(iv26);
        ImageView iv25 = (ImageView) context.findViewById(R.id.iv6);
        imageViews.add(iv25);
        ImageView iv24 = (ImageView) context.findViewById(R.id.iv7);
        imageViews.add(iv24);
        ImageView iv23 = (ImageView) context.findViewById(R.id.iv8);
        imageViews.add(iv23);
        ImageView iv22 = (ImageView) context.findViewById(R.id.iv9);
        imageViews.add(iv22);
        ImageView iv21 = (ImageView) context.findViewById(R.id.iv10);
        imageViews.add(iv21);
        ImageView iv20 = (ImageView) context.findViewById(R.id.iv11);
        imageViews.add(iv20);
        ImageView iv19 = (ImageView) context.findViewById(R.id.iv12);
        imageViews.add(iv19);
        ImageView iv18 = (ImageView) context.findViewById(R.id.iv13);
        imageViews.add(iv18);
        ImageView iv17 = (ImageView) context.findViewById(R.id.iv14);
        imageViews.add(iv17);
        ImageView iv16 = (ImageView) context.findViewById(R.id.iv15);
        imageViews.add(iv16);
        ImageView iv15 = (ImageView) context.findViewById(R.id.iv16);
        imageViews.add(iv15);
        ImageView iv14 = (ImageView) context.findViewById(R.id.iv17);
        imageViews.add(iv14);
        ImageView iv13 = (ImageView) context.findViewById(R.id.iv18);
        imageViews.add(iv13);
        ImageView iv12 = (ImageView) context.findViewById(R.id.iv19);
        imageViews.add(iv12);
        ImageView iv11 = (ImageView) context.findViewById(R.id.iv20);
        imageViews.add(iv11);
        ImageView iv10 = (ImageView) context.findViewById(R.id.iv21);
        imageViews.add(iv10);
        ImageView iv9 = (ImageView) context.findViewById(R.id.iv22);
        imageViews.add(iv9);
        ImageView iv8 = (ImageView) context.findViewById(R.id.iv23);
        imageViews.add(iv8);
        ImageView iv7 = (ImageView) context.findViewById(R.id.iv24);
        imageViews.add(iv7);
        ImageView iv6 = (ImageView) context.findViewById(R.id.iv25);
        imageViews.add(iv6);
        ImageView iv5 = (ImageView) context.findViewById(R.id.iv26);
        imageViews.add(iv5);
        ImageView iv4 = (ImageView) context.findViewById(R.id.iv27);
        imageViews.add(iv4);
        ImageView iv3 = (ImageView) context.findViewById(R.id.iv28);
        imageViews.add(iv3);
        ImageView iv2 = (ImageView) context.findViewById(R.id.iv29);
        imageViews.add(iv2);
        ImageView iv1 = (ImageView) context.findViewById(R.id.iv30);
        imageViews.add(iv1);
        /***** iv 激活（反序） *****/
        Collections.reverse(imageViews);
    }

    /**
     * Labels a two-digit result: 1 to 5 are 小 and 6 to 11 are 大, odd values are 单 and even values
     * 双.
     */
    public static String kaijiangKind(String value) {
        String number = "";
        char[] characters = {};
        if (value!= null) {
            characters = value.toCharArray();
        }
        int num = 0;
        // A leading zero uses the second digit alone, so "07" gives 7 and "大单", and "04" gives 4
        // and "小双"; a non-digit second character makes Integer.valueOf throw
        // NumberFormatException.
        if (characters.length == 2 && characters[0] == '0') {
            num = Integer.valueOf(String.valueOf(characters[1]));
        } else if (characters.length == 2 && characters[0] == '1') {
            num = Integer.valueOf(String.valueOf(characters));
        }
        // num stays 0 for null, other lengths, "00" and padding, so no case matches and callers
        // draw the blank circle.
        switch (num) {
            case 1:
            case 3:
            case 5:
                number = "小单";
                break;
            case 2:
            case 4:
                number = "小双";
                break;
            case 6:
            case 8:
            case 10:
                number = "大双";
                break;
            case 7:
            case 9:
            case 11:
                number = "大单";
                break;
        }
        return number;
    }

    private void processingData(ArrayList<HashMap<String, String>> arrayList) {
        // i is advanced at the bottom of the loop body rather than in the header.
        for (int i = 0; i < imageViews.size(); ) {
            if (arrayList != null) {
                // Requires at least as many draws as circles (30), which initLv's padding ensures;
                // with fewer, no circle is updated, and null entries are skipped.
                if (imageViews.size() <= arrayList.size() && arrayList.get(i) != null) {
                    imageViews.get(i).setVisibility(View.VISIBLE);
                    setBackground(arrayList.get(i), i);
                }
            } else {
                imageViews.get(i).setVisibility(View.GONE);
                while (lines.size() > 0) {
                    lines.get(0).setVisibility(View.GONE);
                    i++;
                }
            }
            i++;
        }
    }

    /**
     * Paints circle i from the single entry of map, using the same label-to-drawable choice as
     * setView.
     */
    private void setBackground(HashMap<String, String> map, int i) {
        String key = "";
        String value = "";
        // Only the value is used; a padding map's empty value classifies as an empty label.
        for (HashMap.Entry<String, String> entry : map.entrySet()) {
            key = entry.getKey();// 期号
            value = entry.getValue();// 开奖结果
        }
        String bigOrSmallOddEven = kaijiangKind(value);

        // Padding entries classify as an empty string and draw the blank circle, as in the list.
        if (bigOrSmallOddEven.equals("小单")) {
            imageViews.get(i).setBackgroundResource(com.soldaro.pay.R.drawable.shape_ylc11x5_circle_small_dan);
        } else if (bigOrSmallOddEven.equals("小双")) {
            imageViews.get(i).setBackgroundResource(com.soldaro.pay.R.drawable.shape_ylc11x5_circle_small_shuang);
        } else if (bigOrSmallOddEven.equals("大单")) {
            imageViews.get(i).setBackgroundResource(com.soldaro.pay.R.drawable.shape_ylc11x5_circle_big_dan);
        } else if (bigOrSmallOddEven.equals("大双")) {
            imageViews.get(i).setBackgroundResource(com.soldaro.pay.R.drawable.shape_ylc11x5_circle_big_shuang);
        } else {
            imageViews.get(i).setBackgroundResource(com.soldaro.pay.R.drawable.shape_ylc11x5_circle_blank);
        }
    }
}
