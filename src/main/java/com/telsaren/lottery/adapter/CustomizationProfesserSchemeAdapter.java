/*
 * Shows an editable betting plan as a list, one row per CustomizationProfesserSchemeInfoItem: a
 * serial number, the stake amount in B1, a running total in B2 and a profit in B3 computed from
 * the item's Pl rate. Row plus and minus buttons change B1 in steps of 2 and will not go below 8.
 * Tapping the amount opens a dialog that edits a copy of the item and writes it back only on
 * confirm. Each accepted change goes through changePutMoney, which recomputes B2 and B3 for the
 * changed row and every row after it, passes the final row's running total to the ChangeMainView
 * callback, and refreshes the list. The callback must be registered with setChangeMainView before
 * the first change.
 */
package com.telsaren.lottery.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.CustomizationProfesserSchemeInfoItem;
import com.telsaren.newlottery.tools.ToastManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Row data lives in objectList, and rows are inflated with mLayoutInflater and use mContext, all
 * from LotteryBaseAdapter; every edit changes the items in that list in place.
 */
public class CustomizationProfesserSchemeAdapter
    extends LotteryBaseAdapter<CustomizationProfesserSchemeInfoItem>
{

    /**
     * Receives the final row's running total after each recompute; caculateMoney calls it without
     * a null check, so it must be set before any amount changes.
     */
    ChangeMainView mChangeMainView;

    public CustomizationProfesserSchemeAdapter(List<CustomizationProfesserSchemeInfoItem> list, Context context)
    {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CustomizationProfesserSchemeAdapter.ViewHolder holder;
        
        // Views are inflated and looked up only for a new row; a recycled row reuses the
        // ViewHolder kept in its tag.
        if (convertView == null)
        {
            convertView = mLayoutInflater.inflate(R.layout.customizationprofesser_scheme_item, null);
            holder = new CustomizationProfesserSchemeAdapter.ViewHolder();
            holder.tv_xu = (TextView)convertView.findViewById(R.id.tv_xu);
            holder.iv_beishu_jian = (ImageView)convertView.findViewById(R.id.iv_beishu_jian);
            holder.tv_jine_input = (TextView)convertView.findViewById(R.id.tv_jine_input);
            holder.iv_beishu_jia = (ImageView)convertView.findViewById(R.id.iv_beishu_jia);
            holder.tv_touru = (TextView)convertView.findViewById(R.id.tv_touru);
            holder.tv_profit = (TextView)convertView.findViewById(R.id.tv_profit);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // Binding runs on every call, so a recycled row gets the current item's text and listeners
        // tied to this position.
        setInfo((CustomizationProfesserSchemeInfoItem)objectList.get(position), holder, position);
        return convertView;
    }
    
    private void setInfo(final CustomizationProfesserSchemeInfoItem info, CustomizationProfesserSchemeAdapter.ViewHolder holder,
            final int position)
    {
        // The serial number is one-based, so position 0 shows 1.
        holder.tv_xu.setText((new StringBuilder()).append(position+1).toString());
        holder.tv_jine_input.setText(info.getB1());
        // The amount is edited in a dialog rather than in place in the row; see showPopupDialog.
        holder.tv_jine_input.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                showPopupDialog(position, info);
            }
        });
        holder.tv_touru.setText(info.getB2());
        holder.tv_profit.setText(info.getB3());
        holder.iv_beishu_jian.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                jianMoneyAtPostion(info, position);
            }
        });
        holder.iv_beishu_jia.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                jiaMoneyAtPosition(info, position);
            }
        });
    }

    /**
     * Recomputes the totals from this position onward, then redraws the list because the totals of
     * later rows may have changed too.
     */
    private void changePutMoney(int position, int changeMoneyOfPositionTo)
    {
        caculateMoney(position, changeMoneyOfPositionTo);
        
        notifyDataSetChanged();
    }
    
    private void jiaMoneyAtPosition(CustomizationProfesserSchemeInfoItem info, int position)
    {
        // B1 must hold integer text. The new amount is stored in the item before the totals are
        // recomputed from it.
        int changeMoneyOfPositionTo = Integer.valueOf(info.getB1()).intValue();
        changeMoneyOfPositionTo += 2;
        info.setB1((new StringBuilder()).append(changeMoneyOfPositionTo).toString());
        changePutMoney(position, changeMoneyOfPositionTo);

    }

    /**
     * The floor is checked on the result: 10 goes down to 8, but 8 would become 6, so a toast is
     * shown and the item is left unchanged.
     */
    private void jianMoneyAtPostion(CustomizationProfesserSchemeInfoItem info, int position)
    {
        int changeMoneyOfPositionTo = Integer.valueOf(info.getB1()).intValue();
        changeMoneyOfPositionTo -= 2;
        if(Integer.valueOf(info.getB1()).intValue() - 2 < 8)
        {
            ToastManager.showLongToast(mContext, R.string.min_input_number8);
        }
        else
        {
            info.setB1((new StringBuilder()).append(changeMoneyOfPositionTo).toString());
            changePutMoney(position, changeMoneyOfPositionTo);
        }
    }

    /**
     * Neither list method calls notifyDataSetChanged.
     */
    public void addToList(List<CustomizationProfesserSchemeInfoItem> listItem)
    {
        objectList.addAll(listItem);
    }
    
    public void setList(List<CustomizationProfesserSchemeInfoItem> listItem)
    {
        // Stores the caller's list reference, so a later addToList appends to that same list.
        objectList = listItem;
    }
    
    /**
     * The changed row's running total is the previous row's B2 plus the new amount, or just the
     * amount for row 0. Its profit is the amount times Pl, rounded to two decimals. Example:
     * setting row 0 to 10 with Pl "2.5" gives B2 "10" and B3 "25.00"; if row 1 holds 8 with Pl
     * "3", the loop then gives it B2 "18" and B3 "24.00".
     */
    private void caculateMoney(int position, int changeMoneyOfPositionTo)
    {
        CustomizationProfesserSchemeInfoItem item = objectList.get(position);
        int touzhu;
        if (position == 0)
        {
            CustomizationProfesserSchemeInfoItem item2 = (CustomizationProfesserSchemeInfoItem)objectList.get(position);
            touzhu = changeMoneyOfPositionTo;
        }
        else
        {
            CustomizationProfesserSchemeInfoItem item1 = (CustomizationProfesserSchemeInfoItem)objectList.get(position - 1);
            int LJ = Integer.valueOf(item1.getB2()).intValue();
            touzhu = LJ + changeMoneyOfPositionTo;
        }
        
        // Multiplying by 100 and dividing by 100.0F gives amount times Pl. The result is formatted
        // by testRoundFloat, parsed back to a float, then formatted again for B3.
        float yingli = Float.valueOf(testRoundFloat(changeMoneyOfPositionTo * 100 * Float.valueOf(item.getPl()).floatValue() / 100.0F));
        item.setB2((new StringBuilder()).append(touzhu).toString());
        item.setB3(testRoundFloat(Float.valueOf(yingli)));
        
        // Recompute the running total and profit of every following row
        int size = getCount();
        // Each later row keeps its own B1, and only its total and profit change. Row i is correct
        // only once row i-1 is, so the loop must run in increasing order.
        for (int i = position + 1; i < size; i++)
        {
            CustomizationProfesserSchemeInfoItem item1 = (CustomizationProfesserSchemeInfoItem)objectList.get(i - 1);
            CustomizationProfesserSchemeInfoItem item2 = (CustomizationProfesserSchemeInfoItem)objectList.get(i);
            int money = Integer.valueOf(item2.getB1()).intValue();
            int LJ = Integer.valueOf(item1.getB2()).intValue();
            touzhu = LJ + money;
            yingli = Float.valueOf(testRoundFloat(money * 100 * Float.valueOf(item2.getPl()).floatValue() / 100.0F));
            item2.setB2((new StringBuilder()).append(touzhu).toString());
            String profit = testRoundFloat(Float.valueOf(yingli));
            item2.setB3(profit);
        }
         
        // After the loop, touzhu holds the last row's running total. If the changed row is the
        // last row, that is its own total.
        mChangeMainView.changeShouldPayMoney(touzhu);
    }

    public String testRoundFloat(float value)
    {
        // The pattern always gives two decimals and drops a zero integer part: 7 becomes "7.00"
        // and 0.5 becomes ".50". The separator is always a dot, so Float.valueOf reads it back.
        return (new DecimalFormat("####.00", new DecimalFormatSymbols(Locale.ROOT))).format(value);
    }

    public void setChangeMainView(ChangeMainView mChangeMainView)
    {
        this.mChangeMainView = mChangeMainView;
    }

    /**
     * Watches the dialog's amount field and updates the dialog's copy of the item with each
     * accepted entry.
     */
    public void addEditTextChangeListener(final EditText et, final CustomizationProfesserSchemeInfoItem info, final int position)
    {
        TextWatcher watcher = new TextWatcher()
        {

            public void onTextChanged(CharSequence s, int start, int before, int count) 
            {
                if (s != null)
                {
                    String content = s.toString();
                    // Drops one leading zero, so "08" becomes "8". The setText call runs the
                    // watcher again on the shortened text.
                    if (content.startsWith("0"))
                    {
                        content = content.substring(1);
                        et.setText(content);
                    }
                }
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // An empty field stores nothing, so the item keeps the last accepted amount. A
                // value under 8 is not stored either, and the later confirm uses that earlier
                // amount.
                if (s.toString().equals(""))
                    return;
                int money = Integer.valueOf(s.toString()).intValue();
                // Each keystroke is checked: values under 8 are not stored, and odd values are raised
                // by one, so 9 becomes 10. setText re-runs the watcher on the corrected text before
                // this call continues.
                if (money < 8)
                {
                    ToastManager.showLongToast(mContext, R.string.min_input_number8);
                    return;
                } 
                else
                {
                	if((money % 2) != 0)
                	{
                		et.setText( "" + (money + 1));
                		ToastManager.showLongToast(mContext, R.string.min_input_number2);
                	}
                }
                // Reads the field rather than s, so after an odd value is raised, the stored
                // amount is the even value shown.
                changeInfoContent(info, Integer.valueOf(et.getText().toString()).intValue());
                changeViewShowed(info);
                
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) 
            {
            }
        };
        et.addTextChangedListener(watcher);
    }
    
    /**
     * Edits go to a copy made by newInfo, so cancelling or touching outside the dialog discards
     * them. Only the confirm button copies B1, B2, B3 and Pl back into infos and recomputes the
     * totals.
     */
    public void showPopupDialog(final int position, final CustomizationProfesserSchemeInfoItem infos)
    {
        final CustomizationProfesserSchemeInfoItem info = newInfo(infos);
        AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
        builder2.setCancelable(false);
        final AlertDialog dialog = builder2.create();
        dialog.setTitle("编辑输入金额");
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = (LinearLayout)View.inflate(mContext, R.layout.customizationprofesser_scheme_item_editdialog, null);
        final EditText et = (EditText)layout.findViewById(R.id.tv_jine_input);
        // The copy's tag points to the dialog's content row, which changeViewShowed uses to update
        // the invested and profit text inside the dialog.
        info.setTag(layout.findViewById(R.id.ll_content));
        changeViewShowed(info);
        final InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focus and soft keyboard request runs 400 ms after posting, by which time
        // dialog.show() below has already run on the UI thread.
        et.postDelayed(new Runnable()
        {

            public void run()
            {
                et.setFocusableInTouchMode(true);
                et.requestFocus();
                imm.showSoftInput(et, 0);
            }
        }, 400L);
        // The initial text is set before the watcher is attached, so filling the field does not
        // run its checks. The cursor is then placed after the last digit.
        et.setText((new StringBuilder()).append(info.getB1()).toString());
        et.setSelection(info.getB1().length());
        addEditTextChangeListener(et, info, position);
        
        layout.findViewById(R.id.iv_beishu_jian).setOnClickListener(new android.view.View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Applies the same floor of 8 as the row minus button, but to the copy. The
                // following et.setText runs the watcher, which stores the same value again.
                int changeMoneyOfPositionTo = Integer.valueOf(info.getB1()).intValue();
                changeMoneyOfPositionTo -= 2;
                if(Integer.valueOf(info.getB1()).intValue() - 2 < 8)
                {
                    ToastManager.showLongToast(mContext, R.string.min_input_number8);
                }
                else
                {
	                changeInfoContent(info, changeMoneyOfPositionTo);
	                et.setText("" + changeMoneyOfPositionTo);
	                changeViewShowed(info);
                }

            }
        });
        layout.findViewById(R.id.iv_beishu_jia).setOnClickListener(new android.view.View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Updates the copy first, then the field, and the field's watcher accepts the even
                // value as it is.
                int changeMoneyOfPositionTo = Integer.valueOf(info.getB1()).intValue();
                changeMoneyOfPositionTo += 2;
                changeInfoContent(info, changeMoneyOfPositionTo);
                et.setText("" + changeMoneyOfPositionTo);
                changeViewShowed(info);
            }
        });
        
        TextView tv_xu = (TextView)layout.findViewById(R.id.tv_xu);
        tv_xu.setText(""+(position+1));
        
        dialog.requestWindowFeature(1);
        dialog.setView(layout);
        dialog.show();
        et.requestFocus();
        layout.findViewById(R.id.znzh_edit_bt_cancle).setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        
        layout.findViewById(R.id.znzh_edit_bt_queding).setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                copyInfo(infos, info);
                // Recomputes from the confirmed amount. The B2 just copied in held only the single
                // amount, and caculateMoney replaces it with the running total.
                changePutMoney(position, Integer.valueOf(info.getB1()).intValue());
            }
        });
        
    }
    
    /**
     * Copies values field by field from info2 into info1. The tag is not copied, so the dialog's
     * view stays attached only to the copy.
     */
    private void copyInfo(CustomizationProfesserSchemeInfoItem info1, CustomizationProfesserSchemeInfoItem info2)
    {
        info1.setB1(info2.getB1());
        info1.setB2(info2.getB2());
        info1.setB3(info2.getB3());
        info1.setPl(info2.getPl());
    }
    
    private CustomizationProfesserSchemeInfoItem newInfo(CustomizationProfesserSchemeInfoItem info)
    {
        CustomizationProfesserSchemeInfoItem item = new CustomizationProfesserSchemeInfoItem();
        copyInfo(item ,info);
        return item;
    }

    /**
     * In the dialog, B2 is set to the amount alone, not a running total. B3 is the amount times
     * Pl, so 12 with Pl "1.5" gives "18.00".
     */
    private void changeInfoContent(CustomizationProfesserSchemeInfoItem info, int yuan)
    {
        info.setB1((new StringBuilder()).append(yuan).toString());
        info.setB2((new StringBuilder()).append(yuan).toString());
        info.setB3(testRoundFloat(Float.valueOf(testRoundFloat(yuan * 100 * Float.valueOf(info.getPl()).floatValue() / 100.0F))));
    }

    private void changeViewShowed(CustomizationProfesserSchemeInfoItem info)
    {
        // Items with no tag are skipped. Children 2 and 3 of the content row must be the invested
        // and profit TextViews, in that order.
        LinearLayout ll_content = (LinearLayout)info.getTag();
        if (ll_content != null)
        {
            TextView tv_touru = (TextView)ll_content.getChildAt(2);
            TextView tv_profit = (TextView)ll_content.getChildAt(3);
            tv_touru.setText(info.getB2());
            tv_profit.setText(info.getB3());
        }
    }

    class ViewHolder
    {

        TextView tv_xu;
        ImageView iv_beishu_jian;
        TextView tv_jine_input;
        ImageView iv_beishu_jia;
        TextView tv_touru;
        TextView tv_profit;

        ViewHolder()
        {
        }
    }

    /**
     * Callback that receives the last row's running total after each recompute.
     */
    public static interface  ChangeMainView
    {

        public abstract void changeShouldPayMoney(int i);
    }

}
