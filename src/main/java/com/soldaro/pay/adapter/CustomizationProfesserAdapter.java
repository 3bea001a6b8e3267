/*
 * Adapts CustomizationProfesserInfo items to list rows on top of LotteryBaseAdapter, which
 * supplies objectList and mLayoutInflater. Each row shows the expert's photo, figures and recent
 * results, plus a back image taken from a fixed cycle of four drawables. That cycle is precomputed
 * into a list with one entry per item, so the constructor, addToList and setList each rebuild it
 * after changing objectList. The order button carries its item in the view tag and sends clicks to
 * this adapter, which either opens the scheme screen directly or first asks through a dialog.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.CustomizationProfesserInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.CustomizationProfesserMyActivity;
import com.soldaro.pay.activity.CustomizationProfesserSchemeActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CustomizationProfesserAdapter extends LotteryBaseAdapter<CustomizationProfesserInfo> implements
        View.OnClickListener {
    private Context context;
    /**
     * Used in this order; the four entries match the wrap check in initRightBackImageList.
     */
    private int[] rightbackImages = {R.drawable.customizationprofesser_right_red,
            R.drawable.customizationprofesser_right_green, R.drawable.customizationprofesser_right_yellow,
            R.drawable.customizationprofesser_right_blue};

    /**
     * One drawable id per item, indexed by row position; getView reads it by position, so it has
     * to be at least as long as objectList.
     */
    private List<Integer> rightbackImageList = new ArrayList<>();

    // 记录当前循环到了第几个数字
    private int currenttImagePosition = 0;

    String professorName;

    public CustomizationProfesserAdapter(List<CustomizationProfesserInfo> objects, Context context) {
        super(objects, context);
        this.context = context;
        // Built right after the base class stores the list, so the first getView finds an entry
        // for every position.
        initRightBackImageList(objectList.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.customizationprofesser_group_item, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_name);
            holder.tv_accmulateaward = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_accmulateaward);
            holder.tv_yield = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_yield);
            holder.tv_accuracy = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_accuracy);
            holder.tv_scheme_recent = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_scheme_recent);
            holder.btn_order = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.btn_order);
            holder.iv_photo = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_photo);
            holder.iv_right_back = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_right_back);
            holder.ivToday = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.ivToday);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setInfo(objectList.get(position), holder);
        // Example: position 5 gets rightbackImages[1], because the cycle restarts every four rows.
        holder.iv_right_back.setBackgroundResource(rightbackImageList.get(position));
        return convertView;
    }

    private void setInfo(CustomizationProfesserInfo info, ViewHolder holder) {
        Picasso.with(context).load(info.getImg()).placeholder(R.drawable.bbs_default_user_photo)
                .error(R.drawable.bbs_default_user_photo).into(holder.iv_photo);

        if ("1".equals(info.getToday())) {
            holder.ivToday.setVisibility(View.VISIBLE);
        } else {
            holder.ivToday.setVisibility(View.GONE);
        }

        holder.tv_accuracy.setText(info.getAccuracy());
        holder.tv_accmulateaward.setText(info.getTotal());

        List<String> recent = new ArrayList<>();
        // The pipe is escaped because split takes a regular expression. Example: "3|0" yields
        // customizationprofesser_w_3 and customizationprofesser_w_0, which go to
        // CPBCharSequenceTool with a factor of 0.8.
        String[] arr = info.getRecentV2().split("\\|");
        for (String a : arr) {
            recent.add("customizationprofesser_w_" + a);
        }

        holder.tv_scheme_recent.setText(CPBCharSequenceTool.getCharSequence(recent, context, 0.8));
        holder.tv_yield.setText(info.getEarning());
        holder.tv_name.setText(info.getName());
        holder.btn_order.setBackgroundResource(R.drawable.customizationprofessor_order);
        // Either way the button's tag holds this item, which is how onClick learns which row was
        // pressed.
        if (info.getIsChase().equalsIgnoreCase("true")) {
            holder.btn_order.setOnClickListener(this);
            holder.btn_order.setTag(info);
        } else {
            holder.btn_order.setOnClickListener(this);
            holder.btn_order.setTag(info);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.telsaren.lottery.R.id.btn_order:
                final CustomizationProfesserInfo info = (CustomizationProfesserInfo) v.getTag();
                // Only the exact string "false" starts the scheme screen directly; any other
                // value, such as "true" or "False", goes through the dialog first.
                if(info.getIsChase().equals("false")){
                    doStartSchemeActivity(info);
                }else{
                    hasChase(info);
                }
                break;
        }
    }

    class ViewHolder {
        ImageView iv_photo;
        TextView tv_name;
        TextView tv_accmulateaward;
        TextView tv_yield;
        TextView tv_accuracy;
        TextView tv_scheme_recent;
        TextView btn_order;
        ImageView iv_right_back;
        ImageView ivToday;
    }

    /**
     * The cycle is rebuilt from position 0 for the new size, so rows already shown keep the images
     * they had, since the choice depends only on position.
     */
    public void addToList(List<CustomizationProfesserInfo> objects) {
        objectList.addAll(objects);
        initRightBackImageList(objectList.size());
    }

    public void setList(List<CustomizationProfesserInfo> objects) {
        this.objectList = objects;
        initRightBackImageList(objectList.size());
    }

    private void initRightBackImageList(int size) {
        // Cleared and restarted at 0 so that a rebuild always gives position i the same image.
        rightbackImageList.clear();
        currenttImagePosition = 0;
        for (int i = 0; i < size; i++) {
            // Wraps after the fourth image: positions 0 to 7 get images 0, 1, 2, 3, 0, 1, 2, 3.
            if (currenttImagePosition == 4) {
                currenttImagePosition = 0;
            }
            rightbackImageList.add(rightbackImages[currenttImagePosition]);
            currenttImagePosition++;
        }
    }

    private void hasChase(final CustomizationProfesserInfo info) {
        String msg = "您已定制过" + info.getName() + "专家，如需再次定制，请点击继续定制，如需查看，请点击定制详情";
        DialogUtil
                .createDialog(context, qiu.niorgai.R.id.icon, "提示", msg, "继续定制", "定制详情", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        doStartSchemeActivity(info);
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        context.startActivity(new Intent(context, CustomizationProfesserMyActivity.class));
                    }
                }).setCanceledOnTouchOutside(true);
    }

    private void doStartSchemeActivity(CustomizationProfesserInfo info) {
        Intent intent = new Intent(context, CustomizationProfesserSchemeActivity.class);
        intent.putExtra("professerName", info.getName());
        intent.putExtra("professerId", info.getZid());
        // This extra takes getRecent, not the getRecentV2 value that setInfo splits for the row
        // display.
        intent.putExtra("professerRecent", info.getRecent());
        context.startActivity(intent);
    }

    public void setProfessorName(String professorName) {
        this.professorName = professorName;
    }
}
