// Stand-in for the WeChat SDK's WXAppExtendObject (com.tencent.mm.sdk, not served).
package com.tencent.mm.sdk.modelmsg;

/**
 * No fields here; WeChat's class carries extInfo, filePath and fileData.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
}
