/*
 * Builds the whole layout in code in onCreate, from three stored texts and an optional listener.
 * The setters only change fields, so they must be called before the dialog is first shown. Later
 * calls don't update views that are already built.
 */
package com.telsaren.lottery.sendredpacket;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a cancel and an ok button (e.g. "complete your profile first"); ok closes the
 * dialog and tells the listener.
 */
public class CompleteDialog extends Dialog {
    public interface DialogOnClickListener {
        void clickOk();
    }

    /**
     * Defaults used when no setter is called: an ok label, a cancel label and an empty message.
     */
    private String textOk = "确定";
    private String textCancle = "取消";
    private String textContent = "";
    private DialogOnClickListener listener;

    public CompleteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setText_ok(String text) {
        textOk = text;
    }

    public void setText_cancle(String text) {
        textCancle = text;
    }

    public void setText_content(String text) {
        textContent = text;
    }

    public void setListener(DialogOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        TextView content = new TextView(getContext());
        content.setText(textContent);
        content.setGravity(Gravity.CENTER);
        // 20 dp of padding converted to pixels, for example 60 px at density 3.
        int pad = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText(textCancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the listener is not told.
                dismiss();
            }
        });
        Button ok = new Button(getContext());
        ok.setText(textOk);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the listener can open another dialog
                // or screen without this one still showing.
                dismiss();
                if (listener != null) {
                    listener.clickOk();
                }
            }
        });
        // A zero width with weight 1 gives the two buttons equal halves of the row.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }
}
