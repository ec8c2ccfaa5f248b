/*
 * Key-value store kept in two parallel lists and searched linearly with equals. The lists are
 * created on first use, and each lookup or insert holds one lock.
 */
package com.selneria.yuikemall.control;

import java.util.ArrayList;

public class ValueCache<K, V> {
	private ArrayList<K> keys = null;
	private ArrayList<V> values = null;
	private final Object lock = new Object();
	
	private void ensureLists() {
		synchronized (lock) {
			if (keys == null) {
				keys = new ArrayList<K>();
			}
			if (values == null) {
				values = new ArrayList<V>();
			}
		}
	}
	
	public V get(K k) {
		ensureLists();
		if (k != null) {
			synchronized (lock) {
				int i = 0;
				for (K kk : keys) {
					if (kk.equals(k)) {
						return values.get(i);
					}
					i++;
				}
			}
		}
		return null;
	}
	
	public void put(K k, V v) {
		ensureLists();
		// Null keys or values are ignored, so get never meets a null stored key, and an existing
		// key keeps its slot and takes the new value.
		if (k != null && v != null) {
			synchronized (lock) {
				int i = 0;
				for (K kk : keys) {
					if (kk.equals(k)) {
						values.set(i, v);
						return;
					}
					i++;
				}
				keys.add(k);
				values.add(v);
			}
		}
	}
}
