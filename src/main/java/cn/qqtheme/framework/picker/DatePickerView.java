/*
 * Provides a horizontal date picker built from three WheelViews for year, month and day, each
 * followed by a label. Its values come from string lists filled by initData: years 2000 to 2030,
 * plus months and days. Constructors fill the lists and select today. Callers then set colours and
 * displayMode and call initViews once to build the children. Selection lives in the three index
 * fields, which the wheel listeners update. When the year or month changes, the days list is
 * rebuilt in place and dayIndex is clamped, and the getters read the lists at those indices.
 */
package cn.qqtheme.framework.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.a.a;
import cn.qqtheme.framework.a.b;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * View for DatePicker with three WheelView for year,month,day
 *
 */
public class DatePickerView extends LinearLayout {
    /**
     * The style fields are read only when initViews creates the wheels and labels, so they must be
     * set before initViews to have an effect.
     */
    protected int textSize = 20;
    protected int textColorLight = 0xffBBBBBB;
    protected int textColor = 0xff0288CE;
    protected int lineColor = 0xff83CDE6;
    protected boolean lineVisible = true;
    protected int offset = 1;

    private String yearLabel = "";
    private String monthLabel = "";
    private String dayLabel = "";

    // 0: year, month and day; 1: year and month only; 2: month and day only
    int displayMode = 0;
    /**
     * Indices into years, months and days; each must stay within its list for the getters to work.
     */
    int yearIndex = 0;
    int monthIndex = 0;
    int dayIndex = 0;

    ArrayList<String> years = new ArrayList<String>();
    ArrayList<String> months = new ArrayList<String>();
    ArrayList<String> days = new ArrayList<String>();

    /**
     * Set by the first initViews call so that later calls add no duplicate children.
     */
    private boolean initialized = false;

    public DatePickerView(Context context) {
        super(context);
        // Every constructor calls initData, so the lists are filled and today is selected before
        // any child view exists.
        initData();
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    @SuppressLint("NewApi")
    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    @SuppressLint("NewApi")
    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initData();
    }

    private WheelView createWheelView() {
        WheelView wheelView = new WheelView(getContext());
        wheelView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(textColorLight, textColor);
        wheelView.setLineVisible(lineVisible);
        wheelView.setLineColor(lineColor);
        wheelView.setOffset(offset);

        return wheelView;
    }

    private TextView createLabel(String text) {
        TextView label = new TextView(getContext());
        label.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Labels use the primary textColor and textSize, and empty text leaves the label blank.
        label.setTextSize(textSize);

        label.setTextColor(textColor);

        if (!TextUtils.isEmpty(text)) {
            label.setText(text);
        }

        return label;
    }

    /**
     * Children are added in pairs (wheel, then label) for year, month and day, giving six children
     * in that order. The year listener is registered only outside mode 2, and day items and their
     * listener only outside mode 1.
     */
    public void initViews() {
        if (initialized) {
            return;
        }

        initialized = true;

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);

        final WheelView yearWheel = createWheelView();
        TextView yearLabel = createLabel(this.yearLabel);
        this.addView(yearWheel);
        this.addView(yearLabel);

        final WheelView monthWheel = createWheelView();
        TextView monthLabel = createLabel(this.monthLabel);
        this.addView(monthWheel);
        this.addView(monthLabel);

        final WheelView dayWheel = createWheelView();
        TextView dayLabel = createLabel(this.dayLabel);
        this.addView(dayWheel);
        this.addView(dayLabel);

        // Mode 1 hides the day column and mode 2 hides the year column; the month column is always
        // shown.
        if (displayMode == 1) {
            dayWheel.setVisibility(View.GONE);
            dayLabel.setVisibility(View.GONE);
        } else if (displayMode == 2) {
            yearWheel.setVisibility(View.GONE);
            yearLabel.setVisibility(View.GONE);
        }

        if (displayMode != 2) {
            yearWheel.setItems(years, yearIndex);
            yearWheel.setOnWheelViewListener(new cn.qqtheme.framework.widget.a() {
                @Override
                public void a(boolean isUserScroll, int selectedIndex, String item) {
                    yearIndex = selectedIndex;

                    days.clear();
                    // This listener depends on monthIndex being valid, because it reads the
                    // current month to size the days list.
                    String selectMonth = months.get(monthIndex);
                    int year = Integer.parseInt(item);
                    int monty = Integer.parseInt(selectMonth);

                    // The days list is refilled from 1 up to the maxDays returned here.
                    int maxDays = a.a(year, monty);

                    for (int day = 1; day <= maxDays; day++) {
                        days.add(a.a(day));
                    }

                    // set back if over the limit
                    if (dayIndex >= maxDays) {
                        // If maxDays is 30 and dayIndex was 30, dayIndex becomes 29, the last
                        // entry.
                        dayIndex = days.size() - 1;
                    }

                    dayWheel.setItems(days, dayIndex);
                }
            });
        }

