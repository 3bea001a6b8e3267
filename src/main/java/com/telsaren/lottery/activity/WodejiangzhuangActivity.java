/*
 * Hosts four embedded lists of the same child activity in a swipeable pager kept in step with a
 * segment control, one page for each award type from 1 to 4. initViewPager starts each child
 * through the LocalActivityManager under a tag from titleMenuItemsTag and uses the child's decor
 * view as a page. A swipe updates the segment control and a segment tap moves the pager, so both
 * paths meet in onPageSelected. When a page becomes current, the child stored under the matching
 * tag is told through OnActivityItemSelectedListener, which lets it load its data only when first
 * shown. On resume the message counts for kinds 101 and 102 are read from MsgCenterMgr.
 */
package com.telsaren.lottery.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.SegmentControl;
import com.telsaren.newlottery.client.OnActivityItemSelectedListener;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;

public class WodejiangzhuangActivity extends SubBaseGroupActivity implements ViewPager.OnPageChangeListener, SegmentControl.OnSegmentControlClickListener {
    /**
     * The tags index the child activities. Position i in the pager, in the segment control and in
     * this array must refer to the same child, so the array needs one entry per page.
     */
    private String[] titleMenuItemsTag = {"tag1", "tag2", "tag3","tag4"};

    private SegmentControl segment_control;

    /**消息和回复信息条数*/
    private ImageView ivXiaoxiNumber,  ivHuifuNumber;
    private ViewPager bbs_content;
    /**
     * Starts at -1 so that the first page selection always differs from it and notifies its child.
     */
    private int mCurrentPage = -1;
    /**
     * The last unread count read for kind 101, which clearMsgNumber checks before clearing.
     */
    private int newMsgNumber;
    private ArrayList<View> mViewList;


    @Override
    protected void loadViewLayout() {
        this.setContentView(R.layout.wodejiangzhuang_layout);
    }

    @Override
    protected void findViewById() {
        segment_control = (SegmentControl)findViewById(R.id.segment_control);
        initBtnMenuItems();
        initViewPager();

    }


    @Override
    protected void onResume() {
        super.onResume();
        setNewMessageNumber();
    }

    public void setNewMessageNumber() {
        MsgCenterMgr msCenterMgr = MsgCenterMgr.getMsgCenterMgr();
        newMsgNumber = msCenterMgr.getMsgIconNum(101);
        setNumberImage(ivXiaoxiNumber, newMsgNumber);
        setNumberImage(ivHuifuNumber, msCenterMgr.getMsgIconNum(102));

    }

    /**初始化回复和消息的小圆点*/
    private void initBtnMenuItems() {
        ivXiaoxiNumber = (ImageView) findViewById(R.id.iv_xiaoxi_number);
        ivHuifuNumber = (ImageView) findViewById(R.id.iv_huifu_number);

    }

