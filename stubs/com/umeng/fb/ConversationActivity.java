// Stand-in for Umeng feedback's conversation screen (com.umeng.fb, not served): an empty page, nothing is sent.
package com.umeng.fb;

import android.app.Activity;

public class ConversationActivity extends Activity {
}
