// Stand-in for the share SDK's WeChat app-extend object: the text another app sends along.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