        monthWheel.setItems(months, monthIndex);
        monthWheel.setOnWheelViewListener(new cn.qqtheme.framework.widget.a() {
            @Override
            public void a(boolean isUserScroll, int selectedIndex, String item) {
                monthIndex = selectedIndex;

                // In mode 1 the day column is hidden, so a month change leaves days untouched.
                if (displayMode == 1) {
                    return;
                }

                days.clear();
                // In mode 2 the year column is hidden, yet yearIndex still selects the year used
                // for maxDays; that is the year chosen by initData.
                String selectYear = years.get(yearIndex);
                int year = Integer.parseInt(selectYear);
                int monty = Integer.parseInt(item);

                int maxDays = a.a(year, monty);

                for (int day = 1; day <= maxDays; day++) {
                    days.add(a.a(day));
                }

                // set back if over the limit
                if (dayIndex >= maxDays) {
                    dayIndex = days.size() - 1;
                }

                dayWheel.setItems(days, dayIndex);
            }
        });

        if (displayMode != 1) {
            // Until a year or month listener rebuilds it, the day wheel shows the 31-entry list
            // from initData.
            dayWheel.setItems(days, dayIndex);
            dayWheel.setOnWheelViewListener(new cn.qqtheme.framework.widget.a() {
                @Override
                public void a(boolean isUserScroll, int selectedIndex, String item) {
                    dayIndex = selectedIndex;
                }
            });
        }
    }

    final int toInt(String value) {
        return Integer.parseInt(value, 10);
    }

    /**
     * Binary search compares the base-10 integer values of both sides, so an int key can be found
     * among string items. The items must parse as integers in ascending order. A value that is not
     * found falls back to index 0, so both 1999 and 2031 select "2000".
     */
    private int findIndex(ArrayList<String> items, int pos) {
        int index = Collections.binarySearch(items, pos, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                String lhsStr = lhs.toString();
                String rhsStr = rhs.toString();

                return Integer.parseInt(lhsStr, 10) - Integer.parseInt(rhsStr, 10);
            }
        });

        if (index < 0) {
            index = 0;
        }

        return index;
    }

    /**
     * The early branch only reselects today when the lists are already filled. Otherwise the lists
     * are filled with 31 years, 12 months and 31 days before today is selected.
     */
    private void initData() {
        if (years != null && years.size() > 0) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH counts from zero, so March gives 2 and is passed as 3.
            setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));

            return;
        }

        int startYear = 2000;
        int endYear = 2030;

        for (int year = startYear; year <= endYear; year++) {
            years.add(String.valueOf(year));
        }

        for (int month = 1; month <= 12; month++) {
            months.add(a.a(month));
        }

        for (int day = 1; day <= 31; day++) {
            days.add(a.a(day));
        }

        Calendar calendar = Calendar.getInstance();
        setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Only the indices change and no wheel is moved, so this must be called before initViews to
     * set the initial positions.
     */
    public void setSelectedItem(int year, int month, int day) {
        yearIndex = findIndex(years, year);
        monthIndex = findIndex(months, month);
        dayIndex = findIndex(days, day);
    }

    public void setSelectedItem(int year, int month) {
        // in month-day mode the two values are month and day
        if (displayMode == 2) {
            monthIndex = findIndex(months, year);
            dayIndex = findIndex(days, month);
        } else {
            yearIndex = findIndex(years, year);
            monthIndex = findIndex(months, month);
        }
    }

    /**
     * @return the selected date joined as year-month-day
     */
    public String getSelectedYearMonthDay() {
        // Joins the three selected items with "-". In mode 1 the day part still comes from
        // dayIndex in the days list.
        String time = years.get(yearIndex) + "-" + months.get(monthIndex) + "-" + days.get(dayIndex);

        b.a(time);

        return time;
    }

    public String getSelectedYear() {
        return years.get(yearIndex);
    }

    public String getSelectedMonth() {
        return months.get(monthIndex);
    }

    public String getSelectedDay() {
        return days.get(dayIndex);
    }

    /**
     * Set primary textColor and light textColor
     *
     * @param textColor      primary text color
     * @param textColorLight light text color
     */
    public void setTextColor(@ColorInt int textColor, @ColorInt int textColorLight) {
        // These setters only store values; they affect wheels and labels created by a later
        // initViews call.
        this.textColor = textColor;
        this.textColorLight = textColorLight;
    }

    /**
     * Set primary textColor
     *
     * @param textColor primary text color
     */
    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    /**
     * Set line color
     *
     * @param lineColor the line color
     */
    public void setLineColor(@ColorInt int lineColor) {
        this.lineColor = lineColor;
    }
}
