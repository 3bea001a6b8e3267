/*
 * Shows a dialog for one match, passed in the fragment arguments as a JinCaiInfo, where the user
 * picks options across five play-type sections. The picks are then written back into the match's
 * bet button infos and reported to a listener. onCreate reads the five PlayWayBetItemInfo objects,
 * builds the header view, and inflates the heavier section layout on a worker thread.
 * PreLoadHandler later calls replaceView to attach that content and fill in odds, badges and
 * earlier selections. Until replaceView sets mContentReady, the OK button does nothing. In each
 * section, the TwoLineTextView at position i pairs with bet button i and odds entry i.
 */
package com.telsaren.lottery.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BetMatchAdapter;
import com.telsaren.lottery.view.TwoLineTextView;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.zcbet.BetBtnInfo;
import com.telsaren.newlottery.data.zcbet.PlayWayBetItemInfo;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.tools.CPBTools;
import com.telsaren.newlottery.tools.ToastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AskMatchDialog extends DialogFragment {

    public static final String ASK_MATCH_ITEM_KEY = "askMatchItem";
    private static final String TAG = "AskMatchDialog";

    private View mView;
    /**
     * Delivers the "content ready" message. It holds the dialog only weakly, so a pending delayed
     * message does not keep a discarded dialog alive, and it does nothing once the dialog has been
     * collected.
     */
    private static class PreLoadHandler extends Handler {
        private WeakReference<AskMatchDialog> mReference;
        public PreLoadHandler(AskMatchDialog dialog){
            mReference =  new WeakReference<AskMatchDialog>(dialog);
        }

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AskMatchDialog dialog = mReference.get();
            if(dialog!=null){
               dialog.replaceView();
            }
        }
    }

    /**
     * Created with the fragment, so this Handler binds to the looper of the constructing thread.
     * The worker thread in onCreate posts to it, which makes replaceView run on that thread rather
     * than on the worker.
     */
    private PreLoadHandler mpreLoadHandler = new PreLoadHandler(this);
    private View mContentView;
    private ScrollView mScrollView;

    /**
     * Holds one view per section in the order frq, rq, bf, zjq, bqc; initSingleBadge indexes it 0
     * to 4 in that order.
     */
    private List<View> mWksViews = new ArrayList<>();
    private List<TwoLineTextView> mFrqSpfViews = new ArrayList<>();
    private List<TwoLineTextView> mRqSpfViews = new ArrayList<>();
    private List<TwoLineTextView> mBfViews = new ArrayList<>();
    private List<TwoLineTextView> mZjqViews = new ArrayList<>();
    private List<TwoLineTextView> mBqcViews = new ArrayList<>();
    /**
     * Filled by findTwoLineTextViews with the ImageView direct children of every section, appended
     * in the order initTwoLineTextView scans the sections. initSingleBadge reads the first five.
     */
    private List<ImageView> mSingleBadge = new ArrayList<>();

    private TextView tv_host;
    private TextView tv_guest;
    private TextView tv_rq_text;
    private RelativeLayout rl_frq;
    private RelativeLayout rl_rq;
    private RelativeLayout rl_bf;
    private RelativeLayout rl_zjq;
    private RelativeLayout rl_bqc;

    private JinCaiInfo mAskMatchItem;
    private OnClickOkBtnListener mOnClickOkBtnListener;
    private OnClickCancelBtnListener mOnClickCancelBtnListener;

    private PlayWayBetItemInfo fRqSpfInfo;
    private PlayWayBetItemInfo rqSpfInfo;
    private PlayWayBetItemInfo bfInfo;
    private PlayWayBetItemInfo zjqInfo;
    private PlayWayBetItemInfo bqcInfo;
    /**
     * True when the five play types together have at least one selected bet item. It is recomputed
     * on OK before being passed to the listener.
     */
    private boolean isCount;
    private boolean mContentReady;
    private BetMatchAdapter mBetMatchAdapter;
    /**
     * Match-count limit sent to the OK listener. getMaxCount overwrites it only when some view is
     * selected, so otherwise it keeps its previous value.
     */
    private int max =8;

    public AskMatchDialog() {
    }

    /**
     * Returns null for a null item, so callers must check the result before showing it.
     */
    public static AskMatchDialog newInstance(JinCaiInfo item) {
        if (item == null) {
            return null;
        }
        Bundle args = new Bundle();
        args.putSerializable(ASK_MATCH_ITEM_KEY, item);
        AskMatchDialog fragment = new AskMatchDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAskMatchItem = (JinCaiInfo) bundle.getSerializable(ASK_MATCH_ITEM_KEY);
            if (mAskMatchItem == null) {
                ToastManager.showShortToast(getActivity(), "Object is null");
                return;
            }
            // Play type codes map to sections as 52 frq, 53 rq, 54 zjq, 55 bf and 56 bqc. The same
            // codes are later passed to setTwoLineTextViewText to choose each section's match
            // limit.
            fRqSpfInfo = mAskMatchItem.getPlayBetItemInfoByPlayType(52);
            rqSpfInfo = mAskMatchItem.getPlayBetItemInfoByPlayType(53);
            bfInfo = mAskMatchItem.getPlayBetItemInfoByPlayType(55);
            zjqInfo = mAskMatchItem.getPlayBetItemInfoByPlayType(54);
            bqcInfo = mAskMatchItem.getPlayBetItemInfoByPlayType(56);
        }
        // The header view must exist before onCreateDialog runs, because onCreateDialog wraps it
        // in an AlertDialog.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ask_match_layout, null);
        initView();
        initData();
        initListener();
        // Content layout is inflated in the background and swapped in by mpreLoadHandler
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; the lists filled here are read later by replaceView
                // and by the option click handlers.
                mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ask_match_content_layout, null);
                initContentView();
                initTwoLineTextView();
                // The message is sent only after every list is filled, so replaceView sees
                // complete sections. The delay postpones the swap by one second.
                mpreLoadHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }).start();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setView(mView)
                .create();
    }

    private void initView() {
        tv_host = (TextView) mView.findViewById(R.id.tv_host);
        tv_guest = (TextView) mView.findViewById(R.id.tv_guest);
        mScrollView = (ScrollView) mView.findViewById(R.id.scrollView);
    }

    private void initContentView() {
        rl_frq = (RelativeLayout) mContentView.findViewById(R.id.rl_frq);
        rl_rq = (RelativeLayout) mContentView.findViewById(R.id.rl_rq);
        rl_bf = (RelativeLayout) mContentView.findViewById(R.id.rl_bf);
        rl_zjq = (RelativeLayout) mContentView.findViewById(R.id.rl_zjq);
        rl_bqc = (RelativeLayout) mContentView.findViewById(R.id.rl_bqc);
        tv_rq_text = (TextView) rl_rq.findViewById(R.id.tv_rq_text);

        mWksViews.add(mContentView.findViewById(R.id.tv_frq_wks));
        mWksViews.add(mContentView.findViewById(R.id.tv_rq_wks));
        mWksViews.add(mContentView.findViewById(R.id.tv_bf_wks));
        mWksViews.add(mContentView.findViewById(R.id.tv_zjq_wks));
        mWksViews.add(mContentView.findViewById(R.id.tv_bqc_wks));
    }

    /**
     * Builds each header name as HTML, with a smaller, colored suffix after the team name, and
     * renders it through Html.fromHtml.
     */
    private void initData() {
        tv_host.setText(TextHelper.getSpanned(
                mAskMatchItem.getHostName() + TextHelper.getSmallerText(TextHelper.getColorText(" (主)", "#C08C50"))));
        tv_guest.setText(TextHelper.getSpanned(
                mAskMatchItem.getGuestName() + TextHelper.getSmallerText(TextHelper.getColorText(" (客)", "#C08C50"))));
     // Computed from the selection state already stored in the match, before the user changes
     // anything.
     isCount= fRqSpfInfo.getSelBtnBetItemSize() + rqSpfInfo.getSelBtnBetItemSize() + bfInfo.getSelBtnBetItemSize() + zjqInfo.getSelBtnBetItemSize() +bqcInfo.getSelBtnBetItemSize()>0;
    }

    private void initListener() {
        mView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCancelBtnListener != null) {
                    mOnClickCancelBtnListener.onClickCancelBtn(mAskMatchItem);
                }
                // Cancel notifies the listener with the match as it was and dismisses the dialog,
                // whether or not the content has loaded.
                dismiss();
            }
        });
        mView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before replaceView runs, the view lists may be empty or only partly filled.
                // Copying selections back then would misalign positions, so taps are ignored.
                if (!mContentReady) {
                    return;
                }
                // Copies each view's selected state into the bet button at the same position, for
                // all five sections.
                setBetBtnCheckedBySelectedViews(fRqSpfInfo.betBtnInfos, mFrqSpfViews);
                setBetBtnCheckedBySelectedViews(rqSpfInfo.betBtnInfos, mRqSpfViews);
                setBetBtnCheckedBySelectedViews(bfInfo.betBtnInfos, mBfViews);
                setBetBtnCheckedBySelectedViews(zjqInfo.betBtnInfos, mZjqViews);
                setBetBtnCheckedBySelectedViews(bqcInfo.betBtnInfos, mBqcViews);
                isCount= fRqSpfInfo.getSelBtnBetItemSize() + rqSpfInfo.getSelBtnBetItemSize() + bfInfo.getSelBtnBetItemSize() + zjqInfo.getSelBtnBetItemSize() +bqcInfo.getSelBtnBetItemSize()>0;
                if (mOnClickOkBtnListener != null) {

                    getMaxCount();

                    mOnClickOkBtnListener.onClickOkBtn(mAskMatchItem, max, isCount);
                }
                dismiss();
            }
        });
    }

    /**
     * Sets max from which sections have a selection, scanning the two spf groups (8), then zjq
     * (6), then bqc and bf (4). Later loops overwrite earlier ones, so the smallest applicable
     * limit wins. For example, one frq pick plus one zjq pick sets 8 and then 6, leaving max at 6.
     */
    private void getMaxCount() {

        for (TwoLineTextView view : mFrqSpfViews) {
            if (view.isSelected()) {
                max = 8;
            }
        }
        for (TwoLineTextView view : mRqSpfViews) {
            if (view.isSelected()) {
                max = 8;
            }
        }
        for (TwoLineTextView view : mZjqViews) {
            if (view.isSelected()) {
                max = 6;
            }
        }
        for (TwoLineTextView view : mBqcViews) {
            if (view.isSelected()) {
                max = 4;
            }
        }
        for (TwoLineTextView view : mBfViews) {
            if (view.isSelected()) {
                max = 4;
            }
        }
    }


    /**
     * Runs on the worker thread after initContentView. The section order here also fixes the order
     * of the badges in mSingleBadge.
     */
    private void initTwoLineTextView() {
        findTwoLineTextViews(rl_frq, mFrqSpfViews);
        findTwoLineTextViews(rl_rq, mRqSpfViews);
        findTwoLineTextViews(rl_bf, mBfViews);
        findTwoLineTextViews(rl_zjq, mZjqViews);
        findTwoLineTextViews(rl_bqc, mBqcViews);
    }

    /**
     * Sets the odds text below each option and attaches the per-option limit check. The play-type
     * code given to each call selects that section's limit.
     */
    private void initTwoLineTextViewData() {
        Log.d("TAG","JinCaiInfo:"+mAskMatchItem.toString());
        Log.d("TAG","fRqSpfInfo:"+fRqSpfInfo.toString());
        setTwoLineTextViewText(52,fRqSpfInfo.getSpVec(), mFrqSpfViews);
        setTwoLineTextViewText(53,rqSpfInfo.getSpVec(), mRqSpfViews);
        setTwoLineTextViewText(55,bfInfo.getSpVec(), mBfViews);
        setTwoLineTextViewText(54,zjqInfo.getSpVec(), mZjqViews);
        setTwoLineTextViewText(56,bqcInfo.getSpVec(), mBqcViews);
    }

    /**
     * For each of the five sections, hides its badge and shows its wks view. It then hides the wks
     * view again when CPBTools.isOpen reports the section's position open in the match's openFlag.
     * The positions are frq 5, rq 0, bf 2, zjq 1 and bqc 3, each checked with the result of
     * BetItem.isDanGuanType(57).
     */
    private void initSingleBadge() {
        int openFlag = mAskMatchItem.getOpenFlag();
        boolean danGuanSPlay = BetItem.isDanGuanType(57);
        for (int i = 0; i < 5; i++) {
            mSingleBadge.get(i).setVisibility(View.GONE);
            mWksViews.get(i).setVisibility(View.VISIBLE);
            if (0 == i) {
                if (CPBTools.isOpen(openFlag, 5, danGuanSPlay)) {
                    mWksViews.get(i).setVisibility(View.GONE);
                }
            }
            if (1 == i) {
                if (CPBTools.isOpen(openFlag, 0, danGuanSPlay)) {
                    mWksViews.get(i).setVisibility(View.GONE);
                }
            }
            if (2 == i) {
                if (CPBTools.isOpen(openFlag, 2, danGuanSPlay)) {
                    mWksViews.get(i).setVisibility(View.GONE);
                }
            }
            if (3 == i) {
                if (CPBTools.isOpen(openFlag, 1, danGuanSPlay)) {
                    mWksViews.get(i).setVisibility(View.GONE);
                }
            }
            if (4 == i) {
                if (CPBTools.isOpen(openFlag, 3, danGuanSPlay)) {
                    mWksViews.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Restores earlier picks by marking each view selected to match its bet button's isChecked.
     */
    private void initSelectedView() {
        setSelectTwoLineTextView(fRqSpfInfo.betBtnInfos, mFrqSpfViews);
        setSelectTwoLineTextView(rqSpfInfo.betBtnInfos, mRqSpfViews);
        setSelectTwoLineTextView(bfInfo.betBtnInfos, mBfViews);
        setSelectTwoLineTextView(zjqInfo.betBtnInfos, mZjqViews);
        setSelectTwoLineTextView(bqcInfo.betBtnInfos, mBqcViews);
    }

    /**
     * Pairs bet button i with view i, so the view list must have at least as many entries as there
     * are bet buttons.
     */
    private void setBetBtnCheckedBySelectedViews(Vector<BetBtnInfo> betItems, List<TwoLineTextView> twoLineTextViews) {
        for (int i = 0; i < betItems.size(); i++) {
            betItems.get(i).setChecked(twoLineTextViews.get(i).isSelected());
        }
    }

    private static final String FLAG_SEPARATE = "|";

    /**
     * Builds a "|"-joined string of the selected positions, each written as the index string plus
     * a two-digit position. For example, index "2" with positions 3 and 12 selected gives
     * "203|212". The trailing separator is dropped, and no selection yields an empty string.
     */
    private String getSelectedViewTags(String index, List<TwoLineTextView> twoLineTextViews) {
        StringBuilder tagBuilder = new StringBuilder();
        for (int i = 0; i < twoLineTextViews.size(); i++) {
            if (twoLineTextViews.get(i).isSelected()) {
                if (i < 10) {
                    tagBuilder.append(index + "0" + i + FLAG_SEPARATE);
                } else if (i >= 10) {
                    tagBuilder.append(index + i + FLAG_SEPARATE);
                }
            }
        }
        if (tagBuilder.length() > 0) {
            tagBuilder.setLength(tagBuilder.length() - 1);
            android.util.Log.d(TAG, "第" + index + "行选择结果：" + tagBuilder.toString());
            return tagBuilder.toString();
        } else {
            return "";
        }
    }

    /**
     * Searches only two levels. Direct children that are ViewGroups contribute their own direct
     * TwoLineTextView children, in layout order. Direct ImageView children go into the shared
     * mSingleBadge list. Deeper views are not found.
     */
    private void findTwoLineTextViews(ViewGroup viewGroup, List<TwoLineTextView> twoLineTextViews) {
        int childCount = viewGroup.getChildCount();
        int innerChildCount;
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) childAt;
                innerChildCount = parent.getChildCount();
                for (int j = 0; j < innerChildCount; j++) {
                    View childAt2 = parent.getChildAt(j);
                    if (childAt2 instanceof TwoLineTextView) {
                        twoLineTextViews.add((TwoLineTextView) childAt2);
                    }
                }
            } else if (childAt instanceof ImageView) {
                mSingleBadge.add((ImageView) childAt);
            }
        }
    }

    /**
     * Splits the "|"-separated string and assigns the pieces by position. A null or empty string
     * leaves the views unchanged.
     */
    private void setTwoLineTextViewText(String textBelow, List<TwoLineTextView> twoLineTextViews) {
        if (!TextUtils.isEmpty(textBelow)) {
            String[] split = split(textBelow);
            setTwoLineTextViewText(split, twoLineTextViews);
        }
    }


    /**
     * Requires at least as many pieces as there are views.
     */
    private void setTwoLineTextViewText(String[] textBelow, List<TwoLineTextView> twoLineTextViews) {
        for (int i = 0; i < twoLineTextViews.size(); i++) {
            twoLineTextViews.get(i).setBelowText(textBelow[i]);
        }
    }

    /**
     * A null vector is skipped; otherwise it needs an entry for every view.
     */
    private void setTwoLineTextViewText(Vector<String> textBelow, List<TwoLineTextView> twoLineTextViews) {
        if (textBelow == null) {
            return;
        }
        for (int i = 0; i < twoLineTextViews.size(); i++) {
            twoLineTextViews.get(i).setBelowText(textBelow.get(i));
        }
    }

    /**
     * Works like the Vector overload and also gives each option a click handler that enforces the
     * match limit for lotteryType.
     */
    private void setTwoLineTextViewText(final int lotteryType,Vector<String> textBelow, List<TwoLineTextView> twoLineTextViews) {
        if (textBelow == null) {
            return;
        }
        for (int i = 0; i < twoLineTextViews.size(); i++) {
            final TwoLineTextView twoLineTextView = twoLineTextViews.get(i);
            twoLineTextView.setBelowText(textBelow.get(i));
            twoLineTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAskMatchItem.isHasSelected();
                    int selectCount = 0;
                    // selectCount comes from the adapter's match count. Without an adapter it
                    // stays 0, so no limit applies.
                    if(mBetMatchAdapter!=null){
                        selectCount= mBetMatchAdapter.getMatchSizeHT();
                        PalLog.e(TAG,"selectCount======="+selectCount);
                    }
                    // Limit the number of matches per play type
                    switch (lotteryType) {
                        case 52:
                        case 53:

                            if(selectCount >8){
                                ToastManager.showShortToast(getActivity(),"胜平负最多选择8场");
                                twoLineTextView.setSelected(false);
                            }
                            break;
                        case 54:
                            if(selectCount >6){
                                ToastManager.showShortToast(getActivity(),"进球数最多选择6场");
                                twoLineTextView.setSelected(false);
                            }
                            break;
                        case 55:
                        case 56:
                            if(selectCount >4){
                                if(lotteryType!= 56){
                                    ToastManager.showShortToast(getActivity(),"比分最多选择4场");
                                }else{
                                    ToastManager.showShortToast(getActivity(),"半全场最多选择4场");
                                }
                                twoLineTextView.setSelected(false);
                            }
                            break;
                    }
                }
            });
        }
    }


    /**
     * Parses "|"-separated tags in the form produced by getSelectedViewTags, such as "203|212".
     */
    private void setSelectTwoLineTextView(String selectedResult, List<TwoLineTextView> twoLineTextViews) {
        if (!TextUtils.isEmpty(selectedResult)) {
            String[] split = split(selectedResult);
            setSelectTwoLineTextView(split, twoLineTextViews);
        }
    }

    private void setSelectTwoLineTextView(String[] selectedResults, List<TwoLineTextView> twoLineTextViews) {
        int index;
        if (selectedResults.length > 0) {
            for (int i = 0; i < selectedResults.length; i++) {
                // Taking the value mod 100 drops the section prefix, so "212" becomes 212 % 100 =
                // 12. Positions past the end of the list are ignored, and a non-numeric piece
                // throws NumberFormatException.
                index = Integer.valueOf(selectedResults[i]) % 100;
                if (index < twoLineTextViews.size()) {
                    twoLineTextViews.get(index).setSelected(true);
                }
            }
        }
    }

    private void setSelectTwoLineTextView(Vector<BetBtnInfo> betBtnInfos, List<TwoLineTextView> twoLineTextViews) {
        if (betBtnInfos.size() > 0) {
            for (int i = 0; i < betBtnInfos.size(); i++) {
                twoLineTextViews.get(i).setSelected(betBtnInfos.get(i).isChecked);
            }
        }
    }

    private String[] split(String selectedResult) {
        // The separator is escaped because String.split takes a regex, and a bare "|" would match
        // the empty string.
        return selectedResult.split("\\" + FLAG_SEPARATE);
    }

    private void setRqText(String handicap) {
        tv_rq_text.setText(handicap);
    }

    /**
     * Builds small HTML fragments that getSpanned turns into styled text through Html.fromHtml.
     * The helpers only concatenate tags around the input and do not escape it.
     */
    public static class TextHelper {

        public static Spanned getSpanned(String str) {
            return Html.fromHtml(str);
        }

        public static String getColorText(String str, String color) {
            return "<font color='" + color + "'>" + str + "</font>";
        }

        public static String getUnderlineText(String str) {
            return "<u>" + str + "</u>";
        }

        public static String getBoldText(String str) {
            return "<b>" + str + "</b>";
        }

        public static String getItalicText(String str) {
            return "<i>" + str + "</i>";
        }

        /**
         * Wraps the text num times, so ("A", 2) gives "<big><big>A</big></big>". A num of 0 or
         * less returns str unchanged.
         */
        public static String getBigerText(String str, int num) {
            for (int i = 0; i < num; i++) {
                str = "<big>" + str + "</big>";
            }
            return str;
        }

        public static String getBigerText(String str) {
            return getBigerText(str, 1);
        }

        /**
         * Same nesting as getBigerText, using small tags.
         */
        public static String getSmallerText(String str, int num) {
            for (int i = 0; i < num; i++) {
                str = "<small>" + str + "</small>";
            }
            return str;
        }

        public static String getSmallerText(String str) {
            return getSmallerText(str, 1);
        }
    }

    /**
     * Returns this, so the setters can be chained after newInstance.
     */
    public AskMatchDialog setOnClickOkBtnListener(OnClickOkBtnListener OnClickOkBtnListener) {
        mOnClickOkBtnListener = OnClickOkBtnListener;
        return this;
    }

    /**
     * The option click handlers use this adapter to read the current match count; leaving it unset
     * turns the limit checks off.
     */
    public void setBetMatchAdapter(BetMatchAdapter betMatchAdapter){
        this.mBetMatchAdapter=betMatchAdapter;
    }

    public interface OnClickOkBtnListener {
        void onClickOkBtn(JinCaiInfo item,int max, boolean isCount);
    }

    public AskMatchDialog setOnClickCancelBtnListener(OnClickCancelBtnListener OnClickCancelBtnListener) {
        mOnClickCancelBtnListener = OnClickCancelBtnListener;
        return this;
    }

    public interface OnClickCancelBtnListener {
        void onClickCancelBtn(JinCaiInfo item);
    }

    /**
     * Runs once after the worker has inflated and scanned the content. Odds and selection restore
     * need the lists filled, and mContentReady is set last, so OK works only after earlier
     * selections are shown.
     */
    public void replaceView(){
        mScrollView.removeAllViews();
        mScrollView.addView(mContentView);
        setRqText("让球\n" + mAskMatchItem.getHandicap());
        initTwoLineTextViewData();
        initSingleBadge();
        initSelectedView();
        mContentReady = true;
    }

}
