/*
 * Binds goal-tip rows showing both team names and full scores. It emphasises one side based on the
 * tag's bits above the lowest eight. Case 15 pushes the fourth view's text to the bottom and makes
 * the guest name larger and fully opaque, with the host dimmed. Case 240 and every other value
 * emphasise the host instead.
 */
package com.valsalix.sports.score.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.JkLiveScore;

import java.util.List;

public class ToastAdapter extends BaseCommonRecyclerViewAdapter<JkLiveScore> {

    public ToastAdapter(Context context, List<JkLiveScore> list) {
        super(context, list, R.layout.layout_goal_in_tip);
    }

    @Override
    public void convert(BaseCommonRecyclerViewHolder holder, JkLiveScore item, int position) {
        holder.getTextView(R.id.tv_first);
        TextView tvSecond = holder.getTextView(R.id.tv_second);
        TextView tvThird = holder.getTextView(R.id.tv_third);
        TextView tvFifth = holder.getTextView(R.id.tv_fifth);
        TextView tvSixth = holder.getTextView(R.id.tv_sixth);
        TextView tvFourth = holder.getTextView(R.id.tv_fourth);
        // Unsigned shift drops the low 8 bits: tag 0x0F00 gives 15, tag 0xF000 gives 240. Any set
        // bits above those change the value and fall to default.
        int iType = item.getTag() >>> 8;
        // The texts are set the same way in every branch; only gravity, size and alpha differ, and
        // each branch sets all of them so recycled rows carry no stale styling.
        switch (iType) {
            default: {
                tvFourth.setGravity(Gravity.TOP);
                tvSecond.setTextSize(17);
                tvThird.setTextSize(14);
                tvSecond.setAlpha(1f);
                tvThird.setAlpha(0.5f);
                tvFifth.setAlpha(1f);
                tvSixth.setAlpha(0.5f);
                tvSecond.setText(item.getHostName());
                tvThird.setText(item.getGuestName());
                tvFifth.setText(item.getHostScoreFull());
                tvSixth.setText(item.getGuestScoreFull());
                break;
            }
            // Reverses the default: guest at 17 and full alpha, host at 14 and half alpha, fourth
            // view aligned to the bottom.
            case 15: {
                tvFourth.setGravity(Gravity.BOTTOM);
                tvSecond.setTextSize(14);
                tvThird.setTextSize(17);
                tvSecond.setAlpha(0.5f);
                tvThird.setAlpha(1f);
                tvFifth.setAlpha(0.5f);
                tvSixth.setAlpha(1f);
                tvSecond.setText(item.getHostName());
                tvThird.setText(item.getGuestName());
                tvFifth.setText(item.getHostScoreFull());
                tvSixth.setText(item.getGuestScoreFull());
                break;
            }
            case 240: {
                tvFourth.setGravity(Gravity.TOP);
                tvSecond.setTextSize(17);
                tvThird.setTextSize(14);
                tvSecond.setAlpha(1f);
                tvThird.setAlpha(0.5f);
                tvFifth.setAlpha(1f);
                tvSixth.setAlpha(0.5f);
                tvSecond.setText(item.getHostName());
                tvThird.setText(item.getGuestName());
                tvFifth.setText(item.getHostScoreFull());
                tvSixth.setText(item.getGuestScoreFull());
                break;
            }
        }

    }

}
