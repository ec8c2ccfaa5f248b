/*
 * Pager adapter whose pages are product detail fragments for the items held by an
 * EmptyStateHolder. It registers itself with the holder so that background loads can notify it
 * when the page count changes. Each page creation first asks the holder to load more items if the
 * page is near the end. getCount returns the holder's UI-thread size.
 */
package com.selneria.yuikemall.appx.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.selneria.Assert;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.util.Toaster;

public class ProductDetailPagerAdapter extends CachedFragmentPagerAdapter {
    private final LoaderHost host;
    private final EmptyStateHolder stateHolder;
    
    public ProductDetailPagerAdapter(LoaderHost host, FragmentManager fm, EmptyStateHolder stateHolder) {
        super(fm);
        this.host = host;
        this.stateHolder = stateHolder;
        this.stateHolder.setPagerAdapter(this);
        
    }
    
    @Override
    public BaseFragment createFragment(final int i, String destoryedTag, int cacheCount) {
        // This runs before the item is read, so loading starts while about ten pages remain.
        stateHolder.loadMoreIfNeeded(i, this);
        
        ProductDetailFragment f = (ProductDetailFragment) Fragment.instantiate(host.getHostActivity(), ProductDetailFragment.class.getName());
        f.setProduct(stateHolder.itemAt(i),i);
        // Develop builds with assertions on show a toast such as "Create 3 / 20 Remove x Size=5".
        // substring(1) drops the first character of the removed tag.
        if(DebugFlags.isDevelopKey() && Assert.isEnabled()) {
            StringBuilder text = new StringBuilder();
            text.append("Create ").append(i + 1).append(" / ").append(stateHolder.size());
            if(destoryedTag.length() > 0) {
                text.append(" Remove ").append(destoryedTag.substring(1));
            }
            text.append(" Size=").append(cacheCount);
            Toaster.makeToast(host.getHostActivity(), text.toString(), 0).show();
        }
        return f;
    }
    
    public ProductItem getProduct(int i) {
        return stateHolder.itemAt(i);
    }
    
    @Override
    public CharSequence getPageTitle(int i) {
        // Every page title is empty.
        return "";
    }
    
    @Override
    public int getCount() {
        return stateHolder.size();
    }
    
}
