/*
 * Pairs a page category with a page id, and reports action events with that id as the event value.
 */
package com.selneria.yuikemall;

import android.content.Context;

import java.io.Serializable;

/**
 * 协助统计
 */
public class StatTarget implements Serializable {

    private static final long serialVersionUID = 1692098100221057074L;
    public final PageCategory category;
    private final String pageId;
    public StatTarget(PageCategory category, String pageId) {
        this.category = category;
        this.pageId = pageId;
    }

    public void report(Context context, ActionEvent actionEvent) {
        // Only pageId goes out as the value; category shows up in toString, for example Brand/123.
        StatsReporter.onEvent(context, actionEvent, this.pageId);
    }

    @Override
    public String toString() {
        return category + "/" + pageId;
    }
}
