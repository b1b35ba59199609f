/* Stand-in for the AMap offline-map SDK (not available here): a province and its cities; its size,
 * progress and state follow from its cities. */
package com.amap.api.maps.offlinemap;

import java.util.ArrayList;

public class OfflineMapProvince {

	private String provinceName;
	private final ArrayList<OfflineMapCity> cityList = new ArrayList<OfflineMapCity>();

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public ArrayList<OfflineMapCity> getCityList() {
		return cityList;
	}

	public long getSize() {
		long size = 0;
		for (OfflineMapCity city : cityList) {
			size += city.getSize();
		}
		return size;
	}

	/** Installed when all cities are, otherwise the state of the first city that is not. */
	public int getState() {
		for (OfflineMapCity city : cityList) {
			if (city.getState() != OfflineMapManager.SUCCESS) {
				return city.getState();
			}
		}
		return OfflineMapManager.SUCCESS;
	}

	public int getcompleteCode() {
		if (cityList.isEmpty()) {
			return 0;
		}
		int sum = 0;
		for (OfflineMapCity city : cityList) {
			sum += city.getcompleteCode();
		}
		return sum / cityList.size();
	}

	public String getUrl() {
		return cityList.isEmpty() ? "" : cityList.get(0).getUrl();
	}
}
