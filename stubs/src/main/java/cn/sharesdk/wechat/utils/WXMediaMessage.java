// Stand-in for ShareSDK's WXMediaMessage (cn.sharesdk, not served here): a message from WeChat.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
