/*
 * Keeps two in-memory ad caches behind one lazily created shared instance. String payloads are
 * stored in entries keyed by adapter id, position type and location id. Saving keeps the first
 * payload for a key, and reading hands that payload out once by removing its entry. Icon ad lists
 * live in a separate map keyed by ad id, where a save replaces the earlier list and a read leaves
 * it in place.
 */
package app.ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdCache {

	private List<CacheEntry> cacheList = new ArrayList<CacheEntry>();
	private final HashMap<String, List<AdInfo2>> cacheIconAdData = new HashMap<String, List<AdInfo2>>();

	private static AdCache instence;

	public static AdCache getInstance() {
		synchronized (AdCache.class) {
			if (instence == null) {
				instence = new AdCache();
			}
			return instence;
		}
	}

	/**
	 * 获取缓存数据
	 */
	public String getAdData(int adapterId, String positionType, String locationId) {

		// Each key is searched linearly and the first match wins. The entry is removed inside the
		// for-each loop and the method returns at once, so the iterator never advances after the
		// change. A second call with the same key returns null until the payload is saved again.
		for (CacheEntry entry : cacheList) {

			if (entry.getAdapterID() == adapterId && entry.getPositionType().equals(positionType) &&
					entry.getLocationId().equals(locationId)) {
				cacheList.remove(entry);
				return entry.getAdsData();
			}
		}

		return null;
	}
	public List<AdInfo2> getCacheIconAdData(String adId) {
		return cacheIconAdData.get(adId);
	}

	/**
	 * 保存缓存数据
	 */
	public void saveAdData(int adapterId, String positionType, String locationId, String adsData) {

		// If an entry already exists for the key, the new adsData is discarded, not merged and not
		// replaced.
		boolean bInsert = true;

		for (CacheEntry entry : cacheList) {
			if (entry.getAdapterID() == adapterId && entry.getPositionType().equals(positionType) &&
					entry.getLocationId().equals(locationId)) {
				bInsert = false;
				break;
			}
		}

		if (!bInsert) {
			return;
		}

		CacheEntry entry = new CacheEntry(adapterId, positionType, locationId, adsData);
		cacheList.add(entry);
	}

	public void saveIconAdData(String adId, List<AdInfo2> iconAdData) {
		cacheIconAdData.put(adId, iconAdData);
	}

	public static class CacheEntry {
		public int adapterID;
		public String positionType;
		public String adsData;
		public String locationId;

		public CacheEntry(int adapterID, String positionType, String locationId, String adsData) {
			this.adapterID = adapterID;
			this.positionType = positionType;
			this.adsData = adsData;
			this.locationId = locationId;
		}

		public int getAdapterID() {
			return adapterID;
		}

		public void setAdapterID(int adapterID) {
			this.adapterID = adapterID;
		}

		public String getPositionType() {
			return positionType;
		}

		public void setPositionType(String positionType) {
			this.positionType = positionType;
		}

		public String getAdsData() {
			return adsData;
		}

		public void setAdsData(String adsData) {
			this.adsData = adsData;
		}
		public String getLocationId() {
			return locationId;
		}

		public void setLocationId(String locationId) {
			this.locationId = locationId;
		}
	}
}
