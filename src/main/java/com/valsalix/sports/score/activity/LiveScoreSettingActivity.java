/*
 * Settings screen for live scores: it loads the sort order, the goal voice and notification tips
 * with their types, push of followed items, the isShowCornerRY flag and handicap display from
 * shared preferences and shows them in radio groups and switches. Each change is written back at
 * once through PreferencesSaver, with no separate save step. When a voice or notification switch
 * is off, its radio group is unchecked, disabled and hidden, but the stored tip type is kept, so
 * turning the switch back on brings back the earlier choice.
 */
package com.valsalix.sports.score.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.valsalix.sports.R;
import com.valsalix.sports.score.BaseActivity;
import com.valsalix.sports.score.view.SwitchButton;
import com.valsalix.sports.util.PreferencesSaver;

public class LiveScoreSettingActivity extends BaseActivity {

    private boolean isGoalVoiceTip;// 是否启动进球语音提醒
    /**
     * 0 when rb_all_goal_voice is checked, 1 for rb_followed_goal_voice; any stored value other
     * than 1 is shown as the first button.
     */
    private int goalVoiceTipType;// 进球语音提醒类型
    private boolean isGoalToastTip;// 是否启动进球通知提醒
    private int goalToastTipType;// 进球通知类型
    private boolean isPushMyFollowed;// 是否推送我的关注
    /**
     * 0 sorts by time and 1 by match, matching rb_sort_time and rb_sort_match; any stored value
     * other than 1 shows the time button.
     */
    private int matchSortBy;// 赛事排序

    private boolean isShowCornerRY;
    private boolean isShowHandicap;// 是否显示让球

    private RadioGroup rg_sort,rg_voice,rg_toast;

