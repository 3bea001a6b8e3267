/*
 * Shows a red-envelope dialog as a DialogFragment whose values come from the argument Bundle built
 * in newInstance. onCreateView reads them, wires the three clickable views and lets setView pick
 * the visible state, or leave at once, from an error code. Tapping the open image spins it and,
 * one second later, calls an OnDialogListener held in a static field that all instances share.
 * getHB asks the host BaseActivity's service to claim the envelope. It feeds the reply's errorCode
 * and errorString back into setView, or reports failure to the listener.
 */
package com.telsaren.lottery.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.RedEnvelopeDetailActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.My3dAnimation;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.tools.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRedDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Copied from the arguments in onCreateView. hbId goes to RedEnvelopeDetailActivity as the
     * "hbId" extra.
     */
    private String name, hbId, ivUrl, tid;// 彩金

    private ImageView ivTurnOn, ivCancel;// 开、关闭

    private TextView tvName, tvContent, tvChaKan;

    /**
     * Static, so one listener serves every instance and outlives any single dialog. Setting it
     * again replaces the previous one.
     */
    private static OnDialogListener dialogListener;

    private int errorCode;

    private String errorString;

    public static void setOnDialogListener(OnDialogListener listener) {
        dialogListener = listener;
    }

    /**
     * @param ivUrl       点击图片url
     * @param name        彩金
     * @param hbId        注单Id
     * @param errorCode   错误代码
     * @param errorString 错误描述
     * @return NewRedDialog实例对象
     */

    public static NewRedDialog newInstance(String ivUrl, String name, String hbId, String tid, int errorCode, String errorString) {
        // 创建dialog
        NewRedDialog f = new NewRedDialog();
        // The keys written here must match the ones onCreateView reads back.
        Bundle bundle = new Bundle();
        // 传递参数
        bundle.putString("ivUrl", ivUrl);
        bundle.putString("name", name);
        bundle.putString("hbId", hbId);
        bundle.putString("tid", tid);
        bundle.putInt("errorCode", errorCode);
        bundle.putString("errorString", errorString);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments, the strings stay null and errorCode stays 0, which setView treats as
        // the default case and leaves the layout unchanged.
        if (bundle != null) {
            ivUrl = bundle.getString("ivUrl");
            name = bundle.getString("name");
            hbId = bundle.getString("hbId");
            tid = bundle.getString("tid");
            errorCode = bundle.getInt("errorCode");
            errorString = bundle.getString("errorString");
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));// 设置透明

        View view = inflater.inflate(R.layout.dialog_redbagnew, container, false);

        ivTurnOn = (ImageView) view.findViewById(R.id.ivTurnOn);
        ivCancel = (ImageView) view.findViewById(R.id.ivCancel);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvChaKan = (TextView) view.findViewById(R.id.tvChaKan);
        ivTurnOn.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        tvChaKan.setOnClickListener(this);
        // Runs before the view is returned, so codes 12000 and 12007 dismiss the dialog while it
        // is still being created.
        setView(errorCode, errorString);
        return view;
    }

    /*
     * 根据errorCode显示界面
     */
    public void setView(int errorCode, String errorString) {
        // Codes 12001 and 12003 produce the same state: the open image is hidden, the message is
        // shown and the detail link appears. Any code not listed changes nothing.
        switch (errorCode) {
            case 12000:
                startActivity(new Intent(getActivity(), RedEnvelopeDetailActivity.class).putExtra("hbId", hbId));
                dismiss();
                break;
            case 12001:
                ivTurnOn.setVisibility(View.GONE);
                tvContent.setText(errorString);
                tvChaKan.setVisibility(View.VISIBLE);
                break;
            case 12003:
                ivTurnOn.setVisibility(View.GONE);
                tvContent.setText(errorString);
                tvChaKan.setVisibility(View.VISIBLE);
                break;
            case 12007:
                ToastManager.showShortToast(getActivity(), errorString);
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new ImageFetcher(getActivity(), 0);
        tvName.setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTurnOn:
                // 背景设置为问号
                ivTurnOn.setBackgroundResource(R.drawable.hbwenhao);
                // The animation repeats until clearAnimation is called; handleError in getHB is
                // where that happens.
                startAnim(ivTurnOn);
                // 成功回调
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Runs 1000 ms after the tap with no null check, so a listener must
                        // already be registered through setOnDialogListener. The Handler posts to
                        // the thread that handled the click.
                        dialogListener.onSuccess();
                    }
                }, 1000);

                break;
            case R.id.ivCancel:
                dismiss();
                break;
            case R.id.tvChaKan:
                startActivity(new Intent(getActivity(), RedEnvelopeDetailActivity.class).putExtra("hbId", hbId));
                dismiss();
                break;
            default:
                break;
        }
    }

    /*
     * 接口
     */
    public interface OnDialogListener {
        /**
         * onSuccess fires after the spin delay. onFail is called by getHB when the reply cannot be
         * parsed or the request errors.
         */
        public void onSuccess();

        public void onFail();

    }

    /**
     * 领取红包
     */
    public void getHB(String hbId, String tid) {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object o) {
                // The reply must be non-null, since toString is called on it.
                System.out.println(o.toString());
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // A missing errorCode or errorString key throws JSONException and reports
                    // onFail. A non-integer errorCode makes the cast throw ClassCastException,
                    // which this catch does not cover.
                    int errorCode = (Integer) jsonObject.get("errorCode");
                    String errorString = jsonObject.getString("errorString");
                    // The reply drives the same state switch that the initial arguments used.
                    setView(errorCode, errorString);

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (dialogListener != null) {
                        dialogListener.onFail();
                    }
                }

            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object o) {

                System.out.println(o.toString());
                // Stops the spin started by the open tap before reporting failure and closing the
                // dialog.
                ivTurnOn.clearAnimation();
                if (dialogListener != null) {
                    dialogListener.onFail();
                }
                dismiss();
            }
        };


        // The host activity must be a BaseActivity with user info available for this cast and
        // lookup to succeed.
        String userName = ((BaseActivity) getActivity()).getApp().getUserInfo().getUserName();
        ((BaseActivity) getActivity()).getService().doCheckHB(handler, hbId, "get", userName, tid);

    }

    /**
     * 旋转动画
     */
    public void startAnim(View v) {
        // 获取图片在容器中的中心点(要围绕中心点旋转)
        float centerX = v.getWidth() / 2.0f;
        // Uses the laid-out size, so a view that has not been measured yet gives a center of 0,0.
        float centerY = v.getHeight() / 2.0f;
        // 定义旋转(顺时针和逆时针旋转都是一圈 360度)
        My3dAnimation anim = new My3dAnimation(1, 360, 0, centerX, centerY, 0);
        // Each turn takes 500 ms and repeats forever; setFillAfter keeps the final frame once it
        // stops.
        anim.setDuration(500);//持续时间
        anim.setInterpolator(new LinearInterpolator());//插值器
        anim.setFillAfter(true);
        anim.setRepeatCount(Animation.INFINITE);// 无限旋转
        v.startAnimation(anim);
    }
}
