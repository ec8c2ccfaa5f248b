/*
 * Inflates one product row through ProductItemHolder.inflate and uses reflection to check that
 * every public field of the holder stored in the row's tag is set. It then passes the row back as
 * a recycled view and checks that the same view and the same holder come back.
 */
package com.selneria.yuikemall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A holder binds every view its callers read from the layout it inflates, and a recycled row keeps its holder. */
@RunWith(RobolectricTestRunner.class)
public class ProductItemHolderTest {

	@Test
	public void inflatedRowBindsEveryViewAndIsReused() throws Exception {
		LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		View row = ProductItemHolder.inflate(inflater, null, parent);
		ProductItemHolder holder = (ProductItemHolder) row.getTag();
		// getFields returns only public fields, inherited ones included; non-public fields of the
		// holder are not checked.
		for (Field f : ProductItemHolder.class.getFields()) {
			assertNotNull(f.getName(), f.get(holder));
		}
		// With the row passed as convertView, inflate must return that same view rather than
		// inflating a new one.
		assertSame(row, ProductItemHolder.inflate(inflater, row, parent));
		assertSame(holder, row.getTag());
	}
}
