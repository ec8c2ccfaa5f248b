/*
 * Feeds a tabbed pager of activity lists: each ActivityCategory in the list gets its own
 * ActivitylistFragment page and tab, while a null list gives one page titled with the default
 * activity_title string. Besides the pager methods it answers the tab indicator's questions,
 * mostly by loading each category's icon URLs through the LoaderHost. A URL that is empty or the
 * literal text "null" counts as absent, and the icon view is reset instead. The list and host are
 * fixed at construction and shared by every method, and positions must lie within the list's size.
 */
package com.selneria.yuikemall.appx.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selneria.widget.ResourceHelper;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.ImageViewCallback;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.indicator.TabIndicatorAdapter;
import com.selneria.yuikemall.model.ActivityCategory;

import java.util.ArrayList;

public class ActivityPagerAdapter extends CachedFragmentPagerAdapter implements TabIndicatorAdapter {

    private ArrayList<ActivityCategory> activities = null;
    private LoaderHost host = null;

    public ActivityPagerAdapter(FragmentManager fm, ArrayList<ActivityCategory> activities, LoaderHost host) {
        super(fm);
        this.activities = activities;
        this.host = host;
    }

    @Override
    public BaseFragment createFragment(int position, String tag, int category) {
        // Fragment.instantiate builds the fragment by class name against the host activity; the
        // page index and, only when a list exists, the category are set on it afterwards.
        ActivitylistFragment fragment = (ActivitylistFragment) Fragment.instantiate(host.getHostActivity(), ActivitylistFragment.class.getName());
        fragment.setPageIndex(position);
        if (activities != null) {
            fragment.setCategory(activities.get(position));
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activities == null ? ResourceHelper.getString(R.string.activity_title) : activities.get(position).getCategoryTitle();
    }

    @Override
    public int getTabWidth(int position) {
        return 0;
    }

    @Override
    public int getTabHeight(int position) {
        return 0;
    }

    @Override
    public void layoutTabText(YkTextView title, RelativeLayout.LayoutParams params, int position) {

    }

    @Override
    public int getCount() {
        // Never zero: a null list still produces the single default page that getPageTitle names.
        return activities == null ? 1 : activities.size();
    }

    @Override
    public boolean isIndicatorVisible() {
        return true;
    }

    @Override
    public boolean isTabIconSelected(ImageView iv_icon, int position) {
        if (activities == null) {
            host.resetImage(iv_icon);
            return false;
        } else {
            String icon_url = activities.get(position).getFlagUrl();

            // Both checks are needed because the URL may arrive as the text "null", which
            // TextUtils.isEmpty would let through.
            if (!TextUtils.isEmpty(icon_url) && !icon_url.equals("null")) {
                // Returns true only when a load was started; in every other case the view is reset
                // and false is returned.
                host.loadImage(BusinessType.Launcher, iv_icon, icon_url);
                return true;
            } else {
                host.resetImage(iv_icon);
                return false;
            }
        }
    }

    @Override
    public boolean isTabSelected(int i) {
        return false;
    }

    @Override
    public boolean isTabIconChanged(final YkImageView iv_icon_normal, final YkImageView iv_icon_pressed, int position) {
        if (activities == null) {
            host.resetImage(iv_icon_normal);
            return false;
        } else {
            // Only the normal URL is checked; the pressed URL is loaded as given.
            String icon_url_normal = activities.get(position).getForefootUrl();
            String icon_url_pressed = activities.get(position).getForefootUrlSel();
            if (!TextUtils.isEmpty(icon_url_normal) && !icon_url_normal.equals("null")) {
                // The same callback is registered on both views, so it runs as each image arrives;
                // the merge below happens only once both views hold bitmaps, and the pressed view
                // is hidden either way.
                ImageViewCallback listener = new ImageViewCallback() {
                    @Override
                    public void onImageViewReady(YkImageView iv) {
                        Drawable d = iv_icon_normal.getDrawable();
                        Drawable d1 = iv_icon_pressed.getDrawable();
                        iv_icon_pressed.setVisibility(View.INVISIBLE);
                        if (d != null && d instanceof BitmapDrawable && d1 != null && d1 instanceof BitmapDrawable) {
                            StateListDrawable sld = new StateListDrawable();
                            // StateListDrawable uses the first state set that matches, so the
                            // pressed image is listed for pressed, selected and checked, and the
                            // empty set, which matches anything, must come last as the fallback to
                            // the normal image.
                            sld.addState(new int[] { android.R.attr.state_pressed }, d1);
                            sld.addState(new int[] { android.R.attr.state_selected }, d1);
                            sld.addState(new int[] { android.R.attr.state_checked }, d1);
                            sld.addState(new int[] {}, d);
                            iv_icon_normal.setImageDrawable(sld);
                            iv_icon_normal.refreshDrawableState();
                        }
                    }
                };
                // Listeners are attached before the loads start so neither load completes
                // unobserved.
                iv_icon_normal.setImageViewDrawableChanged(listener);
                iv_icon_pressed.setImageViewDrawableChanged(listener);
                host.loadImage(BusinessType.Launcher, iv_icon_normal, icon_url_normal);
                host.loadImage(BusinessType.Launcher, iv_icon_pressed, icon_url_pressed);
                return true;
            } else {
                host.resetImage(iv_icon_normal);
                return false;
            }
        }
    }

}
