/*
 * Checks the grid adapter of PopupGridSelector: it has one cell per list item, and each cell's
 * views are filled by the callback with the item and its position. A passed-in convertView is
 * reused and bound again, not replaced.
 */
package com.telsaren.lottery.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PopupGridSelectorTest {

    @Test
    public void gridShowsOneCellPerItemBoundThroughTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupGridSelector<String> selector = new PopupGridSelector<String>(activity,
                Arrays.asList("双色球", "大乐透", "福彩3D"), android.R.layout.simple_list_item_1);
        // The callback writes through the holder's setText by view id; both the position and the
        // item go into the text, so a wrong pairing would show.
        selector.setCallback((s, holder, item, pos) -> holder.setText(android.R.id.text1, pos + ":" + item));
        GridView grid = selector.getGridView();

        assertEquals(3, grid.getAdapter().getCount());
        // A null convertView makes the adapter inflate simple_list_item_1 for position 1.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("1:大乐透", ((TextView) cell.findViewById(android.R.id.text1)).getText().toString());
        // A recycled cell is bound again to the item at its new position.
        assertSame(cell, grid.getAdapter().getView(2, cell, grid));
        assertEquals("2:福彩3D", ((TextView) cell.findViewById(android.R.id.text1)).getText().toString());
    }
}
