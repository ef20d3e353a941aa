/*
 * Collects, for each of twenty video playback event kinds, a list of tracking URL strings. Every
 * list starts empty, so callers can iterate any of them without a null check. Each getter hands
 * back the field's own list rather than a copy, and each add method appends to it, so entries keep
 * arrival order and duplicates stay. Because the fields are also public, code can fill or replace
 * a list directly without going through the add methods.
 */
package com.tnkfactory.ad.pub.model;

import java.util.ArrayList;

/**
 * 비디오 이벤트 트래킹 정보 VO
 *
 */
public class EvtTrackUrls {

    /**
     * Each list is created once with the object; reassigning a public field replaces it for later
     * getter calls, while lists already handed out still point at the old one.
     */
    public ArrayList<String> thirdQuartile = new ArrayList<String>();
    public ArrayList<String> complete = new ArrayList<String>();
    public ArrayList<String> creativeView = new ArrayList<String>();
    public ArrayList<String> start = new ArrayList<String>();
    public ArrayList<String> midpoint = new ArrayList<String>();
    public ArrayList<String> firstQuartile = new ArrayList<String>();
    public ArrayList<String> mute = new ArrayList<String>();
    public ArrayList<String> unmute = new ArrayList<String>();
    public ArrayList<String> pause = new ArrayList<String>();
    public ArrayList<String> rewind = new ArrayList<String>();
    public ArrayList<String> resume = new ArrayList<String>();
    public ArrayList<String> fullscreen = new ArrayList<String>();
    public ArrayList<String> expand = new ArrayList<String>();
    public ArrayList<String> collapse = new ArrayList<String>();
    public ArrayList<String> acceptInvitation = new ArrayList<String>();
    public ArrayList<String> close = new ArrayList<String>();
    /**
     * Like the other events, offset stores plain strings; nothing here parses them or orders them
     * by time.
     */
    public ArrayList<String> offset = new ArrayList<String>();
    public ArrayList<String> progress = new ArrayList<String>();
    public ArrayList<String> skip = new ArrayList<String>();
	public ArrayList<String> exitFullscreen = new ArrayList<String>();

	
	public ArrayList<String> getThirdQuartile() {
		return this.thirdQuartile;
	}
	
	/**
	 * Appends without any check, so a null or repeated value is stored as given and is returned by
	 * the matching getter.
	 */
	public void addthirdQuartile(String value) {
		this.thirdQuartile.add(value);
	}
	
	public ArrayList<String> getComplete() {
		return this.complete;
	}
	
	public void addcomplete(String value) {
		this.complete.add(value);
	}
	
	public ArrayList<String> getCreativeView() {
		return this.creativeView;
	}
	
	public void addcreativeView(String value) {
		this.creativeView.add(value);
	}
	
	/**
	 * Changing the returned list, for example clearing it after its URLs are fired, changes the
	 * stored list too.
	 */
	public ArrayList<String> getStart() {
		return this.start;
	}
	
	public void addstart(String value) {
		this.start.add(value);
	}
	
	public ArrayList<String> getMidpoint() {
		return this.midpoint;
	}
	
	public void addmidpoint(String value) {
		this.midpoint.add(value);
	}
	
	public ArrayList<String> getFirstQuartile() {
		return this.firstQuartile;
	}
	
	public void addfirstQuartile(String value) {
		this.firstQuartile.add(value);
	}
	
	public ArrayList<String> getMute() {
		return this.mute;
	}
	
	public void addmute(String value) {
		this.mute.add(value);
	}
	
	public ArrayList<String> getUnmute() {
		return this.unmute;
	}
	
	public void addunmute(String value) {
		this.unmute.add(value);
	}
	
	public ArrayList<String> getPause() {
		return this.pause;
	}
	
	public void addpause(String value) {
		this.pause.add(value);
	}
	
	public ArrayList<String> getRewind() {
		return this.rewind;
	}
	
	public void addrewind(String value) {
		this.rewind.add(value);
	}
	
	public ArrayList<String> getResume() {
		return this.resume;
	}
	
	public void addresume(String value) {
		this.resume.add(value);
	}
	
	public ArrayList<String> getFullscreen() {
		return this.fullscreen;
	}
	
	public void addfullscreen(String value) {
		this.fullscreen.add(value);
	}
	
	public ArrayList<String> getExpand() {
		return this.expand;
	}
	
	public void addexpand(String value) {
		this.expand.add(value);
	}
	
	public ArrayList<String> getCollapse() {
		return this.collapse;
	}
	
	public void addcollapse(String value) {
		this.collapse.add(value);
	}
	
	public ArrayList<String> getAcceptInvitation() {
		return this.acceptInvitation;
	}
	
	public void addacceptInvitation(String value) {
		this.acceptInvitation.add(value);
	}
	
	public ArrayList<String> getClose() {
		return this.close;
	}
	
	public void addclose(String value) {
		this.close.add(value);
	}
	
	public ArrayList<String> getOffset() {
		return this.offset;
	}
	
	public void addoffset(String value) {
		this.offset.add(value);
	}
	
	/**
	 * From progress onward the accessors use a lower-case letter after get (getprogress, getskip,
	 * getexitFullscreen), unlike the earlier ones, so callers must use these exact spellings.
	 */
	public ArrayList<String> getprogress() {
		return this.progress;
	}
	
	public void addprogress(String value) {
		this.progress.add(value);
	}

	public ArrayList<String> getskip() {
		return this.skip;
	}
	
	public void addskip(String value) {
		this.skip.add(value);
	}

	public ArrayList<String> getexitFullscreen() {
		return this.exitFullscreen;
	}
	
	public void addexitFullscreen(String value) {
		this.exitFullscreen.add(value);
	}
}
