/*
 * Shows the recharge methods the server returns and sends the chosen one to a pay screen that
 * matches the runtime type of its RechargeManager. initData attaches an empty adapter, hides the
 * list and calls getData. getData sends request 1003 and fills the adapter from the handler's
 * reply. A list click stores the item's manager in currentRechargeManager, and the goto methods
 * pass it to the next screen, either as an intent extra or through GlobalContainer. When that
 * screen returns, onActivityResult hands its result back to the same manager and closes this one.
 */
package com.soldaro.pay.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soldaro.newlottery.recharge.CaiJinCardRechargeManager;
import com.soldaro.newlottery.recharge.LianTongRechargeManager;
import com.soldaro.newlottery.recharge.PhoneCardRechargeManager;
import com.soldaro.newlottery.serializable.RechargeManager;
import com.soldaro.newlottery.serializable.RechargeWayItemInfo;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.RechargeWayListAdapter;
import com.soldaro.pay.app.GlobalContainer;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;

import java.util.ArrayList;

public class SelectRechargeWayActivity extends SubBaseActivity {

    //listview布局
    private ListView listView;
    /**
     * Created empty in initData and filled only when the server reply parses to a non-null list.
     */
    private RechargeWayListAdapter adapter;
    /**
     * Set on every list click and read again in onActivityResult, so it must still hold the chosen
     * manager when the child screen returns.
     */
    private RechargeManager currentRechargeManager;
    View mFootView;
    
