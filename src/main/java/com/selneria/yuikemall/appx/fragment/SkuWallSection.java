/*
 * Draws the SKU wall and holds what the user has chosen. The selected type and spec live here as
 * package-visible fields that SkuStyleResolver reads; the select methods change one only when the
 * resulting "type/spec" key is in the resolver's validKeys, so an unavailable combination is never
 * chosen. drawItem paints value cells as a state-dependent background with centred text, and
 * section titles as plain left-aligned text, using one Paint that SkuWallLayoutInfo also measures
 * with.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.selneria.Holder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.WaterfallRenderer;
import com.selneria.yuikemall.model.Sku;

import java.util.ArrayList;

public class SkuWallSection extends WaterfallRenderer {

        final Bitmap plainBitmap;

        final Bitmap selectedBitmap;

        final Bitmap disabledBitmap;

        private final SkuStyleResolver styler;

        private Paint paint = null;

        String selectedType = null;

        String selectedSpec = null;

        public SkuWallSection(Context context, float width, float height, ArrayList<Sku> skus) {
            super(context, Math.round(width), Math.round(height));
            plainBitmap = loadBitmap(R.drawable.bg_skuwall);
            selectedBitmap = loadBitmap(R.drawable.bg_skuwall_selected);
            disabledBitmap = loadBitmap(R.drawable.bg_skuwall_disabled);
            paint = createPaint();
            paint.setTextSize(normalTextSize);
            // The resolver is built last because its constructor takes this section.
            styler = new SkuStyleResolver(this, skus);
        }

        public String getSelectedType() {
            return selectedType;
        }

        public String getSelectedSpec() {
            return selectedSpec;
        }

        /**
         * Refused with no signal: with spec M chosen and no usable SKU of type Blue and spec M,
         * selectType("Blue") leaves the type unchanged.
         */
        public void selectType(String type) {

            String key = type + "/" + selectedSpec;
            if (styler.validKeys.contains(key)) {
                selectedType = type;
            }
        }

        public void selectSpec(String spec) {

            // A null type is looked up as "null", so with no type chosen any spec that a usable
            // SKU has is accepted.
            String key = selectedType + "/" + spec;
            if (styler.validKeys.contains(key)) {
                selectedSpec = spec;
            }
        }

        public Paint getPaint() {
            return paint;
        }

        /**
         * The paint is shared, so each branch sets its own alignment and colour before drawing
         * text.
         */
        @Override
        public void drawItem(Canvas canvas, WaterfallItem wi, boolean isinvoke) {
            Rect c_r = new Rect(wi.x, wi.y, wi.x + wi.width, wi.y + wi.height);

            if (wi.column == 2 || wi.column == 3) {
                Rect rect = new Rect(wi.x + horizontalMargin, wi.y + verticalMargin, wi.x + wi.width - horizontalMargin, wi.y + wi.height - verticalMargin);
                String text = (String) wi.cellData;
                Holder<Integer> colorHolder = new Holder<Integer>();

                Bitmap bitmap = styler.resolveBitmap(wi, colorHolder);

                drawBitmapInRect(canvas, rect, bitmap, paint);

                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(colorHolder.value);

                // The baseline sits half the text size below the centre, raised 2 density units,
                // so the glyphs look vertically centred in the cell.
                canvas.drawText(text, rect.centerX(), Math.round(rect.centerY() + paint.getTextSize() / 2.0f - density * 2), paint);
            } else if (wi.column == 1) {
                Rect rect = new Rect(wi.x + horizontalMargin, wi.y + verticalMargin, wi.x + wi.width - horizontalMargin, wi.y + wi.height - verticalMargin);
                String text = (String) wi.cellData;

                paint.setTextAlign(Paint.Align.LEFT);
                paint.setColor(Color.DKGRAY);

                // The title's baseline is the inset rectangle's bottom edge, 3 units in from its
                // left side.
                canvas.drawText(text, rect.left + density * 3, rect.bottom, paint);
            }
        }

    }
