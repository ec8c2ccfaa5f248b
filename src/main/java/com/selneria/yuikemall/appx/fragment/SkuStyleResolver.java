/*
 * Decides how each type or spec cell on the SKU wall looks. At construction it records, as
 * "type/spec" strings, every pairing that some SKU with positive stock and a status other than -1
 * can satisfy; "null" on either side means nothing is chosen there. SkuWallSection checks the same
 * set to accept or refuse selections, and resolveBitmap uses it to grey out values that cannot
 * combine with the current choice on the other side.
 */
package com.selneria.yuikemall.appx.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.selneria.AppCore;
import com.selneria.Holder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.model.Sku;

import java.util.ArrayList;
import java.util.HashSet;

class SkuStyleResolver {

    final SkuWallSection section;

    public final HashSet<String> validKeys;

    public SkuStyleResolver(SkuWallSection section, ArrayList<Sku> skus) {
        this.section = section;
        validKeys = new HashSet<String>();

        String type = null;
        String spec = null;
        // Concatenation renders null as "null", so this adds "null/null", the key for no choice at
        // all.
        String key = type + "/" + spec;
        validKeys.add(key);

        for (Sku sku : skus) {
            if (sku.getStock() <= 0) {
                continue;
            }
            if (sku.getStatus() == -1) {
                continue;
            }

            // Each usable SKU adds three keys: spec alone, type alone and the full pair. Example:
            // type Red with spec M adds "null/M", "Red/null" and "Red/M".
            key = type + "/" + sku.getSpecValue();
            validKeys.add(key);

            key = sku.getTypeValue() + "/" + spec;
            validKeys.add(key);

            key = sku.getTypeValue() + "/" + sku.getSpecValue();
            validKeys.add(key);
        }
    }

    /**
     * Sets the text colour through colorHolder and returns the background. A cell is disabled grey
     * when its value plus the other side's current choice is not a known key, red when it is the
     * chosen value, and dark grey plain otherwise. With only Red/M in stock and spec M chosen, a
     * Blue type cell looks up "Blue/M" and is disabled. Title cells get null and an untouched
     * holder.
     */
    public Bitmap resolveBitmap(WaterfallItem wi, Holder<Integer> colorHolder) {
        String text = (String) wi.cellData;
        Bitmap bitmap = null;
        if (wi.column == 2) {

            String key = text + "/" + section.selectedSpec;
            if (!validKeys.contains(key)) {
                colorHolder.value = Color.LTGRAY;
                bitmap = section.disabledBitmap;
            } else if (section.selectedType != null && section.selectedType.equals(text)) {
                colorHolder.value = AppCore.context.getResources().getColor(R.color.cl_red);
                bitmap = section.selectedBitmap;
            } else {
                colorHolder.value = Color.DKGRAY;
                bitmap = section.plainBitmap;
            }
        } else if (wi.column == 3) {

            String key = section.selectedType + "/" + text;
            if (!validKeys.contains(key)) {
                colorHolder.value = Color.LTGRAY;
                bitmap = section.disabledBitmap;
            } else if (section.selectedSpec != null && section.selectedSpec.equals(text)) {
                colorHolder.value = AppCore.context.getResources().getColor(R.color.cl_red);
                bitmap = section.selectedBitmap;
            } else {
                colorHolder.value = Color.DKGRAY;
                bitmap = section.plainBitmap;
            }
        }
        return bitmap;
    }

}
