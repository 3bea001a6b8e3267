/*
 * Robolectric tests of the second main tab (index 1), each started from AppRun.main() and ended
 * with LiveScoreJobsTest.leave(main). One test reads the football rows of the tab's recycler, one
 * opens the basketball fragment's league popup and taps outside its grid, and one recreates the
 * tab's activity on its 数据 page and reads each league page's text. All three rely on the data that
 * the class-wide setup hands to AppRun.serve.
 */
package com.telsaren.lottery.activity;

import static com.telsaren.lottery.activity.KJHallActivityTest.await;
import static com.telsaren.lottery.activity.KJHallActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.support.v7.widget.RecyclerView;

import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;
import com.telsaren.lottery.fragment.DataFragment;
import com.telsaren.lottery.fragment.LqFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** The scores tab lists the server's football matches of the latest day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class NewEditionScoreActivitynewTest {

    // Runs once for the class, so every test reads the same loaded data.
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.serve(StubServer.loadData(null));
    }

    @Test
    public void listsTheServersMatches() throws Exception {
        MainActivity main = AppRun.main();
        Activity screen = AppRun.tab(main, 1);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Polls until the adapter reports exactly four rows; a different count fails the test once
        // await gives up.
        await(() -> list.getAdapter().getItemCount() == 4);
        String shown = "";
        for (int i = 0; i < 4; i++) {
            // Each row is created and bound by hand from the adapter, so the text checked does not
            // depend on which rows the layout has attached to the list.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            shown += text(row.itemView);
        }
        // The six names are spread over the four rows, so only the joined text is searched and row
        // order is not checked; the joined text is the failure message.
        assertTrue(shown, shown.contains("拜仁慕尼黑") && shown.contains("多特蒙德") && shown.contains("国际米兰") && shown.contains("AC米兰") && shown.contains("利物浦") && shown.contains("巴黎圣日耳曼"));
        LiveScoreJobsTest.leave(main);
    }

    @Test
    public void aTapOnTheDimmedAreaClosesTheLeagueChoice() throws Exception {
        MainActivity main = AppRun.main();
        FragmentActivity screen = (FragmentActivity) AppRun.tab(main, 1);
        View basketball = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Keeps the last LqFragment found; with none attached, basketball stays null and the
            // click below throws.
            if (f instanceof LqFragment) basketball = f.getView();
        }
        basketball.findViewById(R.id.ll_left).performClick();
        // Runs the posted work so that the popup is shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(choice.isShowing());
        // A tap well below the grid, on the dimmed part of the full-screen popup.
        View dimmed = choice.getContentView();
        // The horizontal centre and 10 px above the content view's bottom edge, below the grid of
        // choices.
        float x = dimmed.getWidth() / 2f, y = dimmed.getHeight() - 10;
        // A down and an up at the same point and time make a complete tap for the content view's
        // touch handling.
        dimmed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        dimmed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(choice.isShowing());
        LiveScoreJobsTest.leave(main);
    }

    /** The scores tab on its 数据 page, then the phone turns: each league's page comes back with its own table. */
    @Test
    public void theDataPagesKeepTheirLeaguesWhenThePhoneTurns() throws Exception {
        MainActivity main = AppRun.main();
        Activity tab = AppRun.tab(main, 1);
        // the tab's screen on its own, as the main screen starts it, so that it can be turned
        ActivityController<NewEditionScoreActivitynew> screen = Robolectric.buildActivity(NewEditionScoreActivitynew.class, tab.getIntent()).setup();
        // Touches the view that shows 数据 on the standalone screen.
        AppRun.touch(screen.get(), AppRun.find(screen.get().getWindow().getDecorView(), "数据"));
        AppRun.settle(screen.get(), "阿森纳");
        // recreate destroys and rebuilds the activity as a configuration change does; the returned
        // instance is the new one, and the old one is not read afterwards.
        NewEditionScoreActivitynew turned = screen.recreate().get();
        AppRun.settle(turned, "阿森纳");
        List<String> pages = new ArrayList<>();
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
            // Collects the text of every child page of each DataFragment, in the order its child
            // fragment manager lists them.
            if (f instanceof DataFragment) for (Fragment page : f.getChildFragmentManager().getFragments()) pages.add(String.valueOf(AppRun.texts(page.getView())));
        }
        // Exactly one page per league; the index order below is what the manager returned.
        assertEquals(2, pages.size());
        assertTrue(pages.get(0), pages.get(0).contains("阿森纳")); // 英超
        assertTrue(pages.get(1), pages.get(1).contains("皇家马德里")); // 西甲
        LiveScoreJobsTest.leave(main);
    }
}
