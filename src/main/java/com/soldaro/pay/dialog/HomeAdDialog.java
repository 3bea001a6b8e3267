/*
 * Shows one home-page ad image in a DialogFragment. getInstance stores the MiddlePopImg in the
 * arguments under "obj", and onCreate reads it back so it is restored when the fragment is
 * recreated. onCreateView loads the image and wires the clicks. Tapping the image dismisses the
 * dialog and forwards through AppForwardUtil using adflag and adUrl; tapping close only dismisses.
 * onDismiss relays the event to a listener set from outside.
 */
package com.soldaro.pay.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valsalix.sports.util.CommonUtils;
import com.soldaro.newlottery.serializable.HomePageNewEntity;
import com.soldaro.newlottery.util.PicassoUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.util.AppForwardUtil;

public class HomeAdDialog extends DialogFragment implements View.OnClickListener {
    private HomePageNewEntity.MiddlePopImg ad;
    private DialogInterface.OnDismissListener dismissListener;

    public static HomeAdDialog getInstance(HomePageNewEntity.MiddlePopImg ad) {
        HomeAdDialog dialog = new HomeAdDialog();
        Bundle args = new Bundle();
        args.putSerializable("obj", ad);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before the dialog is created, which is when it takes effect.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Design_NoActionBar);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // ad is set only when arguments exist, but onCreateView and onClick read it without a
            // check, so the dialog must be created through getInstance.
            ad = (HomePageNewEntity.MiddlePopImg) bundle.getSerializable("obj");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // 0x80000000 is black at alpha 0x80, about half opacity. With dimAmount set to zero in
        // onStart, this background is the only shading behind the ad.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
        View view = inflater.inflate(R.layout.dialog_home_ad, container, true);
        ImageView ivDialog = (ImageView) view.findViewById(com.telsaren.lottery.R.id.iv_dialog);
        PicassoUtil.load(getContext(), ad.adImg, ivDialog, R.drawable.empty_photo);
        ivDialog.setOnClickListener(this);
        view.findViewById(com.telsaren.lottery.R.id.iv_dialog_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Set in onStart, once the window exists; zero turns off the system dim.
        lp.dimAmount = 0f;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Taps that CommonUtils.isFastClick reports as too quick are ignored.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case com.telsaren.lottery.R.id.iv_dialog_close:
                dismiss();
                break;
            case com.telsaren.lottery.R.id.iv_dialog:
                if (TextUtils.isEmpty(ad.adflag)) {
                    // With no adflag, tapping the image does nothing and the dialog stays open.
                    return;
                }
                // Dismisses first, then forwards using getContext, which is still read after
                // dismiss.
                dismiss();
                AppForwardUtil.forward(getContext(), ad.adflag, ad.adUrl, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The external listener runs after the fragment's own dismiss handling and only if one was
        // set.
        super.onDismiss(dialog);
        if (null != dismissListener) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }
}
