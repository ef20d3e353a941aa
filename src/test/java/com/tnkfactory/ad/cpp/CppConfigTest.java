/*
 * Checks that a default CppConfig has a set header colour, a visible popup button and a listener,
 * and that the Builder applies its settings.
 */
package com.tnkfactory.ad.cpp;

import static org.junit.Assert.*;

import com.tnkfactory.ad.TnkLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CppConfigTest {

	@Test
	public void defaultsAndBuilderGiveAUsableConfigThatLaterSettersStillChange() {
		CppConfig config = new CppConfig();
		assertNotEquals(0, config.getTnkLayout().adwall.header.bgSearchTitle);
		assertTrue(config.getVisiblePopupBtn());
		assertNotNull(config.getListener());

		CppConfig.Builder builder = new CppConfig.Builder();
		CppAdViewListener listener = new CppAdViewListener() { };
		CppConfig built = builder.visiblePopupBtn(false).listener(listener).build();
		assertFalse(built.getVisiblePopupBtn());
		assertSame(listener, built.getListener());

		// Setting values on the builder after build() must show up in built, so the test requires
		// build to hand out the builder's own config rather than a copy.
		TnkLayout layout = new TnkLayout();
		builder.tnkLayout(layout).visiblePopupBtn(true);
		assertSame(layout, built.getTnkLayout());
		assertTrue(built.getVisiblePopupBtn());
	}
}
