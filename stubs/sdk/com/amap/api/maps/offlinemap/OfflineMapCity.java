/* Stand-in for the AMap offline-map SDK (not available here): one city's offline map and its
 * download state (OfflineMapManager names the states). */
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {

	private String city;
	private long size;
	private int state;
	private int completeCode;
	private String url = "";

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/** In bytes. */
	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/** Percent done of the current step (download or unzip). */
	public int getcompleteCode() {
		return completeCode;
	}

	public void setCompleteCode(int completeCode) {
		this.completeCode = completeCode;
	}

	/** Where the data would come from; the stand-in fetches nothing, so it stays empty. */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
