/*
 * Builds a wrap-content popup in code that holds two stacked buttons, edit and delete. Each button
 * forwards to its own optional listener. Neither button dismisses the popup, so a listener that
 * wants it closed must call dismiss itself.
 */
package com.telsaren.lottery.sendredpacket;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Choice shown on tapping the red packet of a post: edit it again, or take it out.
 */
public class EditRpPopupWindow extends PopupWindow {
    public interface EditClickListener {
        void clickEdit();
    }

    public interface CancleClickListener {
        void clickCancle();
    }

    private EditClickListener editListener;
    private CancleClickListener cancleListener;

    public EditRpPopupWindow(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        Button edit = new Button(context);
        edit.setText("编辑红包");
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on this button does nothing.
                if (editListener != null) {
                    editListener.clickEdit();
                }
            }
        });
        Button cancle = new Button(context);
        cancle.setText("删除红包");
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancleListener != null) {
                    cancleListener.clickCancle();
                }
            }
        });
        content.addView(edit);
        content.addView(cancle);
        setContentView(content);
        // Focusable, outside-touchable and a background drawable together let a tap outside the
        // popup, or the back key, dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setEditListener(EditClickListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Can be called at any time before a tap, because the click handlers read the fields only when
     * clicked.
     */
    public void setCancleListener(CancleClickListener cancleListener) {
        this.cancleListener = cancleListener;
    }
}
