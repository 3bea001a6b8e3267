/*
 * Shows a match's head-to-head statistics for host and guest: team names, attack, dangerous
 * attack, possession, shots on and off target, corners, and red and yellow cards. The constructors
 * inflate one layout into this view and look up each child once, keeping them in fields. setData
 * must come after construction. It writes each value as text, then turns the attack,
 * dangerous-attack and possession pairs into ring progress and the two shot pairs into bar
 * progress. Both helpers read the same strings the text views show, so a non-numeric value still
 * appears as text but counts as 0 in the rings and bars.
 */
package com.valsalix.sports.score.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.ScoreEventDataBean;

import org.apache.commons.lang.math.NumberUtils;

/**
 * EventFragment 上半部分布局
 */
public class EventUpperView extends LinearLayout {
    private Context mContext;

    private TextView tv_host_name; // 主队名
    private TextView tv_guest_name; // 客队名
    private TextView tv_count_attack_host; // 进攻-主队
    private TextView tv_count_attack_guest; // 进攻-客队
    private CircularProgressBar cpb_attack_rate; // 进攻比例
    private TextView tv_count_danger_attack_host; // 危险进攻-主队
    private TextView tv_count_danger_attack_guest; // 危险进攻-客队
    private CircularProgressBar cpb_danger_attack_rate; // 危险进攻比例
    private TextView tv_count_control_host; // 控球率-主队
    private TextView tv_count_control_guest; // 控球率-客队
    private CircularProgressBar cpb_control_rate; // 控球比例
    private TextView tv_shoot_on_target_host; // 射正-主队
    private TextView tv_shoot_on_target_guest; // 射正-客队
    private ProgressBar pb_shoot_on; // 射正比例
    private TextView tv_shoot_aside_host; // 射偏-主队
    private TextView tv_shoot_aside_guest; // 射偏-客队
    private ProgressBar pb_shoot_aside; // 射偏比例
    private TextView tv_host_corner_ball; // 角球-主队
    private TextView tv_guest_corner_ball; // 角球-客队
    private TextView tv_host_red_card; // 红牌-主队
    private TextView tv_guest_red_card; // 红牌-客队
    private TextView tv_host_yellow_card; // 黄牌-主队
    private TextView tv_guest_yellow_card; // 黄牌-客队


    public EventUpperView(Context context) {
        this(context, null);
    }

