/*
 * Builds a one-row KaiJiangGongGao from hand-written JSON and renders it through
 * KaiJiangGongGaoAdapter.getView. It then reads the number row back as text, tagging each ball by
 * the drawable its background was created from. The tests compare these strings for SSQ, DLT and
 * WELFARE3D rows.
 */
package com.telsaren.lottery.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.KaiJiangGongGao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Award hall rows: which numbers are drawn as blue (special) balls, and the 3D test numbers. */
@RunWith(RobolectricTestRunner.class)
public class KaiJiangGongGaoAdapterTest {

    /** The balls of one row as "n" (red) / "n*" (blue) / "n#" (3D test number), labels as they are. */
    private static String balls(String type, String r1, String r2) {
        // Only lotteryType, result_1 and result_2 change between calls, with "|" between the
        // numbers inside each result.
        KaiJiangGongGao page = new Gson().fromJson("{\"errorCode\":10000,\"lottery\":[{\"lotteryName\":\"x\",\"lotteryType\":\"" + type
                + "\",\"periodNumber\":\"1\",\"prizeTime\":\"\",\"result_1\":\"" + r1 + "\",\"result_2\":\"" + r2 + "\"}]}", KaiJiangGongGao.class);
        KaiJiangGongGaoAdapter adapter = new KaiJiangGongGaoAdapter(RuntimeEnvironment.getApplication(), page.getLottery());
        // A null convertView makes the adapter build a fresh row, and only the ll_type_1 row is
        // read.
        LinearLayout row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication())).findViewById(R.id.ll_type_1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView ball = (TextView) row.getChildAt(i);
            // A child with no background, such as the 试机号 label, maps to 0 and gets no suffix;
            // getCreatedFromResId is the resource id the Robolectric shadow recorded for the
            // drawable.
            int bg = ball.getBackground() == null ? 0 : shadowOf(ball.getBackground()).getCreatedFromResId();
            sb.append(ball.getText()).append(bg == R.drawable.shape_circle_47b0fd ? "*" : bg == R.drawable.shape_circle_655140 ? "#" : "").append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void specialNumbersAreBlue() {
        // For SSQ the single result_2 number is the one blue ball after six reds; for DLT both
        // result_2 numbers are blue after five reds.
        assertEquals("03 09 12 18 25 31 07*", balls("SSQ", "03|09|12|18|25|31", "07"));
        assertEquals("04 11 19 26 32 03* 10*", balls("DLT", "04|11|19|26|32", "03|10"));
    }

    @Test
    public void welfare3dShowsItsTestNumbersAfterALabel() {
        // The label is itself a child of the row, printed as it is, and the three test numbers
        // follow it with the "#" marker.
        assertEquals("5 2 8 试机号: 1# 7# 3#", balls("WELFARE3D", "5|2|8", "1|7|3"));
    }
}
