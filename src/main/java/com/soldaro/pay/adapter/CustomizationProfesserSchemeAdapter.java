/*
 * Binds a list of CustomizationProfesserSchemeInfoItem rows, each showing a one-based index, an
 * editable amount held in B1, a running total in B2 and a computed figure in B3. The amount
 * changes in steps of 2 from the row's buttons, or through an edit dialog. Every committed change
 * goes through caculateMoney, which rewrites B2 and B3 from the changed row to the end of the list
 * and reports the last row's running total through the ChangeMainView callback. The dialog edits a
 * copy of the row and writes it back only when confirmed. setChangeMainView must be called before
 * any amount changes, because caculateMoney calls the callback without a null check.
 */
package com.soldaro.pay.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.CustomizationProfesserSchemeInfoItem;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**方案定制列表适配器
 */
public class CustomizationProfesserSchemeAdapter extends LotteryBaseAdapter{

    /**
     * objectList, mContext and mLayoutInflater used below are inherited from LotteryBaseAdapter.
     */
    public CustomizationProfesserSchemeAdapter(List<CustomizationProfesserSchemeInfoItem> objectList, Context mContext) {
        super(objectList,mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The six child views are looked up only when a row is first inflated; a recycled
        // convertView reuses its ViewHolder from the tag, and setInfo then replaces its listeners
        // on every bind.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.customizationprofesser_scheme_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_xu = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_xu);
            viewHolder.iv_beishu_jian = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_beishu_jian);
            viewHolder.tv_jine_input = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_jine_input);
            viewHolder.iv_beishu_jia = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_beishu_jia);
            viewHolder.tv_touru = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_touru);
            viewHolder.tv_profit = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_profit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        CustomizationProfesserSchemeInfoItem item = objectList.get(position);
        setInfo(item, viewHolder, position);
        return convertView;
    }
    
    
    /**
     * Each bind installs new click listeners that capture this item and position, so a recycled
     * row never acts on the item it showed before.
     */
    private void setInfo(final CustomizationProfesserSchemeInfoItem item, ViewHolder viewHolder, final int positions){
        
        viewHolder.tv_xu.setText(String.valueOf(positions +1));
        viewHolder.tv_jine_input.setText(item.getB1());      /** 要存放金额的数据*/

        viewHolder.tv_jine_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupDialog(positions,item);
            }
        });
        viewHolder.tv_touru.setText(item.getB2());
        viewHolder.tv_profit.setText(item.getB3());
        viewHolder.iv_beishu_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jianMoneyAtPostion(item,positions);
            }
        });
        viewHolder.iv_beishu_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jiaMoneyAtPosition(item,positions);
            }
        });
    }
    
    /**
     * Recomputes the totals from position onward, then redraws the list so every changed row picks
     * up its new B2 and B3.
     */
    private void changePutMoney(int position,int jine){
        caculateMoney(position,jine);
        notifyDataSetChanged();
    }

    /**
     * Adds 2 to the row's B1 with no upper limit, so "10" becomes "12", then recalculates from
     * this row down. A B1 that is not a plain int makes Integer.valueOf throw
     * NumberFormatException.
     */
    private void jiaMoneyAtPosition(CustomizationProfesserSchemeInfoItem item,int position){
        int alteradaMoney = Integer.valueOf(item.getB1()) + 2;
        item.setB1(alteradaMoney+"");             //设置投注金额
        changePutMoney(position, alteradaMoney);
    }

    /**
     * Subtracts 2 unless the result would fall below 8. From "10" it goes to "8"; from "8" it
     * shows a toast and leaves the row unchanged.
     */
    private void jianMoneyAtPostion(CustomizationProfesserSchemeInfoItem item,int position){
        int alteradaMoney = Integer.valueOf(item.getB1()) - 2;
        if(Integer.valueOf(item.getB1()) - 2 < 8){
            ToastManager.showLongToast(mContext, R.string.min_input_number8);
        }else{
            item.setB1(alteradaMoney+"");             //设置投注金额
            changePutMoney(position, alteradaMoney);
        }

    }
    /**
     * Appends without notifying; the ListView sees the new rows only after notifyDataSetChanged.
     */
    public void addToList(List<CustomizationProfesserSchemeInfoItem> mzh) {
        objectList.addAll(mzh);
    }
    /**
     * Replaces the backing list reference itself, so later edits change the caller's list. Like
     * addToList, it does not notify.
     */
    public void setList(List<CustomizationProfesserSchemeInfoItem> mzh){
        objectList = mzh;
    }
    /**
     * Per-row view cache stored as the convertView tag.
     */
    class ViewHolder {
        TextView tv_xu;
        ImageView iv_beishu_jian;
        TextView tv_jine_input;
        ImageView iv_beishu_jia;
        TextView tv_touru;
        TextView tv_profit;
    }

    
    /** 重新计算边上的金额以及应付金额
     * @param position
     */
    private void caculateMoney(int position, int part){
    	
    	// The row's running total is its new amount plus the previous row's B2, or just the amount
    	// for row 0. This keeps B2 a prefix sum of B1 down the list.
    	int allMoneyTemp = 0;
        CustomizationProfesserSchemeInfoItem item2AdapterBack = objectList.get(position);
        if(position == 0){
        	CustomizationProfesserSchemeInfoItem itemMed = objectList.get(position);
        	allMoneyTemp = part;
        }else{
        	CustomizationProfesserSchemeInfoItem itemMedOthers =objectList.get(position - 1);
        	allMoneyTemp = part + Integer.valueOf(itemMedOthers.getB2());
        }
        //预计回报， 等于当前金额乘以赔率
        String yubaojine = testRoundFloat(  (100 * part) * Float.valueOf(item2AdapterBack.getPl())/100 )+"";
        
        item2AdapterBack.setB2(allMoneyTemp+"");    //累计投注
        // B3 is the amount times getPl(), rounded to two decimals twice. For example, part 10 and
        // Pl "1.95" give 19.5, formatted as "19.50". The multiply and divide by 100 cancel out
        // apart from float rounding.
        item2AdapterBack.setB3(testRoundFloat(Float.valueOf(yubaojine))); //预计盈利
        
        int counts = getCount();

        // Propagates forward: each later row keeps its own B1 and gets B2 = B1 + the previous
        // row's B2, with B3 recomputed the same way. For example, rows with B1 8, 10 and 12, with
        // row 1 changed to 10, end with B2 values 8, 18 and 30, and 30 is reported.
        for(int m = (position+1);m<counts ;m++){
            CustomizationProfesserSchemeInfoItem itemMedBack = objectList.get(m - 1);
            CustomizationProfesserSchemeInfoItem itemMedtt = objectList.get(m );
            int moneyTemp2 = 0;
            moneyTemp2 = Integer.valueOf(itemMedtt.getB1());   //当前值
            allMoneyTemp = moneyTemp2 + Integer.valueOf(itemMedBack.getB2());   //累计
            itemMedtt.setB2(allMoneyTemp+"");    //累计投注
            float yubao = Float.valueOf(testRoundFloat(100 * moneyTemp2* Float.valueOf(itemMedtt.getPl()) /100)) ; //预计盈利
            itemMedtt.setB3(testRoundFloat(yubao)); //预计盈利
        }

        // allMoneyTemp ends as the last row's B2 whether or not the loop ran, so the callback
        // always receives the final running total.
        mChangeMainView.changeShouldPayMoney(allMoneyTemp);
    }

    /**
     * 格式化数据，保留小数点后两位
     *@param f    :要设置的数据
     *@return ： 保留数据后的数据
     */
    public String testRoundFloat(float f){
        // "####.00" always prints two decimals, with no grouping and no leading zero: 0.5 gives
        // ".50" and 12345.6 gives "12345.60". Rounding is half-even, and the separator is always a
        // dot.
        DecimalFormat df=new DecimalFormat("####.00", new DecimalFormatSymbols(Locale.ROOT));
        return df.format(f);
    }

    /**
     * Receives the recomputed total; stays null until setChangeMainView is called.
     */
    ChangeMainView mChangeMainView;

    public void setChangeMainView(ChangeMainView changeMain){
        mChangeMainView = changeMain;
    }


    /**
     * @param editText
     */
    public void addEditTextChangeListener( final EditText editText, final CustomizationProfesserSchemeInfoItem info, final int position){

        // Input rules: a leading "0" is stripped, empty text is ignored, values below 8 are not applied,
        // and odd values are raised by one, so "9" becomes "10". Each setText here re-enters this
        // watcher, so the nested call handles the corrected text before the outer call finishes.
        editText.addTextChangedListener(new TextWatcher() {

            // Drops one leading "0" per change, so typing "08" leaves "8". The setText fires this
            // watcher again, so "008" is trimmed twice, and a lone "0" becomes empty, which
            // afterTextChanged ignores.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s != null) {
                    String  sOld = s.toString();
                    if (sOld.startsWith("0")) {
                        editText.setText(sOld.substring(1));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int a = 0;
                if(s.toString().equals("")){
                    return;
                }else{
                    // Text that is not a plain int, including a number beyond the int range, makes
                    // Integer.valueOf throw.
                    a = Integer.valueOf(s.toString());

                    // 检测最小金额
                    if (a < 8) {
                        ToastManager.showLongToast(
                                mContext, R.string.min_input_number8);
                        // Returning here skips changeInfoContent, so the dialog's copy keeps its
                        // previous amount while the field shows the smaller value.
                        return;
                    } else {
                        // 检测金额必须2的整数倍
                        int c = a % 2;
                        if (0 != c) {
                            // Writes the even value back, so 9 becomes 10. The nested watcher call
                            // triggered by setText applies 10 before this outer call reaches
                            // changeInfoContent.
                            editText.setText(++a + "");
                            ToastManager.showLongToast(
                                    mContext, R.string.min_input_number2);
                        }
                    }
                }
                // Reads the field again instead of using a, so the even-corrected text is what
                // gets stored. Only the dialog's copy changes here, not the list item.
                changeInfoContent(info, Integer.valueOf(editText.getText().toString()));
                changeViewShowed(info);
            }
        });
    }



    /**
     * The +/- buttons and typed text update only a detached copy of the row and its preview views.
     * Cancel discards the copy, and OK copies B1, B2, B3 and Pl back into the list item before
     * recalculating from position.
     */
    public void showPopupDialog(final int position,final CustomizationProfesserSchemeInfoItem infos)
    {

        final CustomizationProfesserSchemeInfoItem info = newInfo(infos);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.setTitle("编辑输入金额");
        dialog.setCanceledOnTouchOutside(true);



        final LinearLayout layout = (LinearLayout) View.inflate(mContext, R.layout.customizationprofesser_scheme_item_editdialog, null);

        final EditText et = (EditText) layout.findViewById(com.telsaren.lottery.R.id.tv_jine_input);

        // The dialog's ll_content layout is stored as the copy's tag so changeViewShowed can
        // refresh its third and fourth children. The list item's tag is untouched because copyInfo
        // does not copy tags.
        info.setTag(layout.findViewById(com.telsaren.lottery.R.id.ll_content));

        changeViewShowed(info);

        final InputMethodManager imm =  (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Focus and the soft keyboard are requested 400 ms later, so the request happens after
        // dialog.show() has put the field in a window.
        et.postDelayed(new Runnable() {
            public void run() {
                et.setFocusableInTouchMode(true);
                et.requestFocus();
                imm.showSoftInput(et,0);
            }
        }, 400);

        // The text is set before the watcher is added, so the initial value skips the input rules.
        // The cursor is placed at the end of the text.
        et.setText(""+info.getB1());
        et.setSelection(info.getB1().length());

        addEditTextChangeListener(et,info,position);

        layout.findViewById(com.telsaren.lottery.R.id.iv_beishu_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int alterdMoney = Integer.valueOf(info.getB1()) - 2;
                // This is the same floor as jianMoneyAtPostion: a step below 8 is refused with a
                // toast.
                if(Integer.valueOf(info.getB1()) - 2 < 8){
                    ToastManager.showLongToast(mContext, R.string.min_input_number8);
                }else{
                    changeInfoContent(info,alterdMoney);
                    et.setText(""+alterdMoney);
                    changeViewShowed(info);
                }

            }
        });

        layout.findViewById(com.telsaren.lottery.R.id.iv_beishu_jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int alterdMoney = Integer.valueOf(info.getB1()) + 2;
                // The copy is updated first; the watcher triggered by setText then applies the
                // same value again. There is no upper limit here either.
                changeInfoContent(info,alterdMoney);
                et.setText(""+alterdMoney);
                changeViewShowed(info);
            }
        });

        TextView tv_xu = (TextView)  layout.findViewById(com.telsaren.lottery.R.id.tv_xu);
        tv_xu.setText(""+(position +1));
        // requestWindowFeature has to be called before show(), which installs the window content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setView( layout );
        dialog.show();

        et.requestFocus();

        layout.findViewById(com.telsaren.lottery.R.id.znzh_edit_bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        layout.findViewById(com.telsaren.lottery.R.id.znzh_edit_bt_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Write-back happens only on this path. The copy's B2 still holds the bare amount
                // from changeInfoContent, and changePutMoney then overwrites B2 and B3 with the
                // running values.
                copyInfo(infos,info);

                changePutMoney(position,Integer.valueOf(info.getB1()));
            }
        });

    }


    /**
     * Copies the four values field by field; the tag set in showPopupDialog stays on the source
     * object.
     */
    private void copyInfo(CustomizationProfesserSchemeInfoItem desInfo,CustomizationProfesserSchemeInfoItem sourceInfo){

        desInfo.setB1(sourceInfo.getB1());
        desInfo.setB2(sourceInfo.getB2());
        desInfo.setB3(sourceInfo.getB3());
        desInfo.setPl(sourceInfo.getPl());
    }

    private CustomizationProfesserSchemeInfoItem newInfo(CustomizationProfesserSchemeInfoItem info){
        CustomizationProfesserSchemeInfoItem newInfo = new CustomizationProfesserSchemeInfoItem();
        copyInfo(newInfo, info);
        return newInfo;

    }
    
    /**
     * Previews a single row. B2 is set to the amount alone, not a running total, and B3 to the
     * amount times getPl() rounded to two decimals; for example, 12 and "2.0" give "24.00".
     */
    private void changeInfoContent(CustomizationProfesserSchemeInfoItem info,int alterdMoney){

        info.setB1(alterdMoney+"");                               //设置投注金额
        info.setB2(alterdMoney+"");
        info.setB3(testRoundFloat(Float.valueOf(testRoundFloat(alterdMoney * 100 * Float.valueOf(info.getPl()) /100 ))));

    }

    /**
     * Writes B2 and B3 into children 2 and 3 of the tagged layout, which must be TextViews; an
     * item with no tag is skipped.
     */
    private void changeViewShowed(CustomizationProfesserSchemeInfoItem info){

        LinearLayout llBack = (LinearLayout)info.getTag();
        if(llBack != null){
            TextView  tv2 = (TextView) llBack.getChildAt(2);
            TextView  tv3 = (TextView) llBack.getChildAt(3);
            tv2.setText(info.getB2());
            tv3.setText(info.getB3());
        }
    }


    /**
     * Implemented by the host to receive the total after each recalculation.
     */
    public interface ChangeMainView
    {
        public void changeShouldPayMoney(int mondey);    //设置应付金额
    }
}
