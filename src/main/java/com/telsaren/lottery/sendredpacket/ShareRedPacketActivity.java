/*
 * Hosts a two-page share screen: page 0 is a NormalShareFragment and page 1 a
 * RedPacketShareFragment, and the screen opens on page 1. The tab buttons and page swipes both go
 * through setTabState, so the highlighted tab matches the visible page. initData reads the
 * launching Intent's flags as a mode, stores either award info or scheme identifiers, and exposes
 * them through getFlags, getInfo and getRedPacketBean. shareJZtoShuoShuo and shareFAtoShuoShuo
 * send a share request through the service, keep a loading indicator up until the reply, and
 * finish the activity on success. dispatchTouchEvent hides the keyboard when a press lands outside
 * the focused EditText.
 */
package com.telsaren.lottery.sendredpacket;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.HelpWebViewActivity;
import com.telsaren.lottery.activity.SubBaseActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.serializable.WodejiangzhuangInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.system.SysTools;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 分享
 * 
 */

public class ShareRedPacketActivity extends SubBaseActivity {

    private Button              btn_redp, btn_normal;
    private ViewPager           mViewpager;
    private ArrayList<Fragment> fragments;
    private RedPacketShareFragment rp;
    private RedPacketBean       redPacketBean;
    /**
     * Holds the launching Intent's getFlags() value, used as a mode number rather than as
     * framework flags.
     */
    private int                 flags;
    private WodejiangzhuangInfo info;
    /**
     * 
     * 领奖数据分享连接
     * 
     */
    public static final String  uri     = "/shareapiV2.jsp?type=prize";

