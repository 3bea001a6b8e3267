package com.telsaren.lottery.activity;

import static com.telsaren.lottery.activity.KJHallActivityTest.await;
import static com.telsaren.lottery.activity.KJHallActivityTest.text;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** The scores tab lists the server's football matches of the latest day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class NewEditionScoreActivitynewTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.serve(StubServer.loadData(null));
    }

    @Test
    public void listsTheServersMatches() throws Exception {
        MainActivity main = AppRun.main();
        Activity screen = AppRun.tab(main, 1);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 4);
        String shown = "";
        for (int i = 0; i < 4; i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            shown += text(row.itemView);
        }
        assertTrue(shown, shown.contains("拜仁慕尼黑") && shown.contains("多特蒙德") && shown.contains("国际米兰") && shown.contains("AC米兰") && shown.contains("利物浦") && shown.contains("巴黎圣日耳曼"));
        LiveScoreJobsTest.leave(main);
    }
}
