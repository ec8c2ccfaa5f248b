/*
 * Full-screen image viewer: onCreate reads the URL list, start position, a scale flag and a
 * save-name prefix from the intent, and finishes at once when the list is null or empty.
 * ImageViewerAdapter supplies the pages of a GalleryViewPager, and onPageSelected keeps a "current
 * / total" counter up to date. The left arrow closes the screen, while the right arrow copies the
 * current image's cached file into a gallery folder on external storage. imageUrls and
 * saveNamePrefix are set in onCreate and read by the save handler.
 */
package com.selneria.yuikemall.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPagerDragging;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.yuikemall.GalleryHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.cache.ResourceOptions;
import com.selneria.yuikemall.cache.ResourceUrls;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.gallery.GalleryActionListener;
import com.selneria.yuikemall.control.gallery.GalleryPagerAdapter;
import com.selneria.yuikemall.control.gallery.GalleryViewPager;
import com.selneria.yuikemall.util.FileUtil;
import com.selneria.yuikemall.util.StoragePaths;
import com.selneria.yuikemall.util.Toaster;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MyGalleryActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, ViewPagerDragging, View.OnClickListener, GalleryActionListener {

    private GalleryHolder views = null;
    private GalleryPagerAdapter adapter = null;

    private ArrayList<String> imageUrls = null;
    private String saveNamePrefix = null;

    @Override
    public void onViewPagerDragging(int currentItem, float deltaX, float deltaY) {
        // Only on the first page: a drag whose deltaX is below deltaY, e.g. 10 against 30,
        // finishes the host activity, and the isFinishing check keeps it from being finished
        // twice.
        if (currentItem == 0) {
            if (deltaX < deltaY) {
                if (!getHostActivity().isFinishing()) {
                    getHostActivity().finish();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_frame);

        saveNamePrefix = getIntent().getStringExtra("savenamepre");
        if (saveNamePrefix != null) {
            // String.replace swaps each non-overlapping pair of spaces, so four spaces in a row
            // become two, not one; trim then drops spaces at both ends.
            saveNamePrefix = saveNamePrefix.replace("  ", " ").trim();
        }
        imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("urls");

        if (imageUrls != null && imageUrls.size() > 0) {
            int showPos = getIntent().getIntExtra("position", 0);
            boolean smoothscroll = getIntent().getBooleanExtra("scale", false);

            adapter = new ImageViewerAdapter(this, imageUrls, this, smoothscroll);

            views = new GalleryHolder();
            views.bindViews(findViewById(android.R.id.content));

            // Replaces whatever bindViews put in galleryPager with the view found by this id;
            // everything below uses this field.
            views.galleryPager = (GalleryViewPager) findViewById(R.id.goods_gallery_pager);
            views.galleryPager.setOffscreenPageLimit(2);

            views.galleryPager.setPageMargin((int) (AppCore.getDensity() * 8.0F));

            views.galleryPager.setAdapter(adapter);

            views.arrowLeft.setImageResource(R.drawable.yk_icon_arrow_left, null);

            views.arrowRight.setImageResource(R.drawable.yk_icon_arrow_right, null);

            views.arrowLeft.setOnClickListener(finishClickListener);
            views.arrowRight.setOnClickListener(this);

            // With one image the counter is hidden; otherwise it starts as "1 / N", e.g. "1 / 5"
            // for five URLs.
            if (imageUrls.size() <= 1) {
                views.tabLayout.setVisibility(View.INVISIBLE);
            } else {
                views.tabTwo.setText("/");
                views.tabOne.setText("" + String.format("%d", 1));
                views.tabThree.setText("" + String.format("%d", imageUrls.size()));
            }

            // The listener is attached before the jump to showPos so that onPageSelected can
            // update the counter for the starting page.
            views.galleryPager.setOnPageChangeListener(this);
            views.galleryPager.setCurrentItem(showPos);
        } else {
            this.finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so page index 2 shows as 3.
        views.tabOne.setText("" + String.format("%d", (position + 1)));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected PageContext defaultImageConfig() {
        return PageContext.gallery;
    }

    @Override
    public void onClick(final View v) {
        if (v == views.arrowRight) {
            int galleryInt = views.galleryPager.getCurrentItem();
            String url = imageUrls.get(galleryInt);

            ResourceOptions options = new ResourceOptions();
            // Saving works only from the cached copy; an empty cache path or a missing file shows
            // the "not exist" toast and nothing is downloaded.
            String key = ResourceUrls.getCachePath(BusinessType.Businiss, url, options);

            if (!TextUtils.isEmpty(key) && FileUtil.isFileExists(key)) {
                String sdcardPath = StoragePaths.getExternalStoragePath() + "/" + this.getString(R.string.resname_gallery) + "/";
                sdcardPath = sdcardPath.replace("//", "/");
                String galleryPath = sdcardPath;

                // The file name is the cache path's hashCode in uppercase hex, padded to 8 digits:
                // a hash of 0xABC gives "00000ABC", while a negative hash already has 8 digits.
                String hexName = Integer.toHexString(key.hashCode()).toUpperCase();
                while (hexName.length() < 8) {
                    hexName = "0" + hexName;
                }
                // A URL ending in ".png" in any letter case keeps ".png"; every other URL is saved
                // as ".jpg".
                String extName = url.toLowerCase().endsWith(".png") ? ".png" : ".jpg";

                String namePrefix = saveNamePrefix;
                // The prefix is kept only if the full prefixed path still resolves inside the
                // gallery folder, so a prefix such as "../x" is dropped.
                if (namePrefix != null && !isInsideFolder(galleryPath, galleryPath + namePrefix + hexName + extName)) {
                    namePrefix = null;
                }

                if (namePrefix != null) {
                    sdcardPath = sdcardPath + namePrefix;
                }

                String saveName = hexName;
                saveName = sdcardPath + "" + saveName;
                saveName += extName;
                
                // The copy first goes to folder + prefix + hex + extension; if that fails and a
                // prefix was used, it tries once more with the plain name before showing the
                // permission failure toast.
                if (FileUtil.copyFile(key, saveName, true)) {
                    Toaster.makeText(this, this.getString(R.string.resname_gallery_toast_savesucc, saveName), Toast.LENGTH_LONG).show();
                } else {
                    if (namePrefix != null) {
                        String saveName2 = galleryPath + hexName + extName;
                        if (FileUtil.copyFile(key, saveName2, true)) {
                            Toaster.makeText(this, this.getString(R.string.resname_gallery_toast_savesucc, saveName2), Toast.LENGTH_LONG).show();
                        } else {
                            Toaster.makeText(this, R.string.resname_gallery_toast_savefail_noperm, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toaster.makeText(this, R.string.resname_gallery_toast_savefail_noperm, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toaster.makeText(this, R.string.resname_gallery_toast_savefail_notexist, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onImageClicked(YkImageView photoView, int index, String url) {
        ResourceOptions options = new ResourceOptions();
        // A tap loads the image into its view again with new default options.
        loadImage(BusinessType.Businiss, photoView, url, options, 0, false);
    }
    
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Compares canonical paths after giving the base a trailing separator, so "/x/gallery2/a" does
     * not count as inside "/x/gallery"; an IOException counts as outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
