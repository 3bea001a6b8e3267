/*
 * Lists the fixtures of one pairing, each with a date and a status line, and lets the user tick
 * fixtures by their numeric mid. Ticked mids are held as strings in scoreSelectList. The parent
 * adapter can swap that list through setScoreSelectList. On each tap the same list object is
 * handed to the SetSelectScoreMids listener, so the parent's map keeps a live reference to it.
 * Checkmarks are redrawn from the list on every bind, so recycled views show the right state.
 */
package com.valsalix.sports.score.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.JkMatchSearch;
import com.valsalix.sports.score.mvp.SetSelectScoreMids;

import java.util.ArrayList;
import java.util.List;

public class SearchMatchItemAdapter extends BaseCommonRecyclerViewAdapter<JkMatchSearch> {
    private List<String> scoreSelectList= new ArrayList<>();
    private SetSelectScoreMids setSelectScoreMids;
    public SearchMatchItemAdapter(Context context, List<JkMatchSearch> list) {
        super(context, list, R.layout.search_match_item_adapter_item);
    }

    /**
     * Replaces the tick list with the caller's object, not a copy, and redraws every row so the
     * checkmarks match it.
     */
    public void setScoreSelectList(List<String> scoreSelectList,String key) {
        this.scoreSelectList = scoreSelectList;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseCommonRecyclerViewHolder holder, final JkMatchSearch item, final int position){
        final ImageView iv_select = (ImageView) holder.getView(R.id.iv_select);
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        ConstraintLayout cs_parent = (ConstraintLayout) holder.getView(R.id.cs_parent);
        String matchTime=item.getMatchTime();
        final int mid=item.getMid();
        String score=item.getScore();
        int state=item.getState();
        String time=item.getTime();
        setTextView(tv_date,matchTime);
        // States 1 and 2 both show time and score, in blue and red; states 0 and 3 show fixed text
        // in the same muted colour.
        switch (state){
            case 0://待赛
                setTextView(tv_state,"待赛");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.color_59313131));
                break;
            case 1:
                // The shared buffer is emptied before reuse, since it outlives each bind.
                buffer.delete(0,buffer.length());
                // With either part empty, tv_state is cleared in this branch.
                if(TextUtils.isEmpty(time)||TextUtils.isEmpty(score)){
                    tv_state.setText("");
                    break;
                }
                buffer.append(time);
                buffer.append("  ");
                buffer.append(score);
                SpannableString spannableString=new SpannableString(buffer.toString());
                RelativeSizeSpan scale=new RelativeSizeSpan(0.8f);
                RelativeSizeSpan scale2=new RelativeSizeSpan(1.0f);
                // Example: time "45'" and score "1-0" give "45'  1-0"; the first three characters,
                // the time, are drawn at 80% size.
                spannableString.setSpan(scale, 0, time.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(scale2,score.length(),buffer.toString().length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_state.setText(spannableString);
                tv_state.setTextColor(mContext.getResources().getColor(R.color.color_16abff));
                break;
            case 2:
                buffer.delete(0,buffer.length());
                if(TextUtils.isEmpty(time)||TextUtils.isEmpty(score)){
                    tv_state.setText("");
                    break;
                }
                buffer.append(time);
                buffer.append("  ");
                buffer.append(score);
                SpannableString spannableString2=new SpannableString(buffer.toString());
                RelativeSizeSpan scale3=new RelativeSizeSpan(0.8f);
                RelativeSizeSpan scale4=new RelativeSizeSpan(1.0f);
                spannableString2.setSpan(scale3, 0, time.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString2.setSpan(scale4,score.length(),buffer.toString().length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_state.setText(spannableString2);
                tv_state.setTextColor(mContext.getResources().getColor(R.color.color_ea4545));
                break;
            case  3://取消
                setTextView(tv_state,"取消");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.color_59313131));
                break;
        }
        cs_parent.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Mids are stored as strings, so membership is checked on the string form.
                        // A tap toggles the mid in the list and updates the icon at once, without
                        // a redraw.
                        String midItem=String.valueOf(mid);
                        if(scoreSelectList.contains(midItem)){
                            scoreSelectList.remove(midItem);
                            iv_select.setSelected(false);
                        }else {
                            scoreSelectList.add(midItem);
                            iv_select.setSelected(true);
                        }
                       if(setSelectScoreMids!=null){
                           // Passes the list itself, so the parent stores this adapter's own
                           // object.
                           setSelectScoreMids.selectMid(scoreSelectList);
                       }
                    }
                }
        );
        // Runs on every bind to reset the recycled icon from the list; without it a reused view
        // could keep another fixture's tick.
        if(scoreSelectList.indexOf(String.valueOf(mid))>=0){
            iv_select.setSelected(true);
        }else {
            iv_select.setSelected(false);
        }
    }
    public void SetSelectScoreMids(SetSelectScoreMids setSelectScoreMids) {
        this.setSelectScoreMids= setSelectScoreMids;
    }

    /**
     * One buffer reused by every bind to build the status text.
     */
    StringBuffer buffer =new StringBuffer();

}
