/*
 * Shows a dialog for claiming the item named by hbId, driven by a small table of numeric result
 * codes. newInstance packs six values into fragment arguments, and onCreateView unpacks them,
 * wires the three clickable views and applies the starting code through setView. Tapping ivTurnOn
 * spins it and sends a doCheckHB request through the host activity's service. The JSON reply goes
 * back through the same setView table, while error replies or unparsable JSON stop the spin and
 * show a failure toast.
 */
package com.soldaro.pay.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.activity.RedEnvelopeDetailActivity;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.My3dAnimation;

import org.json.JSONException;
import org.json.JSONObject;

public class RedBagDialog extends DialogFragment implements View.OnClickListener {

    private String ivUrl,name,hbId,tid;
    private ImageView ivIcon,ivTurnOn,ivCancel;
    private TextView tvName,tvContent,tvChaKan;
    private int errorCode;
    private String errorString;
    /**
     * Arguments are kept in a Bundle so the framework can return them when it recreates the
     * fragment. onCreateView reads them back with the same six keys, so renaming a key here means
     * renaming it there too.
     */
    public static RedBagDialog newInstance(String ivUrl,String name,String hbId,String tid,int errorCode,String errorString) {
        RedBagDialog dialog = new RedBagDialog();
        Bundle bundle = new Bundle();
        bundle.putString("ivUrl",ivUrl);
        bundle.putString("name",name);
        bundle.putString("hbId",hbId);
        bundle.putString("tid",tid);
        bundle.putInt("errorCode",errorCode);
        bundle.putString("errorString",errorString);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Bundle arguments = getArguments();
        ivUrl = arguments.getString("ivUrl");
        name = arguments.getString("name");
        hbId = arguments.getString("hbId");
        tid = arguments.getString("tid");
        errorCode = arguments.getInt("errorCode");
        errorString = arguments.getString("errorString");
        View rootView = inflater.inflate(R.layout.dialog_redbag, container ,false);
        ivIcon = (ImageView) rootView.findViewById(com.telsaren.lottery.R.id.ivIcon);
        ivTurnOn = (ImageView) rootView.findViewById(com.telsaren.lottery.R.id.ivTurnOn);
        ivCancel = (ImageView) rootView.findViewById(com.telsaren.lottery.R.id.ivCancel);

        tvName = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.tvName);
        tvContent = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.tvContent);
        tvChaKan = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.tvChaKan);
        ivTurnOn.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        tvChaKan.setOnClickListener(this);

        // The starting code is applied before the view is returned, so code 12000 leaves this
        // dialog for the detail screen at once.
        setView(errorCode,errorString);
        return rootView;
    }

    /**
     * Code 12000 opens RedEnvelopeDetailActivity with hbId and dismisses. Codes 12001 and 12003
     * hide ivTurnOn, show the message and reveal tvChaKan. Code 12007 toasts the message and
     * dismisses. Any other code leaves the views unchanged, so ivTurnOn stays tappable.
     */
    public void setView(int errorCode,String errorString){
       switch (errorCode){
           case 12000:
               Intent intent = new Intent(getActivity(), RedEnvelopeDetailActivity.class);
               intent.putExtra("hbId", hbId);
               startActivity(intent);
               dismiss();
               break;
           case 12001:
           case 12003:
               ivTurnOn.setVisibility(View.GONE);
               tvContent.setText(errorString);
               tvChaKan.setVisibility(View.VISIBLE);
               break;
           case 12007:
               ToastManager.showShortToast(getActivity(),errorString);
               dismiss();
               break;
       }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageFetcher imgFethcher = new ImageFetcher(getActivity(),0);
        imgFethcher.setImageSize(ivIcon.getWidth(),ivIcon.getHeight());
        imgFethcher.loadImage(ivUrl,ivIcon);
        tvName.setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.telsaren.lottery.R.id.ivTurnOn:
                // The background swap and the spin start before the request goes out, and
                // onGetHBFailed clears the spin again.
                ivTurnOn.setBackgroundResource(R.drawable.hbwenhao);
                startAnim(ivTurnOn);
                getHB(hbId,tid);
                break;
            case com.telsaren.lottery.R.id.ivCancel:
                dismiss();
                break;

            case com.telsaren.lottery.R.id.tvChaKan:
                Intent intent = new Intent(getActivity(), RedEnvelopeDetailActivity.class);
                intent.putExtra("hbId",hbId);
                startActivity(intent);
                dismiss();
                break;
        }
    }

    /**
     * handleMessage parses obj's text as JSON and passes errorCode and errorString to setView. For
     * example, {"errorCode":12007,"errorString":"..."} toasts the text and dismisses. A
     * JSONException, like a handleError call, ends in onGetHBFailed.
     */
    public void getHB(String hongbaoId, String _tid) {
        TransactionHandler transactionHandler = new TransactionHandler() {

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                System.out.println(obj.toString());
                JSONObject json = null;
                try {
                    json = new JSONObject(obj.toString());
                    int errorCode = (int) json.get("errorCode");
                    String errorString = json.getString("errorString");
                    setView(errorCode,errorString);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onGetHBFailed();
                }

            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                System.out.println(obj.toString());
                onGetHBFailed();
            }
        };

        // The host activity must be a BaseActivity. The request carries the fixed action "get",
        // the current user name and _tid.
        String appName = ((BaseActivity) getActivity()).getApp().getUserInfo().getUserName();
        ((BaseActivity) getActivity()).getService().doCheckHB(transactionHandler, hongbaoId, "get", appName, _tid);
    }

    /**
     * The toast is skipped once the fragment is detached, because getActivity() then returns null.
     */
    private void onGetHBFailed() {
        ivTurnOn.clearAnimation();
        if (getActivity() != null) {
            ToastManager.showShortToast(getActivity(), "领取红包失败，请稍后重试");
        }
    }

    /**
     * centerX and centerY are half the view's size, so a 120 by 80 pixel view gives 60 and 40. A
     * repeat count of -1 equals Animation.INFINITE, so 500 ms cycles run until clearAnimation is
     * called.
     */
    public void startAnim(View mAnimView){
        final float centerX = mAnimView.getWidth() / 2.0f;
        final float centerY = mAnimView.getHeight() / 2.0f;
        My3dAnimation rotation = new My3dAnimation(1,360,0,centerX,centerY,0.0f);
        rotation.setDuration(500);
        rotation.setInterpolator(new LinearInterpolator());
        //让动画结束时，停留在结束位置
        rotation.setFillAfter(true);
        rotation.setRepeatCount(-1);
        mAnimView.startAnimation(rotation);
    }
}
