/*
 * Shows six push-notification switches for the lottery account, loads their state from the server,
 * lets the user toggle them and saves them back as JSON. initData fetches the settings and seeds
 * each switch's ImageView tag with its on/off value, plus a baseline copy in toSaveList. Clicks
 * flip the tags, and after every click setBtnClickeable compares the tags with the baseline to set
 * canSave and the OK button's look. saveSwitch sends buildJson's payload, and only a success reply
 * copies the tags into the baseline. The ssq switch also mirrors the local key_push_stop_flag
 * preference, which overrides its server value on load and is rolled back when a save fails.
 */
package com.telsaren.lottery.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *365彩票后台接受推送设置
 */
public class MyLottery365PushActivity extends BaseActivity {
    /**
     * Each switch's current state lives in its view tag as a Boolean, and the tag stays null until
     * the server data arrives.
     */
    private ImageView iv_switch_ssq, iv_switch_dlt, iv_switch_fc3d, iv_switch_sfc, iv_switch_gg, iv_switch_yx;
    private Button btn_ok;
    /**
     * Holds the last loaded or saved state of each switch; comparing it with the tags tells
     * whether anything was edited.
     */
    private Map<ImageView, Boolean> toSaveList;
    /**
     * Lists the switches that have been initialized, in load order. iv_switch_ssq is initialized
     * twice in initData, so it appears twice and the loops simply check it twice.
     */
    private List<ImageView> ivList;
    /**
     * True when at least one tag differs from the baseline; the OK button only saves while this
     * holds.
     */
    boolean canSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my365push_activity);
        // Views must be bound before initData, because its callback writes into them.
        initView();
        initData();
    }

    private void initView() {
        setCenterTitle(R.string.pushset);
        setTitleLeftButtonVisibility(true);
        iv_switch_ssq = (ImageView) findViewById(R.id.iv_switch_ssq);
        iv_switch_dlt = (ImageView) findViewById(R.id.iv_switch_dlt);
        iv_switch_fc3d = (ImageView) findViewById(R.id.iv_switch_fc3d);
        iv_switch_sfc = (ImageView) findViewById(R.id.iv_switch_sfc);
        iv_switch_gg = (ImageView) findViewById(R.id.iv_switch_gg);
        iv_switch_yx = (ImageView) findViewById(R.id.iv_switch_yx);

        RelativeLayout ssq=(RelativeLayout) findViewById(R.id.ll_switch_ssq);
        ssq.setOnClickListener(this);
        RelativeLayout dlt=(RelativeLayout) findViewById(R.id.ll_switch_dlt);
        dlt.setOnClickListener(this);
        RelativeLayout fc3d=(RelativeLayout) findViewById(R.id.ll_switch_fc3d);
        fc3d.setOnClickListener(this);
        RelativeLayout sfc=(RelativeLayout) findViewById(R.id.ll_switch_sfc);
        sfc.setOnClickListener(this);
        RelativeLayout gg=(RelativeLayout) findViewById(R.id.ll_switch_gg);
        gg.setOnClickListener(this);
        RelativeLayout yx=(RelativeLayout) findViewById(R.id.ll_switch_yx);
        yx.setOnClickListener(this);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);

    }

    private void initData() {
        toSaveList = new HashMap<ImageView, Boolean>();
        ivList = new ArrayList<ImageView>();
        // In this callback msgwhat 0 means the server answered, and obj's text is parsed as a flat
        // JSON map of "1"/"0" strings.
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int msgwhat, int arg1, int arg2, Object obj) {
                if (msgwhat == 0) {
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> map = (HashMap) BaseJsonParser.parseJsonToMap(obj.toString());
                    if (map != null) {
                        // All six keys must be present; "1" turns a switch on and any other value
                        // turns it off.
                        initBackground(map.get("dlt").equals("1"), iv_switch_dlt);
                        initBackground(map.get("ssq").equals("1"), iv_switch_ssq);
                        initBackground(map.get("3d_sjh").equals("1"), iv_switch_fc3d);
                        initBackground(map.get("sfzc").equals("1"), iv_switch_sfc);
                        initBackground(map.get("gonggao").equals("1"), iv_switch_gg);
                        initBackground(map.get("game").equals("1"), iv_switch_yx);
                        // Copies the tags into the baseline so nothing counts as changed yet.
                        initBtnClikeable();
                        //本地保存的推送开关覆盖双色球开关的显示
                        boolean is3dEnable=PreferencesSaver.getBooleanAttrDefaultTrue(MyLottery365PushActivity.this,
                                "key_push_stop_flag");
                        // Calling initBackground again both redraws ssq and resets its baseline to
                        // the local flag, so this override is not counted as an edit.
                        initBackground(is3dEnable, iv_switch_ssq);
                    }
                } else {
                    Toast.makeText(MyLottery365PushActivity.this, "获取数据失败，请稍后重试", Toast.LENGTH_LONG).show();
                }
                dismissProgressDialog();
            }

            @Override
            public void handleError(int msgwhat, int arg1, int arg2, Object obj) {
                Toast.makeText(MyLottery365PushActivity.this, "获取数据失败，请稍后重试", Toast.LENGTH_LONG).show();
                dismissProgressDialog();
            }
        };
        // Every callback branch dismisses this dialog.
        showProgressDialog();
        getService().get365PushData(handler);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_switch_dlt: {
                changeBackground(iv_switch_dlt);
                break;
            }
            case R.id.ll_switch_ssq: {
                changeBackground(iv_switch_ssq);
                break;
            }
            case R.id.ll_switch_fc3d: {
                changeBackground(iv_switch_fc3d);
                break;
            }
            case R.id.ll_switch_sfc: {
                changeBackground(iv_switch_sfc);
                break;
            }
            case R.id.ll_switch_gg: {
                changeBackground(iv_switch_gg);
                break;
            }
            case R.id.ll_switch_yx: {
                changeBackground(iv_switch_yx);
                break;
            }
            // Pressing OK with no pending change does nothing beyond the recheck below.
            case R.id.btn_ok: {
                if (canSave) {
                    saveSwitch();
                }
                break;
            }
            default:
                break;

        }
        // This runs after every click, OK included. Right after saveSwitch the baseline is still
        // the old one, so canSave becomes true again and stays true if the save fails, which lets
        // the user retry. A success reply then resets the baseline and clears it.
        setBtnClickeable();
    }


    /**
     * @category 改变页面显示素材
     */
    private void changeBackground(ImageView iv) {
        // Before the load completes the tag is null, so taps on a row are ignored.
        if (iv.getTag() == null) {
            return;
        }
        if ((Boolean)iv.getTag()){
            iv.setTag(false);
        }else {
            iv.setTag(true);
        }
        setBackground(iv);
    }

    /**
     * Draws the switch from its tag, with false showing the off image and true the on image. The
     * tag must already hold a Boolean, because a null tag would throw on unboxing.
     */
    private void setBackground(ImageView iv) {
        if (!(Boolean)iv.getTag()) {
            iv.setImageResource(R.drawable.auto_login_off);
        } else {
            iv.setImageResource(R.drawable.auto_login_on);
        }

    }

    /**
     * Seeds one switch from loaded data: it sets the tag, redraws, registers the switch for change
     * checks and records flag as its baseline.
     */
    private void initBackground(boolean flag, ImageView iv) {
        if (flag){
            iv.setTag(true);
        } else {
            iv.setTag(false);
        }
        setBackground(iv);
        ivList.add(iv);
        toSaveList.put(iv, flag);
    }


    /**
     * @category 保存设置开关
     */
    private void saveSwitch() {
        // This is read before buildJson, which overwrites the flag, so a failed save can put back
        // the value from before the save.
        final boolean oldPushFlag = PreferencesSaver.getBooleanAttrDefaultTrue(this, "key_push_stop_flag");
        final String json = buildJson();
        // The baseline moves to the current state only once the save succeeds. If it fails, the
        // change stays pending and the local flag is restored.
        canSave=false;
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int msgwhat, int arg1, int arg2, Object obj) {
                Resources rs=getResources();
                // Success needs msgwhat 0 and a "success" value of exactly "true". A null map only
                // closes the dialog.
                if (msgwhat == 0) {
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> map = (HashMap) BaseJsonParser.parseJsonToMap(obj.toString());
                    if (map != null) {
                        String result=map.get("success");
                        if(result.equals("true")){
                            // The saved tags become the new baseline and the button returns to its
                            // idle style.
                            initBtnClikeable();
                            canSave=false;
                            ToastManager.showShortToast(MyLottery365PushActivity.this,"保存成功！");
                        }else{
                            PreferencesSaver.setBooleanAttr(MyLottery365PushActivity.this,"key_push_stop_flag",oldPushFlag);
                            ToastManager.showShortToast(MyLottery365PushActivity.this,rs.getString(R.string.do_failed));
                        }
                    }
                } else {
                    // Any reply code other than 0 also rolls back the local flag.
                    PreferencesSaver.setBooleanAttr(MyLottery365PushActivity.this,"key_push_stop_flag",oldPushFlag);
                    ToastManager.showShortToast(MyLottery365PushActivity.this,rs.getString(R.string.do_failed));
                }
                dismissProgressDialog();
            }

            @Override
            public void handleError(int msgwhat, int arg1, int arg2, Object obj) {
                PreferencesSaver.setBooleanAttr(MyLottery365PushActivity.this,"key_push_stop_flag",oldPushFlag);
                ToastManager.showShortToast(MyLottery365PushActivity.this,getResources().getString(R.string.do_failed));
                dismissProgressDialog();
            }
        };
        showProgressDialog();
        getService().save365PushData(handler,json);

    }

    /**
     * @category 当设置变化时候，让保存按钮活起来
     */
    private void setBtnClickeable(){
        canSave=false;
         for(int i=0;i<ivList.size();i++){
             // Both sides are autoboxed Booleans, which Java maps to the shared TRUE and FALSE
             // objects, so != compares the on/off values here. For example, an ssq baseline of
             // true with the tag flipped to false gives canSave true.
             if(toSaveList.get(ivList.get(i))!=(Boolean)ivList.get(i).getTag()){
                 canSave=true;
                 break;
             }
         }
        // Yellow marks a pending change, and the normal dialog style marks no change.
        if(canSave){
            btn_ok.setBackgroundResource(R.drawable.btn_custom_yellow);
        }else{
            btn_ok.setBackgroundResource(R.drawable.btn_style_alert_dialog_button_normal);
        }
    }

    /**
     * Resets the baseline to the current tags and the button to its idle style. It leaves canSave
     * unchanged, so callers set that themselves.
     */
    private void initBtnClikeable(){
        for(int i=0;i<ivList.size();i++){
            toSaveList.put(ivList.get(i),(Boolean)ivList.get(i).getTag());
        }
        btn_ok.setBackgroundResource(R.drawable.btn_style_alert_dialog_button_normal);
    }
    /**
     * @category 生成json
     */
   private String buildJson(){
       // Each branch closes the previous value and opens the next key, so the output always has
       // six keys in the order dlt, sfzc, ssq, 3d_sjh, gonggao, game. With only dlt on it gives
       // {"dlt":"1","sfzc":"0","ssq":"0","3d_sjh":"0","gonggao":"0","game":"0"}.
       StringBuilder jsonSb=new StringBuilder();
       jsonSb.append("{\"dlt\":\"");
       if((Boolean)iv_switch_dlt.getTag()){
           jsonSb.append("1\",\"sfzc\":\"");
       }else{
           jsonSb.append("0\",\"sfzc\":\"");
       }
       // sfzc comes from the sfc switch and 3d_sjh from fc3d, matching the keys that initData
       // reads.
       if((Boolean)iv_switch_sfc.getTag()){
           jsonSb.append("1\",\"ssq\":\"");
       }else{
           jsonSb.append("0\",\"ssq\":\"");
       }
       if((Boolean)iv_switch_ssq.getTag()){
           jsonSb.append("1\",\"3d_sjh\":\"");
           // The local flag follows the ssq switch and is written here, before the request; a
           // failed save restores it. initData reads it back to override the ssq display.
           PreferencesSaver.setBooleanAttr(this,"key_push_stop_flag",true);
       }else{
           jsonSb.append("0\",\"3d_sjh\":\"");
           PreferencesSaver.setBooleanAttr(this,"key_push_stop_flag",false);
       }
       if((Boolean)iv_switch_fc3d.getTag()){
           jsonSb.append("1\",\"gonggao\":\"");
       }else{
           jsonSb.append("0\",\"gonggao\":\"");
       }
       if((Boolean)iv_switch_gg.getTag()){
           jsonSb.append("1\",\"game\":\"");
       }else{
           jsonSb.append("0\",\"game\":\"");
       }
       if((Boolean)iv_switch_yx.getTag()){
           jsonSb.append("1\"}");
       }else{
           jsonSb.append("0\"}");
       }

       return jsonSb.toString();
   }
}
