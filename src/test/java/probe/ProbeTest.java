package probe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @org.junit.BeforeClass public static void up() {
        try {
            System.setProperty("lottery.server", StubServer.start(0).url());
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown()) { CharSequence t = ((TextView) v).getText(); if (t.length() > 0) sb.append(t).append(" | "); }
        if (v instanceof android.widget.AdapterView && v.isShown()) {
            android.widget.Adapter ad = ((android.widget.AdapterView) v).getAdapter();
            sb.append("[list n=").append(ad == null ? -1 : ad.getCount()).append(": ");
            for (int i = 0; ad != null && i < Math.min(ad.getCount(), 4); i++) { StringBuilder s2 = new StringBuilder(); try { texts2(ad.getView(i, null, (ViewGroup) v), s2); } catch (Throwable t) { s2.append("ERR " + t); } sb.append("{").append(s2).append("} "); }
            sb.append("] ");
            return;
        }
        if (v instanceof android.support.v7.widget.RecyclerView && v.isShown()) {
            android.support.v7.widget.RecyclerView.Adapter ad = ((android.support.v7.widget.RecyclerView) v).getAdapter();
            sb.append("[recycler ").append(v.getResources().getResourceEntryName(v.getId())).append(" n=").append(ad == null ? -1 : ad.getItemCount()).append(": ");
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    static void texts2(View v, StringBuilder sb) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) { CharSequence t = ((TextView) v).getText(); if (t.length() > 0) sb.append(t).append(" | "); }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts2(((ViewGroup) v).getChildAt(i), sb);
    }

    @Test
    public void probe() throws Exception {
        String[] names = System.getProperty("probe.classes", "").split(",");
        for (String n : names) {
            if (n.isEmpty()) continue;
            System.out.println("=== " + n);
            try {
                String[] parts = n.split("#");
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(parts[0]);
                Intent it = new Intent(RuntimeEnvironment.getApplication(), c);
                if (parts.length > 1) for (String kv : parts[1].split(";")) {
                    String[] x = kv.split("=", 2);
                    if (x[1].startsWith("i:")) it.putExtra(x[0], Integer.parseInt(x[1].substring(2))); else it.putExtra(x[0], x[1]);
                }
                Activity a = Robolectric.buildActivity(c, it).setup().get();
                for (int i = 0; i < 40; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
                StringBuilder sb = new StringBuilder();
                texts(a.getWindow().getDecorView(), sb);
                System.out.println("SPORTS URL " + com.valsalix.sports.network.requestproxy.ProxyFactory.getProxyFactory().url + " prop=" + System.getProperty("lottery.server"));
                System.out.println("OK " + n + " : " + sb + " TOAST=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            } catch (Throwable t) {
                System.out.println("FAIL " + n + " : " + t);
                Throwable c = t;
                while (c != null) {
                    System.out.println("  cause " + c);
                    for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("com.")) System.out.println("    at " + e);
                    c = c.getCause();
                }
            }
        }
    }
}
