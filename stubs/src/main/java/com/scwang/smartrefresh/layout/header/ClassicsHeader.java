// Stands in for SmartRefreshLayout 1.x's ClassicsHeader (com.scwang.smartrefresh, not served here): the
// text shown above the content while it is pulled down and while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下拉可以刷新");
    }
}
