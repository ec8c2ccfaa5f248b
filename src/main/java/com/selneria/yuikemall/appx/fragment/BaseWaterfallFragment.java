/*
 * Fragment counterpart of the waterfall activity base. buildView inflates the layout, finds the
 * scroll view and the waterfall, wires a HomeFeedAdapter, a CellRenderer and a CellMeasurer into
 * the waterfall, and refreshes account status. Subclasses add items through setWallItems or
 * setWallItemsWithScale and must implement onVisibilityChanged. Lifecycle and show/hide callbacks
 * forward to the waterfall, each behind a null check because the views exist only after buildView.
 * Four message codes repeat the account refresh.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.OnWallItemClickListener;
import com.selneria.yuikemall.control.WaterfallScrollObserver;
import com.selneria.yuikemall.control.ViewTracker;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.WaterfallRenderer;
import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.EvenColumnHeights;
import com.selneria.yuikemall.control.ItemControl;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.model.DisplayScale;

import java.util.ArrayList;

public abstract class BaseWaterfallFragment extends BaseFragment implements WaterfallScrollObserver, OnWallItemClickListener {

    /**
     * One seventy-second of the screen width in whole pixels; 15 on a 1080-pixel screen.
     */
    protected static final int UNIT = (AppCore.getScreenWidth() / 72);

    protected WaterfallScrollView scrollView;
    protected Waterfallv2 waterfall;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Traces only when the fragment becomes visible, tagged with the runtime class name, so
        // each subclass reports under its own name.
        if(!hidden){
            if(waterfall!=null)waterfall.traceEvent(getClass().getName());
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if(waterfall!=null)waterfall.resumeLoading();
    }

    @Override
    public void onHide() {
        super.onHide();
        if(waterfall!=null)waterfall.pauseLoading();
    }

    // A fiftieth of screen width, the gap between waterfall items.
    protected final int gap = AppCore.getScreenWidth() / 50;

    /**
     * The layout must contain views with ids waterfallScrollView and waterfall, since buildView
     * casts both; an override must return a layout that has them.
     */
    protected  int getLayoutId(){
        return 2130903357;
    }

    protected ViewTracker viewTracker = null;
    protected WaterfallRenderer renderer = null;
    protected HomeFeedAdapter adapter = null;

    /**
     * Appends without clearing the section. Needs buildView to have run, because waterfall and
     * scrollView are not null-checked here; a null list does nothing.
     */
    protected void setWallItems(int section, ArrayList<WaterfallItem> items){
        if(items!=null){
            waterfall.appendWall(section, items, viewTracker, renderer);
            scrollView.updateContent();
        }
    }

    protected ArrayList<ItemControl> getWallProductList(){
        return waterfall.getWallProductlist();
    }

    protected int getWallCount(){
        return waterfall.getWallSize();
    }

    /**
     * A non-null scale reaches the adapter even when items is null. For a list, the view jumps to
     * the top, updateContent runs either way, and appendWall runs only when setWall returns true.
     */
    protected void setWallItemsWithScale(int section, ArrayList<WaterfallItem> items, DisplayScale scale){
        if(scale!=null&&adapter!=null) {
            adapter.setDataSet(scale);
        }
        if(items!=null){
            scrollView.scrollTo(0, 0);
            if(!waterfall.setWall(section, items)) {
                scrollView.updateContent();
            }
            else{
                waterfall.appendWall(section, items, viewTracker, renderer);
                scrollView.updateContent();
            }
        }
    }

    public abstract void onVisibilityChanged(boolean visible);

    @Override
    public View buildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);

        scrollView = (WaterfallScrollView)root.findViewById(R.id.waterfallScrollView);
        waterfall = (Waterfallv2)root.findViewById(R.id.waterfall);


        adapter = new HomeFeedAdapter(getSafeActivity(), this);
        waterfall.setAdapter(adapter);
        // A gap of 21 on a 1080-pixel screen makes every GAP / 2 below 10, since the division
        // truncates.
        final int GAP = gap;
        waterfall.setWaterfallv2SectionInfo(new EvenColumnHeights(AppCore.getScreenWidth(), 4, GAP / 2, GAP / 2, GAP / 2, GAP / 2));
        final CellRenderer defaultWaterfallRenderer = new CellRenderer(getSafeActivity(), GAP / 2, GAP / 2);
        // A single CellRenderer serves as both the renderer field and the tracker's renderer, so
        // later appends always use the two together.
        viewTracker = new CellMeasurer(defaultWaterfallRenderer, adapter);
        renderer = defaultWaterfallRenderer;

        scrollView.setOnWaterfallScrollListener(this);
        waterfall.setParent(scrollView);
        waterfall.setOnWallItemClickListener(this);

        // Runs synchronously inside buildView, before the posted focus task below.
        refreshAccount();

        waterfall.post(new Runnable() {
            @Override
            public void run() {
                waterfall.setFocusable(true);
                waterfall.setFocusableInTouchMode(true);
            }
        });
        return root;
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch(msg.what){
            // Any of these four codes repeats the refresh buildView did; every other code gets
            // only the superclass handling.
            case 10020:
            case 10021:
            case 10028:
            case 10050:
                refreshAccount();
                break;
            default:
                break;
        }
    }

    /**
     * Protected, so subclasses can override it; the result of getAgentStatus is not used here.
     */
    protected void refreshAccount(){
        AccountManager.getAgentStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(waterfall!=null)waterfall.recycleOffscreenCells();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(waterfall!=null)waterfall.handleInvalidate(-1, null);
        if(waterfall!=null)waterfall.cancelLoads();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(waterfall!=null)waterfall.postInvalidate();
    }

    // Pages that follow the scrolling override these two.
    @Override
    public void onScrolled(WaterfallScrollView panel, int scrollDistance) {
    }

    @Override
    public void onScrollIdle(WaterfallScrollView panel) {
    }

    // Copies as many elements as fit into dest.
    protected <T> T[] copyTo(ArrayList<T> src, T[] dest){
        for(int i=0;i<src.size()&&i<dest.length;++i){
            dest[i] = src.get(i);
        }
        return dest;
    }
}
