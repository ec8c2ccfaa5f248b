// Stand-in for the patched support ViewPager's drag hook (android.support.v4.view, in no support release).
package android.support.v4.view;

public interface ViewPagerDragging {
    void onViewPagerDragging(int pagerIndex, float a, float b);
}
