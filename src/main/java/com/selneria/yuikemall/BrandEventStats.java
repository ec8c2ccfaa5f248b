/*
 * Reports brand and product-price stat events through onStatEvent. When no model is given it fills
 * in an empty one, so the id, title or price keys are always sent.
 */
package com.selneria.yuikemall;

import android.content.Context;

import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.ProductItem;

public class BrandEventStats extends StatsReporter {

    public static void onBrandEvent(Context context, StatsKey statsKey, Brand brand, String... extopts) {
        if(brand == null) brand = new Brand();
        // Exactly two extras are appended as one more key/value pair. Any other count is dropped,
        // so a lone extra or a third extra never goes out.
        if (extopts.length == 2) {
            onStatEvent(context, statsKey, "brandid", brand.getId()+"", "brandtitle", brand.getName()+"", extopts[0], extopts[1]);
        } else {
            //除了品牌，不带其它任何参数
            onStatEvent(context, statsKey, "brandid", brand.getId()+"", "brandtitle", brand.getName()+"");
        }
    }

    public static void onBabyPriceEvent(Context context, StatsKey statsKey, ProductItem detailItem, String... extopts) {
        if(detailItem == null) detailItem = new ProductItem();
        if (extopts.length == 2) {
            onStatEvent(context, statsKey, "babyprice", detailItem.getSecondaryName(), extopts[0], extopts[1]);
        } else {
            //除了价格，不带其它任何参数
            onStatEvent(context, statsKey, "babyprice", detailItem.getSecondaryName());
        }
    }
}
