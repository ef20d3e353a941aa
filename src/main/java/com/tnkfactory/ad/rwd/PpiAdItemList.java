package com.tnkfactory.ad.rwd;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * PPI(Pay Per Install) 광고 아이템 리스트.
 * <p> PpiAdItem(무료콘텐츠 광고아이템) 의 list
 * <p> 주요멤버
 * <ul>
 * <li> 광고리스트 상단에 표시할 메시지 : {@link #setHeaderMessage(String)} 
 * <li> A list of PPI(Pay Per Install) items {@link PpiAdItem} 
 * </ul> 
 *  
 * @see PpiAdItem
 */
public class PpiAdItemList extends AdItemListBase implements List<PpiAdItem> {

	/**
	 * clear() empties both the items and this header data, so a header message has to be set again
	 * after clearing.
	 */
	private Map<String, Object> headerData = new HashMap<String, Object>();
	private List<PpiAdItem> items = new ArrayList<PpiAdItem>();		


	// 광고 아이템 중 설치 가능한 것들만 필터링  
	private void filterAvailable(Context context) {
		// A new list is built instead of removing entries in place. Checks run in order, and the
		// first one that fails drops the item.
		final List<PpiAdItem> newItems = new ArrayList<PpiAdItem>();
		final Set<Long> hiddenApps = JoinHistory.getHiddenApps(context);
		for (PpiAdItem item : this.items) {

			final long appId = item.getAppId();
			// A zero appId marks an item without an ad.
			if ( appId == 0 ) continue;

			if ( hiddenApps.contains(appId) ) continue;	// 추천앱미노출은 제외
			final boolean installed = item.isInstalled(context);
			final boolean hasInstalled = "Y".equals(item.installedYn);			// 이전에 설치한 적이 있는지?

			// 포인트 적립형 광고 중 리워드 정보가 있는 아이템만 
			if (item.getPointAmount() <= 0 || item.getPointUnit() == null) continue;	

			// An item that is installed, was installed before and has no valid click is dropped.
			// Otherwise rewardReady is set before targeting, so items that then fail targeting
			// still have the flag changed.
			boolean hasValidClick = item.hasValidClick(context);
			if ( installed && hasInstalled && !hasValidClick ) continue;

			item.rewardReady = (installed && hasValidClick);

			// targeting.
			if ( !AppIdentity.checkTargeting(context,
					item.targetRegion, item.targetCarrier, item.targetOs,
					item.targetDevice, item.targetMinAge, item.targetMaxAge) ) continue;

			newItems.add(item);
		}
		// Iterators and subLists taken before refresh still point at the old list.
		this.items = newItems;
	}

	// 무료콘텐츠리스트 취득  
	public static PpiAdItemList getAdItemList(Context context) {
		return AdItemListBase.loadAdItems(context, 0, 0);
	}

	/**
	 * 0번 캠페인 적립포인트의 합.
	 * @return 무료콘텐츠 적립포인트
	 * @see AdCampaignItem
	 */
	public static int getEarnPoints(Context context) {
		// += narrows each long amount into the int total. The list is loaded again on every call,
		// and an item without campaigns would throw.
		int earnPoints = 0;
		List<PpiAdItem> adItems = getAdItemList(context);
		for (PpiAdItem adItem : adItems) {
			earnPoints += adItem.getPointAmount();
		}
		return earnPoints;
	}

	/**
	 * {@inheritDoc}
	 */
	public void add(int location, PpiAdItem object) {
		items.add(location, object);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean add(PpiAdItem object) {
		return items.add(object);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean addAll(int location, Collection<? extends PpiAdItem> collection) {
		return items.addAll(location, collection);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean addAll(Collection<? extends PpiAdItem> collection) {
		return items.addAll(collection);
	}

	/**
	 * {@inheritDoc}
	 */
	public void clear() {
		items.clear();
		headerData.clear();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean contains(Object object) {
		return items.contains(object);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean containsAll(Collection<?> collection) {
		return items.containsAll(collection);
	}

	/**
	 * {@inheritDoc}
	 */
	public PpiAdItem get(int location) {
		return items.get(location);
	}

	/**
	 * {@inheritDoc}
	 */
	public int indexOf(Object object) {
		return items.indexOf(object);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isEmpty() {
		return items.isEmpty();
	}

	/**
	 * {@inheritDoc}
	 */
	public Iterator<PpiAdItem> iterator() {
		return items.iterator();
	}

	/**
	 * {@inheritDoc}
	 */
	public int lastIndexOf(Object object) {
		return items.lastIndexOf(object);
	}

	/**
	 * {@inheritDoc}
	 */
	public ListIterator<PpiAdItem> listIterator() {
		return items.listIterator();
	}

	/**
	 * {@inheritDoc}
	 */
	public ListIterator<PpiAdItem> listIterator(int location) {
		return items.listIterator(location);
	}

	/**
	 * 설치 가능한 리스트 아이템으로 갱신.
	 * @param context	context
	 */
	public void refresh(Context context) {
		filterAvailable(context);
	}

	/**
	 * {@inheritDoc}
	 */
	public PpiAdItem remove(int location) {
		return items.remove(location);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean remove(Object object) {
		return items.remove(object);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean removeAll(Collection<?> collection) {
		return items.removeAll(collection);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean retainAll(Collection<?> collection) {
		return items.retainAll(collection);
	}

	/**
	 * {@inheritDoc}
	 */
	public PpiAdItem set(int location, PpiAdItem object) {
		return items.set(location, object);
	}

	/**
	 * 광고 상단에 표시하는 멘트설정.
	 * @param message 광고 상단 멘트
	 */
	public void setHeaderMessage(String message) {
		headerData.put("hdr_msg", message);
	}

	/**
	 * {@inheritDoc}
	 */
	public int size() {
		return items.size();
	}

	/**
	 * {@inheritDoc}
	 */
	public List<PpiAdItem> subList(int start, int end) {
		return items.subList(start, end);
	}

	/**
	 * {@inheritDoc}
	 */
	public Object[] toArray() {
		return items.toArray();
	}

	/**
	 * {@inheritDoc}
	 */
	public <T> T[] toArray(T[] array) {
		return items.toArray(array);
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		return items.toString();
	}
}
