/*
 * Plain holder that pairs a YkEditText with text, a label, and a start and end time, tied to a
 * BaseFragmentActivity.
 */
package com.selneria.yuikemall.appx;

import com.selneria.yuikemall.control.YkEditText;

class PendingEdit {
    final BaseFragmentActivity activity;
    public YkEditText editText;
    public String text;
    public String label;
    public long startTime;
    public long endTime;

    /**
     * Arguments are stored by position, not by name: label goes into text and key into label.
     */
    public PendingEdit(BaseFragmentActivity activity, YkEditText text, String label, long startTime, String key, long endTime){
        this.activity = activity;
        this.editText = text;
        this.text = label;
        this.startTime = startTime;
        this.label = key;
        this.endTime = endTime;
    }
}
