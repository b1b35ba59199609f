/* Stand-in for the AMap search SDK (not available here): POI search over the known places by keyword
 * and city, one page at a time, answered through the main looper with code 0. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private static final int SUCCESS = 0;

	private final Query query;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		List<PoiItem> found = new ArrayList<PoiItem>();
		List<String> otherCities = new ArrayList<String>();
		for (PoiItem place : PlaceList.get()) {
			if (!PlaceList.matches(place, query.keyword)) {
				continue;
			}
			if (PlaceList.inCity(place, query.city)) {
				found.add(place);
			} else if (!otherCities.contains(place.getCityName())) {
				otherCities.add(place.getCityName());
			}
		}
		int from = Math.min(found.size(), query.pageNum * query.pageSize);
		int to = Math.min(found.size(), from + query.pageSize);
		final PoiResult result = new PoiResult(query, new ArrayList<PoiItem>(found.subList(from, to)),
				found.isEmpty() ? otherCities : new ArrayList<String>());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(result, SUCCESS);
				}
			}
		});
	}

	public static class Query {
		private final String keyword;
		private final String city;
		private int pageSize = 20;
		private int pageNum = 0;

		/** The place list has no categories, so the type is not looked at. */
		public Query(String keyword, String type, String city) {
			this.keyword = keyword == null ? "" : keyword.trim();
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		/** Pages count from 0. */
		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}
}