    public EventUpperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance inflates its layout and binds its
     * children exactly once.
     */
    public EventUpperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView reads mContext to inflate, so this assignment has to come first.
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children to this LinearLayout and
        // returns this, so mView is this view itself and the lookups below search its new
        // children.
        View mView = LayoutInflater.from(mContext).inflate(
                R.layout.event_fragment_upper_layout, this);
        // Each explicit cast checks the widget's class here: an id missing from the layout leaves
        // the field null, and a widget of another class throws ClassCastException on this line.
        tv_host_name = (TextView) getViewIdFromView(mView, R.id.tv_host_name);
        tv_guest_name = (TextView) getViewIdFromView(mView, R.id.tv_guest_name);
        tv_count_attack_host = (TextView) getViewIdFromView(mView, R.id.tv_count_attack_host);
        tv_count_attack_guest = (TextView) getViewIdFromView(mView, R.id.tv_count_attack_guest);
        cpb_attack_rate = (CircularProgressBar) getViewIdFromView(mView, R.id.cpb_attack_rate);
        tv_count_danger_attack_host = (TextView) getViewIdFromView(mView, R.id.tv_count_danger_attack_host);
        tv_count_danger_attack_guest = (TextView) getViewIdFromView(mView, R.id.tv_count_danger_attack_guest);
        cpb_danger_attack_rate = (CircularProgressBar) getViewIdFromView(mView, R.id.cpb_danger_attack_rate);
        tv_count_control_host = (TextView) getViewIdFromView(mView, R.id.tv_count_control_host);
        tv_count_control_guest = (TextView) getViewIdFromView(mView, R.id.tv_count_control_guest);
        cpb_control_rate = (CircularProgressBar) getViewIdFromView(mView, R.id.cpb_control_rate);
        tv_shoot_on_target_host = (TextView) getViewIdFromView(mView, R.id.tv_shoot_on_target_host);
        tv_shoot_on_target_guest = (TextView) getViewIdFromView(mView, R.id.tv_shoot_on_target_guest);
        pb_shoot_on = (ProgressBar) getViewIdFromView(mView, R.id.pb_shoot_on);
        pb_shoot_aside = (ProgressBar) getViewIdFromView(mView, R.id.pb_shoot_aside);
        tv_shoot_aside_host = (TextView) getViewIdFromView(mView, R.id.tv_shoot_aside_host);
        tv_shoot_aside_guest = (TextView) getViewIdFromView(mView, R.id.tv_shoot_aside_guest);
        tv_host_corner_ball = (TextView) getViewIdFromView(mView, R.id.tv_host_corner_ball);
        tv_host_red_card = (TextView) getViewIdFromView(mView, R.id.tv_host_red_card);
        tv_host_yellow_card = (TextView) getViewIdFromView(mView, R.id.tv_host_yellow_card);
        tv_guest_yellow_card = (TextView) getViewIdFromView(mView, R.id.tv_guest_yellow_card);
        tv_guest_red_card = (TextView) getViewIdFromView(mView, R.id.tv_guest_red_card);
        tv_guest_corner_ball = (TextView) getViewIdFromView(mView, R.id.tv_guest_corner_ball);

    }

    /**
     * Precondition: data and the attack, danger, possession and shot values must be non-null,
     * because both load helpers call isEmpty on those strings.
     */
    public void setData(ScoreEventDataBean data) {
        tv_host_name.setText(data.getHostTeamName());
        tv_guest_name.setText(data.getGuestTeamName());
        tv_count_attack_host.setText(data.getHostAttack());
        tv_count_attack_guest.setText(data.getGuestAttack());
        tv_count_danger_attack_host.setText(data.getHostDangerous());
        tv_count_danger_attack_guest.setText(data.getGuestDangerous());
        tv_count_control_host.setText(data.getHostPossession());
        tv_count_control_guest.setText(data.getGuestPossession());
        tv_shoot_on_target_host.setText(data.getHostShot_on());
        tv_shoot_on_target_guest.setText(data.getGuestShot_on());
        tv_shoot_aside_host.setText(data.getHostShot_off());
        tv_shoot_aside_guest.setText(data.getGuestShot_off());
        tv_host_corner_ball.setText(data.getHostCorner());
        tv_host_red_card.setText(data.getHostRed());
        tv_host_yellow_card.setText(data.getHostYellow());
        tv_guest_yellow_card.setText(data.getGuestYellow());
        tv_guest_red_card.setText(data.getGuestRed());
        tv_guest_corner_ball.setText(data.getGuestCorner());

        // 加载饼图百分比
        loadCirclePercent(cpb_attack_rate, data.getHostAttack(), data.getGuestAttack());
        // clearAnimation removes any View animation attached to the ring once its progress is set,
        // and each ring below gets the same step.
        cpb_attack_rate.clearAnimation();
        loadCirclePercent(cpb_danger_attack_rate, data.getHostDangerous(), data.getGuestDangerous());
        cpb_danger_attack_rate.clearAnimation();
        loadCirclePercent(cpb_control_rate, data.getHostPossession(), data.getGuestPossession());
        cpb_control_rate.clearAnimation();
        // 加载直方图百分比
        loadLinePercent(pb_shoot_on, data.getHostShot_on(), data.getGuestShot_on());
        loadLinePercent(pb_shoot_aside, data.getHostShot_off(), data.getGuestShot_off());

    }

    /**
     * 加载饼图百分比显示
     *
     * @param view      环形进度条对象
     * @param hostRate  主队百分比结果
     * @param guestRate 客队百分比结果
     */
    private void loadCirclePercent(CircularProgressBar view, String hostRate, String guestRate) {
        // Empty or non-numeric text leaves the value at 0, so a missing statistic counts as none.
        float host = 0;
        float guest = 0;
        if (!hostRate.isEmpty() && NumberUtils.isNumber(hostRate)) {
            host = Float.parseFloat(hostRate);
        }
        if (!guestRate.isEmpty() && NumberUtils.isNumber(guestRate)) {
            guest = Float.parseFloat(guestRate);
        }
        // Equal values, including both 0, keep the ring's current maximum and set progress to that
        // maximum divided by 2, so a sum of 0 is never used as the maximum.
        if (host == guest) {
            view.setProgress(view.getProgressMax() / 2);
        } else {
            // Otherwise the ring spans the total and fills the guest part: host 60 and guest 40
            // give max 100 and progress 40.
            view.setProgressMax(host + guest);
            view.setProgress(guest);
        }
    }

    /**
     * Parses both counts as ints, with empty or non-numeric text counting as 0, then sets the bar
     * to the host share of the total.
     */
    private void loadLinePercent(ProgressBar pb_shoot, String host, String guest) {
        int hostCount = 0;
        int guestCount = 0;
        if (!host.isEmpty() && NumberUtils.isNumber(host)) {
            hostCount = Integer.parseInt(host);
        }
        if (!guest.isEmpty() && NumberUtils.isNumber(guest)) {
            guestCount = Integer.parseInt(guest);
        }
        // Equal counts, including both 0, use a maximum of 2 with progress 1, so the maximum never
        // becomes 0 and the bar shows an exact half.
        if (hostCount == guestCount) {
            pb_shoot.setMax(2);
            pb_shoot.setProgress(1);
        } else {
            // For example host 3 and guest 1 give max 4 and progress 3, a bar three quarters full.
            pb_shoot.setMax(hostCount + guestCount);
            pb_shoot.setProgress(hostCount);
        }
    }

    /**
     * Searches this view's own hierarchy. The unchecked cast lets callers assign the result to any
     * View subtype, so a wrong type fails only where the result is used, and an unknown id yields
     * null.
     */
    public <A extends View> A getViewId(int id) {
        return (A) this.findViewById(id);
    }

    /**
     * Same lookup as getViewId but searching the given view v; initView calls it with the inflated
     * root.
     */
    @SuppressWarnings("unchecked")
    public <A extends View> A getViewIdFromView(View v, int id) {
        return (A) v.findViewById(id);
    }

}
