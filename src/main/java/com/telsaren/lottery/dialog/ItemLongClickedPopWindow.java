/*
 * Builds the popup's content in code as a white, centred LinearLayout. That layout holds a save
 * text only when the hit type is an image. Callers find that text by its id through getView and
 * attach their own click handler.
 */
package com.telsaren.lottery.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.lottery.R;

/**
 * The menu shown on a long press in a web page; for a picture (IMAGE_TYPE) it offers to save it.
 */
public class ItemLongClickedPopWindow extends PopupWindow {
    public ItemLongClickedPopWindow(Context context, int type, int width, int height) {
        super(width, height);
        LinearLayout content = new LinearLayout(context);
        content.setBackgroundColor(Color.WHITE);
        content.setGravity(Gravity.CENTER);
        // For any other hit type the layout stays empty, so the popup shows a blank white box of
        // the given size.
        if (type == WebView.HitTestResult.IMAGE_TYPE) {
            TextView save = new TextView(context);
            save.setId(R.id.item_longclicked_saveImage);
            save.setText("保存图片");
            save.setTextColor(Color.BLACK);
            save.setGravity(Gravity.CENTER);
            content.addView(save, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        setContentView(content);
        // Focusable and outside-touchable together with a background drawable let a tap outside
        // the popup, or the back key, dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public View getView(int id) {
        // Returns null when no child has that id, for example the save text after a non-image hit.
        return getContentView().findViewById(id);
    }
}
