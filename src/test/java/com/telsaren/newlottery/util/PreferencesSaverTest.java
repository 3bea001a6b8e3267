/*
 * Checks that PreferencesSaver reads back stored ints, strings and booleans, and gives defaults
 * for unset keys: -1, the empty string, false, or true from the DefaultTrue getter. The second
 * test writes the shortcut list as a string list, which readKuaiJieItemSetting turns into five
 * slots.
 */
package com.telsaren.newlottery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telsaren.newlottery.serializable.KuaiJieCaiZhongInfo;
import com.telsaren.newlottery.tools.KuaiJieFeatureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreferencesSaverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedValuesReadBackAndUnsetOnesGiveTheDefaultsCallersTest() {
        // Eleven5BettingActivity treats -1 as "no play way saved"
        assertEquals(-1, PreferencesSaver.getIntAttr(context, "KEY_11XUAN5_PLAYWAYTYPE"));
        PreferencesSaver.setIntAttr(context, "KEY_11XUAN5_PLAYWAYTYPE", 3);
        assertEquals(3, PreferencesSaver.getIntAttr(context, "KEY_11XUAN5_PLAYWAYTYPE"));

        PreferencesSaver.setStringAttr(context, "last_login_mblno", "13800138000");
        assertEquals("13800138000", PreferencesSaver.getStringAttr(context, "last_login_mblno"));
        // After removal, the string getter gives the empty string rather than null.
        PreferencesSaver.removeStringAttr(context, "last_login_mblno");
        assertEquals("", PreferencesSaver.getStringAttr(context, "last_login_mblno"));

        assertFalse(PreferencesSaver.getBooleanAttr(context, "autologin"));
        // For an unset key, getBooleanAttr gives false and getBooleanAttrDefaultTrue gives true,
        // and a stored false overrides the latter.
        assertTrue(PreferencesSaver.getBooleanAttrDefaultTrue(context, "key_push_stop_flag"));
        PreferencesSaver.setBooleanAttr(context, "key_push_stop_flag", false);
        assertFalse(PreferencesSaver.getBooleanAttrDefaultTrue(context, "key_push_stop_flag"));
    }

    @Test
    public void shortcutsReadBackInOrderFilledToFiveSlots() {
        PreferencesSaver.putStrList(context, "kuaijie_feature", new ArrayList<String>(Arrays.asList("jczq", "ssq", "lts")));
        // a shorter list written later replaces the whole list
        PreferencesSaver.putStrList(context, "kuaijie_feature", new ArrayList<String>(Arrays.asList("ssq", "lts")));
        assertEquals(Arrays.asList("ssq", "lts"), PreferencesSaver.getStrList(context, "kuaijie_feature"));

        // The slots take the stored list's order, ssq then lts, and the three missing ones are
        // filled with TYPE_NONE to reach five.
        ArrayList<KuaiJieCaiZhongInfo> slots = PreferencesSaver.readKuaiJieItemSetting(context);
        assertEquals(5, slots.size());
        assertEquals("ssq", slots.get(0).getLotteryTypeStr());
        assertEquals("lts", slots.get(1).getLotteryTypeStr());
        for (int i = 2; i < 5; i++) {
            assertEquals(KuaiJieFeatureManager.TYPE_NONE, slots.get(i).getLotteryTypeStr());
        }
    }
}