    /**
     * 连桃数据分享连接
     * */
    public static final String  lts_uri = "/shareapiV2.jsp?type=arena";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.send_redpacket_activity);
        setCenterTitle("分享说说");
        setTitleLeftButtonVisibility(true);
        ImageButton btn_right_imgbtn = getRightImageBtn();
        btn_right_imgbtn.setImageResource(R.drawable.rp_help);
        btn_right_imgbtn.setVisibility(View.GONE);
        btn_right_imgbtn.setOnClickListener(this);
    }

    @Override
    protected void findView() {
        // Each activity instance gets a fresh bean; initData fills its scheme fields in modes 1
        // and 2.
        redPacketBean = new RedPacketBean();
        mViewpager = (ViewPager)findViewById(R.id.viewpager);
        btn_normal = (Button)findViewById(R.id.btn_normal);
        btn_redp = (Button)findViewById(R.id.btn_redp);
        fragments = new ArrayList<Fragment>();
        NormalShareFragment normal = new NormalShareFragment();
        rp = new RedPacketShareFragment();
        fragments.add(normal);
        fragments.add(rp);
        rp.setMode(2);
    }

    @Override
    protected void setListener() {
        btn_normal.setOnClickListener(this);
        btn_redp.setOnClickListener(this);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes keep the tab buttons in step: page 0 highlights the normal tab, and any
                // other page highlights the red-packet tab.
                if(position == 0) {
                    setTabState(true);
                } else {
                    setTabState(false);
                }
            }
        });
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewpager.setAdapter(adapter);
        // The screen opens on the red-packet page, with its tab styled as selected.
        mViewpager.setCurrentItem(1);
        setTabState(false);
    }

    protected void setTabState(boolean b) {
        // True selects the normal tab; the pressed background and the #e75c00 text colour go to
        // the selected button, and the other button gets the plain background and #d2d2d2 text.
        if(b) {
            btn_normal.setBackgroundResource(R.drawable.btn_rp_pressed);
            btn_redp.setBackgroundResource(R.drawable.btn_rp_normal);
            btn_normal.setTextColor(Color.parseColor("#e75c00"));
            btn_redp.setTextColor(Color.parseColor("#d2d2d2"));
        } else {
            btn_normal.setBackgroundResource(R.drawable.btn_rp_normal);
            btn_redp.setBackgroundResource(R.drawable.btn_rp_pressed);
            btn_normal.setTextColor(Color.parseColor("#d2d2d2"));
            btn_redp.setTextColor(Color.parseColor("#e75c00"));
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        flags = intent.getFlags();
        // Modes 0 and 3 carry a serialized WodejiangzhuangInfo under "info". Mode 1 carries a
        // scheme number string under the same key. Mode 2 carries separate "schemeNumber" and
        // "copSchemeId" strings. Any other mode leaves both info and the bean's scheme fields
        // unset.
        switch(flags) {
            case 0:
            case 3: {
                info = (WodejiangzhuangInfo)intent.getSerializableExtra("info");
                break;
            }
            case 1: {
                // In this mode the "info" extra is read as a String, not as the serialized object
                // used in modes 0 and 3.
                String schemeNumber = intent.getStringExtra("info");
                redPacketBean.setSchemeNumber(schemeNumber);
            }
                break;
            case 2: {
                String schemeNumber = intent.getStringExtra("schemeNumber");//详情订单schemeNumber
                String copSchemeID = intent.getStringExtra("copSchemeId");//合买订单copSchemeID
                redPacketBean.setSchemeNumber(schemeNumber);
                redPacketBean.setCopSchemeId(copSchemeID);
            }
                break;
            default:
                break;
        }
    }

    /**
     * Sends award info with the given share path, such as uri or lts_uri, under the user id stored
     * as "last_login_mblno". The loading indicator is shown right after dispatch and hidden by
     * every reply path below.
     */
    public void shareJZtoShuoShuo(WodejiangzhuangInfo info, String uri) {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int errorCode, Object error) {
                ToastManager.showErrorToast(ShareRedPacketActivity.this, what);
                dismissLoadingProgress();
            }

            @Override
            public void handleMessage(int what, int arg1, int errorCode, Object jsonString) {
                // The handler's errorCode reports transport success; the JSON body carries its own
                // errorCode, where 0 means the share was accepted and anything else comes with an
                // errorString to show.
                switch(errorCode) {
                    case 0:
                        try {
                            JSONObject object = new JSONObject(jsonString.toString());
                            int resultCode = object.getInt("errorCode");
                            if(resultCode == 0) {
                                showSucceedToast();
                                dismissLoadingProgress();
                                finish();
                            } else {
                                String giftString = object.getString("errorString");
                                showErrorToast(giftString);
                                dismissLoadingProgress();
                            }
                        } catch(JSONException e) {
                            e.printStackTrace();
                            ToastManager.showErrorToast(ShareRedPacketActivity.this, what);
                            dismissLoadingProgress();
                        }
                        break;
                }
            }
        };

        String uid = PreferencesSaver.getStringAttr(ShareRedPacketActivity.this, "last_login_mblno");
        getService().doShareWodejiangzhuangTask(handler, uid, info, uri);
        showLoadingProgress();
    }

    /**
     * Same request-and-reply flow as shareJZtoShuoShuo, but it sends a RedPacketBean through
     * createShareHeMaiItemDetailTask.
     */
    public void shareFAtoShuoShuo(RedPacketBean bean) {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int errorCode, Object error) {
                ToastManager.showErrorToast(ShareRedPacketActivity.this, what);
                dismissLoadingProgress();
            }

            @Override
            public void handleMessage(int what, int arg1, int errorCode, Object jsonString) {
                switch(errorCode) {
                    case 0:
                        try {
                            JSONObject object = new JSONObject(jsonString.toString());
                            int resultCode = object.getInt("errorCode");
                            if(resultCode == 0) {
                                showSucceedToast();
                                dismissLoadingProgress();
                                finish();
                            } else {
                                String giftString = object.getString("errorString");
                                showErrorToast(giftString);
                                dismissLoadingProgress();
                            }
                        } catch(JSONException e) {
                            e.printStackTrace();
                            ToastManager.showErrorToast(ShareRedPacketActivity.this, what);
                            dismissLoadingProgress();
                        }
                        break;
                }
            }
        };

        String uid = PreferencesSaver.getStringAttr(ShareRedPacketActivity.this, "last_login_mblno");
        getService().createShareHeMaiItemDetailTask(handler, uid, bean);
        showLoadingProgress();
    }

    private void dismissLoadingProgress() {
        // When the red-packet fragment currently has its verification popup, the progress dialog
        // lives on that popup; otherwise the activity's own is used. Show and hide pair up only if
        // popup presence is the same at both calls.
        if(rp.getPopupWindow() != null) {
            rp.getPopupWindow().dismissProgressDialog();
        } else {
            dismissProgressDialog();
        }

    }

    private void showLoadingProgress() {
        if(rp.getPopupWindow() != null) {
            rp.getPopupWindow().showProgressDialog("加载中......");
        } else {
            showProgressDialog();
        }
    }

    protected void showErrorToast(String msg) {
        ToastManager.showShortToast(this, msg);
    }

    protected void showSucceedToast() {
        ToastManager.showShortToast(this, "分享成功");
    }

    public int getFlags() {
        return flags;
    }

    public WodejiangzhuangInfo getInfo() {
        return info;
    }

    @Override
    protected void onClickEvent(View v) {
        // Tab buttons set the style and the page together; the right image button opens the
        // red-packet help page.
        switch(v.getId()) {
            case R.id.btn_normal:
                setTabState(true);
                mViewpager.setCurrentItem(0);
                break;
            case R.id.btn_redp:
                setTabState(false);
                mViewpager.setCurrentItem(1);
                break;
            case R.id.right_imgbtn:
                redPacketExplain();
                break;
        }
    }

    private void redPacketExplain() {
        // 红包说明
        String url = SysTools.HOST_TELSAREN_URL + "/wap/single/description-hongbao.jsp";
        Intent intent = new Intent(this, HelpWebViewActivity.class);
        intent.putExtra("title", "红包说明");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public RedPacketBean getRedPacketBean() {
        return redPacketBean;
    }

    // 解决输入框和键盘关联问题
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press, the keyboard is hidden if the focused view is an EditText and the press
        // lies outside it; the press is then dispatched normally, so a tapped button still gets
        // it.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if(isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                if(imm != null) {
                    // view is non-null here because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window's view tree first and fall back to onTouchEvent when no
        // view consumes them.
        if(getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns false when the focus is null or not an EditText. Example: an EditText at (40,
        // 300) sized 600x80 spans x 40–640 and y 300–380; a press at (100, 350) keeps the
        // keyboard, and one at (100, 400) hides it.
        if(v != null && v instanceof EditText) {

            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons make a press exactly on the border count as outside.
            if(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * This is the activity's own list, so page order follows insertion order in findView.
         */
        private ArrayList<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // The default result is POSITION_UNCHANGED, so existing pages are kept on
            // notifyDataSetChanged.
            return super.getItemPosition(object);
        }

    }
}
