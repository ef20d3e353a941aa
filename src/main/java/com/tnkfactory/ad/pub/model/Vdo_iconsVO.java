/*
 * Fills one icon's attributes from a key/value map. Scalar entries are cast straight to String,
 * and the two tracking entries are copied from arrays into fresh lists.
 */
package com.tnkfactory.ad.pub.model;

import java.util.ArrayList;
import java.util.HashMap;

public class Vdo_iconsVO {

	public String xPosition;
	public String duration;
	public String icon_url;
	public ArrayList<String> icon_click_tracking_url;
	public String offset;
	public String icon_click_url;
	public String yPosition;
	public String width;
	public String program;
	public String height;
	public ArrayList<String> icon_view_tracking_url;

	
	/**
	 * 
	 * map을 iconVO로 parsing처리
	 * 
	 * @param paramsMap
	 */
	public void parser(HashMap<String, Object> paramsMap) {

		this.xPosition = (String) paramsMap.get("xPosition");
		this.duration = (String) paramsMap.get("duration");
		this.icon_url = (String) paramsMap.get("icon_url");

		// 아이콘 클릭 url은 중복된다할지라도 모든 태그를 담아야한다.
		icon_click_tracking_url = new ArrayList<String>();
		// The list is replaced before reading, so parsing into the same object twice does not
		// carry over URLs from the earlier map.
		Object icon_click_tracking_urls = paramsMap.get("icon_click_tracking_url");

		if (icon_click_tracking_urls != null) {
			try {
				Object[] clickUrls = (Object[]) icon_click_tracking_urls;

				for (Object url : clickUrls) {
					// An element that is not a String throws inside the try and stops the copy:
					// for ["a", 5, "b"] the list keeps only "a". A value that is not an Object[]
					// leaves the list empty.
					this.icon_click_tracking_url.add((String) url);
				}
			} catch (Exception ignored) {

			}
		}

		// 아이콘뷰는 중복된다할지라도 모든 태그를 담아야한다.
		icon_view_tracking_url = new ArrayList<String>();
		Object icon_view_tracking_urls = paramsMap.get("icon_view_tracking_url");

		if (icon_view_tracking_urls != null) {
			try {
				Object[] viewUrls = (Object[]) icon_view_tracking_urls;
				for (Object url : viewUrls) {
					this.icon_view_tracking_url.add((String) url);

				}
			} catch (Exception ignored) {

			}
		}

		// These casts sit outside any try, so a non-String value here throws out of parser after
		// the fields above are already set; a missing key yields null.
		this.offset = (String) paramsMap.get("offset");
		this.icon_click_url = (String) paramsMap.get("icon_click_url");
		this.yPosition = (String) paramsMap.get("yPosition");
		this.width = (String) paramsMap.get("width");
		this.program = (String) paramsMap.get("program");
		this.height = (String) paramsMap.get("height");
	}

}
