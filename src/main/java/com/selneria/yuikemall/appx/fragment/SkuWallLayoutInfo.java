/*
 * Sizes the cells of the SKU wall on a grid of minGap-wide columns (10 density units) spread
 * across the screen width less two 5-unit gaps. Section titles span all maxColumns columns, while
 * type and spec cells span enough columns for their text, measured with the section's paint, plus
 * padding. Every row has one height, 22 density units plus the paint's text size.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.res.Resources;

import com.selneria.AppCore;
import com.selneria.yuikemall.control.ViewTracker;
import com.selneria.yuikemall.control.WaterfallItem;

public class SkuWallLayoutInfo extends ViewTracker {

        public final static int horizontalGap = Math.round(ViewTracker.density * 5);
        public final static int verticalGap = Math.round(ViewTracker.density * 5);
        public final static int marginTop = Math.round(ViewTracker.density * 0);
        public final static int gapSize = Math.round(ViewTracker.density * 15);

        public final static int contentWidth = AppCore.getScreenWidth() - horizontalGap - verticalGap;
        public final static int minGap = Math.round(ViewTracker.density * 10);
        public final static int maxColumns = contentWidth / minGap;

        /**
         * Turns a width in density-independent units into a column count, rounded and clamped to
         * the range 1 to maxColumns.
         */
        private final static int toColumnCount(float px_width) {
            int i = Math.round(density * px_width / minGap);
            if (i < 1) {
                i = 1;
            }
            if (i > maxColumns) {
                i = maxColumns;
            }
            return i;
        }

        private SkuWallSection section = null;

        public SkuWallLayoutInfo(SkuWallSection section) {
            super(section);
            this.section = section;
        }

        /**
         * Returns a number of grid columns, not pixels.
         */
        @Override
        public int getColumnWidth(int position, int recyle_type, WaterfallItem wi) {
            int columnsCount = 1;

            if (recyle_type == 1) {

                columnsCount = maxColumns;
            } else if (recyle_type == 3 || recyle_type == 2) {
                String text = (String) wi.cellData;
                float width = section.getPaint().measureText(text);

                // Short text is widened to 25 units so small values keep a minimum cell width.
                if (width < density * 25) {
                    width = density * 25;
                }

                // Adds 35 units of padding plus a share of the leftover columns in integer math.
                // Example at density 2 on a 1080-pixel screen: minGap 20, contentWidth 1060,
                // maxColumns 53, toColumnCount(60) 6; then 53 % 6 = 5 and 5 * 20 / (53 / 6 = 8) =
                // 12, so 50-pixel text gives 50 + 70 + 12 = 132 pixels, 66 units, round(6.6) = 7
                // columns.
                float available_width = width + (density * 60 - density * 25) + maxColumns % toColumnCount(60) * minGap / (maxColumns / toColumnCount(60));
                columnsCount = toColumnCount(available_width / density);
            }
            return columnsCount;
        }

        @Override
        public int getItemHeight(Resources res, int position, int recyle_type, WaterfallItem wi) {
            int height = 0;
            if (recyle_type == 1) {
                height = Math.round(density * 22 + section.getPaint().getTextSize());
            } else if (recyle_type == 2 || recyle_type == 3) {

                height = Math.round(density * 22 + section.getPaint().getTextSize());
            }
            return height;
        }

    }
