package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/**
 * Experts and copy orders as a user reaches them from the main screen: customizing a 定制专家
 * expert, ordering a 定制跟单, a copy expert's page, a 竞彩足球 group buy's picks and a sponsor
 * cancelling his group buy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class ExpertFollowTest {
    /** A page started by an ActivityGroup has that group as parent (Robolectric's own shadow keeps none). */
    @Implements(Activity.class)
    public static class PageInGroup extends ShadowActivity {
        @RealObject
        Activity real;

        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(real, "mParent");
        }
    }

    /** The web view's post, kept (Robolectric's own web view drops it). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        static String url, body;

        @Implementation
        protected void postUrl(String url, byte[] body) {
            PostingWebView.url = url;
            PostingWebView.body = new String(body, StandardCharsets.UTF_8);
        }
    }

    static JsonObject data;
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        data = StubServer.loadData(null);
        server = AppRun.serve(data);
    }

    @After
    public void closeScreens() { // the screen stack outlives the test: later classes would find this class's main screen
        LocalActivityMgr.getInstance().clearActivity();
    }

    /** Account, 我的说说, the community, 专家定制: the plan of 彩友二号 is paid on its bet page and shows in "my experts". */
    @Test
    @Config(shadows = PostingWebView.class)
    public void anExpertIsCustomizedAndShowsInMyExperts() throws Exception {
        AppRun.login("13800000001", "123456");
        double balance = balance();
        Activity experts = experts();
        near(experts, "彩友二号", R.id.btn_order).performClick();
        Activity plan = AppRun.next(experts);
        // 10 yuan a period over 5 periods at the 2串1 of the favourites (1.62 x 2.05 = 3.32): 8+8+12+18+26
        assertTrue(AppRun.settle(plan, "本期扣款:72元").contains("本期扣款:72元"));
        plan.findViewById(R.id.btn_add_plan).performClick();
        AppRun.next(plan); // the bet page, posted the customization
        assertTrue(send(PostingWebView.url, PostingWebView.body).contains("定制成功"));
        assertEquals(balance - 72, balance(), 0.001);

        experts.findViewById(R.id.right_imgbtn).performClick();
        Activity mine = AppRun.next(experts);
        List<String> shown = AppRun.settle(mine, "72元");
        assertTrue(shown.toString(), shown.contains("彩友二号") && shown.contains("5期"));
        // cancelled before any period is played: the server keeps it cancelled and pays the 72 yuan back
        near(mine, "彩友二号", R.id.btn_order).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.await(() -> balance() == balance);
        assertEquals("stop", data.getAsJsonArray("customizations").get(0).getAsJsonObject().get("state").getAsString());
    }

    /** Account, 我的说说, the community, 专家定制: the experts' list, once 彩友二号 shows. */
    static Activity experts() throws Exception {
        Activity account = AppRun.tab(AppRun.main(), 4);
        account.findViewById(R.id.ll_item_myshuoshuo).performClick();
        Activity person = AppRun.next(account);
        person.findViewById(R.id.right_imgbtn).performClick();
        Activity community = AppRun.next(person);
        AppRun.settle(community, "专家定制");
        near(community, "专家定制", R.id.fl_zhuan_jia_dz).performClick();
        Activity experts = AppRun.next(community);
        AppRun.settle(experts, "彩友二号");
        return experts;
    }

    /** Logged in, 彩友二号's plan as the experts' list orders it: 72 yuan this period. */
    static Activity plan() throws Exception {
        AppRun.login("13800000001", "123456");
        Activity experts = experts();
        near(experts, "彩友二号", R.id.btn_order).performClick();
        Activity plan = AppRun.next(experts);
        AppRun.settle(plan, "本期扣款:72元");
        return plan;
    }

    /** 彩友二号's plan with its profit box emptied: 生成方案 asks for the 6 yuan least and puts 6 back. */
    @Test
    public void anEmptiedProfitAsksForTheLeast() throws Exception {
        Activity plan = plan();
        EditText profit = plan.findViewById(R.id.tv_detail3);
        profit.setText("");
        AppRun.tap(plan, "生成方案");
        assertEquals("每期最低盈利最低6元", ShadowToast.getTextOfLatestToast());
        assertEquals("6", profit.getText().toString());
    }

    /** 彩友二号's plan: its first period's 8 yuan, typed over as 10 in the row's dialog, makes the charge 74 yuan. */
    @Test
    public void aPeriodsAmountIsTypedInItsDialog() throws Exception {
        Activity plan = plan();
        AppRun.touch(plan, plan.findViewById(R.id.listview).findViewById(R.id.tv_jine_input));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = dialog.findViewById(R.id.tv_jine_input);
        amount.setText("");
        amount.append("1");
        amount.append("0");
        assertEquals("10", amount.getText().toString());
        dialog.findViewById(R.id.znzh_edit_bt_queding).performClick();
        assertTrue(AppRun.settle(plan, "本期扣款:74元").contains("本期扣款:74元"));
    }

    /** Logged in, the account's 更多 (a click: it sits below the fold). */
    static Activity more() throws Exception {
        AppRun.login("13800000001", "123456");
        Activity account = AppRun.tab(AppRun.main(), 4);
        account.findViewById(R.id.ll_item_more).performClick();
        return AppRun.next(account);
    }

    /** 更多's 定制跟单, then the order that follows 彩友二号: his page. */
    static Activity followedSponsor(Activity more) throws Exception {
        more.findViewById(R.id.ll_dingzhigendan_item).performClick();
        Activity manager = AppRun.next(more);
        AppRun.settle(manager, "彩友二号");
        AppRun.tap(manager, "彩友二号");
        return AppRun.next(manager);
    }

    /** Account, 更多, 定制跟单: from the order that follows 彩友二号 to his page, where 竞彩足球 is ordered and then listed. */
    @Test
    public void aDzgdOrderIsStartedAndListed() throws Exception {
        Activity more = more();
        Activity sponsor = followedSponsor(more);
        sponsor.findViewById(R.id.dzgd_dzqt).performClick(); // the lotteries not ordered yet
        ExpandableListView lotteries = sponsor.findViewById(R.id.dzgd_detail_list);
        assertEquals("竞彩足球", ((TextView) lotteries.getExpandableListAdapter().getGroupView(0, true, null, lotteries)
                .findViewById(R.id.head_item_lottery_type_tv)).getText().toString());
        View form = lotteries.getExpandableListAdapter().getChildView(0, 0, true, null, lotteries);
        ((EditText) form.findViewById(R.id.et_fenshu)).setText("2");
        ((EditText) form.findViewById(R.id.et_jine)).setText("10");
        ((EditText) form.findViewById(R.id.et_fangqijine)).setText("0");
        int orders = data.getAsJsonArray("dzgdOrders").size();
        form.findViewById(R.id.dzgd_ok).performClick();
        AppRun.await(() -> data.getAsJsonArray("dzgdOrders").size() == orders + 1);
        JsonObject order = data.getAsJsonArray("dzgdOrders").get(orders).getAsJsonObject();
        assertEquals("13800000002 jczq 2 10 RUNNING", order.get("sponsor").getAsString() + " " + order.get("lottery").getAsString()
                + " " + order.get("share").getAsString() + " " + order.get("maxFollowCost").getAsString() + " " + order.get("state").getAsString());

        more.findViewById(R.id.ll_dingzhigendan_item).performClick();
        List<String> listed = AppRun.settle(AppRun.next(more), "竞彩足球");
        assertTrue(listed.toString(), listed.contains("竞彩足球") && listed.contains("双色球"));
    }

    /** Account, 更多, 定制跟单: the order that follows 彩友二号, its 金额 typed past what an int holds, asks for a right number. */
    @Test
    public void aDzgdOrdersOverlongAmountIsRefused() throws Exception {
        Activity more = more();
        Activity sponsor = followedSponsor(more);
        AppRun.settle(sponsor, "20");
        EditText amount = sponsor.findViewById(R.id.et_jine); // the 双色球 order's form, open
        assertTrue(amount.isShown() && "20".equals(amount.getText().toString()));
        amount.setText("30000000000");
        AppRun.touch(sponsor, sponsor.findViewById(R.id.dzgd_ok));
        assertEquals("请填写正确数字", ShadowToast.getTextOfLatestToast());
        assertEquals("20", data.getAsJsonArray("dzgdOrders").get(0).getAsJsonObject().get("maxFollowCost").getAsString());
    }

    /** Account, 更多, 定制跟单: 彩友二号's page, opened on 已定制, tapped to 大众奇套, left and come back to: it reloads on 大众奇套. */
    @Test
    public void aDzgdPagesTabStaysWhenItReloads() throws Exception {
        Activity more = more();
        more.findViewById(R.id.ll_dingzhigendan_item).performClick();
        Activity manager = AppRun.next(more);
        AppRun.settle(manager, "彩友二号");
        AppRun.tap(manager, "彩友二号");
        ActivityController<DZGDDetailInfoActivity> page = Robolectric.buildActivity(DZGDDetailInfoActivity.class, AppRun.nextIntent(manager)).setup();
        Activity sponsor = page.get();
        AppRun.settle(sponsor, "双色球");
        CompoundButton ordered = sponsor.findViewById(R.id.dzgd_yjdz), others = sponsor.findViewById(R.id.dzgd_dzqt);
        others.performClick();
        ExpandableListView lotteries = sponsor.findViewById(R.id.dzgd_detail_list);
        List<String> shown = lotteries(lotteries);
        assertTrue(shown.toString(), !shown.isEmpty() && !shown.contains("双色球"));
        Object before = lotteries.getExpandableListAdapter();
        page.pause().stop().restart().start().resume(); // the user leaves the screen and comes back to it
        AppRun.await(() -> lotteries.getExpandableListAdapter() != before);
        AppRun.settle(sponsor, null);
        assertTrue("已定制 " + ordered.isChecked() + ", 大众奇套 " + others.isChecked(), others.isChecked() && !ordered.isChecked());
        assertEquals(shown, lotteries(lotteries));
    }

    /** The lotteries of the list's groups. */
    static List<String> lotteries(ExpandableListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++)
            out.add(((TextView) list.getExpandableListAdapter().getGroupView(i, false, null, list)
                    .findViewById(R.id.head_item_lottery_type_tv)).getText().toString());
        return out;
    }

    /**
     * The home hall's expert 彩友二号: his page lists his open 竞彩足球 scheme; 已关注 taps to 关注 and the
     * server drops the follow; the scheme's follow detail shows its description and picks.
     */
    @Test
    public void aCopyExpertsPageListsHisSchemes() throws Exception {
        AppRun.login("13800000001", "123456");
        Activity home = AppRun.tab(AppRun.main(), 0);
        AppRun.tap(home, "彩友二号"); // the expert grid
        Activity page = AppRun.next(home);
        List<String> shown = AppRun.settle(page, "竞彩足球");
        assertTrue(shown.toString(), shown.contains("竞彩足球") && shown.contains("2026-12-15 12:40:00") && shown.contains("已关注"));
        AppRun.tap(page, "已关注");
        shown = AppRun.settle(page, "关注");
        assertTrue(shown.toString(), shown.contains("关注") && !shown.contains("已关注"));
        for (JsonElement f : data.getAsJsonArray("follows"))
            assertTrue(!"13800000001>13800000002".equals(f.getAsJsonObject().get("from").getAsString() + ">" + f.getAsJsonObject().get("to").getAsString()));
        AppRun.tap(page, "2026-12-15 12:40:00");
        Activity detail = AppRun.next(page);
        AppRun.settle(detail, "彩友二号");
        String html = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("主队不败") && html.contains("周三001 拜仁慕尼黑 VS 多特蒙德 胜"));
    }

    /**
     * The 跟单 hall's row opens its sponsor's page (his avatar), whose header shows the row's rates: 彩友二号 in the
     * first tab (every lottery's schemes: his wins in 11选5 and 大乐透), in the 北京单场 tab (his rates there alone).
     */
    @Test
    public void anExpertsPageShowsHisRowsRates() throws Exception {
        Activity hall = AppRun.tab(AppRun.main(), 2);
        assertEquals("[胜率:100%, 盈利率:4799%] [100%, 4799%]", rates(hall, "彩友二号"));
        AppRun.tap(hall, "北京单场");
        assertEquals("[胜率:0%, 盈利率:0%] [0%, 0%]", rates(hall, "彩友二号"));
    }

    /** The rates of the sponsor's row in the hall's shown tab, then those of the page that the row's avatar opens. */
    static String rates(Activity hall, String sponsor) throws Exception {
        AppRun.settle(hall, sponsor);
        View row = AppRun.find(hall.getWindow().getDecorView(), sponsor);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        List<String> shown = Arrays.asList(((TextView) row.findViewById(R.id.tv_win_percent)).getText().toString(),
                ((TextView) row.findViewById(R.id.tv_profit_percent)).getText().toString());
        row.findViewById(R.id.iv_head).performClick();
        Activity page = AppRun.next(hall);
        AppRun.settle(page, sponsor);
        return shown + " " + Arrays.asList(((TextView) page.findViewById(R.id.tv_winRate)).getText().toString(),
                ((TextView) page.findViewById(R.id.tv_profitRate)).getText().toString());
    }

    /** The home hall's group buys, searched for the sponsor 彩友: his 竞彩足球 scheme's detail lists its two matches with the picks. */
    @Test
    @Config(shadows = PageInGroup.class) // the hall's pages read their hall as parent
    public void aFootballSchemeDetailShowsItsMatches() throws Exception {
        Activity hall = hemaiHall();
        hall.findViewById(R.id.right_imgbtn).performClick(); // the name search
        ((EditText) hall.findViewById(R.id.et_content)).setText("彩友");
        AppRun.tap(hall, "搜索");
        List<String> found = AppRun.settle(hall, null);
        assertTrue(found.toString(), found.contains("彩友二号") && !found.contains("测试用户"));
        Activity detail = detail(hall, "彩友二号");
        ListView list = detail.findViewById(R.id.list);
        list.setSelection(list.getHeaderViewsCount()); // scrolled down past the head to the picks
        AppRun.settle(detail, null);
        WebView picks = detail.findViewById(R.id.webview);
        assertNotNull(picks);
        String html = shadowOf(picks).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("周三001 拜仁慕尼黑 VS 多特蒙德 胜") && html.contains("周三002 国际米兰 VS AC米兰 胜"));
    }

    /**
     * 测试用户, the sponsor, cancels his pending 双色球 group buy from its detail: his 124 yuan of shares come back, it shows 撤单.
     * Then 牛人榜 counts only his open 大乐透 scheme, and his page from its row lists no 历史推单 nor a lost mark.
     */
    @Test
    @Config(shadows = PageInGroup.class)
    public void theSponsorCancelsHisPendingScheme() throws Exception {
        AppRun.login("13800000001", "123456");
        double balance = balance();
        Activity detail = detail(hemaiHall(), "测试用户");
        AppRun.tap(detail, "撤销方案");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<String> shown = AppRun.settle(detail, "撤单");
        assertTrue(shown.toString(), shown.contains("撤单") && !shown.contains("撤销方案"));
        assertEquals(balance + 124, balance(), 0.001);
        assertEquals("已撤单", data.getAsJsonArray("groupBuys").get(0).getAsJsonObject().get("state").getAsString());

        MainActivity main = AppRun.main();
        Activity hall = AppRun.tab(main, 2);
        AppRun.tap(hall, "牛人榜");
        AppRun.settle(hall, "测试用户");
        assertEquals("1单", ((TextView) near(hall, "测试用户", R.id.tv_schemes)).getText().toString());
        AppRun.tap(hall, "测试用户");
        // started as hemaiHall() starts its hall: the 跟单 hall may keep the shadow of a test without PageInGroup (see PayTest)
        AppRun.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity page = Robolectric.buildActivity(CopyOrderUserIndexActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shown = AppRun.settle(page, "大乐透");
        assertTrue(shown.toString(), shown.contains("大乐透") && !shown.contains("历史推单") && !shown.contains("(双色球)"));
        assertEquals("", ((TextView) page.findViewById(R.id.tv_combat_detail)).getText().toString());
    }

    /** The home hall's group buys (its pages read the hall as their parent: PageInGroup). */
    static Activity hemaiHall() throws Exception {
        MainActivity main = AppRun.main();
        AppRun.tab(main, 0).findViewById(R.id.tv_hemai).performClick();
        AppRun.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity hall = Robolectric.buildActivity(HMHallActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppRun.settle(hall, "测试用户");
        return hall;
    }

    /** The detail of the hall's scheme of the sponsor. */
    static Activity detail(Activity hall, String sponsor) throws Exception {
        AppRun.tap(hall, sponsor);
        Activity detail = AppRun.next(((ActivityGroup) hall).getLocalActivityManager().getActivity("progress_page"));
        AppRun.settle(detail, sponsor);
        return detail;
    }

    static double balance() {
        return data.getAsJsonArray("users").get(0).getAsJsonObject().get("balance").getAsDouble();
    }

    /** The view of the given id in the same row as the shown text. */
    static View near(Activity screen, String text, int id) {
        View v = AppRun.find(screen.getWindow().getDecorView(), text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    /** Posts the form to the server page the web view was given (its path on this class's server), with the session cookie. */
    static String send(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + Uri.parse(url).getPath().substring(1)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", LotteryApplication.getInstace().getCookie());
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The 跟单 hall's 按金额 tapped again while 按胜率 still loads: the list shows the schemes by amount, not the 按胜率 reply. */
    @Test
    public void aTabTappedWhileAnotherLoadsShowsItsOwnOrder() throws Exception {
        Activity hall = AppRun.tab(AppRun.main(), 2);
        AppRun.tap(hall, "按金额");
        AppRun.settle(hall, null);
        AppRun.find(hall.getWindow().getDecorView(), "按胜率").performClick();
        AppRun.find(hall.getWindow().getDecorView(), "按金额").performClick(); // before the 按胜率 reply
        AppRun.settle(hall, null);
        List<Double> sums = new ArrayList<>();
        sums(hall.getWindow().getDecorView(), sums);
        List<Double> byAmount = new java.util.ArrayList<>(sums);
        byAmount.sort(java.util.Collections.reverseOrder());
        assertTrue(sums.toString(), sums.size() > 1);
        assertEquals(byAmount, sums);
    }

    /** The amounts of the shown rows, in order. */
    static void sums(View v, List<Double> out) {
        if (!v.isShown()) return;
        if (v.getId() == R.id.tv_sum_money) out.add(Double.valueOf(((TextView) v).getText().toString().replace("元", "")));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sums(((android.view.ViewGroup) v).getChildAt(i), out);
    }
}
