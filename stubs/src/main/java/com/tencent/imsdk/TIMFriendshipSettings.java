// Stand-in for the Tencent IM SDK's TIMFriendshipSettings (com.tencent.imsdk, not served here).
package com.tencent.imsdk;

public class TIMFriendshipSettings {
}
