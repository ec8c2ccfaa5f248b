// Stand-in for AndroidPicker's wheel selection listener (cn.qqtheme.framework.widget.a, obfuscated; not served).
package cn.qqtheme.framework.widget;

public interface a {
    /** The selected item changed, by the user's scroll or by the code. */
    void a(boolean isUserScroll, int selectedIndex, String item);
}
