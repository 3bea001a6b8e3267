package com.telsaren.lottery.activity;

import static com.telsaren.lottery.activity.KJHallActivityTest.await;
import static com.telsaren.lottery.activity.KJHallActivityTest.text;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.telsaren.lottery.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** The live-score screen lists the server's football matches of the latest day. */
@RunWith(RobolectricTestRunner.class)
public class NewEditionScoreActivitynewTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("lottery.server", StubServer.start(0).url());
    }

    @Test
    public void listsTheServersMatches() throws Exception {
        NewEditionScoreActivitynew screen = Robolectric.buildActivity(NewEditionScoreActivitynew.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 3);
        String shown = "";
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            shown += text(row.itemView);
        }
        assertTrue(shown, shown.contains("拜仁慕尼黑") && shown.contains("多特蒙德") && shown.contains("国际米兰") && shown.contains("AC米兰"));
    }
}
