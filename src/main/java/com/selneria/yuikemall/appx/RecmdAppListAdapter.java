/*
 * Shows recommended apps as a list made of one tab header row followed by app rows, filtered by
 * the selected tab. buildRows flattens the packs into rows: the header first, then each eligible
 * app from the list that matches selectedTab. When bindItemView binds the header, it stores
 * headerHolder and tags each tab with its index. onClick later reads that index to switch tabs and
 * calls refresh. Tapping an app row starts a network-forced request for the app's key and then
 * opens its download link.
 */
package com.selneria.yuikemall.appx;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.selneria.yuikemall.RecmdAppAdapter;
import com.selneria.yuikemall.HeaderHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.ListItem;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.model.RecommendApp;
import com.selneria.yuikemall.model.RecommendAppFilter;
import com.selneria.yuikemall.model.RecmdappPack;

import java.util.ArrayList;

class RecmdAppListAdapter extends DataListAdapter<RecmdappPack>
        implements OnClickListener {
    /**
     * Index of the active tab: 0 is free-limit, 1 is ranking and 2 is installed-must. It chooses
     * which list of each pack buildRows reads and which header tab shows as selected.
     */
    private int selectedTab = 0;

    RecmdAppActivity activity = null;

    public RecmdAppListAdapter(RecmdAppActivity activity,
            RecmdappPack appGroup) {
        super(activity, activity, 2);
        this.activity = activity;

        init();

        super.setItem(appGroup, null);
    }

    @Override
    protected void buildRows(ArrayList<RecmdappPack> items,
            ArrayList<ListItem> rows) {
        // The header row is always added first, even when no app passes the filter, so the tabs
        // stay reachable on an empty list.
        rows.add(new ListItem(TYPE_HEADER, null));

        for (RecmdappPack appGroup : items) {
            final ArrayList<RecommendApp> applist;
            // A tab value outside 0 to 2 leaves applist null, so only the header row is built.
            if (selectedTab == 0)
                applist = appGroup.getFreeLimit();
            else if (selectedTab == 1)
                applist = appGroup.getRanking();
            else if (selectedTab == 2)
                applist = appGroup.getInstalledMust();
            else
                applist = null;

            if (applist != null) {
                for (RecommendApp app : applist) {
                    if (RecommendAppFilter.isEligible(app)) {
                        rows.add(new ListItem(TYPE_ITEM, app));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Unboxes the index tag that bindItemView set on each tab. Clicking tab 1 while tab 0 is
        // active sets selectedTab to 1, marks only tab1 selected, and refresh rebuilds the rows
        // from each pack's ranking list.
        int tab = (Integer) v.getTag(R.id.selneria_tag_id);
        if (tab != selectedTab) {
            selectedTab = tab;

            // refresh UI
            headerHolder.tab0.setSelected(selectedTab == 0);
            headerHolder.tab0.setTag(R.id.selneria_tag_id, 0);
            headerHolder.tab1.setSelected(selectedTab == 1);
            headerHolder.tab1.setTag(R.id.selneria_tag_id, 1);
            headerHolder.tab2.setSelected(selectedTab == 2);
            headerHolder.tab2.setTag(R.id.selneria_tag_id, 2);

            refresh();
        }
    }

    private static final int TYPE_HEADER = 0, TYPE_ITEM = 1;

    private HeaderHolder headerHolder = null;

    @Override
    protected View bindItemView(int position, int type, ListItem item,
            View convertView, ViewGroup parent) {
        View view = convertView;
        if (type == TYPE_HEADER) {
            view = HeaderHolder.inflate(inflater, convertView, parent);
            // Keeps the holder of the most recently bound header, so onClick can update the tab
            // selection directly.
            headerHolder = (HeaderHolder) view.getTag();
            headerHolder.tab0.setOnClickListener(this);
            headerHolder.tab1.setOnClickListener(this);
            headerHolder.tab2.setOnClickListener(this);

            headerHolder.tab0.setSelected(selectedTab == 0);
            headerHolder.tab0.setTag(R.id.selneria_tag_id, 0);
            headerHolder.tab1.setSelected(selectedTab == 1);
            headerHolder.tab1.setTag(R.id.selneria_tag_id, 1);
            headerHolder.tab2.setSelected(selectedTab == 2);
            headerHolder.tab2.setTag(R.id.selneria_tag_id, 2);
        }
        else if (type == TYPE_ITEM) {
            view = RecmdAppAdapter.inflate(inflater, convertView, parent);
            RecmdAppAdapter holder = (RecmdAppAdapter) view.getTag();
            final RecommendApp app = (RecommendApp) item.data;
            holder.title.setText(app.getTitle());
            holder.subtitle.setText(app.getDescription());

            host.displayImage(BusinessType.Launcher, holder.logo,
                    app.getLogoUrl());

            // The click reports the app key with a forced network request before opening the
            // download link.
            holder.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    host.startRequest(RecmdAppActivity.urlRequest, activity,
                            LoadRequest.forceNetwork(), app.getKey());
                    RecmdAppActivity.openLink(context, app.getDownloadUrl(), host, app);
                }
            });
        }

        return view;
    }
}
