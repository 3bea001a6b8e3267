/*
 * Shows a grid of LtDaoJuItem recharge options and pays for the tapped one in two stages through a
 * LianTongRechargeManager handed over via GlobalContainer. initData takes the manager out of the
 * container under the key "rechargeManager" and initializes its SDK. A tap checks login, registers
 * a request listener and asks the manager for an order id. On success, the manager's pay runs with
 * that id, the user name and a PayListener that toasts the outcome. onActivityResult forwards
 * activity results to the manager and closes the screen.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldaro.newlottery.recharge.LianTongRechargeManager;
import com.soldaro.newlottery.serializable.LtDaoJuItem;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.ListenerManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.LianTongRechargeAdapter;
import com.soldaro.pay.app.GlobalContainer;
import com.soldaro.pay.view.MyGridView;
import com.unicom.dcLoader.Utils;

public class LianTongRechargeActivity extends SubBaseActivity
{
    /**
     * Set from the grid's layout in findView; initData needs it to attach the adapter.
     */
    private MyGridView gridView;

    // 当前的充值类
    private LianTongRechargeManager currentRechargeManager;

    @Override
    protected void loadViewLayout()
    {
        setContentView(R.layout.liantong_recharge);
    }

    @Override
    protected void findView()
    {
        gridView = (MyGridView) findViewById(com.telsaren.lottery.R.id.myGridView);
    }

    @Override
    protected void setListener()
    {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                LtDaoJuItem daoJuItem = (LtDaoJuItem)parent.getItemAtPosition(position);
                // Taps do nothing when initData found no manager in the container, so doPay never
                // runs with a null manager.
                if (currentRechargeManager != null)
                {
                    doPay(daoJuItem);
                }
            }
        });
    }

    @Override
    protected void initData()
    {
        setTitleLeftButtonVisibility(true);
        setCenterTitle(R.string.recharge);
        LianTongRechargeAdapter adapter = new LianTongRechargeAdapter(this);
        
        gridView.setAdapter(adapter);

        // 从全局容器获取充值类
        Object rechargeManagerObj = GlobalContainer.getInstance().getParam("rechargeManager");
        if (rechargeManagerObj != null)
        {

            // The cast assumes whatever was stored under "rechargeManager" is a
            // LianTongRechargeManager; any other type throws ClassCastException here.
            currentRechargeManager = (LianTongRechargeManager)rechargeManagerObj;

            // 从容器中移除
            GlobalContainer.getInstance().remove("rechargeManager");
            currentRechargeManager.initSdk(this);
        }
    }

    private void doPay(final LtDaoJuItem item)
    {
        // If checkToLogin reports no login, no listener is registered and no order is requested.
        if (!checkToLogin())
        {
            return;
        }
    
        ListenerManager.LianTongPayRequestListener listener = new ListenerManager.LianTongPayRequestListener()
        {
            
            @Override
            public void onGetOrderIdSuccess(String orderId)
            {
                UserInfo userInfo =  getApp().getUserInfo();
                // With no user info, the received order id is dropped: pay is not called and no
                // toast is shown.
                if(userInfo != null){
                    currentRechargeManager.pay(LianTongRechargeActivity.this, 
                                               item, 
                                               orderId, 
                                               userInfo.getUserName(), 
                                               new PayListener());
                }
            }
            
            @Override
            public void onError(String error)
            {    
                ToastManager.showLongToast(LianTongRechargeActivity.this, error);
            }
        };
        // Registered before the request below, so the listener is already set when the manager
        // reports the order id or an error.
        currentRechargeManager.setPayRequestListener(listener);
        // 调用支付接口
        pay(item);

    }
    
    /**
     * 调用支付接口
     */
    private void pay(LtDaoJuItem item)
    {
        if (currentRechargeManager != null)
        {
            // The item's caiJinMoney is sent as the amount, along with the item itself.
            currentRechargeManager.getDataFromServer2(this, item.caiJinMoney, false, item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Any result, whatever its request code, goes to the manager and then closes this screen;
        // with no manager, the result is ignored and the screen stays open.
        if(currentRechargeManager != null){
            currentRechargeManager.doResultBack(this, requestCode, resultCode, data);
            finish();
        }
    }
    
    @Override
    protected void onClickEvent(View v)
    {
        
    }
    
    /**
     * An inner class, so it can use the enclosing activity as the toast context.
     */
    class PayListener implements Utils.UnipayPayResultListener
    {

        @Override
        public void PayResult(String flowId, int resultCode, int cbResultCode, String resultInfo)
        {
            switch (resultCode)
            {
                case 1:
                    // 为支付请求的处理中状态
                    ToastManager.showLongToast(LianTongRechargeActivity.this, "请求处理中，预计5分钟内到账。");
                    break;
                case 2:
                    // 为支付请求失败
                    ToastManager.showLongToast(LianTongRechargeActivity.this, "支付失败，请确认您的手机卡是否是联通卡并有足够的话费余额。");
                    break;
                case 3:
                    // 为支付请求被取消。
                    ToastManager.showLongToast(LianTongRechargeActivity.this, "支付取消。");
                    break;
                // Any result code other than 1, 2 or 3 shows no toast.
                default:
                    break;
            }
        }
        
    }

}
