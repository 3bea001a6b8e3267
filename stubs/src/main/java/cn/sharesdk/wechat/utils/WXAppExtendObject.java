// Stand-in for ShareSDK's WXAppExtendObject (cn.sharesdk, not served here): app data in a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
