/*
 * Hosts two list fragments in one container (R.id.frameLayouts) and switches between them with two
 * text tabs: tv_football shows fragment index 0 and tv_bjdc shows index 1. The isBjdc flag records
 * which tab is active. A tab click flips the flag, restyles both tabs through setTabAttr and calls
 * initTab, which hides every known fragment and then shows or lazily adds the chosen one in a
 * single transaction. The title bar also opens a help dialog that closes when tapped, and the
 * customer-service view opens the support page only after the login check passes.
 */
package com.telsaren.lottery.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.fragment.gendan.GenDanFragment;
import com.telsaren.lottery.fragment.gendan.GenDanFragment2;
import com.telsaren.lottery.view.HomeCustomerServiceView;
import com.telsaren.newlottery.serializable.UserInfo;

import java.util.ArrayList;

public class GenDanHallActivityNew extends SubBaseActivity
{
    private GenDanFragment genDanFragment;
    private GenDanFragment2 genDanFragment2;
    private TextView tvFootBall;
    private TextView tvBjdc;
    /**
     * False means tab 0 is active, which matches the initTab(0) call in findView.
     */
    private boolean isBjdc;
    /**
     * ARGB value: alpha 0xb3 (179 of 255, about 70 percent) over white, so unselected tab text is
     * a dimmed white while selectColor is opaque white.
     */
    private final int defaultColor = 0xb3ffffff;
    private final int selectColor = 0xffffffff;
    private HomeCustomerServiceView cus_server;

    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    @Override
    protected void loadViewLayout() {
        setTitleViewVisibility(false);
        setContentView(R.layout.activity_gen_dan_hall2);
    }

    @Override
    protected void findView() {
        // Only a "selectIndex" extra of 1 reveals the back button; a missing extra defaults to 0
        // and leaves it hidden.
        int index=getIntent().getIntExtra("selectIndex",0);
        tvFootBall = (TextView) findViewById(R.id.tv_football);
        tvBjdc = (TextView) findViewById(R.id.tv_bjdc);
        if(index==1){
            Button left_button = (Button) findViewById(R.id.left_button);
            left_button.setVisibility(View.VISIBLE);
            left_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // The first fragment is shown without calling setTabAttr, so the tab styling at start
        // comes from the layout.
        initTab(0);
        cus_server = (HomeCustomerServiceView) findViewById(R.id.cus_server);
        cus_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service page is started only when checkToLogin() returns true, and it
                // receives the logged-in user's name under "userName".
                if (checkToLogin()) {
                    UserInfo userInfo = ((LotteryApplication) getApplication()).getUserInfo();
                    Intent intent2 = new Intent(GenDanHallActivityNew.this, KeFuWebView.class);
                    intent2.putExtra("userName", userInfo.getUserName());
                    startActivity(intent2);
                }
            }
        });

    }

    private void initTab(int index){
        // The FragmentManager can already hold fragments restored under these tags, for example
        // after the activity is recreated and these fields start out null; looking them up first
        // keeps a second copy from being added over the first.
        if (genDanFragment == null) {
            genDanFragment = (GenDanFragment) getSupportFragmentManager().findFragmentByTag("genDanFragment");
        }
        if (genDanFragment2 == null) {
            genDanFragment2 = (GenDanFragment2) getSupportFragmentManager().findFragmentByTag("genDanFragment2");
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Hiding both fragments before showing one leaves only the chosen one visible; a fragment
        // created below is added after this call, so it is not hidden.
        hideFragments(transaction);
        switch (index) {
            case 0:
                // A fragment is created and added only on its first selection; later selections
                // show the kept instance instead, so it is not rebuilt on each tab switch.
                if (genDanFragment == null) {
                    genDanFragment = new GenDanFragment();
                    transaction.add(R.id.frameLayouts,genDanFragment,"genDanFragment");
                } else {
                    transaction.show(genDanFragment);
                }
                break;

            case 1:
                if (genDanFragment2 == null) {
                    genDanFragment2 = new GenDanFragment2();
                    transaction.add(R.id.frameLayouts,genDanFragment2,"genDanFragment2");
                } else {
                    transaction.show(genDanFragment2);
                }
                break;
        }
        transaction.commit();
    }

    //隐藏所有的fragment
    private void hideFragments(FragmentTransaction transaction) {
        if (genDanFragment != null) {
            transaction.hide(genDanFragment);
        }
        if (genDanFragment2 != null) {
            transaction.hide(genDanFragment2);
        }

    }

    @Override
    protected void initData() {
    }

    private void initFragments(){

    }

    @Override
    protected void setListener() {
        findViewById(R.id.right_imgbtn).setOnClickListener(this);
        tvFootBall.setOnClickListener(this);
        tvBjdc.setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v)
    {
        switch(v.getId()){
            case R.id.right_imgbtn:
                showHelpDialog();
                break;
            case R.id.tv_football:
                // The guard ignores taps on the tab that is already active, which avoids a
                // redundant restyle and transaction.
                if(isBjdc){
                    isBjdc = false;
                    setTabAttr(isBjdc);
                    initTab(0);
                }
                break;
            case R.id.tv_bjdc:
                if(!isBjdc){
                    isBjdc = true;
                    setTabAttr(isBjdc);
                    initTab(1);
                }
                break;
        }
    }

    private void showHelpDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_gen_dan_hall_help_layout, null);
        // The dialog is final so the click listener below can capture it; tapping anywhere on the
        // help content closes it.
        final Dialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void onSegmentControlClick(int index) {
    }

    private void setTabAttr(boolean isBjdc){
        Drawable selectDrawable = ContextCompat.getDrawable(this, R.drawable.icon_white_triangle);
        Drawable defaultDrawable = ContextCompat.getDrawable(this, R.drawable.icon_space);
        // setCompoundDrawables draws with the drawable's current bounds, which are empty for a
        // freshly loaded drawable, so without these calls the indicators would not appear.
        selectDrawable.setBounds(0,0,selectDrawable.getMinimumWidth(),selectDrawable.getMinimumHeight());
        defaultDrawable.setBounds(0,0,defaultDrawable.getMinimumWidth(),defaultDrawable.getMinimumHeight());

        // The active tab gets the triangle below its text, bold type and opaque white; the other
        // tab gets the icon_space drawable, normal type and the dimmed color.
        if(isBjdc){//北京单场
            tvBjdc.setCompoundDrawables(null,null,null,selectDrawable);
            tvFootBall.setCompoundDrawables(null,null,null,defaultDrawable);
            tvBjdc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvFootBall.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvBjdc.setTextColor(selectColor);
            tvFootBall.setTextColor(defaultColor);
        }else{//竞彩
            tvFootBall.setCompoundDrawables(null,null,null,selectDrawable);
            tvBjdc.setCompoundDrawables(null,null,null,defaultDrawable);
            tvFootBall.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvBjdc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvFootBall.setTextColor(selectColor);
            tvBjdc.setTextColor(defaultColor);
        }
    }
}
