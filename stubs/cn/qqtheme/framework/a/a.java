// Stand-in for AndroidPicker's date utils (cn.qqtheme.framework.a.a, obfuscated; not served).
package cn.qqtheme.framework.a;

import java.util.Calendar;

public class a {
    /** Zero-fills to two digits: 1 becomes "01". */
    public static String a(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** Days in the month (1-12) of the year. */
    public static int a(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
