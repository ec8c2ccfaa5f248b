/*
 * Creates a launcher home-screen shortcut that opens a brand page. addShortcutForItem picks a
 * title and uses mergeBitmaps to lay the cached brand logo over a fixed background.
 * installShortcut then broadcasts the legacy install-shortcut intent, whose inner intent starts
 * SplashActivity with the brand deep link.
 */
package com.selneria.yuikemall.appx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.cache.ResourceUrls;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.util.Toaster;

public class ShortcutHelper {
    /**
     * Returns null when b1 is null and b1 itself when b2 is null. Otherwise it returns a new
     * bitmap of b1's size with b1 drawn underneath and b2 on top.
     */
    public static Bitmap mergeBitmaps(Bitmap b1, Bitmap b2) {
        Bitmap result = null;
        if (b1 == null) {
        }
        else if (b2 == null) {
            result = b1;
        }
        else {
            int width0 = b1.getWidth();
            int height0 = b1.getHeight();
            int width1 = b2.getWidth();
            int height1 = b2.getHeight();

            result = com.selneria.BitmapDecoder.createBitmap(width0, height0, Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(result);
            canvas.drawBitmap(b1, 0, 0, null);

            // scale the front image to the back's width, centered vertically and inset slightly
            android.graphics.Rect src = new android.graphics.Rect(0, 0, width1, height1);
            // This is b2's height once scaled to b1's width with its aspect kept. For b1 100x100
            // and b2 50x25 it is 50, so dst spans 25 to 75.
            float maxscale = 1.f * width0 * height1 / width1;
            android.graphics.RectF dst = new android.graphics.RectF(
                    0, (height0 - maxscale) / 2,
                    width0, (height0 - maxscale) / 2 + maxscale);
            dst.left += 2 * AppCore.getDensity();
            dst.right -= 2 * AppCore.getDensity();
            // The vertical inset is scaled by b2's aspect so the inset rectangle keeps b2's
            // proportions. With density 2, the 50x25 case gives dst 4,27 to 96,73, which is 92 by
            // 46.
            dst.top += 2 * AppCore.getDensity() * height1 / width1;
            dst.bottom -= 2 * AppCore.getDensity() * height1 / width1;
            canvas.drawBitmap(b2, src, dst, null);

            canvas.save(android.graphics.Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        }

        return result;
    }

    public static void addShortcutForItem(Context context, Brand brand) {
        String title = brand.getShopTitle();
        if (TextUtils.isEmpty(title)) {
            title = brand.getName();
            // Without a shop title, the brand name is used with the fixed store suffix appended,
            // unless the name already ends with it.
            if (title != null && !title.endsWith("旗舰店")) {
                title = title + "旗舰店";
            }
        }

        // With no title or no logo URL, no shortcut is installed and no toast is shown.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(brand.getLogoUrl()))
            return;

        // set shortcut
        Bitmap front = com.selneria.BitmapDecoder.decodeFile(ResourceUrls.getCachePath(
                BusinessType.Launcher, brand.getLogoUrl(), null));
        Bitmap back = com.selneria.BitmapDecoder.decodeResource(context.getResources(),
                R.drawable.app_launcher_shortcut_bg_car);

        back = mergeBitmaps(back, front);

        installShortcut(context, title, back, brand.getId());

        Toaster.makeText(context,
                context.getString(R.string.selneria_shortcut_created, title), 0)
                .show();
    }

    public static void installShortcut(Context context, String title,
            Bitmap icon, long brandId) {
        String intentData = DeepLinkRouter.buildBrandUrl(brandId);

        // This inner intent is what the shortcut launches: SplashActivity, with the brand deep
        // link in its extras and CLEAR_TOP set.
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.putExtra("data_type", "action");
        shortcutIntent.putExtra("data_raw", intentData);
        shortcutIntent.setClassName(context, SplashActivity.class.getName());
        shortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // trim needs a non-null title, and addShortcutForItem only calls this with a non-empty
        // one.
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title.trim());
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        intent.putExtra("duplicate", false);
        intent.addFlags(16);
        context.sendBroadcast(intent);
    }

    public static void handleIntent(Intent intent) {
    }
}
