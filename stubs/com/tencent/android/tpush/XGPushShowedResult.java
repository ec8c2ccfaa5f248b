// Stand-in for the XG push SDK's XGPushShowedResult (com.tencent.android.tpush, not served).
package com.tencent.android.tpush;

/**
 * Empty here; the XG SDK's class carries the shown notification's fields.
 */
public class XGPushShowedResult {
}
