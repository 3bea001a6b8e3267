// Stand-in for ShareSDK's Platform (cn.sharesdk, not served here): a share target. No account is ever
// stored on this device, so removing it has nothing to do.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class Platform {
    public Platform(Context context) {
    }

    public void removeAccount() {
    }
}
