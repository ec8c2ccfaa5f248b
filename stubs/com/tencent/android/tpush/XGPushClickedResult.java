// Stand-in for the XG push SDK's XGPushClickedResult (com.tencent.android.tpush, not served).
package com.tencent.android.tpush;

/**
 * The XG SDK's class also has title, content and msgId.
 */
public class XGPushClickedResult {
    private final long actionType;
    private final String customContent;

    public XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", customContent=" + customContent + "]";
    }
}
