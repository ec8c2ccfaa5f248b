/*
 * Holds the products behind a detail pager and loads more pages in the background as the user
 * nears the end. loadMoreIfNeeded posts work to TaskExecutor. That work calls the subclass's
 * fetchPage under a fair lock shared by every instance, appends the new products and moves the
 * cursor on. A negative cursor means there are no more pages. The count the pager sees, knownSize,
 * changes only on the UI thread, where the adapter set through setPagerAdapter is also notified.
 */
package com.selneria.yuikemall.appx.fragment;

import android.support.v4.view.PagerAdapter;

import com.selneria.AppCore;
import com.selneria.Holder;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.cache.TaskExecutor;
import com.selneria.yuikemall.cache.TaskPriority;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.ProductList2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public abstract class EmptyStateHolder implements Serializable {
	private static final long serialVersionUID = 5617852119699268800L;
	public int currentIndex;
	/**
	 * The lock is static, so page loads from all holders run one at a time, in the order they
	 * asked.
	 */
	final static ReentrantLock lock = new ReentrantLock(true);
	final static LoadRequest loadRequest = LoadRequest.forceNetwork();
	boolean loading = false;
	long cursor;
	final ArrayList<ProductItem> items = new ArrayList<ProductItem>();
	/**
	 * This lags items.size() until the posted UI-thread update runs, so the pager count never
	 * changes off the UI thread.
	 */
	int knownSize = 0;
	
	public final static EmptyStateHolder create(ProductItem item) {
		return new EmptyPagedItemList(item);
	}
	public EmptyStateHolder(ProductItem lastReaded) {
		// A null product is replaced by an empty one, so itemAt(0) always returns an item. The
		// cursor of -1 means this holder never loads more pages.
		items.add(lastReaded == null ? new ProductItem() : lastReaded);
		knownSize = items.size();
		currentIndex = 0;
		cursor = -1;
	}
	public EmptyStateHolder(ArrayList<ProductItem> list, int currentIndex, long cursor) {
		while(list.remove(null));
		this.items.addAll(list);
		knownSize = items.size();
		this.currentIndex = currentIndex;
		this.cursor = cursor;
	}
	PagerAdapter adapter = null;
	public void setPagerAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
	}
	public abstract boolean fetchPage(final long cursor, Holder<Long> nextCursor, ArrayList<ProductItem> list, ReentrantLock lock, LoadRequest loader) throws SelneriaException;
	public EmptyStateHolder(ArrayList<ProductItem> list, ProductItem currentProduct, long cursor) {
		// indexOf gives -1 when the product is not in the list, and that becomes currentIndex.
		this(list, list.indexOf(currentProduct), cursor);
	}
	
	/**
	 * Null groups and groups with null product lists add nothing. Products keep the group order.
	 */
	protected static ArrayList<ProductItem> flattenGroups(ArrayList<ProductList2> groups) {
		ArrayList<ProductItem> newItems = new ArrayList<ProductItem>();
		for(ProductList2 item : groups) {
			if(item != null && item.getProducts() != null) {
				newItems.addAll(item.getProducts());
			}
		}
		return newItems;
	}
	
	public int size() {
		return knownSize;
	}
	
	public ProductItem itemAt(int i) {
		return items.get(i);
	}
	
	public void loadMoreIfNeeded(int i, final PagerAdapter pageAdapter) {
		// A load starts when position i is within 10 of the end. With 20 items, i = 10 triggers a
		// load (20 >= 20) and i = 9 does not. The loading flag keeps a second request from
		// starting while one is running.
		if(!loading && i + 10 >= items.size() && cursor >= 0) {
			loading = true;
			
			TaskRunner.runLater(new Runnable() {
				@Override
				public void run() {
					TaskExecutor.INSTANCE.execute(new Runnable() {
						@Override
						public void run() {
							final int oldSize = size();
							lock.lock();
							try {
								fetch();
							} finally {
								lock.unlock();
							}
							try {
								pageAdapter.notifyDataSetChanged();
							} catch(Exception ex) {}
							// size() returns knownSize, which changes only on the UI thread.
							if(size() != oldSize) {
								TaskRunner.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										pageAdapter.notifyDataSetChanged();
									}
								});
							}
						}
						
						private void fetch() {
							Holder<Long> nextCursor = new Holder<Long>();
							ArrayList<ProductItem> newItems = new ArrayList<ProductItem>();
							boolean success = false;
							try {
								// The cursor passed in is this holder's field, read on the
								// background thread.
								success = fetchPage(cursor,nextCursor,newItems,lock,loadRequest);
							} catch (SelneriaException e) {
							}
							if(success) {
								// The next cursor comes from the subclass through the holder.
								cursor = nextCursor.value;
								while(newItems.remove(null));
								items.addAll(newItems);
							}
							else {
								cursor = -1;
							}
							
							// Paging also stops once the list reaches AppCore.maxItemCount, even
							// if the server sent a cursor.
							if(items.size() >= AppCore.maxItemCount) cursor = -1;
							
							// The flag is cleared before the UI update runs, so a new load may
							// start before knownSize catches up.
							loading = false;
							
							TaskRunner.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// knownSize is only moved to the real size here on the UI
									// thread, and the adapter is only notified when the count
									// changed.
									if(items.size() != knownSize) {
										knownSize = items.size();
										if(adapter != null) {
											adapter.notifyDataSetChanged();
										}
									}
								}
							});
						}
					},TaskPriority.WaterfallLevelBigger);
				}
			});
		}
	}
}
