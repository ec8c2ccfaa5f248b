/*
 * Development switches: debug mode is delegated to the app-level DebugFlags, collapsing is
 * reported as unsupported, and a hidden ActionBar method is called by reflection where it exists.
 */
package com.selneria.yuikemall.util;

import android.app.ActionBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DebugFlags {
    /**
     * The developer switch (com.selneria.yuikemall.DebugFlags' develop key).
     */
    public static boolean isDebugMode() {
        return com.selneria.yuikemall.DebugFlags.isDevelopKey();
    }

    public static boolean isCollapseSupported() {
        return false;
    }

    // Calls the hidden ActionBar.setActionBarViewCollapsable through reflection, ignoring any failure
    public static void setActionBarCollapsable(ActionBar actionbar, boolean collapsable) {
    	try {
            // getMethod finds only public methods, so on platforms without this one it raises
            // NoSuchMethodException and the call has no effect.
            Class<?> actionBarClass = Class.forName("android.app.ActionBar");
            Method setCollapsable = actionBarClass.getMethod("setActionBarViewCollapsable", boolean.class);
            try {
                setCollapsable.invoke(actionbar, collapsable);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        } catch (ClassNotFoundException e) {
        }
    }
}
