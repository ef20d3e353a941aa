/*
 * Checks two parts of the GIF maker under Robolectric. First, the Glide instance built for the
 * application must pick up its configured decode format and disk cache size. Second, the thumbnail
 * item view must inflate its layout from both constructors. Glide keeps these settings in
 * non-public fields, so the test reads them through reflection.
 */
package com.tnkfactory.makegif;

import static org.junit.Assert.*;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.tnkfactory.makegif.gif.EditActivityThumbNailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

	/**
	 * Looks the field up on the runtime class first and then on each superclass in turn, so fields
	 * declared in a parent class are found too.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Class<?> type = owner.getClass();
		while (true) {
			try {
				Field f = type.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				type = type.getSuperclass();
			}
		}
	}

	@Test
	public void glideAppliesTheManifestModule() throws Exception {
		Glide glide = Glide.get(RuntimeEnvironment.getApplication());
		assertEquals(DecodeFormat.PREFER_ARGB_8888, field(glide, "decodeFormat"));
		// The cache size sits three private fields deep: engine, then its disk cache provider,
		// then that provider's factory.
		Object factory = field(field(field(glide, "engine"), "diskCacheProvider"), "factory");
		// 10 * 1024 * 1024 is 10,485,760 bytes, or 10 MiB.
		assertEquals(10 * 1024 * 1024, field(factory, "diskCacheSize"));
	}

	@Test
	public void thumbnailItemInflatesItsLayoutIntoItself() {
		EditActivityThumbNailItem item = new EditActivityThumbNailItem(RuntimeEnvironment.getApplication());
		assertEquals(1, item.getChildCount());
		// This is the attribute-set constructor that Android uses when the view is declared in
		// XML, and it must also add exactly one child.
		EditActivityThumbNailItem declared = new EditActivityThumbNailItem(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().build());
		assertEquals(1, declared.getChildCount());
	}
}
