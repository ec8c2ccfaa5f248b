// Stand-in for the patched support ViewPager's populate hook (android.support.v4.view, in no support release).
package android.support.v4.view;

public interface ViewPagerPopulate {
    void onViewpagerPopulate(ViewPager viewPager);
}
