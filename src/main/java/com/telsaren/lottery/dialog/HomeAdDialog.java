/*
 * Shows a home-page advertisement image as a full-screen DialogFragment. getInstance stores the ad
 * in the fragment arguments, onCreate reads it back, and onCreateView loads its image and wires
 * the image and close button to onClick. Tapping the image forwards through AppForwardUtil when
 * the ad has a flag, and each dismissal is passed on to an optional listener.
 */
package com.telsaren.lottery.dialog;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.util.AppForwardUtil;
import com.telsaren.newlottery.serializable.HomePageNewEntity;
import com.telsaren.newlottery.util.PicassoUtil;
import com.valsalix.sports.util.CommonUtils;

public class HomeAdDialog extends DialogFragment implements View.OnClickListener {
    private HomePageNewEntity.MiddlePopImg ad;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Passing the ad through arguments rather than a field lets the framework restore it when the
     * fragment is recreated.
     */
    public static HomeAdDialog getInstance(HomePageNewEntity.MiddlePopImg ad) {
        HomeAdDialog homeAdDialog = new HomeAdDialog();
        Bundle args = new Bundle();
        args.putSerializable("obj", ad);
        homeAdDialog.setArguments(args);
        return homeAdDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the no-title style and theme apply to the dialog the
        // fragment builds.
        setStyle(STYLE_NO_TITLE,R.style.Theme_Design_NoActionBar);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // ad stays null when there are no arguments, and onCreateView then fails on ad.adImg,
            // so instances are expected to come from getInstance.
            ad = (HomePageNewEntity.MiddlePopImg) bundle.getSerializable("obj");
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 0x80000000 is black at alpha 0x80, about half opacity, forming the backdrop behind the
        // ad.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
        View view = inflater.inflate(R.layout.dialog_home_ad, container,true);
        ImageView ivDialog = (ImageView) view.findViewById(R.id.iv_dialog);
        PicassoUtil.load(getContext(),ad.adImg,ivDialog,R.drawable.empty_photo);
        ivDialog.setOnClickListener(this);
        view.findViewById(R.id.iv_dialog_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Turns off the system dim so the half-transparent window background is the only shading.
        params.dimAmount = 0f;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Drops taps that CommonUtils treats as too quick after the previous one.
        if(CommonUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_dialog:
                // With an empty flag the tap does nothing and the dialog stays open; otherwise it
                // closes first and then forwards with adflag and adUrl.
                if (TextUtils.isEmpty(ad.adflag)) return;
                dismiss();
                AppForwardUtil.forward(getContext(), ad.adflag, ad.adUrl, null);
                break;
            case R.id.iv_dialog_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Fires for the close button, the ad tap and any other dismissal.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * The listener lives only in this instance and is not kept in the arguments, so a recreated
     * fragment has none.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
