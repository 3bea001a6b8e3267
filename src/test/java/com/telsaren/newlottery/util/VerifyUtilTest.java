/*
 * Checks that doMobileVerify accepts an 11-digit mobile number, and that it rejects a 10-digit one
 * with the length-error toast.
 */
package com.telsaren.newlottery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.soldaro.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerifyUtilTest {

    @Test
    public void mobileNumberIsCheckedForLengthAndForm() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(VerifyUtil.doMobileVerify(context, "13800138000"));
        // Ten digits, one short, fails on length; the toast text is read through Robolectric's
        // ShadowToast.
        assertFalse(VerifyUtil.doMobileVerify(context, "1380013800"));
        assertEquals(context.getString(R.string.verify_mobile_length_error), ShadowToast.getTextOfLatestToast());
    }
}
