/*
 * Feeds the detail rows of one history scheme into a TagLayout, inflating one row per
 * CopySchemeDetails entry. Session and encounter are shown as plain text. Bet and result arrive as
 * color-tagged strings of the form code|text, which are split, colored and displayed. A bet
 * containing & carries several such parts: the first two are joined with a comma, and any further
 * part only adds an ellipsis.
 */
package com.telsaren.lottery.adapter.copyorder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.BaseAdapter;
import com.telsaren.newlottery.serializable.CopySchemeDetails;

import java.util.ArrayList;
import java.util.List;

public class DetailTagAdapter extends BaseAdapter<CopySchemeDetails> {
    private Context mContext;
    private List<CopySchemeDetails> mDetailList = new ArrayList<>();

    public DetailTagAdapter(Context context) {
        mContext = context;
    }

    public void updateData(List<CopySchemeDetails> detailList) {
        mDetailList.clear();
        mDetailList.addAll(detailList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDetailList.size();
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // Each call inflates a fresh row rather than reusing a recycled one.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_copy_order_history_msg, parent, false);
        final CopySchemeDetails copySchemeDetails = mDetailList.get(position);
        final TextView sessionNumTv = (TextView) view.findViewById(R.id.tv_session);
        sessionNumTv.setText(copySchemeDetails.getSession());
        final TextView encounterTv = (TextView) view.findViewById(R.id.tv_encounter);
        encounterTv.setText(copySchemeDetails.getEncounter());
        final TextView betTv = (TextView) view.findViewById(R.id.tv_bet);
        parseBet(copySchemeDetails.getBet(),betTv);
        final TextView resultTv = (TextView) view.findViewById(R.id.tv_result);
        setItem(copySchemeDetails.getResult(), resultTv);

        final View lineView = view.findViewById(R.id.view_line);
        // The divider is hidden on the last row only, and INVISIBLE keeps the space it takes.
        lineView.setVisibility(position == mDetailList.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        return view;
    }

    @Override
    public CopySchemeDetails getItem(int position) {
        return mDetailList.get(position);
    }


    private void parseBet(String bet,TextView betTv) {
        if (!TextUtils.isEmpty(bet)){

            // & marks a multi-part bet; otherwise the whole string is a single code|text item.
            if (bet.contains("&")){

                setTwoBetData(bet,betTv);
            }else {

                setItem(bet,betTv);
            }
        }
    }

    private void setTwoBetData(String resultStr, TextView textView) {

        // For example, "r|1&b|2" splits into two parts and shows "1," in the accent color followed
        // by "2" in near-black.
        String resultArr[]=resultStr.split("&");
        String resultArr1[]=parseItem(resultArr[0]);
        String resultArr2[]=resultArr.length > 1 ? parseItem(resultArr[1]) : null;
        // empty or malformed entries leave the view untouched
        if (resultArr1 == null || resultArr1.length < 2 || resultArr2 == null || resultArr2.length < 2) {
            return;
        }
        SpannableString ss = new SpannableString(resultArr1[1]+",");
        ss.setSpan(new ForegroundColorSpan(parseColor(resultArr1[0])), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ss1 = new SpannableString(resultArr2[1]);
        ss1.setSpan(new ForegroundColorSpan(parseColor(resultArr2[0])), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(new SpannableStringBuilder().append(ss).append(ss1));
        // A third part only adds "..." after the first two. With just two parts, indexing
        // resultArr[2] throws, and the catch keeps the two-part text already set.
        try {
            resultArr1=parseItem(resultArr[2]);
            SpannableString ss2 = new SpannableString(resultArr1[1]);
            ss2.setSpan(new ForegroundColorSpan(parseColor(resultArr1[0])), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(new SpannableStringBuilder().append(ss).append(ss1).append("..."));
        }catch (ArrayIndexOutOfBoundsException e){

        }
    }

    private void setItem(String result, TextView item) {
        String[] resultArray = parseItem(result);
        if (resultArray == null) {
            return;
        }
        // Index 1 always exists here, because parseItem only splits strings that contain |.
        setParseText(resultArray[1], resultArray[0], item);
    }

    private String[] parseItem(String result) {
        String[] resultArray = null;
        if (!TextUtils.isEmpty(result) && result.contains("|")) {

            // Limit -1 keeps trailing empty fields, so "r|" yields ["r", ""] and an item with
            // empty text still has two elements.
            resultArray = result.split("\\|", -1);
        }
        return resultArray;
    }
    private void setParseText(String content, String color, TextView textView) {
        textView.setTextColor(parseColor(color));
        textView.setText(content);
    }
    /**
     * "r" maps to the accent color and "b" to near-black; any other code, including null, returns
     * 0.
     */
    private int parseColor(String color) {
        int colorId = 0;
        if (TextUtils.equals("r", color)) {

            colorId = ContextCompat.getColor(mContext, R.color.color_ff5d48);
        } else if (TextUtils.equals("b", color)) {

            colorId = ContextCompat.getColor(mContext, R.color.ccf_black_212121);
        }
        return colorId;
    }

}
