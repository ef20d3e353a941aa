/*
 * Groups icon attributes and icon click URLs for a video as nine separate lists of strings, each
 * starting empty. Every add call appends to one list only, and nothing links positions across
 * lists, so keeping the third width aligned with the third icon_url is up to the caller. Getters
 * return the stored lists themselves.
 */
package com.tnkfactory.ad.pub.model;

import java.util.ArrayList;

/**
 * video 아이콘 , 아이콘 클릭 VO
 *
 */
public class Vdo_iconUrls {
	
	/**
	 * Positions, sizes and duration are kept as raw strings; nothing here parses or checks them.
	 */
	public ArrayList<String> xPosition = new ArrayList<String>();
	public ArrayList<String> duration = new ArrayList<String>();
	public ArrayList<String> icon_url = new ArrayList<String>();
	public ArrayList<String> offset = new ArrayList<String>();
	public ArrayList<String> yPosition = new ArrayList<String>();
	public ArrayList<String> width = new ArrayList<String>();
	public ArrayList<String> height = new ArrayList<String>();
	public ArrayList<String> program = new ArrayList<String>();
	public ArrayList<String> icon_click_url = new ArrayList<String>();

	public ArrayList<String> getxPosition() {
		return this.xPosition;
	}
	
	public void addxPosition(String value) {
		this.xPosition.add(value);
	}

	public ArrayList<String> getduration() {
		return this.duration;
	}
	
	public void addduration(String value) {
		this.duration.add(value);
	}
	
	public ArrayList<String> geticon_url() {
		return this.icon_url;
	}
	

	public void addicon_url(String value) {
		this.icon_url.add(value);
	}

	public ArrayList<String> getoffset() {
		return this.offset;
	}
	

	public void addoffset(String value) {
		this.offset.add(value);
	}

	
	public ArrayList<String> getyPosition() {
		return this.yPosition;
	}
	

	public void addyPosition(String value) {
		this.yPosition.add(value);
	}
	
	public ArrayList<String> getwidth() {
		return this.width;
	}

	
	public void addwidth(String value) {
		this.width.add(value);
	}
	
	public ArrayList<String> getheight() {
		return this.height;
	}

	public void addheight(String value) {
		this.height.add(value);
	}

	public ArrayList<String> getprogram() {
		return this.program;
	}
	
	public void addprogram(String value) {
		this.program.add(value);
	}
	
	/**
	 * Returns the live list, so a caller that changes it changes this object's state.
	 */
	public ArrayList<String> geticon_click_url() {
		return this.icon_click_url;
	}
	
	public void addicon_click_url(String value) {
		this.icon_click_url.add(value);
	}
	
	
}
