/*
 * Builds the suggestion page of the search screen: a waterfall with a recent-search grid (10) and
 * a hot-keyword grid (11). Both lists load through loadAsync. execute fetches the data for each
 * page key, and onSuccess turns each result into a header plus keyword items for showItems.
 * Keyword clicks go to MySearchActivity.search, and a click on the history header clears the
 * history. Once the hot words arrive, the activity takes the search field's hint from the default
 * one.
 */
package com.selneria.yuikemall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.FragmentViews;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.ShopApi;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.appx.fragment.BaseFragment;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.EvenColumnHeights;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Keyword;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class MySearchFragment extends BaseFragment implements RequestCallback<Object> {

    /**
     * execute and onSuccess tell requests apart only by pageIndex, so the two keys must keep
     * different indexes.
     */
    private static final PageKey HOT_SEARCH_REQUEST = new PageKey(1, 1);
    private static final PageKey HISTORY_REQUEST = new PageKey(2, 2);

    FragmentViews views = null;

    /**
     * Both activity accessors cast the host to MySearchActivity, so the fragment works only inside
     * that activity.
     */
    @Override
    public FragmentActivity getSafeActivity() {
        return this.getSearchActivity();
    }

    @Override
    public Activity getHostActivity() {
        return this.getSearchActivity();
    }

    @Override
    public View buildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_presetpage, container, false);

        views = new FragmentViews();
        views.bindViews(content);

        // The waterfall section layout comes from ItemSpanProvider's static fields.
        EvenColumnHeights v2Info = new EvenColumnHeights(ItemSpanProvider.contentWidth, ItemSpanProvider.columnCount,
                ItemSpanProvider.marginLeft, ItemSpanProvider.marginRight, ItemSpanProvider.marginTop, ItemSpanProvider.sectionSpacing);

        this.views.waterfall.setWaterfallv2SectionInfo(v2Info);

        this.adapter = new KeywordViewFactory(this.getSearchActivity().getLayoutInflater(), this, new KeywordClickListener() {
            @Override
            public void onKeywordItemClick(final KeywordItem item) {
                // Item id 6 is the recent-search header built in onSuccess, and clicking it clears
                // the history. Other ids, such as the hot header's 5, do nothing.
                switch (item.id) {
                    case 6: {
                        showHistory();
                        break;
                    }
                }
            }

            @Override
            public void onKeywordClick(String keyword) {
                getSearchActivity().search(keyword);
            }
        });
        this.views.waterfall.setAdapter(adapter);
        decoration = new BlankWaterfallRenderer(this.getSearchActivity(),
                BlankWaterfallRenderer.density * 5,
                BlankWaterfallRenderer.density * 5);
        loader = new ItemSpanProvider(decoration, adapter);

        this.views.waterfall.setParent(this.views.scrollView);

        this.views.waterfall.post(new Runnable() {
            @Override
            public void run() {
                views.waterfall.setFocusable(true);
                views.waterfall.setFocusableInTouchMode(true);
            }
        });

        // Both loads start as soon as the view is built, each forced to the network and lenient.
        // The page index keeps their results apart.
        this.loadAsync(HOT_SEARCH_REQUEST, this, LoadRequest.forceNetwork().setLenient(true));
        this.loadAsync(HISTORY_REQUEST, this, LoadRequest.forceNetwork().setLenient(true));

        return content;
    }

    private BlankWaterfallRenderer decoration = null;
    private ItemSpanProvider loader = null;
    private KeywordViewFactory adapter = null;

    /**
     * Clears the stored history and puts an empty list in grid 10, so the recent-search section is
     * emptied at once.
     */
    final void showHistory() {
        SearchKeywordHistory.clearSearchHistory();
        showItems(10, new ArrayList<WaterfallItem>());
    }

    /**
     * The keyword is not used here. The history request reloads the whole list, and
     * MySearchActivity.search has already added the keyword to it.
     */
    public void onSearchSubmitted(final String keyword) {
        this.loadAsync(HISTORY_REQUEST, this, LoadRequest.forceNetwork().setLenient(true));
    }

    /**
     * Null items leave the view unchanged. Otherwise the scroll view jumps to the top, and setWall
     * runs only when isWallChanged reports a difference; if not, the content is just refreshed.
     */
    private void showItems(final int gridIndex,
                           final ArrayList<WaterfallItem> items) {
        if (items != null) {
            this.views.scrollView.scrollTo(0, 0);
            if (!this.views.waterfall.isWallChanged(gridIndex, items))
                this.views.scrollView.updateContent();
            else {
                this.views.waterfall.setWall(gridIndex, items, this.loader, this.decoration);
                this.views.scrollView.updateContent();
            }
        }
    }

    @Override
    public Object execute(int pageIndex, Object param, ReentrantLock executeLockUnused, LoadRequest request) throws SelneriaException {
        if (pageIndex == HOT_SEARCH_REQUEST.pageIndex) {
            // Hot keywords come from the server through DataLoader, and history is read from
            // SearchKeywordHistory. Any other index returns null.
            ArrayList<Keyword> hotKeywords = DataLoader.loadListRequired(ShopApi.getHotKeywordUrl(), executeLockUnused, request, Keyword.class);
            return hotKeywords;
        } else if (pageIndex == HISTORY_REQUEST.pageIndex) {
            ArrayList<String> history = SearchKeywordHistory.getSearchHistory();
            return history;
        }
        return null;
    }

    @Override
    public void onSuccess(int pageIndex, Object result, Object param, LoadRequest request) {
        if (pageIndex == HISTORY_REQUEST.pageIndex) {
            ArrayList<String> history = (ArrayList<String>) result;
            // A null or empty history leaves grid 10 unchanged. Only showHistory empties it.
            if (history != null && history.size() > 0) {
                ArrayList<WaterfallItem> items = new ArrayList<WaterfallItem>();
                // Type 1 items are headers and type 2 items are keywords. For example, the history
                // ["a","b"] becomes three items: the header, then "a", then "b".
                items.add(new WaterfallItem(1, new KeywordItem("最近搜索",
                        6, R.drawable.historyicon, R.drawable.historyicon_grey)));
                for (String key : history) {
                    items.add(new WaterfallItem(2, key));
                }
                showItems(10, items);
            }
        }
        if (pageIndex == HOT_SEARCH_REQUEST.pageIndex) {
            ArrayList<Keyword> hotKeywords = (ArrayList<Keyword>) result;
            ArrayList<WaterfallItem> items = new ArrayList<WaterfallItem>();
            items.add(new WaterfallItem(1, new KeywordItem("热门搜索", 5,
                    2130837958)));
            for (Keyword key : hotKeywords) {
                items.add(new WaterfallItem(2, key.getTitle()));
            }
            showItems(11, items);
            // After the grid is shown, the activity takes the default hot keyword as the search
            // field's hint.
            getSearchActivity().applyHotWordHints(hotKeywords);
        }
    }

    public MySearchActivity getSearchActivity() {
        return (MySearchActivity) super.getSafeActivity();
    }

    @Override
    public void onError(int pageIndex, SelneriaException exception, Object param, LoadRequest request) {
        // A session-illegal code calls AccountManager.onLoginSuccess with this fragment.
        if (exception != null
                && exception.getCode() == ResultCode.session_illegal.code) {
            AccountManager.onLoginSuccess(this);
        }
        // showIfVisible runs for every code except the one excluded value. A null exception shows
        // nothing.
        if (exception == null
                || exception.getCode() != -2147483643) {
            if (exception != null) {
                exception.showIfVisible(this);
            }
        }
    }
}
