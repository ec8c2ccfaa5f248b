/*
 * Orders files newest first: the later-modified file compares as smaller, and elements that are
 * not Files throw ClassCastException.
 */
package com.selneria.yuikemall.cache;

import java.io.File;
import java.util.Comparator;

class ModifiedTimeComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByModified((File) lhs, (File) rhs);
	}

	public int compareByModified(File x, File y) {
		long _x = x.lastModified();
		long _y = y.lastModified();
		if (_x < _y) {
			return 1;
		} else if (_x > _y) {
			return -1;
		} else {
			return 0;
		}
	}

}
