/*
 * Each call prunes references whose object has been collected, counts the live ones of exactly the
 * same class, then adds the new object; subclasses are counted separately.
 */
package com.selneria;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Leak watch: tracked objects are held weakly; in developer builds each new one logs how many of
 * its class are still alive.
 */
public final class ObjectTracker {

	private ObjectTracker() {
	}

	private static final ArrayList<WeakReference<Object>> tracked = new ArrayList<WeakReference<Object>>();

	public static synchronized void track(Object object) {
		int alive = 0;
		for (Iterator<WeakReference<Object>> it = tracked.iterator(); it.hasNext(); ) {
			Object o = it.next().get();
			if (o == null) {
				it.remove();
			} else if (o.getClass() == object.getClass()) {
				alive++;
			}
		}
		tracked.add(new WeakReference<Object>(object));
		if (Assert.isEnabled()) {
			// The logged count includes the object just added: two live ones before the call log
			// 3. Only the log depends on Assert; tracking runs in every build.
			Log.d("ObjectTracker", object.getClass().getSimpleName() + " alive: " + (alive + 1));
		}
	}
}
