/* Stand-in for the AMap search SDK (not available here): the known places that POI search, input tips
 * and the location client's addresses answer from, read once from places.txt on the class path. */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaceList {

	private static List<PoiItem> places;

	public static synchronized List<PoiItem> get() {
		if (places == null) {
			List<PoiItem> list = new ArrayList<PoiItem>();
			try (InputStream in = PlaceList.class.getResourceAsStream("/com/amap/api/services/places.txt");
					BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				String line;
				while ((line = reader.readLine()) != null) {
					if (!line.trim().isEmpty() && !line.startsWith("#")) {
						list.add(new PoiItem(line.split("\\|")));
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException("places.txt unreadable", e);
			}
			places = Collections.unmodifiableList(list);
		}
		return places;
	}

	/** True when the place lies in the named city or province; an empty name means anywhere. */
	public static boolean inCity(PoiItem place, String city) {
		return city == null || city.isEmpty() || place.getCityName().startsWith(city)
				|| place.getProvinceName().startsWith(city);
	}

	/** True when the keyword occurs in the place's name, district or street. */
	public static boolean matches(PoiItem place, String keyword) {
		return place.getTitle().contains(keyword) || place.getAdName().contains(keyword)
				|| place.getStreet().contains(keyword);
	}
}
