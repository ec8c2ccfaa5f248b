// Stand-in for AndroidPicker's log utils (cn.qqtheme.framework.a.b, obfuscated; not served).
package cn.qqtheme.framework.a;

import android.util.Log;

public class b {
    public static void a(String message) {
        Log.d("AndroidPicker", message);
    }
}
