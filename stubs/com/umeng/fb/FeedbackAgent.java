// Stand-in for Umeng feedback's FeedbackAgent (com.umeng.fb, not served): sends nothing.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
    public FeedbackAgent(Context context) {
    }

    public void setDebug(boolean debug) {
    }

    public void startFeedbackActivity() {
    }
}