    private void initViewPager() {
        bbs_content = (ViewPager)findViewById(R.id.bbs_content);
        // Each child gets its award type, 1 to 4, through the "NAME_WODEJIANGZHUANG" extra, and
        // uses it to choose which list to request.
        Intent intentBet1 = new Intent(WodejiangzhuangActivity.this, WodejiangzhuangXibao.class);
        intentBet1.putExtra("NAME_WODEJIANGZHUANG",1);
        Intent intentBet2 = new Intent(WodejiangzhuangActivity.this, WodejiangzhuangXibao.class);
        intentBet2.putExtra("NAME_WODEJIANGZHUANG",2);
        Intent intentBet3 = new Intent(WodejiangzhuangActivity.this, WodejiangzhuangXibao.class);
        intentBet3.putExtra("NAME_WODEJIANGZHUANG",3);
        Intent intentBet4= new Intent(WodejiangzhuangActivity.this, WodejiangzhuangXibao.class);
        intentBet4.putExtra("NAME_WODEJIANGZHUANG",4);

        // Starting a child this way runs its lifecycle inside this group and returns its window.
        // The decor view becomes the pager page, and the child can later be found again by its
        // tag.
        LocalActivityManager manager = getLocalActivityManager();
        View win1 = manager.startActivity(titleMenuItemsTag[0], intentBet1)
                .getDecorView();
        View win2 = manager.startActivity(titleMenuItemsTag[1], intentBet2)
                .getDecorView();
        View win3 = manager.startActivity(titleMenuItemsTag[2], intentBet3)
                .getDecorView();
        View win4 = manager.startActivity(titleMenuItemsTag[3], intentBet4)
                .getDecorView();

        mViewList = new ArrayList<View>();
        mViewList.add(0, win1);
        mViewList.add(1, win2);
        mViewList.add(2, win3);
        mViewList.add(3, win4);

        // The pages are fixed views created once, so the adapter only attaches and detaches them.
        // The view itself serves as the page key, which is why isViewFromObject compares by
        // identity.
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return mViewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView(mViewList.get(position));
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(mViewList.get(position), 0);
                // The pager tracks pages by this returned key, not by the index used in addView,
                // which only sets drawing order.
                return mViewList.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

        };

        bbs_content.setAdapter(mPagerAdapter);
        bbs_content.setOnPageChangeListener(this);

    }

    @Override
    protected void initData() {
        setTitleLeftButtonVisibility(true);
        setCenterTitle("我的奖状");

        // The pager already stands on page 0, and ViewPager does not fire onPageSelected when the
        // current item is set to itself. So the first child is notified directly on the next line.
        onSegmentControlClick(0);
        notifyDataChangedToItemActivity(0);
    }

    @Override
    protected void onClickEvent(View v) {

    }

    /**
     * Opens MyShuoShuoActivity with data_type 4 when there are unread kind-102 messages, and the
     * person info screen otherwise. Both get the stored last login name as "userName".
     */
    protected void JumpToPersonInfo() {
        MsgCenterMgr msgCenterMgr = MsgCenterMgr.getMsgCenterMgr();
        Intent intent = new Intent();
        intent.putExtra("userName", PreferencesSaver.getStringAttr(this,
                "last_login_mblno"));
        if (msgCenterMgr.getMsgIconNum(102) > 0) {
            intent.setClass(this, MyShuoShuoActivity.class);
            intent.putExtra("data_type", 4);
        } else {
            intent.setClass(this, BbsPersonInfoActivity.class);
        }
        startActivity(intent);

    }
    @Override
    protected void setListener() {
        segment_control.setOnSegmentControlClickListener(this);

    }

    private void setNumberImage(ImageView iv, int number) {
    }
    /**
     * Clears kind-101 messages only when some were counted, then resets the stored count to zero.
     */
    private void clearMsgNumber(){
        if(newMsgNumber > 0){
            MsgCenterMgr.getMsgCenterMgr().removeMsg(101, "");
            newMsgNumber = 0;
            setNumberImage(ivXiaoxiNumber, 0);
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // A repeated selection of the same page is ignored, so a child is notified only once per
        // change of page.
        if (mCurrentPage != index) {
            mCurrentPage = index;
            segment_control.setSelectedIndex(mCurrentPage);
            notifyDataChangedToItemActivity(index);

        }

    }


    private void notifyDataChangedToItemActivity(int nowitem) {
        // The child found under the tag must implement OnActivityItemSelectedListener, or the cast
        // throws ClassCastException. nowitem must be 0 to 3 to stay inside the tag array.
        OnActivityItemSelectedListener cacheActivity = (OnActivityItemSelectedListener) getLocalActivityManager().getActivity(titleMenuItemsTag[nowitem]);
        cacheActivity.onItemSelected(nowitem);

    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSegmentControlClick(int index) {
        PalLog.d("onSegmentControl", "index:" + index);
        // This only moves the pager; the resulting onPageSelected then syncs the segment control
        // and notifies the child.
        bbs_content.setCurrentItem(index);
    }

}
