/*
 * Collects error text from start intents, reformats it into a compact trace for logcat, and
 * reports it through MobclickAgent. The service then stops itself after about ten seconds without
 * a new start. onStart passes each message to reportError, which calls formatBugReport only for
 * the log line; the agent receives the raw text. refreshActivity and the watcher thread it starts
 * share lastActiveTime. onCreate and onDestroy pair the agent's onResume and onPause calls.
 */
package cn.norvavio.gouwu;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.selneria.yuikemall.AppSettings;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

public class BugReportService extends Service {

    private static final String TAG = "BugReportService";

    /**
     * Zero means no watcher thread has been started yet; after that it holds the time of the
     * latest onStart in milliseconds, which the watcher thread polls.
     */
    protected long lastActiveTime = 0;

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding gives clients no interface, so the service is driven only by start intents.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // A null intent yields an empty string, and a missing extra yields null; the check below
        // rejects both.
        String bugInfo = intent == null ? "" : intent.getStringExtra("info");
        // Messages shorter than three characters are dropped, so "ab" is never reported.
        if (bugInfo != null && bugInfo.length() >= 3) {
            reportError(bugInfo);
        }

        // Each list entry is reported separately and in list order; a missing or empty list is
        // skipped.
        ArrayList<String> buglist = intent == null ? null : intent.getStringArrayListExtra("buglist");
        if (buglist != null && buglist.size() > 0) {
            for (String bug : buglist) {
                reportError(bug);
            }
        }

        //刷新活动时间，空闲一段时间后自动停止服务
        refreshActivity();
    }

    private void reportError(String message) {
        // The thread count is taken before the agent calls so the final verbose log can show the
        // count before and after reporting.
        int activeCount = Thread.activeCount();

        String errorMessage = "" + message;
        if (errorMessage.contains("OutOfMemoryError")) {
            //不做额外处理
        }

        // Model, OS release and device identifier are joined with single spaces to tag the log
        // line.
        String errorId = Build.MODEL + " " + Build.VERSION.RELEASE + " " + AppSettings.getDeviceIdentifier(BugReportService.this);

        String formattedMessage = formatBugReport(errorMessage);

        String errorClass = Navigator.getVersionName(BugReportService.this);

        //写入本地log日志
        Log.d(TAG, "ErrorId:["+errorId+"]  ErrorMessage:"+formattedMessage.replace("\n", " ").replace("  ", " ")+"  ErrorClass:"+errorClass);

        // Only logcat gets the formatted text; the agent below is given the unformatted
        // errorMessage.
        Log.w("FlurryAgent.onError", formattedMessage);
        MobclickAgent.updateOnlineConfig(BugReportService.this);
        MobclickAgent.setDebugMode(false);//关闭调试
        Log.w("MobclickAgent.reportError", errorMessage);
        MobclickAgent.reportError(BugReportService.this, errorMessage);
        // The flush is requested right after reporting, before the idle watcher may stop the
        // service.
        MobclickAgent.flush(BugReportService.this);

        Log.v(TAG, TAG + ".onStart() " + activeCount + "/" + Thread.activeCount());
    }

    /**
     * The first call records the time and starts the watcher; later calls only move lastActiveTime
     * forward. lastActiveTime is never reset to zero, so one service instance starts at most one
     * watcher.
     */
    private void refreshActivity() {
        if (lastActiveTime != 0) {
            lastActiveTime = System.currentTimeMillis();
            return;
        }

        lastActiveTime = System.currentTimeMillis();
        Thread thread = new Thread() {
            public void run() {
                while (true) {
                    try {
                        // The watcher wakes about once a second, and an interrupt only ends the
                        // sleep early before the clock is checked again.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }

                    long cur = System.currentTimeMillis();
                    // With the last start at t=0 ms, a check at t=10001 ms passes 0 + 10000 and
                    // stops the service. Each onStart in the meantime pushes that deadline back.
                    if (cur > lastActiveTime + 1000 * 10) {
                        BugReportService.this.stopSelf();
                        // Returning ends the thread, so stopSelf is requested only once.
                        return;
                    } else if (cur > lastActiveTime + 1000 * 8) {
                    }
                }
            }
        };

        // As a daemon, the watcher does not keep the process's runtime alive on its own.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    protected void finalize() throws Throwable {
        Log.v(TAG, TAG + ".finalize()");
        super.finalize();
    }

    /**
     * Splits the text into lines, trims each line, rejoins them with "\n" and appends the line
     * kept in end if the result does not already end with it. A chain of substitutions then
     * shortens or removes common class names and log noise, and a cleanup pass collapses blank
     * lines and runs of spaces.
     */
    private static String formatBugReport(String errorMessage) {
        String result = "";

        String end = "";
        String[] errorMessageSplit = errorMessage.split("\n");
        for (String errorMessageLine : errorMessageSplit) {
            boolean show = true;
            String line = errorMessageLine;
            line = line.trim();
            if (line.startsWith("")) {
                if (!line.startsWith("")) {
                    show = false;
                }
                end = line;
            }

            if (!show) {
                continue;
            }

            if (result.length() > 0) {
                result += "\n";
            }

            result += line;
        }

        if (!result.endsWith(end)) {
            if (result.length() > 0) {
                result += "\n";
            }

            result += end;
        }

        // Replacement entries use the form from:to separated by "|". Splitting with a limit of 2
        // keeps later colons in the target, so "a:b:c" replaces "a" with "b:c". Entries without a
        // colon are skipped.
        String replacement = "";

        if (replacement != null && replacement.length() > 0) {
            String[] replacements = replacement.split("\\|");
            for (String r : replacements) {
                String[] repl = r.split("\\:", 2);
                if (repl.length == 2) {
                    result = result.replace(repl[0], repl[1]);
                }
            }
        }

        // The order matters: StringIndexOutOfBoundsException must become SIOBE before
        // IndexOutOfBoundsException is matched, or it would turn into "StringIOBE". The final step
        // turns "Foo.java:42" into "Foo:42".
        result = result
                .replace("", "").replace("", "")
                .replace("java.lang.", "")
                .replace("android.content.", "")
                .replace("NullPointerException", "")
                .replace("RuntimeException", "")
                .replace("StringIndexOutOfBoundsException", "SIOBE")
                .replace("IndexOutOfBoundsException", "IOBE")
                .replace("ActivityNotFoundException", "ANFE")
                .replace("VerifyError", "")
                .replace("IllegalArgumentException", "")
                .replace("ClassNotFoundException", "CNFE")
                .replace("MissingResourceException", "")
                .replace("NoSuchMethodError", "")
                .replace("--", " ")
                .replace("\t", " ")
                .replace("\r", " ")
                .replace("beginning of /dev/log/main", "")
                .replace("beginning of /dev/log/system", "")
                .replace("FATAL EXCEPTION:", "")
                .replace("exiting due to uncaught exception", "")
                .replace("View not attached to window manager", "")
                .replace("(Unknown Source)", "")
                .replace("(Native Method)", "")
                .replace("", "\n")
                .replace(".java:", ":");

        // A single replace pass turns "\n\n\n" into "\n\n", so the loop repeats until no blank
        // line is left. The space loop below does the same for runs of spaces.
        while (result.contains("\n\n")) {
            result = result.replace("\n\n", "\n");
        }

        while (result.contains("  ")) {
            result = result.replace("  ", " ");
        }

        // Trimming drops the spaces or newlines left at either end by the removals above.
        result = result.trim();
        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, TAG + ".onCreate()");
        // Pairs with onPause in onDestroy, so the agent sees one session per service lifetime.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, TAG + ".onDestroy()");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

}
