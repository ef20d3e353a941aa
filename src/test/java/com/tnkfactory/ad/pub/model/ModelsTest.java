/*
 * Checks two data models. Vdo_iconsVO reads icon fields out of a map, and TnkAdInterstitialStyle
 * must survive a Parcel round trip with both changed and default fields intact.
 */
package com.tnkfactory.ad.pub.model;

import static org.junit.Assert.*;

import android.os.Parcel;

import com.tnkfactory.ad.rwd.TnkAdInterstitialStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

	@Test
	public void iconParserReadsFieldsAndKeepsEveryTrackingUrl() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("icon_url", "http://localhost/icon.png");
		// The width stays a string, exactly as it appears in the map.
		map.put("width", "40");
		map.put("icon_click_tracking_url", new Object[] {"a", "a"});
		map.put("icon_view_tracking_url", new Object[] {"v", 7, "w"});
		Vdo_iconsVO vo = new Vdo_iconsVO();
		vo.parser(map);
		// The second parser call leaves each list with a single copy of the entries, yet the
		// repeated "a" in the click list is kept. The view list stops at the first element that is
		// not a string, so both 7 and the "w" after it are left out.
		vo.parser(map);
		assertEquals("http://localhost/icon.png", vo.icon_url);
		assertEquals("40", vo.width);
		assertNull(vo.height);
		assertEquals(Arrays.asList("a", "a"), vo.icon_click_tracking_url);
		assertEquals(Arrays.asList("v"), vo.icon_view_tracking_url);
	}

	@Test
	public void interstitialStyleSurvivesAParcel() {
		TnkAdInterstitialStyle style = new TnkAdInterstitialStyle();
		style.leftButtonLabel = "뒤로";
		style.ppiTitleLabel = "무료";
		style.closeButtonHeightScale = 1.5f;
		style.closeButtonAlignRight = false;
		style.showTnkLogo = false;
		style.useWindowMode = true;
		style.backgroundColor = 0x80000000;
		style.backPressCloseType = 2;
		Parcel parcel = Parcel.obtain();
		style.writeToParcel(parcel, 0);
		// Rewinding is needed before reading, or createFromParcel would start at the end of the
		// written data.
		parcel.setDataPosition(0);
		TnkAdInterstitialStyle copy = TnkAdInterstitialStyle.CREATOR.createFromParcel(parcel);
		assertEquals("뒤로", copy.leftButtonLabel);
		// Fields never set keep their defaults through the parcel: rightButtonLabel stays null and
		// closeButtonAlignTop stays true.
		assertNull(copy.rightButtonLabel);
		assertEquals("무료", copy.ppiTitleLabel);
		assertEquals(1.5f, copy.closeButtonHeightScale, 0f);
		assertTrue(copy.closeButtonAlignTop);
		assertFalse(copy.closeButtonAlignRight);
		assertTrue(copy.useWindowMode);
		assertFalse(copy.showTnkLogo);
		assertEquals(0x80000000, copy.backgroundColor);
		assertEquals(2, copy.backPressCloseType);
	}
}
