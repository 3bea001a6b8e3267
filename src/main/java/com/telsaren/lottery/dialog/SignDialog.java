/*
 * Shows a seven-day sign-in grid with the first day entries marked as signed, and lets the user
 * collect the reward. Tapping collect dismisses the dialog and asks the CaipiaoService for sign
 * info, passing mHandler. mHandler's handleMessage parses the JSON reply into a ClickSignInfo and
 * either opens a RedPacketDialog with it or toasts its message. handleError toasts the error
 * object.
 */
package com.telsaren.lottery.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.SignAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.util.GridSpaceItemDecoration;
import com.telsaren.newlottery.serializable.ClickSignInfo;
import com.telsaren.newlottery.serializable.SignInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到dialog
 */
public class SignDialog extends BaseDialog {
    private ImageView ivClose;
    private TextView tvCollect;
    private RecyclerView recyclerView;
    private int day;//签到天数
    private CaipiaoService caipiaoService;

    public SignDialog(Context context, int day, CaipiaoService caipiaoService) {
        super(context);
        this.day = day;
        this.caipiaoService = caipiaoService;

    }

    @Override
    protected void initView(View view) {
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvCollect = (TextView) view.findViewById(R.id.tv_collect);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        ivClose.setOnClickListener(v -> dismiss());
        // Both the decoration and the layout manager use four columns, which keeps the spacing
        // aligned with the grid; 30dp and 10dp are converted to pixels first.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(4, dp2px(30), dp2px(10)));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));


        List<SignInfo> signInfoList = new ArrayList<>();
        // There are always seven entries, and the first day of them are signed. With day = 3,
        // entries 1 to 3 are true and 4 to 7 are false; day of 0 or below marks none, and day of 7
        // or more marks all seven.
        for (int i = 0; i < 7; i++) {
            if (day != 0 && i < day) {
                signInfoList.add(new SignInfo("第" + (i + 1) + "天", true));
            } else {
                signInfoList.add(new SignInfo("第" + (i + 1) + "天", false));
            }
        }

        SignAdapter signAdapter = new SignAdapter(getContext(), signInfoList);
        recyclerView.setAdapter(signAdapter);


        tvCollect.setOnClickListener(v -> {
            // The dialog closes before the request is sent, so the reply is shown in a new
            // RedPacketDialog or a toast rather than in this dialog.
            dismiss();
            caipiaoService.getSignInfo(mHandler, true, day);
        });

    }

    /**
     * Created as a field initializer, so it already exists when the collect listener uses it.
     */
    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleError(int what, int arg1, int arg2, Object obj) {
            ToastManager.showLongToast(getContext(), obj.toString());
        }

        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            // Only arg2 == 0 is parsed. Other values are ignored without feedback, and malformed
            // JSON is logged and reported by a toast.
            if (arg2 == 0) {
                try {
                    // Parsing into a JSONObject first makes malformed text raise JSONException,
                    // which the catch below turns into a failure toast before Gson maps the
                    // fields.
                    JSONObject json = new JSONObject(obj.toString());
                    ClickSignInfo qiandao = new Gson().fromJson(json.toString(), ClickSignInfo.class);
                    if (qiandao.isSuccess()) {
                        new RedPacketDialog(getContext(), qiandao).show();
                    } else {
                        ToastManager.showLongToast(getContext(), qiandao.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastManager.showLongToast(getContext(), "签到失败");
                }
            }
        }
    };

    private int dp2px(float dp) {
        // Uses the system display density and rounds to nearest: density 2.0 turns 30dp into 60.5,
        // which is truncated to 60 px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public int getMlayoutInflater() {
        return R.layout.dialog_sign;
    }
}
