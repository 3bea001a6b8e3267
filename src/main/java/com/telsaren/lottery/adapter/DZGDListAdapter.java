/*
 * Drives an animated expandable list in which each group is one DZGDDetailLotteryInfo from the
 * shared result list. Each group has a header row with the lottery name, a state icon and an
 * arrow, and exactly one child row with three numeric edit fields and cancel, confirm and detail
 * controls. Text watchers write edits straight back into the bound group's detail. Click listeners
 * read the holder's group, check the fields and, after a 100 ms delay, modify an existing order,
 * add a new one, stop a running one or open the detail screen. Request results come back through
 * TransactionHandler callbacks, which show the server message and, on success, tell the registered
 * OnCursorChangeListener to reload.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.DZGDDetailInfoDetailActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.AnimatedExpandableListView;
import com.telsaren.lottery.view.RippleView;
import com.telsaren.lottery.view.materialmenu.MaterialMenuDrawable;
import com.telsaren.lottery.view.materialmenu.MaterialMenuView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.DZGDDetailLotteryInfo;
import com.telsaren.newlottery.serializable.MessageBack;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.BuildVersionControl;
import com.telsaren.newlottery.util.ComTools;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DZGDListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Host activity: it supplies the inflater, the progress dialog, the service that sends
     * requests, and the context for toasts and for the detail Intent.
     */
    private BaseActivity tempContext;
    /**
     * Used only by onGroupExpanded, to scroll the expanded group into view.
     */
    private ExpandableListView tempListView;
    /**
     * Sent as the sponsor id when stopping an order and required to be non-empty by addOrder. It
     * is also parsed with Integer.valueOf for the detail screen, so there it must be a decimal
     * int.
     */
    private String userId;
    /**
     * Shared with the caller and changed in place: each HolderWatcher writes edited text into the
     * detail of the group its row is bound to.
     */
    private ArrayList<DZGDDetailLotteryInfo> result;
    /**
     * Set in onGroupExpanded, and by a click to the group of the child row clicked. The click
     * handlers and the requests read result.get(groupPosition).
     */
    private int groupPosition;
    /**
     * When true, the child row edits an existing order, which can be modified or stopped. When
     * false, it creates a new order: the cancel button is hidden and the detail link is made
     * invisible.
     */
    private boolean isCustomMade = false;
    private LayoutInflater inflater;
    /**
     * Last positions passed to collapse and expand. getGroupView animates the arrow only for these
     * groups. Both start at 0, so group 0 animates until either method is called.
     */
    private int collapseGroupPosition;
    private int expandGroupPosition;
    private OnCursorChangeListener changeListener;

    public DZGDListAdapter(BaseActivity tempContext, ExpandableListView tempListView,
                           ArrayList<DZGDDetailLotteryInfo> result, boolean isCustomMade, String userId){
        this.tempContext = tempContext;
        this.tempListView = tempListView;
        this.result = result;
        this.isCustomMade = isCustomMade;
        this.userId = userId;
        inflater = (LayoutInflater) tempContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 初始化LayoutInflater对象
        // Parses each group's share, max follow cost and stop money as ints, reading an empty
        // string as 0. The first failure, such as a null detail or a value that is not digits,
        // ends the loop. The catch discards it, so construction still succeeds.
        try {
            for (int i = 0; i < result.size(); i++) {
                String share = result.get(i).getDetail().getShare();
                if (share.equals("")) {
                    share = "0";
                }
                int shareInt = Integer.valueOf(share).intValue();
                String max = result.get(i).getDetail().getMaxFollowCost();
                if(max.equals("")){
                    max = "0";
                }
                int maxInt = Integer.valueOf(max).intValue();
                String stop = result.get(i).getDetail().getStopMoney();
                if (stop.equals("")) {
                    stop = "0";
                }
                int stopInt = Integer.valueOf(stop).intValue();
            }
        }catch (Exception e) {
        }
    }

    @Override
    public int getGroupCount() {
        return result.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return result.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return result.get(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses convertView through a GroupViewHolder. When a header view is first inflated, its
        // arrow starts pointing down with no circle drawn.
        GroupViewHolder handler = null;
        if (convertView == null) {
            handler = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.dzgd_detail_head_item, null);
            handler.head_item_lottery_type_tv = (TextView) convertView.findViewById(R.id.head_item_lottery_type_tv);
            handler.dzgd_material_menu_button = (MaterialMenuView)  convertView.findViewById(R.id.dzgd_material_menu_button);
            handler.dzgd_material_menu_button.setDrawCircle(false);
            handler.dzgd_material_menu_button.setState(MaterialMenuDrawable.IconState.DOWN);

            handler.is_order_iv = (ImageView)convertView.findViewById(R.id.is_order_iv);
            convertView.setTag(handler);
        } else {
            handler = (GroupViewHolder) convertView.getTag();
        }

        DZGDDetailLotteryInfo info = (DZGDDetailLotteryInfo)getGroup(groupPosition);
        if(info != null){
            String lottery = info.getKey();
            if(!TextUtils.isEmpty(lottery))
                handler.head_item_lottery_type_tv.setText(ComTools.getlotteryName(tempContext,lottery));
            // Only custom-made lists show the order icon. A missing detail leaves state empty. Any
            // state other than the two matched keeps whatever background the reused image view
            // already had.
            if (isCustomMade) {
                String state = "";
                try {
                    state = info.getDetail().getState();
                } catch (Exception e) {
                }
                if(state.equals("RUNNING")){
                    handler.is_order_iv.setBackgroundResource(R.drawable.dzgd_order);
                }else if(state.equals("STOPED")){
                    handler.is_order_iv.setBackgroundResource(R.drawable.dzgd_unorder);
                }
            }
        }

        // For the group last collapsed or expanded, the arrow animates to its new direction. Every
        // other header sets the direction directly, so scrolling back to a row doesn't replay the
        // animation.
        if ((collapseGroupPosition == groupPosition) || (expandGroupPosition == groupPosition)) {
            if (!isExpanded) {
                handler.dzgd_material_menu_button.animatePressedState(MaterialMenuDrawable.IconState.DOWN);
            } else {
                handler.dzgd_material_menu_button.animatePressedState(MaterialMenuDrawable.IconState.UP);
            }
        } else {
            if (!isExpanded) {
                handler.dzgd_material_menu_button.setState(MaterialMenuDrawable.IconState.DOWN);
            } else {
                handler.dzgd_material_menu_button.setState(MaterialMenuDrawable.IconState.UP);
            }
        }
        return convertView;
    }

    private class GroupViewHolder {
        TextView head_item_lottery_type_tv;
        MaterialMenuView dzgd_material_menu_button;
        ImageView is_order_iv;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Each group has exactly one child row, the editor.
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, and hasStableIds reports them as stable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.dzgd_detail_info_item, null);
            holder.tv_explain1 = (TextView) convertView.findViewById(R.id.tv_explain1);
            holder.tv_explain2 = (TextView) convertView.findViewById(R.id.tv_explain2);
            holder.tv_explain3 = (TextView) convertView.findViewById(R.id.tv_explain3);
            holder.et_fenshu = (EditText) convertView.findViewById(R.id.et_fenshu);
            holder.et_jine = (EditText) convertView.findViewById(R.id.et_jine);
            holder.et_fangqijine = (EditText) convertView.findViewById(R.id.et_fangqijine);
            holder.dzgd_cancle = (Button) convertView.findViewById(R.id.dzgd_cacle);
            holder.dzgd_ok = (Button) convertView.findViewById(R.id.dzgd_ok);
            holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
            // Child views are found once and cached in the Holder, so rebinding a recycled row
            // costs no lookups.
            holder.dzgd_rv1 = (RippleView) convertView.findViewById(R.id.dzgd_rv1);
            // Listeners are attached once per inflated view and survive recycling. They take no
            // position; the target group comes from the holder's groupPosition when they fire.
            setListener(holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The position must be stored before setData runs. setHolderText's setText calls fire the
        // watchers, which write into result.get(holder.groupPosition). With a stale value, this
        // row's text would be copied into the group the view showed last.
        holder.groupPosition = groupPosition;
        setData(holder,groupPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Child row views plus the group they currently show. Listeners and watchers keep a reference
     * to the holder and read groupPosition only when they fire.
     */
    class Holder {
        int groupPosition;
        TextView  tv_explain1, tv_explain2, tv_explain3;
        EditText et_fenshu, et_jine, et_fangqijine;
        Button dzgd_cancle, dzgd_ok;
        TextView tv_detail;
        RippleView dzgd_rv1;
    }

    /**
     * Holds three ints named after the three edit fields, with plain getters and setters.
     */
    class TempInt {
        int fenshu = 0;
        int jine = 0;
        int fangqijine = 0;

        private TempInt(int fenshu, int jine, int fangqijine) {
            this.fenshu = fenshu;
            this.jine = jine;
            this.fangqijine = fangqijine;
        }

        public int getFenshu() {
            return fenshu;
        }

        public void setFenshu(int fenshu) {
            this.fenshu = fenshu;
        }

        public int getJine() {
            return jine;
        }

        public void setJine(int jine) {
            this.jine = jine;
        }

        public int getFangqijine() {
            return fangqijine;
        }

        public void setFangqijine(int fangqijine) {
            this.fangqijine = fangqijine;
        }
    }

    private void setData(Holder holder, int groupPosition){
        // getText() + "" turns the current text, spans included, into a plain String. Each bind
        // therefore replaces the earlier red span instead of stacking another one.
        holder.tv_explain1.setText(spanRed(holder.tv_explain1.getText() + ""));
        holder.tv_explain2.setText(spanRed(holder.tv_explain2.getText() + ""));
        holder.tv_explain3.setText(spanRed(holder.tv_explain3.getText() + ""));

        if (isCustomMade) {

            // Fills the fields from the group's detail only when share is non-empty; otherwise
            // they keep whatever text the reused view held. An exception while reading the detail
            // leaves share, max and stop empty.
            DZGDDetailLotteryInfo info = result.get(groupPosition);
            String share = "", max = "", stop = "";
            try {
                share = info.getDetail().getShare();
                max = info.getDetail().getMaxFollowCost();
                stop = info.getDetail().getStopMoney();
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(share)) {
                setHolderText(holder,share, max, stop);
            }
            String state = "";
            try {
                state = info.getDetail().getState();
            } catch (Exception e) {
            }
            // The cancel button background and ripple colours follow the order state. Any other
            // state leaves the colours the reused view already had.
            if(state.equals("RUNNING")){
                holder.dzgd_cancle.setBackgroundColor(0xFFFF8500);
                holder.dzgd_rv1.setRippleColor(0xFFD95E0A);
            }else if(state.equals("STOPED")){
                holder.dzgd_cancle.setBackgroundColor(0xFFC5C3C4);
                holder.dzgd_rv1.setRippleColor(0xFF97908A);
            }
        } else {
            // New-order mode has no order to stop or inspect. GONE removes the cancel button from
            // the layout, while INVISIBLE keeps the detail link's space. The cursors move to the
            // end of whatever text the fields already hold.
            holder.dzgd_cancle.setVisibility(View.GONE);
            holder.tv_detail.setVisibility(View.INVISIBLE);
            holder.et_fenshu.setSelection(holder.et_fenshu.getText().toString().length());
            holder.et_jine.setSelection(holder.et_jine.getText().toString().length());
            holder.et_fangqijine.setSelection(holder.et_fangqijine.getText().toString().length());
        }
    }

    private void setHolderText(Holder holder, String share, String max, String stop){
        // Each setText fires that field's HolderWatcher, which writes the same value back into the
        // bound group. Each setSelection then puts the cursor after the last character.
        holder.et_fenshu.setText(share);
        holder.et_fenshu.setSelection(share.length());
        holder.et_jine.setText(max);
        holder.et_jine.setSelection(max.length());
        holder.et_fangqijine.setText(stop);
        holder.et_fangqijine.setSelection(stop.length());
    }

    private void setListener(Holder holder) {
        // Each view gets its own listener, all sharing one holder. The watcher name strings choose
        // which detail setter afterTextChanged calls, so they must match the three names tested
        // there.
        holder.dzgd_cancle.setOnClickListener(new HolderListener(holder));
        holder.dzgd_ok.setOnClickListener(new HolderListener(holder));
        holder.tv_detail.setOnClickListener(new HolderListener(holder));
        holder.et_fenshu.addTextChangedListener(new HolderWatcher("et_fenshu", holder));
        holder.et_jine.addTextChangedListener(new HolderWatcher("et_jine", holder));
        holder.et_fangqijine.addTextChangedListener(new HolderWatcher("et_fangqijine", holder));
    }

    public void collapse(int groupPosition) {
        // Only records the position. getGroupView reads it on the next redraw to choose which
        // arrow animates.
        this.collapseGroupPosition = groupPosition;
    }

    public void expand(int groupPosition) {
        this.expandGroupPosition = groupPosition;
    }

    /**
     * Keeps one edit field in sync with the bound group's detail. The name passed in selects
     * share, max follow cost or stop money.
     */
    class HolderWatcher implements TextWatcher{

        private String editTextName;
        private Holder holder;
        public HolderWatcher(String editTextName, Holder holder){
            this.editTextName = editTextName;
            this.holder = holder;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Writes into the group the holder is bound to. The setText calls in setHolderText also
            // fire this watcher, so binding a row copies its values into that group too.
            DZGDDetailLotteryInfo info = result.get(holder.groupPosition);
            // A name other than the three tested writes nothing. The "" + prefix leaves a non-null
            // string unchanged.
            if(s != null){
                if(editTextName.equals("et_fenshu")){
                    info.getDetail().setShare("" + s.toString());
                }else if(editTextName.equals("et_jine")){
                    info.getDetail().setMaxFollowCost("" + s.toString());
                }else if(editTextName.equals("et_fangqijine")){
                    info.getDetail().setStopMoney("" + s.toString());
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    class HolderListener implements View.OnClickListener{

        private Holder holder;
        public HolderListener(Holder holder){
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Copies the row's group into the adapter field before branching, because
            // modificationInfo reads that field rather than taking a position argument.
            groupPosition = holder.groupPosition;
            int id = v.getId();
            switch (id) {
                case R.id.dzgd_cacle:
                    String state = "";
                    try {
                        // A missing detail leaves state empty, so neither branch runs and the
                        // click does nothing.
                        state = result.get(groupPosition).getDetail().getState();
                    } catch (Exception e) {
                    }
                    if (state.equals("RUNNING")) {
                        // The request values are read now, before the 100 ms delay. The Handler is
                        // created on the click thread, so the Runnable later runs on that thread's
                        // looper.
                        final String lotterytype = result.get(groupPosition).getDetail().getLottery();
                        final String playType = result.get(groupPosition).getDetail().getPlayType();
                        final String sponsorId = userId;
                        final String orderId = result.get(groupPosition).getDetail().getOrderId();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopOrder(lotterytype, playType, sponsorId, orderId);
                            }
                        }, 100);
                    } else if (state.equals("STOPED")) {
                        ToastManager.showLongToast(tempContext.getBaseContext(),
                                "您已停止此定制");
                    }
                    break;
                case R.id.dzgd_ok:
                    if (isCustomMade) {
                        final String fenshu = holder.et_fenshu.getText().toString();
                        final String jine = holder.et_jine.getText().toString();
                        final String fangqijine = holder.et_fangqijine.getText().toString();

                        // Custom mode requires at least one digit in each of the three fields.
                        // fitsInt is applied only to share and amount; stop money goes out as a
                        // string and is never parsed. For example, share "12345678901" matches the
                        // pattern but fails fitsInt, so the digits error is shown.
                        Pattern pattern = Pattern.compile("^[0-9]+$");
                        Matcher matcher1 = pattern.matcher(fenshu);
                        Matcher matcher2 = pattern.matcher(jine);
                        Matcher matcher3 = pattern.matcher(fangqijine);

                        if (matcher1.matches() && matcher2.matches() && matcher3.matches() && fitsInt(fenshu) && fitsInt(jine)) {
                            // Zero is checked before the share-versus-amount order. With share 5
                            // and amount 3, the second toast appears. With 3 and 5,
                            // modificationInfo runs after 100 ms.
                            if ((Integer.valueOf(fenshu).intValue() == 0) || (Integer.valueOf(jine).intValue() == 0)) {
                                Toast.makeText(tempContext, "(必填)不能为 0 ，请重新填写", Toast.LENGTH_SHORT).show();
                            } else if (Integer.valueOf(fenshu).intValue() > Integer.valueOf(jine).intValue()) {
                                Toast.makeText(tempContext, "份数大于金额，请重新填写", Toast.LENGTH_SHORT).show();
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        modificationInfo(fenshu, jine, fangqijine);
                                    }
                                }, 100);
                            }
                        } else {
                            Toast.makeText(tempContext, "请填写正确数字", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        final String fenshu = holder.et_fenshu.getText().toString();
                        final String jine = holder.et_jine.getText().toString();
                        final String fangqijine = holder.et_fangqijine.getText().toString();
                        // Here "*" also accepts an empty string. An empty share or amount still
                        // fails, because fitsInt("") catches NumberFormatException. An empty stop
                        // money passes and is sent empty. The comparison checks share > amount
                        // before the zero check.
                        Pattern pattern = Pattern.compile("[0-9]*");
                        Matcher matcher1 = pattern.matcher(fenshu);
                        Matcher matcher2 = pattern.matcher(jine);
                        Matcher matcher3 = pattern.matcher(fangqijine);

                        if (matcher1.matches() && matcher2.matches() && matcher3.matches() && fitsInt(fenshu) && fitsInt(jine)) {
                            if (Integer.valueOf(fenshu).intValue() > Integer.valueOf(jine)
                                    .intValue()) {
                                Toast.makeText(tempContext, "份数大于金额，请重新选择", Toast.LENGTH_SHORT).show();
                            } else if ((Integer.valueOf(fenshu).intValue() == 0)
                                    || (Integer.valueOf(jine).intValue() == 0)) {
                                Toast.makeText(tempContext, "(必填)项不能为 0 ，请重新填写", Toast.LENGTH_SHORT).show();
                            } else {
                                // Maps the group key to the extra argument for addOrder. pl3 and
                                // sfzc14 give "0", pl5 and sfzc9 give "1", and any other key gives
                                // an empty string.
                                final String lottery = result.get(groupPosition).getKey();
                                String t = "";
                                if (lottery.equals("pl3")) {
                                    t = "0";
                                }else if(lottery.equals("pl5")){
                                    t = "1";
                                }else if(lottery.equals("sfzc9")){
                                    t = "1";
                                }else if(lottery.equals("sfzc14")){
                                    t = "0";
                                }
                                final String t2 = t;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        addOrder(fenshu, jine, fangqijine, lottery, t2);
                                    }
                                }, 100);

                            }
                        } else {
                            Toast.makeText(tempContext, "请填写正确数字", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.tv_detail:
                    final Intent intent = new Intent(tempContext, DZGDDetailInfoDetailActivity.class);
                    // userId + "" turns null into the text "null", which Integer.valueOf rejects
                    // by throwing, so this branch needs a numeric userId.
                    intent.putExtra("USER_ID", Integer.valueOf(userId + ""));
                    intent.putExtra("LOTTERY",result.get(groupPosition).getDetail().getLottery());
                    intent.putExtra("ORDERID",result.get(groupPosition).getDetail().getOrderId());
                    intent.putExtra("PLAYTYPE",result.get(groupPosition).getDetail().getPlayType());

                    // The Intent is built immediately and started 100 ms later, with the same
                    // delay as the request branches.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tempContext.startActivity(intent);
                        }
                    }, 100);
                    break;
            }
        }
    }

    /**
     * Whether the digits fit an int: more than ten of them make Integer.valueOf throw.
     */
    private static boolean fitsInt(String s) {
        // Integer.valueOf accepts a leading sign and at most 2147483647. For example, "2147483647"
        // returns true, while "2147483648" and "" both throw and return false.
        try {
            Integer.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private SpannableString spanRed(String str){
        SpannableString ss = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // The text must contain "(" before ")"; otherwise indexOf gives -1 and setSpan throws. For
        // "ab(cd)e", the span covers indexes 2 to 6 exclusive, which colours "(cd)" red.
        ss.setSpan(span,str.indexOf("("), str.indexOf(")") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }


    private void resetData(String lotteryName) {
        // Does nothing until setChangeListener is called. Modify and stop pass "", and add passes
        // the lottery key of the new order.
        if (changeListener != null) {
            changeListener.onCursorChanged(lotteryName);
        }
    }


    /**
     * Callback the adapter fires after a successful modify, add or stop, so the owner can reload
     * the list.
     */
    public interface OnCursorChangeListener {
        void onCursorChanged(String lotteryName);
    }

    /**
     * groupPosition is recorded before super runs, so the requests that follow target this group.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
       this.groupPosition = groupPosition;
        super.onGroupExpanded(groupPosition);
        // Scrolling runs only on platform versions at or above the threshold in
        // BuildVersionControl. A group above the first visible row is scrolled to the top at once,
        // over 500 ms. Otherwise the 300 ms scroll is posted, so it runs after the current message
        // finishes.
        if (Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl){
            final int firstVisibleItem = tempListView.getFirstVisiblePosition();
            final int lastVisibleItem = tempListView.getLastVisiblePosition();
            final int flatPosition = tempListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
            if (flatPosition < firstVisibleItem){
                tempListView.smoothScrollToPositionFromTop(flatPosition, 0, 500);
            }else {
                new Handler().post(new Runnable(){
                    @Override
                    public void run(){
                        tempListView.smoothScrollToPositionFromTop(flatPosition, 0 ,300);
                    }
                });
            }
        }
    }

    public OnCursorChangeListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(OnCursorChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    private void modificationInfo(final String fenshu, final String jine, final String fangqijine) {
        // Each callback path closes the progress dialog first. Only a reply with arg2 == 0 and a
        // body is parsed; any other arg2 just closes the dialog.
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                tempContext.dismissProgressDialog();
                if (arg2 == 0 && obj != null) {
                    PalLog.i("LHF", "DZGDListAdapter.modificationInfo.jsonStr:" + obj.toString());
                    MessageBack info = BaseJsonParser.parseJsonToBean(obj.toString(), MessageBack.class);
                  if (info != null) {
                        PalLog.i("LHF", "DZGDListAdapter.modificationInfo.info.success:" + info.getSuccess());
                        // On success, reports the server message and calls resetData(""). On
                        // failure, only the message is shown, and the list is not reloaded.
                        if (info.getSuccess().equals("true")) {
                            ToastManager.showShortToast(tempContext.getBaseContext(), ""+info.getMsg());
                            resetData("");
                        }else{
                            ToastManager.showShortToast(tempContext.getBaseContext(), ""+info.getMsg());

                        }
                    }else{
                      ToastManager.showShortToast(tempContext.getBaseContext(),"访问数据出错，请稍后再试！");
                  }
                }
            }
            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                tempContext.dismissProgressDialog();
                ToastManager.showLongToast(tempContext.getBaseContext(), "访问数据出错，请稍后再试！");
            }
        };
        // The dialog is shown before the orderId check, so the empty-orderId path must dismiss it
        // again. The service receives the amount before the share.
        tempContext.showProgressDialog();
        String orderId = "";
        try {
            orderId = result.get(groupPosition).getDetail().getOrderId();
        } catch (Exception e) {
        }
        // No request is sent when the group has no orderId.
        if (!TextUtils.isEmpty(orderId))
            tempContext.getService().doModificationInfoDzgdUserInfo(handler, jine, fenshu, fangqijine, orderId);
        else
            tempContext.dismissProgressDialog();
    }

    public void addOrder(final String fenshu, final String jine, final String fangqijine, final String lottery, final String t){
        // Same reply handling as modificationInfo, except that success passes this order's lottery
        // key to resetData.
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                tempContext.dismissProgressDialog();
                if (arg2 == 0 && obj != null) {
                    PalLog.i("LHF", "DZGDListAdapter.modificationInfo.jsonStr:" + obj.toString());
                    MessageBack info = BaseJsonParser.parseJsonToBean(obj.toString(), MessageBack.class);
                  if (info != null) {
                        if (info.getSuccess().equals("true")) {
                            ToastManager.showShortToast(tempContext.getBaseContext(),""+info.getMsg());
                            resetData(lottery);
                        }else{
                            ToastManager.showShortToast(tempContext.getBaseContext(),""+info.getMsg());
                        }
                    }else{
                      ToastManager.showShortToast(tempContext.getBaseContext(),"访问数据出错，请稍后再试！");
                  }
                }
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                tempContext.dismissProgressDialog();
                ToastManager.showLongToast(tempContext.getBaseContext(), "访问数据出错，请稍后再试！");
            }
        };

        tempContext.showProgressDialog();
        // An empty userId sends nothing and only closes the dialog that was just opened.
        if (!TextUtils.isEmpty(userId))
            tempContext.getService().doAddOrderInfo(handler, userId, jine, fenshu, fangqijine, lottery, t);
        else
            tempContext.dismissProgressDialog();
    }

    private void stopOrder(String lotteryType, String playType, String sponsorId, String orderId){
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                // No progress dialog is shown for a stop. A reply that is not a success produces
                // no message at all.
                if (arg2 == 0) {
                    Map map = BaseJsonParser.parseJsonToMap(obj.toString());
                    // "true".equals matches only a String value "true"; a Boolean true in the map
                    // would not match.
                    if ("true".equals(map.get("success"))) {
                        String msg = "";
                        // "" + null gives "null", so both an empty msg and a missing msg fall back
                        // to the default success text.
                        if (!TextUtils.isEmpty("" + map.get("msg")) && !("" + map.get("msg")).equals("null"))
                            msg = "" + map.get("msg");
                        else
                            msg = "操作成功";
                        ToastManager.showLongToast(tempContext.getBaseContext(), msg);
                        resetData("");
                    }
                }
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                ToastManager.showLongToast(tempContext.getBaseContext(), "访问数据出错，请稍后再试！");
            }
        };
        // The literal "order" is passed as the second argument, and sponsorId is the adapter's
        // userId, captured at click time.
        tempContext.getService().doDZGDManagerDelete(handler, lotteryType, "order", playType, sponsorId, orderId);
    }
}