    private SwitchButton sb_voice;
    private SwitchButton  sb_toast;
    private SwitchButton  sb_push;
    private SwitchButton  sb_corner_ry;
    private SwitchButton sb_handicap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because BaseActivity.onCreate calls initView, whose
        // processLogic step reads these fields to set the controls.
        initSettingData();
        super.onCreate(savedInstanceState);
    }
    /**
     * 初始化设置数据
     */
    private void initSettingData()
    {
        // Writes go through PreferencesSaver, so values only round-trip if
        // that writes the same file and keys.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("com.handicapwin.f.preferences", Context.MODE_PRIVATE);
        // Defaults on first run: sort by time, both tip types 0, and every switch on.
        matchSortBy=sp.getInt("matchSortBy", 0);
        isGoalVoiceTip = sp.getBoolean("isGoalVoiceTip",true);
        goalVoiceTipType = sp.getInt("goalVoiceTipType",
                0);
        isGoalToastTip = sp.getBoolean("isGoalToastTip",true);
        goalToastTipType = sp.getInt("goalToastTipType",
                0);
        isPushMyFollowed = sp.getBoolean("isPushMyFollowed",true);

        isShowCornerRY = sp.getBoolean("isShowCornerRY",true);
        isShowHandicap = sp.getBoolean("isShowHandicap",true);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_live_score_setting);
    }

    @Override
    protected void findViewById() {
        rg_sort = getViewId(R.id.rg_sort);
        sb_voice= getViewId(R.id.sb_voice);
        rg_voice= getViewId(R.id.rg_voice);
        sb_toast= getViewId(R.id.sb_toast);
        rg_toast= getViewId(R.id.rg_toast);
        sb_push=getViewId(R.id.sb_push);
        sb_corner_ry=getViewId(R.id.sb_corner_ry);
        sb_handicap=getViewId(R.id.sb_handicap);
    }

    @Override
    protected void setListener() {
        // Listeners are attached before processLogic runs, so the check calls there fire them and
        // write the loaded values straight back unchanged.
        rg_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id other than the two buttons leaves matchSortBy as it was, yet the value is
                // still written.
                if (checkedId == R.id.rb_sort_time) {
                    matchSortBy = 0;
                }else if(checkedId==R.id.rb_sort_match){
                    matchSortBy=1;
                }
                PreferencesSaver.setIntAttr(mContext, "matchSortBy", matchSortBy);
            }
        });

        sb_voice.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchView, boolean isChecked) {
                isGoalVoiceTip=isChecked;
                PreferencesSaver.setBooleanAttr(mContext,"isGoalVoiceTip",isGoalVoiceTip);
                // Turning the switch on checks the remembered type again, which fires rg_voice's
                // listener and stores the same value.
                if(isChecked){
                    enableRadioGroup(rg_voice);
                    rg_voice.check(goalVoiceTipType == 1 ? R.id.rb_followed_goal_voice: R.id.rb_all_goal_voice);
                    rg_voice.setVisibility(View.VISIBLE);
                }else{
                    disableRadioGroup(rg_voice);
                    // clearCheck fires rg_voice's listener with -1, which matches neither button,
                    // so goalVoiceTipType keeps its value and is rewritten unchanged; a saved 1 is
                    // still 1 when the switch goes back on.
                    rg_voice.clearCheck();
                    rg_voice.setVisibility(View.GONE);
                }
            }
        });

        rg_voice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_all_goal_voice) {
                    goalVoiceTipType = 0;
                }else if(checkedId==R.id.rb_followed_goal_voice){
                    goalVoiceTipType = 1;
                }
                PreferencesSaver.setIntAttr(mContext, "goalVoiceTipType", goalVoiceTipType);
            }
        });

        sb_toast.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchView, boolean isChecked) {
                isGoalToastTip=isChecked;
                PreferencesSaver.setBooleanAttr(mContext,"isGoalToastTip",isGoalToastTip);
                // Same flow as the voice switch, for rg_toast and goalToastTipType.
                if(isChecked){
                    enableRadioGroup(rg_toast);
                    rg_toast.check(goalToastTipType == 1 ? R.id.rb_followed_goal_toast: R.id.rb_all_goal_toast);
                    rg_toast.setVisibility(View.VISIBLE);
                }else{
                    disableRadioGroup(rg_toast);
                    rg_toast.clearCheck();
                    rg_toast.setVisibility(View.GONE);
                }
            }
        });

        rg_toast.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_all_goal_toast) {
                    goalToastTipType = 0;
                }else if(checkedId==R.id.rb_followed_goal_toast){
                    goalToastTipType = 1;
                }
                PreferencesSaver.setIntAttr(mContext, "goalToastTipType", goalToastTipType);

            }
        });

        sb_push.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchView, boolean isChecked) {
                isPushMyFollowed=isChecked;
                PreferencesSaver.setBooleanAttr(mContext,"isPushMyFollowed",isPushMyFollowed);
            }
        });

        sb_corner_ry.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchView, boolean isChecked) {
                isShowCornerRY=isChecked;
                PreferencesSaver.setBooleanAttr(mContext, "isShowCornerRY", isShowCornerRY);

            }
        });
        sb_handicap.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchView, boolean isChecked) {
                isShowHandicap=isChecked;
                PreferencesSaver.setBooleanAttr(mContext,"isShowHandicap",isShowHandicap);
            }
        });
    }

    /**
     * 设置不可用
     * @param rg
     */
    public void disableRadioGroup(RadioGroup rg){
        // Disables each direct child; the checked state is left as it is, which is why callers
        // clear it separately.
        for(int i = 0; i <rg.getChildCount(); i++){
            View v = rg.getChildAt(i);
            v.setEnabled(false);
        }
    }
    /**
     * 设置可用
     * @param rg
     */
    public void enableRadioGroup(RadioGroup rg){
        for(int i = 0; i <rg.getChildCount(); i++){
            View v = rg.getChildAt(i);
            v.setEnabled(true);
        }
    }

    @Override
    protected void processLogic() {
        rg_sort.check(matchSortBy == 1 ? R.id.rb_sort_match: R.id.rb_sort_time);
        sb_voice.setChecked(isGoalVoiceTip);
        // When the tip is off, the group is unchecked before it is disabled and hidden; that
        // clearCheck also leaves the stored type intact, as in the switch listener.
        if(isGoalVoiceTip){
            rg_voice.check(goalVoiceTipType == 1 ? R.id.rb_followed_goal_voice: R.id.rb_all_goal_voice);
            rg_voice.setVisibility(View.VISIBLE);
        }else{
            rg_voice.clearCheck();
            disableRadioGroup(rg_voice);
            rg_voice.setVisibility(View.GONE);
        }
        sb_toast.setChecked(isGoalToastTip);
        if(isGoalToastTip){
            rg_toast.check(goalToastTipType == 1 ? R.id.rb_followed_goal_toast: R.id.rb_all_goal_toast);
            rg_toast.setVisibility(View.VISIBLE);
        }else{
            rg_toast.clearCheck();
            disableRadioGroup(rg_toast);
            rg_toast.setVisibility(View.GONE);
        }
        sb_push.setChecked(isPushMyFollowed);

        sb_corner_ry.setChecked(isShowCornerRY);
        sb_handicap.setChecked(isShowHandicap);
    }

    /**
     * The click and data-reload hooks that BaseActivity requires have no work here; every change
     * arrives through the change listeners.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void getDataAgain() {

    }

}
