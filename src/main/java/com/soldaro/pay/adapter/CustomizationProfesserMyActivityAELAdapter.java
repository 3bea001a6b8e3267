/*
 * Adapts a CustomizationProfesserMyInfo into an animated expandable list: each entry of its data
 * list is a group row, and each item of that entry's session list is a child row. Group rows show
 * the subscription summary and a button whose look and action depend on the activity's mode string
 * ("start" or "stop") and the entry's customize flag. In "start" mode, an entry with the flag
 * unset can be cancelled through a confirm dialog and a service call. A successful cancel changes
 * the shared model in place and then redraws, so group and child rows read the same CPMPInfo
 * objects the callbacks change. Child rows show per-issue figures and open a scheme detail screen
 * when their status allows it.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.CPMPDetailInfo;
import com.soldaro.newlottery.serializable.CPMPInfo;
import com.soldaro.newlottery.serializable.CustomizationProfesserMyInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BetSchemeDetailActivity;
import com.soldaro.pay.activity.CustomizationProfesserMyActivity;
import com.soldaro.pay.activity.CustomizationProfesserSchemeActivity;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.view.AnimatedExpandableListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomizationProfesserMyActivityAELAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Replaced by the constructor argument, so every count and lookup below reads the caller's
     * model object rather than a private copy.
     */
    private CustomizationProfesserMyInfo cpmInfo=new CustomizationProfesserMyInfo();
    private CustomizationProfesserMyActivity mContext;
    private CustomizationProfesserMyActivityAELAdapter activityAELAdapter;
    private LayoutInflater inflater;
    private int mmDuration;
    private boolean isAnim;
    private AnimatedExpandableListView cgm_ael;
    /**
     * Four background drawables that setIvRightBackGround cycles through by group position.
     */
    int[] rightbackImages={R.drawable.customizationprofesser_right_red,R.drawable.customizationprofesser_right_green,R.drawable.customizationprofesser_right_yellow,R.drawable.customizationprofesser_right_blue};
    public CustomizationProfesserMyActivityAELAdapter(CustomizationProfesserMyActivity context, AnimatedExpandableListView cgm_ael, CustomizationProfesserMyInfo cpmInfo)
    {
        this.cpmInfo=cpmInfo;
        this.mContext=context;
        this.cgm_ael=cgm_ael;
        this.activityAELAdapter=this;
        // Obtains the inflater from the activity so both group and child layouts can be inflated
        // without passing a context each time.
        this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Child count is the size of the group's session list, so getData() and each session list
        // must be non-null before the list is shown.
        return this.cpmInfo.getData().get(groupPosition).getSession().size();
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    @Override
    public int getGroupCount() {
        return this.cpmInfo.getData().size();
    }
    @Override
    public Object getGroup(int groupPosition) {
        return this.cpmInfo.getData().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.cpmInfo.getData().get(groupPosition).getSession().get(childPosition);
    }
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a group's id changes if the data list is reordered.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        GroupViewHolder holder;
        // A recycled view already carries its GroupViewHolder in its tag, so the view lookups
        // below run only once for each inflated row.
        if (convertView == null) {
            holder=new GroupViewHolder();
            convertView=inflater.inflate(R.layout.customizationprofesser_my_group_item,null);
            holder.iv_photo=(ImageView)convertView.findViewById(com.telsaren.lottery.R.id.iv_photo);
            holder.tv_name=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.tv_name);
            holder.tv_scheme_recent=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.tv_scheme_recent);
            holder.iv_right_back=(ImageView)convertView.findViewById(com.telsaren.lottery.R.id.iv_right_back);
            holder.cp_gi_tv1=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.cp_gi_tv1);
            holder.tv_accmulateaward=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.tv_accmulateaward);
            holder.cp_gi_tv2=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.cp_gi_tv2);
            holder.tv_yield=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.tv_yield);
            holder.cp_gi_tv3=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.cp_gi_tv3);
            holder.tv_accuracy=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.tv_accuracy);
            holder.btn_order=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.btn_order);
            holder.cp_rl=(RelativeLayout)convertView.findViewById(com.telsaren.lottery.R.id.cp_rl);
            holder.icon_arrow= (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.icon_arrow);
            convertView.setTag(holder);
        }else {
            holder=(GroupViewHolder)convertView.getTag();
        }
        // Binding is handed to setData with the expanded state, so the arrow image follows whether
        // the group is open.
        setData(isExpanded, holder, (CPMPInfo) getGroup(groupPosition), groupPosition);
        return convertView;
    }
    /**
     * Caches the views of one group row; it is stored as the row's tag and read back when the row
     * is recycled.
     */
    class GroupViewHolder
    {
        /**主播头像*/
        ImageView iv_photo;
        /**主播名字*/
        TextView tv_name;
        /**近期战绩*/
        TextView tv_scheme_recent;
        /**背景*/
        ImageView iv_right_back;
        TextView cp_gi_tv1,tv_accmulateaward,cp_gi_tv2,tv_yield,cp_gi_tv3,tv_accuracy;
        /**定制按钮*/
        TextView btn_order;
        /**整个Layout*/
        RelativeLayout cp_rl;
        /**箭头图片*/
        ImageView icon_arrow;
    }
    private void setData(boolean isExpanded, GroupViewHolder holder, final CPMPInfo tempInfo,int groupPosition) {
        if (tempInfo != null) {
            String imageName = tempInfo.getImg();
            // A path that contains neither of the two server prefixes nor "https" is treated as
            // relative and gets the server prefix in front; for example "/img/p.png" becomes the
            // prefix followed by "/img/p.png", while a full https link is loaded as it is.
            if (!(imageName.contains("https://www.app-server.example") || imageName.contains("https://203.0.113.10"))&&!imageName.contains("https")){
                imageName = "https://www.app-server.example" + imageName;
                }
            Picasso.with(mContext).load(imageName).into(holder.iv_photo);
            holder.tv_name.setText(""+tempInfo.getName());

            PalLog.i("CPMAdapter","CustomizationProfesserMyActivityAELAdapter.setData.S:"+tempInfo.isCustomize());
            //start 跟踪中  stop 已结束
            if (mContext.getCPMName().equals("start")){
                // An entry whose customize flag is unset can still be cancelled, so its button
                // opens the cancel dialog; once the flag is true the same button re-subscribes
                // instead.
                if(!tempInfo.isCustomize()){
                    holder.btn_order.setBackgroundResource(R.drawable.customizationprofessor_cancle_selector);
                    holder.btn_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PalLog.i("CPMAdapter","CustomizationProfesserMyActivityAELAdapter.setData.START:"+tempInfo.isCustomize());
                            // The positive button runs cPMCancle; the dialog is built with a null
                            // final argument, so dismissing it takes no further action.
                            DialogUtil.createDialog(mContext, qiu.niorgai.R.id.icon,"温馨提示：", "取消定制后，余下未进行的期次将返款处理", "确定", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            cPMCancle();


                                        }
                                    }
                                    , null);
                        }
                        // Created anew on each cancel so the callback keeps hold of this row's
                        // tempInfo.
                        private TransactionHandler handler;
                        // Shows the progress dialog, then asks the activity's service to cancel by
                        // the entry's chase id; the handler below receives the answer.
                        private void cPMCancle() {

                           handler=new TransactionHandler() {
                                @Override
                                public void handleMessage(int actionId, int errorId, int pageId, Object data) {
                                    // Only a page id of 0 with non-null data is handled; in that
                                    // case the progress dialog is dismissed and the JSON body is
                                    // parsed into a map.
                                    if (pageId == 0) {
                                        if (data != null) {
                                            mContext.dismissProgressDialog();
                                            PalLog.i("CPMAdapter", "CustomizationProfesserMyActivityAELAdapter.setData.jsonStr.toString:" + data.toString());
                                            Map map = BaseJsonParser.parseJsonToMap(data.toString());
                                            // The success field is accepted either as the string
                                            // "true" or as a Boolean, since the parser may yield
                                            // either form.
                                            if ("true".equals(map.get("success")) || Boolean.TRUE.equals(map.get("success"))) {
                                                // Setting the flag to true makes the next bind of
                                                // this group show the re-subscribe button instead of
                                                // the cancel one.
                                                tempInfo.setCustomize(true);
                                                // Every session of the cancelled entry is relabelled
                                                // with the closed status text and the gray color
                                                // "#A9A9A9", which the child binder turns into an
                                                // opaque gray badge.
                                                for (CPMPDetailInfo CPMPDetailInfo:tempInfo.getSession()
                                                     ) {

                                                    CPMPDetailInfo.setA3("已截止");
                                                    CPMPDetailInfo.setA4("#A9A9A9");
                                                }
                                                // Redraws all rows so both the group button and the
                                                // child badges pick up the changed model.
                                                notifyDataSetChanged();
                                                String msg = "";
                                                // The message is concatenated to a string first, so
                                                // a missing value becomes "null"; that text and the
                                                // empty string both fall back to the default success
                                                // text.
                                                if (!TextUtils.isEmpty("" + map.get("msg")) && !("" + map.get("msg")).equals("null")) {
                                                    msg = "" + map.get("msg");
                                                } else {
                                                    msg = "操作成功";
                                                }
                                                ToastManager.showLongToast(mContext, msg);
                                            } else {
                                                String msg = "";
                                                // On failure a toast appears only when the server
                                                // sent a usable message; otherwise nothing is shown.
                                                if (!TextUtils.isEmpty("" + map.get("msg")) && !("" + map.get("msg")).equals("null")) {
                                                    msg = "" + map.get("msg");
                                                    ToastManager.showLongToast(mContext, msg);
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void handleError(int actionId, int errorId, int pageId, Object data) {
                                    // Any transport error dismisses the progress dialog and shows
                                    // a generic retry message.
                                    mContext.dismissProgressDialog();
                                    ToastManager.showLongToast(mContext, "访问数据出错，请稍后再试！");
                                }
                            };

                            mContext.showProgressDialog();
                            mContext.getService().doGetCustomizationProfesserMyCancle(handler,tempInfo.getChaseId());
                        }
                    });
                }
                else {
                    holder.btn_order.setBackgroundResource(R.drawable.customizationprofessor_recustomize_selector);
                    holder.btn_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doStartActivity(mContext, tempInfo);

                        }
                    });
                }
            }
            else if (mContext.getCPMName().equals("stop")){

                holder.btn_order.setBackgroundResource(R.drawable.customizationprofessor_recustomize_selector);
                holder.btn_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doStartActivity(mContext, tempInfo);

                    }
                });
            }

            setRecent(holder, tempInfo);
            // Group position picks the background; for example group 5 gives 5 % 4 = 1, the green
            // drawable.
            setIvRightBackGround(holder.iv_right_back,groupPosition);
            holder.cp_gi_tv1.setText(tempInfo.getMoney()+"元");
            holder.tv_accmulateaward.setText("定制金额");
            // Each figure and its caption get the same value and label colors through
            // setTextColor.
            setTextColor(holder.cp_gi_tv1, holder.tv_accmulateaward);
            holder.cp_gi_tv2.setText(tempInfo.getSum());
            holder.tv_yield.setText("共定制");
            setTextColor(holder.cp_gi_tv2, holder.tv_yield);
            holder.cp_gi_tv3.setText(tempInfo.getCompleted()+"期");
            holder.tv_accuracy.setText("已完成");
            setTextColor(holder.cp_gi_tv3, holder.tv_accuracy);
            //判断isExpanded就可以控制是按下还是关闭，同时更换图片
            if (isExpanded){
                holder.icon_arrow.setImageResource(R.drawable.icon_up);
            }
            else {
                holder.icon_arrow.setImageResource(R.drawable.icon_down);
            }
            // The whole-row layout gets a listener that does nothing, so taps on it do not reach
            // further click handling.
            holder.cp_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }

    /**
     * Splits the recent string on "|" and prefixes each part, so "3|1|0" becomes the names
     * customizationprofesser_w_3, _w_1 and _w_0. These go to CPBCharSequenceTool with a factor of
     * 0.8 to build the text shown in the row.
     */
    private void setRecent(GroupViewHolder holder,CPMPInfo info) {
        List<String> recentlist = new ArrayList<String>();
        String recent = info.getRecent();
        // The pipe must be escaped because split takes a regular expression; a recent value with
        // no pipe yields a single name.
        String[] array = recent.split("\\|");
        for (int i = 0, c = array.length; i < c; i++) {
            recentlist.add("customizationprofesser_w_" + array[i]);
        }
        CharSequence cs = CPBCharSequenceTool.getCharSequence(
                recentlist, mContext, 0.8);
        holder.tv_scheme_recent.setText(cs);
    }
    private void setTextColor(TextView textView1, TextView textView2){
        // Both colors are opaque ARGB values: the figure is drawn dark red and its caption a muted
        // gray-brown.
        textView1.setTextColor(0xFFBB0000);
        textView2.setTextColor(0xFF959183);
    }
    private void setIvRightBackGround(ImageView iv_right_back,int index){
        // The index is reduced modulo 4, so positions past the fourth reuse the same four
        // backgrounds in order.
        switch (index % 4){
            case 0:
                iv_right_back.setBackgroundResource(rightbackImages[index%4]);
                break;
            case 1:
                iv_right_back.setBackgroundResource(rightbackImages[index%4]);
                break;
            case 2:
                iv_right_back.setBackgroundResource(rightbackImages[index%4]);
                break;
            case 3:
                iv_right_back.setBackgroundResource(rightbackImages[index%4]);
                break;
        }
    }
    @Override
    public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Holder holder;
        // As with groups, a new child layout and Holder are made only when no view is recycled.
        if (convertView == null) {
            holder=new Holder();
            convertView=inflater.inflate(R.layout.customization_professer_my_item_child,null);
            holder.cpmc_ll=(LinearLayout)convertView.findViewById(com.telsaren.lottery.R.id.cpmc_ll);
            holder.cpm_item_clild_issue_tv=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.cpm_item_clild_issue_tv);
            holder.cpm_item_clild_time_tv=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.cpm_item_clild_time_tv);
            holder.cpm_item_clild_prize_tv=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.cpm_item_clild_prize_tv);
            holder.cpm_trje_tv=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.cpm_trje_tv);
            holder.cpm_ljtr_tv=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.cpm_ljtr_tv);
            holder.cpm_yjyl_tv=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.cpm_yjyl_tv);
            holder.cpm_price_tv=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.cpm_price_tv);
            holder.cpm_jt_ll=(LinearLayout)convertView.findViewById(com.telsaren.lottery.R.id.cpm_jt_ll);
            convertView.setTag(holder);
        }
        else {
            holder=(Holder)convertView.getTag();

        }
        setData(holder,groupPosition,childPosition);
        return convertView;
    }

    /**
     * Caches the views of one child row, stored as the row's tag.
     */
    private class Holder {
        //底框
        LinearLayout cpmc_ll;
        //期号、时间、开奖状态
        TextView cpm_item_clild_issue_tv,cpm_item_clild_time_tv,cpm_item_clild_prize_tv;
        //投入金额、累计投入、预计盈利
        TextView cpm_trje_tv,cpm_ljtr_tv,cpm_yjyl_tv;
        //奖金、箭头
        TextView cpm_price_tv;
        LinearLayout cpm_jt_ll;
    }
    private void setData(final Holder holder,final int groupPosition,final int childPosition) {

        // The first child gets the head background and the last the foot background; with three
        // children, 0 is head, 2 is foot and 1 is plain white. A group with one child takes the
        // head background, because that test comes first.
        if (childPosition==0){
            holder.cpmc_ll.setBackgroundResource(R.drawable.customization_professer_my_item_child_background_head);
        }
        else  if (childPosition==this.cpmInfo.getData().get(groupPosition).getSession().size()-1){
            holder.cpmc_ll.setBackgroundResource(R.drawable.customization_professer_my_item_child_background_foot);

        }
        else {
            holder.cpmc_ll.setBackgroundColor(Color.WHITE);
        }
        holder.cpm_item_clild_issue_tv.setText(""+this.cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getA1());
        holder.cpm_item_clild_time_tv.setText(""+this.cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getA2());

        // A4 is a "#RRGGBB" color string; replacing "#" with "ff" and parsing as hex turns
        // "#A9A9A9" into 0xFFA9A9A9, an opaque color. Other string forms will not give that
        // result.
        String temp=this.cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getA4();
        // Assumes the status text view's background is a GradientDrawable, so only its fill color
        // changes while the shape stays the same.
        GradientDrawable myGrad = (GradientDrawable)holder.cpm_item_clild_prize_tv.getBackground();
        myGrad.setColor(Long.valueOf(temp.replace("#", "ff"), 16).intValue());// 背景颜色

        holder.cpm_item_clild_prize_tv.setText("" + this.cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getA3());
        holder.cpm_trje_tv.setText(""+this.cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getB1()+"元");
        holder.cpm_ljtr_tv.setText(""+this.cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getB2()+"元");
        holder.cpm_yjyl_tv.setText(""+this.cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getB3()+"元");
        holder.cpm_price_tv.setText(""+this.cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getB4());

        // The status text is captured when the row is bound; the click handler tests this
        // snapshot, and a later change becomes visible only after the row is bound again.
        final String a3String=this.cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getA3();
        //如果取消了  不能查看彩种方案
        holder.cpm_jt_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While an issue is still in progress or has been cancelled there is no scheme to
                // show, so a toast explains this and the detail screen is not opened.
                if (a3String.equals("进行中")) {
                    ToastManager.showLongToast(mContext, "暂未生成方案，请稍后查看。");
                    return;
                }
                if(a3String.equals("已取消")){
                    ToastManager.showLongToast(mContext, "该追号已取消，暂未生成方案。");
                    return;
                }

                Intent resultIntent = new Intent();
                resultIntent.setClass(mContext,BetSchemeDetailActivity.class);
                resultIntent.putExtra("scheme_number",cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getSchemeNumber());
                String s=cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getLotteryType();
                // The lottery type is lowercased before the lookup in ComTools.LotteryTypeMap; the
                // result is unboxed into an int, so the type must have a mapping.
                int temp=ComTools.LotteryTypeMap.get(s.toLowerCase());
                PalLog.i("CPMAdapter","CustomizationProfesserMyActivityAELAdapter.holder.cpm_jt_ll.setOnClickListener.temp:"+temp);
                resultIntent.putExtra("lottery_type", temp);
                // The detail screen receives the issue's scheme number and the mapped lottery type
                // code as extras.
                mContext.startActivity(resultIntent);
            }
        });
    }
    /**
     * Static so the group button in either mode can open the expert's scheme screen with the
     * expert id, name and recent string taken from the entry.
     */
    public static void doStartActivity(Context context,CPMPInfo info) {
        Intent intent = new Intent(context, CustomizationProfesserSchemeActivity.class);

        intent.putExtra("professerId", info.getZid());
        intent.putExtra("professerName", info.getName());
        intent.putExtra("professerRecent", info.getRecent());
        context.startActivity(intent);
    }

}
