/*
 * Gives each result of a POI search overlay its map marker image, chosen by the result's index.
 * Indexes 0 to 9 get numbered markers and any other index gets the generic map icon.
 */
package com.obrazo.driver.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.services.core.PoiItem;
import com.obrazo.driver.R;
import com.obrazo.driver.overlay.PoiOverlay;

import java.util.List;

public class MyPoiOverlay extends PoiOverlay {

	public MyPoiOverlay(AMap aMap, List<PoiItem> list) {
		super(aMap, list);
	}

	@Override
	protected BitmapDescriptor getBitmapDescriptor(int index) {
		BitmapDescriptor descriptor;
		switch (index) {
		// Index i uses marker_(i+1); for example, index 3 gets marker_4.
		case 0:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_1);
			break;
		case 1:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_2);
			break;
		case 2:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_3);
			break;
		case 3:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_4);
			break;
		case 4:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_5);
			break;
		case 5:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_6);
			break;
		case 6:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_7);
			break;
		case 7:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_8);
			break;
		case 8:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_9);
			break;
		case 9:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_10);
			break;
		// Index 10 or more, or a negative index, falls back to the generic map drawable.
		default:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.map);
			break;
		}
		return descriptor;
	}
}
