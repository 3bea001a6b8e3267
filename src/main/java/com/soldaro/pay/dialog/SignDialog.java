/*
 * Shows a seven-day sign-in dialog in which a four-column grid marks the days already signed. The
 * collect button dismisses the dialog and asks the service for sign-in with the current day count.
 * The service reports back through mHandler: a successful response opens a RedPacketDialog, and a
 * failure or error shows a toast. The day count and the service come in through the constructor
 * and stay fixed for the dialog's life.
 */
package com.soldaro.pay.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.google.gson.Gson;
import com.soldaro.newlottery.serializable.ClickSignInfo;
import com.soldaro.newlottery.serializable.SignInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.pay.adapter.SignAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.util.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignDialog extends BaseDialog {
    private ImageView ivClose;
    private TextView tvCollect;
    private RecyclerView recyclerView;
    /**
     * Number of days already signed: zero or a negative value marks no slot, and 7 or more marks
     * every slot.
     */
    private int day;
    private CaipiaoService caipiaoService;

    public SignDialog(Context context, int day, CaipiaoService caipiaoService) {
        super(context);
        this.day = day;
        this.caipiaoService = caipiaoService;
    }

    @Override
    protected void initView(View view) {
        ivClose = view.findViewById(R.id.iv_close);
        tvCollect = view.findViewById(R.id.tv_collect);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivClose.setOnClickListener(v -> dismiss());
        // Uses 4, the same column count as the layout manager below, with spacing given in dp and
        // converted to pixels.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(4, dp2px(30), dp2px(10)));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        List<SignInfo> signDays = new ArrayList<>();
        // Builds exactly seven entries labelled by day number, and entry i is signed when day is
        // nonzero and i is below day. With day 3, days 1 to 3 are signed and days 4 to 7 are not;
        // with day 0, none are.
        for (int i = 0; i < 7; i++) {
            if (day == 0 || i >= day) {
                signDays.add(new SignInfo("第" + (i + 1) + "天", false));
            } else {
                signDays.add(new SignInfo("第" + (i + 1) + "天", true));
            }
        }
        SignAdapter signAdapter = new SignAdapter(getContext(), signDays);
        recyclerView.setAdapter(signAdapter);
        // The dialog is dismissed first and the request is sent after. The response goes to
        // mHandler, which uses only getContext() and none of this dialog's views.
        tvCollect.setOnClickListener((v) -> {
            dismiss();
            caipiaoService.getSignInfo(mHandler, true, day);
        });
    }

    /**
     * Converts dp to pixels with the system display density, rounding to the nearest value by
     * adding 0.5 before truncating. At density 2.0, 30 dp gives 60 px; at density 1.5, 10 dp gives
     * 15 px.
     */
    private int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public int getMlayoutInflater() {
        return com.soldaro.pay.R.layout.dialog_sign;
    }

    /**
     * Receives the service's callbacks; an error shows the error object's text as a long toast.
     */
    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleError(int transactionId, int errorCode, int errorType,
                                Object error) {
            ToastManager.showLongToast(getContext(), error.toString());
        }

        @Override
        public void handleMessage(int transactionId, int messageType,
                                  int messageCode, Object message) {
            // Only messageCode 0 is handled, and other codes are ignored. The text is parsed as
            // JSON first, so malformed input ends in the JSONException, which is logged and reported
            // by a toast, and never reaches Gson.
            switch (messageCode) {

                case 0:
                    try {
                        JSONObject data = new JSONObject(message.toString());
                        ClickSignInfo signInfo = new Gson().fromJson(data.toString(), ClickSignInfo.class);
                        // A successful result hands the whole parsed info to a RedPacketDialog;
                        // otherwise its own message is shown as a toast.
                        if (signInfo.isSuccess()) {
                            RedPacketDialog dialog = new RedPacketDialog(getContext(), signInfo);
                            dialog.show();
                        } else {
                            ToastManager.showLongToast(getContext(), signInfo.getMessage());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastManager.showLongToast(getContext(), "签到失败");
                    }
                    break;
            }
        }
    };
}
