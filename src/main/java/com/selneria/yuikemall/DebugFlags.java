/*
 * Stores boolean developer switches in the private DevelopModeSetting preferences and caches each
 * value in a static map after its first read. Every getter goes through readFlag, which gates all
 * switches other than the develop key itself: unless develop mode is on, either from the stored
 * IS_DEVELOP_KEYx value or from a debug marker file whose MD5 matches a fixed digest, the switch
 * reads as false. Setters go through writeFlag, which commits to preferences and overwrites the
 * cache. isAssertTagValid performs its file check on every call, with no caching.
 */
package com.selneria.yuikemall;

import android.content.Context;
import android.content.SharedPreferences;

import com.selneria.AppCore;
import com.selneria.yuikemall.util.FileUtil;
import com.selneria.yuikemall.util.Md5Util;
import com.selneria.yuikemall.util.StoragePaths;

import java.io.File;
import java.util.HashMap;

public class DebugFlags {
    /**
     * Maps a preference key to the value that readFlag or writeFlag last placed there. Entries are
     * never removed, so a read result stays fixed for the life of the process unless writeFlag
     * replaces it.
     */
    private static final HashMap<String, Boolean> flagCache = new HashMap<String, Boolean>();
    private static final SharedPreferences prefs;

    static {
        // Opened once when the class loads, so AppCore.context must already be set before any
        // member of this class is first used.
        prefs = AppCore.context.getSharedPreferences("DevelopModeSetting", Context.MODE_PRIVATE);
    }

    public DebugFlags() {
    }


    /**
     *  程序处于开发模式，直接读取 isDevelopModeSetting.txt 命令，即可切换为开发模式
     */
    public static boolean isDevelopKey() {
        return readFlag("IS_DEVELOP_KEYx");
    }
    public static void setDevelopKey(boolean value) {
        writeFlag(value, "IS_DEVELOP_KEYx");
    }


    /**
     *  程序使用网站的内部测试环境
     */
    public static boolean isUseInnerDatasite() {
        final String key = "develop_use_inner_datasite";
        return readFlag(key);
    }
    public static void setUseInnerDatasite(boolean value) {
        final String key = "develop_use_inner_datasite";
        writeFlag(value, key);
    }


    public static void setSelneriaReleaseState(boolean value) {
        final String key = "develop_selneria_release_state";
        writeFlag(value, key);
    }


    /**
     *  yuikeassert.tag 文件存在且其内容摘要与预期值一致
     */
    public static boolean isAssertTagValid() {
        // Reads the tag file from the external storage root and compares the MD5 of its text with
        // a fixed uppercase hex digest; if the file is missing, it returns false without reading
        // anything.
        String p = StoragePaths.getExternalStoragePath() + "/yuikeassert.tag";
        File file = new File(p);
        if(file.exists()) {
            File target_file = FileUtil.getFile(p);
            String content = FileUtil.readText(target_file);
            String md5 = Md5Util.md5(content);
            return md5.equals("212A93F4D702185E0FEDE0647CE3DA7F");
        } else {
            return false;
        }
    }


    /**
     *  api接口限制为1
     */
    public static boolean isApiSectionLimitOne() {
        final String key = "develop_selneria_api_section_limitone";
        return readFlag(key);
    }
    public static void setApiSectionLimitOne(boolean value) {
        final String key = "develop_selneria_api_section_limitone";
        writeFlag(value, key);
    }


    /**
     *  不使用okhttp
     */
    public static boolean isNotOkhttp() {
        final String key = "develop_not_okhttp";
        return readFlag(key);
    }


    /**
     *  线程池集中管理队列任务，不给并发执行
     */
    public static boolean isThreadpoolSingleSchedule() {
        final String key = "develop_threadpool_single_schdule";
        return readFlag(key);
    }
    public static void setThreadpoolSingleSchedule(boolean value) {
        final String key = "develop_threadpool_single_schdule";
        writeFlag(value, key);
    }


    /**
     *  是否禁止本地保存图片
     */
    public static void setForbidLocalImageSave(boolean value) {
        final String key = "develop_forbid_local_image_save";
        writeFlag(value, key);
    }
    public static boolean isForbidLocalImageSave() {
        final String key = "develop_forbid_local_image_save";
        return readFlag(key);
    }


    /**
     *  bitmap是否绘制边框
     */
    public static boolean isBitmapDrawBorder() {
        final String key = "develop_bitmap_draw_border";
        return readFlag(key);
    }
    public static void setBitmapDrawBorder(boolean value) {
        final String key = "develop_bitmap_draw_border";
        writeFlag(value, key);
    }


    /**
     *  后台通知进行调试显示
     */
    public static boolean isBackgroundNotifyDebug() {
        final String key = "develop_background_notify_debug";
        return readFlag(key);
    }
    public static void setBackgroundNotifyDebug(boolean value) {
        final String key = "develop_background_notify_debug";
        writeFlag(value, key);
    }



    /**
     * Returns a cached value at once if there is one. Otherwise develop mode comes from the stored
     * develop key, or is forced true when the marker file under the appName_debug folder exists
     * and its MD5 matches the digest. For the develop key itself, that result is returned; for any
     * other key, the stored value is returned only in develop mode, else false. Either way the
     * answer is cached. Example: a stored switch of true with develop mode off yields false, and
     * that false stays cached.
     */
    private static boolean readFlag(String key) {
        if(flagCache.containsKey(key)) {
            boolean value = flagCache.get(key);
            return value;
        }
        Boolean developMode = prefs.getBoolean("IS_DEVELOP_KEYx", false);
        String filePath = StoragePaths.getExternalStoragePath() + "/" + AppCore.appName +"_debug/" + "isDevelopModeSetting.txt";
        if(FileUtil.isFileExists(filePath) && Md5Util.md5(FileUtil.readText(FileUtil.getFile(filePath))).equals("212A93F4D702185E0FEDE0647CE3DA7F")){
            developMode = true;
        }
        if (key.equals("IS_DEVELOP_KEYx")) {
            flagCache.put(key, developMode);
            return developMode;
        } else {
            if(developMode){
                boolean value = prefs.getBoolean(key, false);
                flagCache.put(key, value);
                return value;
            } else {
                flagCache.put(key, false);
                return false;
            }
        }
    }
    /**
     * Commits synchronously and then overwrites the cache, so the next readFlag for this key
     * returns value directly, without the develop-mode check. Changing the develop key does not
     * refresh switches that are already cached.
     */
    public static void writeFlag(boolean value, String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
        flagCache.put(key, value);
    }
}
