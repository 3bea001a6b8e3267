package com.telsaren.lottery.sendredpacket;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Screen for sending a red packet: RedPacketShareFragment in the mode of the "mode" extra (1: the
 * packet of a post being written, given back with result code 200; 3: send at once). A "bean"
 * extra is a packet to send again.
 */
public class RedPacketActivity extends com.telsaren.lottery.activity.SubBaseActivity {
    public static final int RESULT_RED_PACKET = 200;

    public static void startActivity(Context context, int mode) {
        Intent intent = new Intent(context, RedPacketActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.widget_frame);
        setContentView(content);
        setCenterTitle("发红包");
        setTitleLeftButtonVisibility(true);
        RedPacketShareFragment fragment = (RedPacketShareFragment) getSupportFragmentManager().findFragmentById(content.getId());
        if (fragment == null) {
            fragment = new RedPacketShareFragment();
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commit();
        }
        // A fragment restored after recreation keeps no mode of its own.
        fragment.setMode(getIntent().getIntExtra("mode", 1));
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
    }

    public RedPacketBean getRedPacketBean() {
        return (RedPacketBean) getIntent().getSerializableExtra("bean");
    }

    /** Hands the filled-in packet back to the post being written. */
    public void finishRed(RedPacketBean bean) {
        Intent data = new Intent();
        data.putExtra("RedPacketBean", bean);
        setResult(RESULT_RED_PACKET, data);
        finish();
    }
}
