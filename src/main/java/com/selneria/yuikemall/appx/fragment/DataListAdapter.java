/*
 * Keeps a list of data objects and a separate list of display rows that a subclass derives from it
 * in buildRows; the Android list reads only the rows, through getCount, getItemViewType and
 * getView. Every data mutator changes the data list, asks updateList for a rebuild (usually
 * deferred through TaskRunner under a name unique to this instance) and marks the data as loaded.
 * A rebuild returns each row's cached view to a spare pool, clears the rows, calls buildRows,
 * notifies the widget, runs the caller's callback and then onRowsBuilt. getView takes views from a
 * per-type pool filled by recycleView or from the spare pool, binds them through bindItemView and
 * tags them with their row type.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selneria.AppCore;
import com.selneria.Systemx;
import com.selneria.TaskRunner;
import com.selneria.widget.sticky.StickyHeaderSource;
import com.selneria.yuikemall.FrameRowHolder;
import com.selneria.yuikemall.ImageTextItemHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SingleFrameHolder;
import com.selneria.yuikemall.appx.ImageCallback;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.model.YkBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class DataListAdapter<YM extends YkBase> extends BaseListAdapter implements StickyHeaderSource, ImageCallback {
	/**
	 * Display rows built from dataList; replaced wholesale on each rebuild and indexed directly by
	 * position in getView, getItemViewType and getHeaderId.
	 */
	final ArrayList<ListItem> items = new ArrayList<ListItem>();
	
	/**
	 * Returns the ListItem row at the position, not the underlying data object.
	 */
	@Override
	public Object getItem(int position) {
		return this.getRow(position);
	}
	/**
	 * Outside callers asking for a notify get a deferred full row rebuild instead. Code in this
	 * class calls super.notifyDataSetChanged directly, since calling this method from rebuildRows
	 * would schedule yet another rebuild each time.
	 */
	@Override
	public void notifyDataSetChanged() {
		this.refresh();
	}
	
	/**
	 * Notifies the widget without rebuilding rows. It decides by comparing the current thread id
	 * with AppCore.mainThreadId, and posts to the UI thread when they differ.
	 */
	public void notifyOnMainThread() {
		if(Thread.currentThread().getId() == AppCore.mainThreadId) {
			super.notifyDataSetChanged();
		}
		else {
			TaskRunner.runOnUiThread(new Runnable(){public void run() {
				DataListAdapter.super.notifyDataSetChanged(); // 刷洗对是必须要再主线程的
			}});
		}
	}
	
	private final ArrayList<YM> dataList = new ArrayList<YM>();
	
	/**
	 * Walks a copy, because removing from dataList while iterating it would throw
	 * ConcurrentModificationException; each match is removed with ArrayList.remove(Object). Rows
	 * are not rebuilt here, so callers must refresh afterwards to see the change.
	 */
	public boolean removeMatching(ItemFilter<YM> filter) {
		final ArrayList<YM> data = new ArrayList<YM>();
		data.addAll(dataList);
		boolean any = false;
		for(YM p : data) {
			if(filter.matches(p)) {
				dataList.remove(p);
				any = true;
			}
		}
		return any;
	}
	public void clearData() {
		dataList.clear();
	}
	public boolean isDataEmpty() {
		return this.dataList.size() <= 0;
	}
	public boolean isRowsEmpty() {
		return this.items.size() <= 0;
	}
	/**
	 * Returns true when there are no rows; otherwise it returns true only if every row type passes
	 * Systemx.isOneOf against the given types.
	 */
	public boolean allRowsMatch(int... types) {
		if(items.size() > 0) 
		for(ListItem item : items) {
			int type = item.type;
			if(!Systemx.isOneOf(type, types)) {
				return false;
			}
		}
		
		return true;
	}
	/**
	 * Returns true for an empty row list, and false as soon as one row type passes
	 * Systemx.isOneOf.
	 */
	public boolean noRowMatches(int... types) {
		for(ListItem item : items) {
			if(Systemx.isOneOf(item.type, types)) {
				return false;
			}
		}
		
		return true;
	}
	
	protected boolean isDataLoaded() {
		return dataLoaded;
	}
	public Iterator<YM> dataIterator() {
		return dataList.iterator();
	}
	
	protected boolean updateEnabled = true;
	
	/**
	 * Set true after any setItem, setItems, addItem(s) or insertItem(s) call, even one given null,
	 * and stays true until resetDataLoaded.
	 */
	private boolean dataLoaded = false;
	private int initCount = 0;
	private boolean pendingUpdate = false;
	private boolean notifyOnUpdate = false;
	

	/**
	 * Views taken back from cached rows during a rebuild; getView hands them out again to cached
	 * rows that have no view yet.
	 */
	private final ArrayList<View> spareViews = new ArrayList<View>();
	private final ArrayList<View> unusedViews = new ArrayList<View>();
	
	/**
	 * Per-type pools filled by recycleView, keyed by the row type stored in each view's tag;
	 * created lazily on first use.
	 */
	private HashMap<Integer, ArrayList<View>> recycledViewsByType = null;
	
	
	public void resetDataLoaded() { dataLoaded = false; }
	/**
	 * A null item leaves the data empty, but a rebuild is still scheduled and fin still runs with
	 * it.
	 */
	public void setItem(YM data, Runnable fin) { this.dataList.clear(); if(data != null) { this.dataList.add(data); } updateList(true, fin); dataLoaded = true; }
	public void setItems(ArrayList<YM> dataList, Runnable fin) { this.dataList.clear(); if(dataList != null) { this.dataList.addAll(dataList); } updateList(true, fin); dataLoaded = true; }
	public void addItems(ArrayList<YM> dataListToAdd, Runnable fin) { if(dataListToAdd != null) { this.dataList.addAll(dataListToAdd); } updateList(true, fin); dataLoaded = true; }
	public void addItem(YM dataToAdd, Runnable fin) { if(dataToAdd != null) { this.dataList.add(dataToAdd); } updateList(true, fin); dataLoaded = true;}
	
	public void insertItem(YM dataToAdd, Runnable fin) {
		if(dataToAdd != null) { this.dataList.add(0, dataToAdd); } updateList(true, fin); dataLoaded = true;
	}
	/**
	 * Inserts at index 0, 1, 2 and so on, so the batch keeps its order at the front: data [C] plus
	 * [A, B] becomes [A, B, C].
	 */
	public void insertItems(ArrayList<YM> dataToAdds, Runnable fin) {
		if(dataToAdds != null) {
			int i = 0;
			for(YM dataToAdd : dataToAdds) {
				this.dataList.add(i++, dataToAdd);
			}
		}
		updateList(true, fin); dataLoaded = true;
	}
	
	public DataListAdapter(Context context, LoaderHost host) {
		super(context, host);
		this.viewTypeCount = 1;
	}
	
	/**
	 * viewTypeCount must exceed every ListItem.type the subclass creates, since Android requires
	 * getItemViewType to lie in 0..getViewTypeCount()-1. The two-argument constructor allows only
	 * type 0.
	 */
	public DataListAdapter(Context context, LoaderHost host, int viewTypeCount) {
		super(context, host);
		this.viewTypeCount = viewTypeCount;
	}
	
	/**
	 * Builds rows immediately on the calling thread; the subclasses here call it at the end of
	 * their constructors.
	 */
	protected final void init() {
		initCount++;
		updateList(false, null);
	}
	
	/** 内部调用使用 */
	protected final void updateNow() {
		updateList(false, null);
	}
	
	public final void refresh() {
		updateList(true, null);
	}
	
	public final void refreshThen(Runnable fin) {
		updateList(true, fin);
	}
	
	private final void updateList(boolean delay, final Runnable fin) {
		// The name includes the class and hashCode, so each adapter instance schedules under its
		// own key.
		final String taskName = "delayUpdateDataList-" + this.getClass().getName() + "@" + this.hashCode();
		if(pendingUpdate) {
		}
		
		if(!delay) {
			// a null task cancels any pending update under this name
			TaskRunner.schedule(null, this.hashCode(), taskName);
			rebuildRows(items, fin);
		}
		else {
			// The deferred rebuild reads dataList when the task runs, so every mutation made
			// before then is included.
			pendingUpdate = true; 
			notifyOnUpdate = (notifyOnUpdate || fin != null);
			TaskRunner.schedule(new Runnable() {public void run() {
				rebuildRows(items, fin);
			}}, this.hashCode(), taskName);
		}
	}
	
	final void rebuildRows(ArrayList<ListItem> items, final Runnable fin) {
		pendingUpdate = false;
		notifyOnUpdate = false;
		// Cached views are pooled before items is cleared; otherwise they would be lost along with
		// their rows.
		for(ListItem item : items) {
			if(item != null && item.cachedView != null) {
				this.spareViews.add(item.cachedView);
				item.cachedView = null;
			}
		}
		items.clear();
		long t; t = System.currentTimeMillis();
		buildRows(dataList, items);
		t = System.currentTimeMillis() - t;
		t = System.currentTimeMillis();
		super.notifyDataSetChanged();
		t = System.currentTimeMillis() - t;
		
		// fin runs after the widget has been notified and before onRowsBuilt.
		if(fin != null) {
			fin.run();
		}
		
		onRowsBuilt();
	}
	
	protected void onRowsBuilt() {
		
	}
	
	protected abstract void buildRows(ArrayList<YM> ykDataList, ArrayList<ListItem> items);
	protected abstract View bindItemView(int position, int type, ListItem item, View convertView, ViewGroup parent);
    
	private final int viewTypeCount;
	/**
	 * Subclasses return true for rows whose view stays attached to the ListItem and is reused
	 * regardless of convertView.
	 */
	protected boolean isViewCached(ListItem item) { return false; }
	
	@Override
	public void clearImage(ImageView iv) {
		clearImage(false, iv);
	}
	@Override
	public void displayImage(BusinessType bt, ImageView iv, String url) {
		loadImage(false, bt, iv, url);
	}
	
	/**
	 * Views without the type tag that getView sets are ignored. Pooled views are hidden with GONE
	 * until getView hands them out again.
	 */
	public void recycleView(View v) {
		final Integer type = (Integer)v.getTag(R.id.tag_dialog_main_view_ordersub);
		if(type != null) {
			if(recycledViewsByType == null) {
				recycledViewsByType = new HashMap<Integer, ArrayList<View>>();
			}
			if(!recycledViewsByType.containsKey(type)) {
				recycledViewsByType.put(type, new ArrayList<View>());
			}
			
			recycledViewsByType.get(type).add(v);
			v.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final int getViewTypeCount() {
		return viewTypeCount;
	}
	@Override
	public final int getItemViewType(int position) {
		final ListItem item = items.get(position);
		return item.type;
	}
	@Override
	public final int getCount() {
		return items.size();
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final ListItem item = getRow(position);
		final int type = item.type;
		
		// Pooled views are used only when the list offers no convertView. They are made visible
		// again because recycleView hid them.
		if(convertView == null && recycledViewsByType != null && recycledViewsByType.containsKey(type)) {
			final ArrayList<View> list = recycledViewsByType.get(type);
			if(list.size() > 0) {
				convertView = list.get(0);
				list.remove(0);
				convertView.setVisibility(View.VISIBLE);
			}
		}
		
		View view = convertView;
		// For cached rows, convertView is dropped in favour of the row's own view or, failing
		// that, a spare one.
		if(isViewCached(item)) {
			view = item.cachedView;
			if(view == null) {
				if(!spareViews.isEmpty()) {
					view = spareViews.get(0);
					spareViews.remove(0);
				}
			}
		}
		
		try {
			long t;
			t = System.currentTimeMillis();
			view = bindItemView(position, type, item, view, parent);
			// The type tag lets recycleView file this view in the right pool later.
			view.setTag(R.id.tag_dialog_main_view_ordersub, type);
			t = System.currentTimeMillis() - t;
			if(isViewCached(item)) {
				item.cachedView = view;
			}
		}
		catch(NullPointerException npe) {
			view = new View(context);
			view.setBackgroundColor(0xFFCCCCCC);
		}
		return view;
	}
	
	public final ListItem getRow(int position) {
		return this.items.get(position);
	}
	
	/**
	 * Rows are never selectable through the list itself; the subclasses attach click listeners to
	 * child views instead.
	 */
	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}
	@Override
	public final boolean isEnabled(int position) {
		return false;
	}
	/**
	 * Ids are positions, so they change whenever rows are rebuilt.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getStickyHeaderView(int headerId, View convertView, ViewGroup parent) {
		return null;
	}
	/**
	 * Rows sharing an itemId fall under the same sticky header; itemId defaults to 0.
	 */
	@Override
	public final long getHeaderId(int position) {
		return items.get(position).itemId;
	}
	
	/**
	 * item.data must be an Integer height in dp, converted to pixels by density and rounded: 10 dp
	 * at density 2.0 gives 20 px. item.extra, when set, is a resource passed to
	 * setBackgroundResource; null passes 0, which clears the background.
	 */
	protected final View bindSpacer(View convertView, ViewGroup parent, ListItem item) {
		final View v = FrameRowHolder.inflate(inflater, convertView, parent);
		final FrameRowHolder h = (FrameRowHolder)v.getTag();
		final ViewGroup.LayoutParams lp = h.frame.getLayoutParams();
		final float f = AppCore.getDensity();
		final int iii = (Integer)item.data; 
		
		lp.height = Math.round(iii * f);
		h.row.requestLayout();
		final Integer ecolor = (Integer)item.extra;
		if(ecolor != null) {
			h.frame.setBackgroundResource(ecolor);
		}
		else {
			h.frame.setBackgroundResource(0);
		}

		return v;
	}
	
	/**
	 * Uses the same height rule as bindSpacer, but item.extra here is a colour value for
	 * setBackgroundColor; null removes the background drawable.
	 */
	protected final View bindColorBlock(View convertView, ViewGroup parent, ListItem item) {
		final View v = SingleFrameHolder.inflate(inflater, convertView, parent);
		final SingleFrameHolder h = (SingleFrameHolder)v.getTag();
		final ViewGroup.LayoutParams lp = h.root.getLayoutParams();
		final float f = AppCore.getDensity();
		final int iii = (Integer)item.data; 
		
		lp.height = Math.round(iii * f);
		h.root.requestLayout();
		final Integer ecolor = (Integer)item.extra;
		if(ecolor != null) {
			h.root.setBackgroundColor(ecolor);
		}
		else {
			h.root.setBackgroundDrawable(null);
		}

		return v;
	}
	protected final View bindIconRow(View convertView, ViewGroup parent, ListItem item, int iconResId, int iconWidth, int iconHeight, String text) {
		return bindIconRow(convertView, parent, item, iconResId, iconWidth, iconHeight, text, null, null, 0);
	}
	/**
	 * Icon size is given in dp and scaled by density. An empty or null buttonText hides the
	 * subtitle with INVISIBLE, keeping its space, and drops its listener. Otherwise the subtitle
	 * gets the listener, plus the tag stored under tag_dialog_cleanup_closer for the handler to
	 * read.
	 */
	protected final View bindIconRow(View convertView, ViewGroup parent, ListItem item, int iconResId, int iconWidth, int iconHeight, String text, String buttonText, View.OnClickListener onClick, int tag) {
		final View v = ImageTextItemHolder.inflate(this.inflater, convertView, parent);
		final ImageTextItemHolder h = (ImageTextItemHolder)v.getTag();
		
		h.icon.setImageResource(iconResId);
		h.icon.getLayoutParams().width = Math.round(iconWidth * AppCore.getDensity());
		h.icon.getLayoutParams().height = Math.round(iconHeight * AppCore.getDensity());
		h.title.setText(text);
		if(TextUtils.isEmpty(buttonText)) {
			h.subtitle.setVisibility(View.INVISIBLE);
			h.subtitle.setOnClickListener(null);
		}
		else {
			h.subtitle.setVisibility(View.VISIBLE);
			h.subtitle.setText(buttonText);
			h.subtitle.setOnClickListener(onClick);
			h.subtitle.setTag(R.id.tag_dialog_cleanup_closer, Integer.valueOf(tag));
		}
		h.root.requestLayout();
		return v;
	}
	
	protected final <T> void bindSelectorRow(T[] array, int finger, YkImageView ykImage, View clickThisView, ImageUrlMapper<T> mapper, BusinessType bt, int noneselectResourceId, android.view.View.OnClickListener listener) {
		bindSelectorImage(false, array, finger, ykImage, mapper, bt);
		bindTagRow(array, finger, clickThisView, noneselectResourceId, listener);
	}
	protected final void bindImageList(BusinessType bt, YkImageView ykImage, ArrayList<String> picurls, int additionalNum) {
		bindImageList(false, bt, ykImage, picurls, additionalNum);
	}
}
