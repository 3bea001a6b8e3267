/*
 * Feeds a tag layout with one view per copy-scheme detail, showing its session, encounter, bet and
 * result. Bet and result strings use a color|text encoding: parseItem splits an entry on '|',
 * parseColor maps the code to a color, and the text is shown in that color. A bet may hold several
 * entries joined by '&', of which only the first two are shown, followed by "..." when a third
 * exists. Each getView call inflates a new row view.
 */
package com.soldaro.pay.adapter.copyorder;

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

import com.soldaro.newlottery.serializable.CopySchemeDetails;
import com.soldaro.pay.R;
import com.soldaro.pay.view.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class DetailTagAdapter extends BaseAdapter<CopySchemeDetails> {

    private List<CopySchemeDetails> mDetailList;
    private Context mContext;

    public DetailTagAdapter(Context context) {
        mDetailList = new ArrayList<>();
        mContext = context;
    }

    /**
     * Copies the given entries into the internal list; detailList must be non-null, since
     * ArrayList.addAll throws NullPointerException on null.
     */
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
    public View getView(int position, ViewGroup parentView) {
        // The getView signature here has no convertView, so every call inflates a fresh row.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_copy_order_history_msg, parentView, false);
        CopySchemeDetails details = mDetailList.get(position);
        TextView sessionTv = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.tv_session);
        sessionTv.setText(details.getSession());
        TextView encounterTv = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.tv_encounter);
        encounterTv.setText(details.getEncounter());
        TextView betTv = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.tv_bet);
        parseBet(details.getBet(), betTv);
        TextView resultTv = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.tv_result);
        setItem(details.getResult(), resultTv);
        //设置line
        rootView.findViewById(com.telsaren.lottery.R.id.view_line).setVisibility(position == mDetailList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        return rootView;
    }

    @Override
    public CopySchemeDetails getItem(int position) {
        return mDetailList.get(position);
    }

    //bet显示的是下注内容,格式为(color|content&color|content&color|content),目前实现最多显示两个
    private void parseBet(String bet, TextView view) {
        // A null or empty bet leaves the view's text as inflated; a bet without '&' is handled as
        // a single color|text entry.
        if (!TextUtils.isEmpty(bet)) {
            if (bet.contains("&")) {
                setTwoBetData(bet, view);
            } else {
                setItem(bet, view);
            }
        }
    }

    //最多显示两个，第三个如果存在使用...代替
    private void setTwoBetData(String bet, TextView view) {
        // For example, "r|1&b|2&r|3" yields firstParse ["r","1"] and secondParse ["b","2"], shown
        // as "1," then "2"; because a third entry exists, the text becomes "1,2...".
        String[] betArray = bet.split("&");
        String[] firstParse = parseItem(betArray[0]);
        String[] secondParse = betArray.length > 1 ? parseItem(betArray[1]) : null;
        // empty or malformed entries leave the view untouched
        if (firstParse == null || firstParse.length < 2 || secondParse == null || secondParse.length < 2) {
            return;
        }
        SpannableString firItem = new SpannableString(firstParse[1] + ",");
        firItem.setSpan(new ForegroundColorSpan(parseColor(firstParse[0])), 0, firItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString secItem = new SpannableString(secondParse[1]);
        secItem.setSpan(new ForegroundColorSpan(parseColor(secondParse[0])), 0, secItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(firItem).append(secItem);
        view.setText(spannableString);
        // Reading betArray[2] throws ArrayIndexOutOfBoundsException when there are only two
        // entries, and catching it keeps the two-entry text already set.
        try {
            String[] thirdParse = parseItem(betArray[2]);
            SpannableString thiItem = new SpannableString(thirdParse[1]);
            thiItem.setSpan(new ForegroundColorSpan(parseColor(thirdParse[0])), 0, thiItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString = new SpannableStringBuilder();
            spannableString.append(firItem).append(secItem).append("...");
            view.setText(spannableString);
        } catch (ArrayIndexOutOfBoundsException e) {

        }
    }

    /**
     * Colors the whole TextView, unlike the bet path, which colors spans.
     */
    private void setItem(String item, TextView view) {
        String[] arr = parseItem(item);
        // empty or malformed items leave the view untouched
        if (arr == null || arr.length < 2) {
            return;
        }
        setParseText(arr[1], arr[0], view);
    }

    private String[] parseItem(String item) {
        String[] array = null;
        if (!TextUtils.isEmpty(item) && item.contains("|")) {
            // Limit -1 keeps trailing empty fields, so "r|" gives ["r", ""], which passes the
            // length checks with empty text.
            array = item.split("\\|", -1);
        }
        return array;
    }

    private void setParseText(String text, String colorStr, TextView view) {
        int color = parseColor(colorStr);
        view.setTextColor(color);
        view.setText(text);
    }

    /**
     * Maps "r" and "b" to their color resources; any other code, including null, returns 0.
     */
    private int parseColor(String type) {
        if (TextUtils.equals("r", type)) {
            return ContextCompat.getColor(mContext, R.color.color_ff5d48);
        } else if (TextUtils.equals("b", type)) {
            return ContextCompat.getColor(mContext, R.color.ccf_black_212121);
        }
        return 0;
    }
}