    /*彩金卡标识*/
    public static String caiJinCardRechagerManager = "rechargeManager";
    /**
     * Request code for the CaiJinCardPayActivity screen; the other pay screens are started with
     * 8000.
     */
    public static int caiJinCardRechagerRequestCode = 7000;
    
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.select_recharge_way_layout);
    }

    @Override
    protected void onClickEvent(View v) {
    }
    
    @Override
    protected void findView() {
        listView = (ListView) findViewById(com.telsaren.lottery.R.id.listview);
        mFootView = LayoutInflater.from(this).inflate(R.layout.select_recharge_way_layout_foot, null);
        // The footer is added as not selectable, so clicking it never calls the item listener, and
        // the cast in onItemClick only sees adapter rows.
        listView.addFooterView(mFootView, null, false);
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                
                // The cast relies on the adapter holding RechargeWayItemInfo rows, which the
                // footer exclusion above keeps true.
                RechargeWayItemInfo item = (RechargeWayItemInfo) parent.getItemAtPosition(position);
                currentRechargeManager = item.rechargeManager;
                
                jumpPayPage(currentRechargeManager);
            }
        });
    }
    
    /**
     * The instanceof checks run in order, and any other non-null manager type goes to the normal
     * RechargeActivity. A null manager shows a toast saying this recharge method is currently
     * unavailable.
     */
    protected void jumpPayPage(RechargeManager manager){
        if (manager != null) {
            if (manager instanceof PhoneCardRechargeManager) {
                gotoPhoneCardRecharge();
            } else if (manager instanceof CaiJinCardRechargeManager){
            	goToCaiJinCardRecharge();
            	
            } else if (manager instanceof LianTongRechargeManager) {
                gotoLianTongRecharge();

            }else {
                jumpToNomalPayPage();
            }
        } else {
            ToastManager.showLongToast(getBaseContext(), "当前充值方式暂不可用");
        }
    }

    @Override
    protected void initData() {
        setTitleLeftButtonVisibility(true);
        setCenterTitle(R.string.recharge_way);
        
        adapter = new RechargeWayListAdapter(this);
        listView.setAdapter(adapter);
        // The list stays hidden until the request answers, and both handler callbacks reveal it.
        listView.setVisibility(View.INVISIBLE);
        getData();

    }
    
    private void getData(){
        TransactionHandler mHandler = new TransactionHandler() {
            
            @Override
            public void handleMessage(int what, int transactionNo, int code, Object obj) {
                // The progress dialog shown in getData is dismissed on every reply. If obj is
                // null, the list stays invisible.
                dismissProgressDialog();
                if(obj != null){
                    // If parsing returns null, the adapter keeps its earlier data but is still
                    // refreshed and shown.
                    ArrayList<RechargeWayItemInfo> dataList = RechargeWayItemInfo.parse(SelectRechargeWayActivity.this, obj.toString());
                    if(dataList != null)
                    {
                        adapter.setData(dataList);
                    }
                    adapter.notifyDataSetChanged();
                    listView.setVisibility(View.VISIBLE);
                }
            }
            
            @Override
            public void handleError(int what, int transactionNo, int errorCode, Object obj) {
                dismissProgressDialog();
                listView.setVisibility(View.VISIBLE);
            }
        };
        
        // The dialog is shown before the request is sent, so that either callback can close it.
        showProgressDialog();
        this.getService().doCommonGetRequset(mHandler, (short) 1003, null);
        
    }
    
    /**跳转到彩金卡 充值界面*/
    private void goToCaiJinCardRecharge() {
    	UserInfo userInfo = LotteryApplication.getInstace().getUserInfo(); 
    	// With no logged-in user, nothing happens: no screen and no dialog.
    	if(userInfo != null){
    		// Only users for whom isAllWanShan returns true reach the pay screen. Everyone else
    		// gets a dialog that leads to UserInfoActivity.
    		if (userInfo.isAllWanShan()) {
    			Intent intent = new Intent(SelectRechargeWayActivity.this, CaiJinCardPayActivity.class );
        		intent.putExtra(caiJinCardRechagerManager, currentRechargeManager);
        		startActivityForResult(intent, caiJinCardRechagerRequestCode);
			} else {
				//通知用户去完善资料
				showUncompletedAlertDialog("您还未完善资料，完善资料后才能用彩金卡充值");
			}
		} 
    	
	}

	
    
    /**跳转到手机充值卡界面*/
    private void gotoPhoneCardRecharge() {
        Intent intent = new Intent();
        intent.setClass(SelectRechargeWayActivity.this, PhoneCardRechargeActivity.class );
        // This screen gets the manager as an intent extra, while the LianTong and normal screens
        // read it from GlobalContainer.
        intent.putExtra("rechargeManager", currentRechargeManager);
        startActivityForResult(intent, 8000);
    }
    /**跳转到联通充值*/
    private void gotoLianTongRecharge(){
    	Intent intent = new Intent();
        intent.setClass(SelectRechargeWayActivity.this, LianTongRechargeActivity.class );
        // The manager goes into the GlobalContainer singleton under "rechargeManager", not into
        // the intent, so LianTongRechargeActivity must look it up there.
        GlobalContainer.getInstance().putParam("rechargeManager", currentRechargeManager);
        startActivityForResult(intent, 8000);
    }
    /**跳转到正常充值界面*/
    private void jumpToNomalPayPage() {
        Intent intent = new Intent(SelectRechargeWayActivity.this, RechargeActivity.class );
        GlobalContainer.getInstance().putParam("rechargeManager", currentRechargeManager);
        startActivityForResult(intent, 8000);
    }
    
    private void showUncompletedAlertDialog(String message){
    	int stringResID = -1;
    	String title = "提示";
    	String positiveStirnresID = "去完善";
    	String neutralStringResID = "取消";
    	// Only the positive "去完善" button gets this listener. The cancel button is passed null.
    	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(); 
                intent.setClass(SelectRechargeWayActivity.this, UserInfoActivity.class);
                startActivity(intent);
				
			}
		};
		
		DialogUtil.createDialog(this, stringResID, title, message, positiveStirnresID, neutralStringResID, listener, null);
		
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
    	// A result for any request code (7000 or 8000) goes to the chosen manager, and then this
    	// screen finishes. With no manager chosen, the result is ignored and the screen stays
    	// open.
    	if (currentRechargeManager != null) {
    		currentRechargeManager.doResultBack(this,requestCode, resultCode, result);
    		finish();
		}
    	
    }
}
