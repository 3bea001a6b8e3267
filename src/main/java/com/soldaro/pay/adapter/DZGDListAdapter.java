/*
 * Adapts a list of DZGDDetailLotteryInfo items to an animated expandable list in which every group
 * is a header row and has exactly one child row: a form with three number fields and cancel, OK
 * and detail buttons. The isCustomMade flag picks the mode. In custom mode the form shows the
 * item's stored values, OK sends a modification and cancel stops a RUNNING order. Otherwise cancel
 * is hidden and OK adds a new order. Clicks and the delayed requests they post find their item
 * through the shared groupPosition field, typed text is written back into the item by
 * HolderWatcher, and each successful request ends with resetData notifying the
 * OnCursorChangeListener.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.DZGDDetailLotteryInfo;
import com.soldaro.newlottery.serializable.MessageBack;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.BuildVersionControl;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.activity.DZGDDetailInfoDetailActivity;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.view.AnimatedExpandableListView;
import com.soldaro.pay.view.RippleView;
import com.soldaro.pay.view.materialmenu.MaterialMenuDrawable;
import com.soldaro.pay.view.materialmenu.MaterialMenuView;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DZGDListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * Activity used for inflating, toasts, the progress dialog, starting the detail screen and
     * reaching getService(); the modify and add requests show its progress dialog and dismiss it
     * in both callbacks.
     */
    private BaseActivity tempContext;
    private LayoutInflater inflater;
    /**
     * Group index equals list index; the constructor keeps the caller's list reference, and
     * HolderWatcher changes the items' details in place as the user types.
     */
    private ArrayList<DZGDDetailLotteryInfo> result;
    private ExpandableListView tempListView;
    /**
     * Fixed at construction; selects between editing existing orders and building a new one in
     * both setData and the OK click handler.
     */
    private boolean isCustomMade = false;
    /**
     * Group the next action applies to; onGroupExpanded and the start of every click set it, and
     * modificationInfo reads it only when its delayed runnable runs.
     */
    private int groupPosition;
    /**
     * This and collapseGroupPosition are set through expand() and collapse(); both start at 0, so
     * group 0 counts as the last toggled group until either is called.
     */
    private int expandGroupPosition;
    private int collapseGroupPosition;
    /**
     * Sent with add and stop requests and parsed as an int for the detail screen.
     */
    private String userId;

    /**
     * May stay null; resetData checks it before calling.
     */
    private OnCursorChangeListener changeListener;

    public DZGDListAdapter(BaseActivity tempContext, ExpandableListView tempListView, ArrayList<DZGDDetailLotteryInfo> result, boolean isCustomMade, String userId) {
        this.tempContext = tempContext;
        this.tempListView = tempListView;
        this.result = result;
        this.isCustomMade = isCustomMade;
        this.userId = userId;
        inflater = (LayoutInflater) tempContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Parses the stored values; any failure is ignored
        try {
            // Empty strings are swapped for "0" before parsing, so an item with blank fields
            // passes; a null detail or value, or text such as "12a", throws and ends the loop at
            // that item, leaving later items unchecked.
            for (int i = 0; i < result.size(); i++) {
                String fenshu = result.get(i).getDetail().getShare();
                if (fenshu.equals(""))
                    fenshu = "0";
                Integer.valueOf(fenshu);

                String jine = result.get(i).getDetail().getMaxFollowCost();
                if (jine.equals(""))
                    jine = "0";
                Integer.valueOf(jine);

                String fangqi = result.get(i).getDetail().getStopMoney();
                if (fangqi.equals(""))
                    fangqi = "0";
                Integer.valueOf(fangqi);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getGroupCount() {
        return result.size();
    }

    /**
     * Every group has exactly one child, the edit form for that group's item.
     */
    @Override
    public int getRealChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return result.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The only child shows the same item as its group, so the group's item is returned
        // whatever childPosition is.
        return result.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            view = inflater.inflate(R.layout.dzgd_detail_head_item, null);
            holder.head_item_lottery_type_tv = (TextView) view.findViewById(com.telsaren.lottery.R.id.head_item_lottery_type_tv);//彩种名称
            holder.dzgd_material_menu_button = (MaterialMenuView) view.findViewById(com.telsaren.lottery.R.id.dzgd_material_menu_button);
            // Set only when the row is inflated; the state is set or animated again further down
            // on every bind, so recycled rows still end up matching isExpanded.
            holder.dzgd_material_menu_button.setDrawCircle(false);
            holder.dzgd_material_menu_button.setState(MaterialMenuDrawable.IconState.DOWN);
            holder.is_order_iv = (ImageView) view.findViewById(com.telsaren.lottery.R.id.is_order_iv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupViewHolder) view.getTag();
        }
        DZGDDetailLotteryInfo lotteryInfo = (DZGDDetailLotteryInfo) getGroup(groupPosition);
        if (lotteryInfo != null) {
            String key = lotteryInfo.getKey();
            if (!TextUtils.isEmpty(key))
                holder.head_item_lottery_type_tv.setText(ComTools.getlotteryName(tempContext, key));

            if (isCustomMade) {
                String orderType = "";
                // A null detail throws here and leaves orderType as "", which matches neither
                // state below and leaves the image background untouched.
                try {
                    orderType = lotteryInfo.getDetail().getState();
                } catch (Exception e) {

                }
                if (orderType.equals("RUNNING"))
                    holder.is_order_iv.setBackgroundResource(R.drawable.dzgd_order);
                else if (orderType.equals("STOPED"))
                    holder.is_order_iv.setBackgroundResource(R.drawable.dzgd_unorder);
            }

        }

        // Only the group last passed to expand() or collapse() animates its arrow; others snap to
        // the final state. Example: after expand(2), group 2 redrawn expanded animates to UP,
        // while an already expanded group 5 is simply set to UP.
        if (collapseGroupPosition == groupPosition || expandGroupPosition == groupPosition) {
            if (!isExpanded) {
                holder.dzgd_material_menu_button.animatePressedState(MaterialMenuDrawable.IconState.DOWN);
            } else {
                holder.dzgd_material_menu_button.animatePressedState(MaterialMenuDrawable.IconState.UP);
            }
        } else {
            if (!isExpanded)
                holder.dzgd_material_menu_button.setState(MaterialMenuDrawable.IconState.DOWN);
            else
                holder.dzgd_material_menu_button.setState(MaterialMenuDrawable.IconState.UP);
        }
        return view;
    }

    @Override
    public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.dzgd_detail_info_item, null);
            holder.tv_explain1 = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_explain1);
            holder.tv_explain2 = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_explain2);
            holder.tv_explain3 = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_explain3);
            holder.et_fenshu = (EditText) view.findViewById(com.telsaren.lottery.R.id.et_fenshu);
            holder.et_jine = (EditText) view.findViewById(com.telsaren.lottery.R.id.et_jine);
            holder.et_fangqijine = (EditText) view.findViewById(com.telsaren.lottery.R.id.et_fangqijine);
            holder.dzgd_cancle = (Button) view.findViewById(com.telsaren.lottery.R.id.dzgd_cacle);
            holder.dzgd_ok = (Button) view.findViewById(com.telsaren.lottery.R.id.dzgd_ok);
            holder.tv_detail = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_detail);
            holder.dzgd_rv1 = (RippleView) view.findViewById(com.telsaren.lottery.R.id.dzgd_rv1);
            setListener(holder);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }
        // Must come before setData: setHolderText fires the watchers, which look up the item by
        // holder.groupPosition, so setting it afterwards would write the new group's values into
        // the previously bound group's item.
        holder.groupPosition = groupPosition;
        setData(holder, groupPosition);
        return view;
    }

    /**
     * Colors the parenthesised part of each explanatory text red, then fills and styles the form
     * according to the mode.
     */
    private void setData(Holder holder, int groupPosition) {
        // The text is read back from the view and wrapped again on every bind; the characters stay
        // the same, so repeated binds keep the same colored range.
        String temp = String.valueOf(holder.tv_explain1.getText());
        holder.tv_explain1.setText(spanRed(temp + ""));
        holder.tv_explain2.setText(spanRed(holder.tv_explain2.getText() + ""));
        holder.tv_explain3.setText(spanRed(holder.tv_explain3.getText() + ""));

        if (isCustomMade) {
            DZGDDetailLotteryInfo lotteryInfo = result.get(groupPosition);

            String share = "";
            String jine = "";
            String fangqi = "";
            try {
                share = lotteryInfo.getDetail().getShare();
                jine = lotteryInfo.getDetail().getMaxFollowCost();
                fangqi = lotteryInfo.getDetail().getStopMoney();

            } catch (Exception e) {
            }

            // When share is empty none of the three fields is set, so jine and fangqi are not
            // shown either, even when they have values.
            if (!TextUtils.isEmpty(share)) {
                setHolderText(holder, share, jine, fangqi);
            }

            String orderType = "";
            try {
                orderType = lotteryInfo.getDetail().getState();
            } catch (Exception e) {

            }
            // Each known state gets its own color pair for the cancel button and its ripple; any
            // other state leaves the colors unchanged.
            if (orderType.equals("RUNNING")) {
                holder.dzgd_cancle.setBackgroundColor(0xFFFF8500);
                holder.dzgd_rv1.setRippleColor(0xFFD95E0A);
            } else if (orderType.equals("STOPED")) {
                holder.dzgd_cancle.setBackgroundColor(0xFFC5C3C4);
                holder.dzgd_rv1.setRippleColor(0xFF97908A);
            }

        } else {
            // In add mode the cancel button is removed from layout and the detail link is hidden
            // while keeping its space; the cursors are moved to the end of whatever text the
            // fields already hold.
            holder.dzgd_cancle.setVisibility(View.GONE);
            holder.tv_detail.setVisibility(View.INVISIBLE);
            holder.et_fenshu.setSelection(holder.et_fenshu.getText().toString().length());
            holder.et_jine.setSelection(holder.et_jine.getText().toString().length());
            holder.et_fangqijine.setSelection(holder.et_fangqijine.getText().toString().length());
        }
    }

    private void setHolderText(Holder holder, String fenshu, String jine, String fangqi) {
        // setText fires the HolderWatcher attached in setListener, which writes the same text back
        // into the item of the holder's group.
        holder.et_fenshu.setText(fenshu);
        holder.et_fenshu.setSelection(fenshu.length());
        holder.et_jine.setText(jine);
        holder.et_jine.setSelection(jine.length());
        holder.et_fangqijine.setText(fangqi);
        holder.et_fangqijine.setSelection(fangqi.length());
    }

    /**
     * Runs once per inflated child row; the name passed to each watcher selects which detail
     * setter its afterTextChanged calls.
     */
    private void setListener(Holder holder) {
        holder.dzgd_cancle.setOnClickListener(new HolderListener(holder));
        holder.dzgd_ok.setOnClickListener(new HolderListener(holder));
        holder.tv_detail.setOnClickListener(new HolderListener(holder));
        holder.et_fenshu.addTextChangedListener(new HolderWatcher("et_fenshu", holder));
        holder.et_jine.addTextChangedListener(new HolderWatcher("et_jine", holder));
        holder.et_fangqijine.addTextChangedListener(new HolderWatcher("et_fangqijine", holder));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Called after a successful request; the argument is the lottery key for an added order and ""
     * for a modification or a stop.
     */
    public interface OnCursorChangeListener {
        public void onCursorChanged(String lottery);
    }

    private void resetData(String lottery) {
        if (changeListener != null)
            changeListener.onCursorChanged(lottery);
    }

    /**
     * Colors from the first "(" up to and including the first ")"; for "a(b)c" the indexes are 1
     * and 3 + 1 = 4, so "(b)" turns red.
     */
    private SpannableString spanRed(String s) {
        SpannableString styledText = new SpannableString(s);
        styledText.setSpan(new ForegroundColorSpan(Color.RED), s.indexOf("(")
                , s.indexOf(")") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return styledText;
    }

    /**
     * True when Integer.valueOf accepts the text; callers test digits with a regex first, so a
     * false there means a value above Integer.MAX_VALUE, e.g. "2147483648".
     */
    private static boolean fitsInt(String s) {
        try {
            Integer.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * One instance per button of a child row, holding that row's holder so the click can find the
     * group the row currently shows.
     */
    class HolderListener implements View.OnClickListener {
        private Holder holder;

        public HolderListener(Holder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // Copying the row's group into the shared field lets modificationInfo, which takes no
            // position and runs after a delay, find the same item.
            groupPosition = holder.groupPosition;
            int id = view.getId();
            if (id == com.telsaren.lottery.R.id.dzgd_cacle) {
                String orderType = "";
                try {
                    // groupPosition was set to this holder's own group at the start of onClick.
                    orderType = result.get(groupPosition).getDetail().getState();
                } catch (Exception e) {

                }
                // Only a RUNNING order leads to a stop request; STOPED shows a toast, and any
                // other state or a failed lookup does nothing.
                if (orderType.equals("RUNNING")) {
                    final String lotterytype = result.get(groupPosition).getDetail().getLottery();
                    final String playType = result.get(groupPosition).getDetail().getPlayType();
                    final String sponsorId = userId;
                    final String orderId = result.get(groupPosition).getDetail().getOrderId();
                    // The request values are captured before the delay; new Handler() binds to the
                    // calling thread's looper, which is the UI thread inside onClick, so stopOrder
                    // runs there 100 ms later.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            stopOrder(lotterytype, playType, sponsorId, orderId);
                        }
                    }, 100);
                } else if (orderType.equals("STOPED")) {
                    ToastManager.showLongToast(tempContext.getBaseContext(), "您已停止此定制");
                }
            } else if (id == com.telsaren.lottery.R.id.dzgd_ok) {
                // Custom mode: all three fields must be non-empty digit strings, share and jine
                // must fit an int, be non-zero, and share must not exceed jine.
                if (isCustomMade) {
                    final String fenshu = holder.et_fenshu.getText().toString();
                    final String jine = holder.et_jine.getText().toString();
                    final String fangqijine = holder.et_fangqijine.getText().toString();
                    // Unlike the pattern in the other branch, "+" rejects empty fields here. Digit
                    // strings beyond Integer.MAX_VALUE get the same toast.
                    Pattern pattern = Pattern.compile("^[0-9]+$");
                    Matcher fenshu_match = pattern.matcher(fenshu);
                    Matcher jine_match = pattern.matcher(jine);
                    Matcher fangqijine_match = pattern.matcher(fangqijine);
                    // Example: "5", "10", "" fails because the empty third field does not match
                    // "+"; "10", "5", "0" passes this check and the zero check, then fails the
                    // comparison. fangqijine is only checked for digits, never for size.
                    if (!fenshu_match.matches() || !jine_match.matches() || !fangqijine_match.matches() || !fitsInt(fenshu) || !fitsInt(jine)) {
                        Toast.makeText(tempContext, "请填写正确数字", Toast.LENGTH_SHORT).show();
                    } else if (Integer.valueOf(fenshu) == 0 || Integer.valueOf(jine) == 0) {
                        Toast.makeText(tempContext, "(必填)不能为 0 ，请重新填写", Toast.LENGTH_SHORT).show();
                    } else if (Integer.valueOf(fenshu) > Integer.valueOf(jine)) {
                        Toast.makeText(tempContext, "份数大于金额，请重新填写", Toast.LENGTH_SHORT).show();
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                modificationInfo(fenshu, jine, fangqijine);
                            }
                        }, 100);
                    }

                } else {
                    // Add mode: the same fields are validated in a different order before a new
                    // order is posted.
                    final String fenshu = holder.et_fenshu.getText().toString();
                    final String jine = holder.et_jine.getText().toString();
                    final String fangqijine = holder.et_fangqijine.getText().toString();

                    // With matches(), "[0-9]*" also accepts an empty string, so emptiness of share
                    // and jine is checked by the next branch and an empty fangqijine is sent as
                    // "".
                    Pattern pattern = Pattern.compile("[0-9]*");
                    Matcher fenshu_match = pattern.matcher(fenshu);
                    Matcher jine_match = pattern.matcher(jine);
                    Matcher fangqijine_match = pattern.matcher(fangqijine);
                    if (!fenshu_match.matches() || !jine_match.matches() || !fangqijine_match.matches()) {
                        Toast.makeText(tempContext, "请填写正确数字", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(fenshu) || TextUtils.isEmpty(jine)) {
                        Toast.makeText(tempContext, "(必填)项不能为 0 ，请重新填写", Toast.LENGTH_SHORT).show();
                    } else if (!fitsInt(fenshu) || !fitsInt(jine)) {
                        Toast.makeText(tempContext, "请填写正确数字", Toast.LENGTH_SHORT).show();
                    } else if (Integer.valueOf(fenshu) > Integer.valueOf(jine)) {
                        Toast.makeText(tempContext, "份数大于金额，请重新选择", Toast.LENGTH_SHORT).show();
                    } else if (Integer.valueOf(fenshu) == 0 || Integer.valueOf(jine) == 0) {
                        Toast.makeText(tempContext, "(必填)项不能为 0 ，请重新填写", Toast.LENGTH_SHORT).show();
                    } else {

                        // Maps the group's key to the play type sent with the order; a key other
                        // than the four listed leaves it as "".
                        final String lottery = result.get(groupPosition).getKey();
                        String buyType = "";
                        switch (lottery) {
                            case "sfzc9":
                                buyType = "1";
                                break;
                            case "sfzc14":
                                buyType = "0";
                                break;
                            case "pl3":
                                buyType = "0";
                                break;
                            case "pl5":
                                buyType = "1";
                                break;
                        }
                        final String orderType = buyType;
                        //发送给数据
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                addOrder(fenshu, jine, fangqijine, lottery, orderType);
                            }
                        }, 100);
                    }
                }
            } else if (id == com.telsaren.lottery.R.id.tv_detail) {
                // Integer.valueOf throws NumberFormatException when userId is not a decimal int,
                // ending the click before any activity is started.
                final Intent intent = new Intent(tempContext, DZGDDetailInfoDetailActivity.class);
                intent.putExtra("USER_ID", Integer.valueOf(userId + ""));
                intent.putExtra("LOTTERY", result.get(groupPosition).getDetail().getLottery());
                intent.putExtra("ORDERID", result.get(groupPosition).getDetail().getOrderId());
                intent.putExtra("PLAYTYPE", result.get(groupPosition).getDetail().getPlayType());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        tempContext.startActivity(intent);
                    }
                }, 100);
            }
        }
    }

    /**
     * Copies one field's text into the item of the group its holder is currently bound to, chosen
     * by editTextName.
     */
    class HolderWatcher implements TextWatcher {
        private String editTextName;
        private Holder holder;

        public HolderWatcher(String editTextName) {
            this.editTextName = editTextName;
        }

        public HolderWatcher(String editTextName, Holder holder) {
            this.editTextName = editTextName;
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The item comes from the group the holder was last bound to. Typed text is stored
            // raw, so empty or non-digit input is copied into the item as well.
            DZGDDetailLotteryInfo lotteryInfo = result.get(holder.groupPosition);
            if (editable == null)
                return;
            // A name matching none of the three leaves the item unchanged.
            if (editTextName.equals("et_fenshu")) {
                lotteryInfo.getDetail().setShare("" + editable.toString());
            } else if (editTextName.equals("et_jine")) {
                lotteryInfo.getDetail().setMaxFollowCost("" + editable.toString());
            } else if (editTextName.equals("et_fangqijine")) {
                lotteryInfo.getDetail().setStopMoney("" + editable.toString());
            }
        }
    }

    /**
     * Sends edited values for the order of the item at groupPosition as read now; with no order id
     * the dialog is closed again and nothing is sent.
     */
    private void modificationInfo(final String fenshu, final String jine, final String fangqijine) {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(final int serviceID, int transactionID, int statusCode, final Object object) {
                tempContext.dismissProgressDialog();
                // The dialog is already dismissed, so a nonzero status ends the callback without
                // any message to the user.
                if (statusCode != 0)
                    return;
                if (null != object) {
                    PalLog.i("LHF", "DZGDListAdapter.modificationInfo.jsonStr:" + object.toString());

                    final MessageBack info = BaseJsonParser.parseJsonToBean(object.toString(), MessageBack.class);
                    if (info != null) {
                        PalLog.i("LHF", "DZGDListAdapter.modificationInfo.info.success:" + info.getSuccess());
                        // Success is the literal string "true"; for any other value the server's
                        // message is shown without notifying the listener.
                        if (info.getSuccess().equals("true")) {
                            ToastManager.showShortToast(tempContext.getBaseContext(), "" + info.getMsg());
                            resetData("");
                        } else {
                            ToastManager.showShortToast(tempContext.getBaseContext(), "" + info.getMsg());
                        }
                    } else
                        ToastManager.showShortToast(tempContext.getBaseContext(), "访问数据出错，请稍后再试！");
                }
            }

            @Override
            public void handleError(int serviceID, int transactionID, int statusCode, final Object object) {
                tempContext.dismissProgressDialog();
                ToastManager.showLongToast(tempContext.getBaseContext(), "访问数据出错，请稍后再试！");
            }
        };
        // Shown before the id lookup so both the request callbacks and the empty-id path have a
        // dialog to dismiss.
        tempContext.showProgressDialog();
        String orderId = "";
        try {
            orderId = result.get(groupPosition).getDetail().getOrderId();
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(orderId))
            tempContext.getService().doModificationInfoDzgdUserInfo(handler, jine, fenshu, fangqijine, orderId);
        else
            tempContext.dismissProgressDialog();
    }

    /**
     * Public entry that posts a new order for userId; an empty userId closes the dialog and sends
     * nothing.
     */
    public void addOrder(final String share, final String jine, final String stopMoney, final String lottery, final String playType) {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(final int serviceID, int transactionID, int statusCode, final Object object) {
                tempContext.dismissProgressDialog();
                if (statusCode != 0)
                    return;
                if (null != object) {
                    PalLog.i("LHF", "DZGDListAdapter.modificationInfo.jsonStr:" + object.toString());
                    final MessageBack info = BaseJsonParser.parseJsonToBean(object.toString(), MessageBack.class);
                    if (info != null) {
                        if (info.getSuccess().equals("true")) {
                            ToastManager.showShortToast(tempContext.getBaseContext(), "" + info.getMsg());
                            // Passes the lottery key so the listener knows which lottery gained an
                            // order.
                            resetData(lottery);
                        } else {
                            ToastManager.showShortToast(tempContext.getBaseContext(), "" + info.getMsg());
                        }
                    } else
                        ToastManager.showShortToast(tempContext.getBaseContext(), "访问数据出错，请稍后再试！");
                }
            }

            @Override
            public void handleError(int serviceID, int transactionID, int statusCode, final Object object) {
                tempContext.dismissProgressDialog();
                ToastManager.showLongToast(tempContext.getBaseContext(), "访问数据出错，请稍后再试！");
            }
        };
        tempContext.showProgressDialog();
        if (!TextUtils.isEmpty(userId))
            tempContext.getService().doAddOrderInfo(handler, userId, jine, share, stopMoney, lottery, playType);
        else
            tempContext.dismissProgressDialog();
    }

    /**
     * Asks the service to stop the order; unlike the other requests it shows no progress dialog,
     * and the response is read as a map.
     */
    private void stopOrder(final String lottery, final String buyType, final String user_id, final String orderId) {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(final int serviceID, int transactionID, int statusCode, final Object object) {
                if (statusCode != 0)
                    return;
                Map jsons = BaseJsonParser.parseJsonToMap(object.toString());
                // Comparing through the literal handles a missing "success" key, which fails the
                // test and shows nothing.
                if ("true".equals(jsons.get("success"))) {
                    String msg = "";
                    // A missing "msg" key yields null, and "" + null is "null", so both an empty
                    // and an absent message fall back to the default text.
                    if (!TextUtils.isEmpty("" + jsons.get("msg")) && !("" + jsons.get("msg")).equals("null"))
                        msg += jsons.get("msg");
                    else
                        msg = "操作成功";
                    final String tempMsg = "" + msg;
                    ToastManager.showLongToast(tempContext.getBaseContext(), "" + tempMsg);
                    resetData("");
                }

            }

            @Override
            public void handleError(int serviceID, int transactionID, int statusCode, final Object object) {
                ToastManager.showLongToast(tempContext.getBaseContext(), "访问数据出错，请稍后再试！");
            }
        };
        tempContext.getService().doDZGDManagerDelete(handler, lottery, "order", buyType, user_id, orderId);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // This must be set before anything else. Click handlers and modificationInfo resolve
        // their item through groupPosition.
        this.groupPosition = groupPosition;
        super.onGroupExpanded(groupPosition);
        // Scrolling happens only on API levels at or above the threshold in BuildVersionControl;
        // the header's flat position is looked up from its packed group position.
        if (Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl) {
            int itemposition = tempListView.getFirstVisiblePosition();
            tempListView.getLastVisiblePosition();
            final int flatPosition = tempListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
            // A header above the first visible row is scrolled to at once over 500 ms; otherwise
            // the scroll is posted so it runs after the current UI-thread message, taking 300 ms.
            if (flatPosition < itemposition) {
                tempListView.smoothScrollToPositionFromTop(flatPosition, 0, 500);
            } else {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        tempListView.smoothScrollToPositionFromTop(flatPosition, 0, 300);
                    }
                });
            }
        }
    }

    /**
     * Records the group whose arrow should animate on the next redraw of its header; call before
     * the list redraws that group.
     */
    public void collapse(int groupPosition) {
        this.collapseGroupPosition = groupPosition;
    }

    /**
     * Same as collapse, for the group being opened; getGroupView treats both fields alike.
     */
    public void expand(int groupPosition) {
        this.expandGroupPosition = groupPosition;
    }

    public OnCursorChangeListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(OnCursorChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Views of one child form plus the group it is bound to; listeners and watchers read
     * groupPosition at event time.
     */
    class Holder {
        int groupPosition;
        TextView tv_explain1;
        TextView tv_explain2;
        TextView tv_explain3;
        EditText et_fenshu;
        EditText et_jine;
        EditText et_fangqijine;
        Button dzgd_cancle;
        Button dzgd_ok;
        TextView tv_detail;
        RippleView dzgd_rv1;
    }

    /**
     * Views of one header row, stored as the row's tag for reuse.
     */
    private class GroupViewHolder {
        TextView head_item_lottery_type_tv;
        ImageView is_order_iv;
        MaterialMenuView dzgd_material_menu_button;
    }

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
}
