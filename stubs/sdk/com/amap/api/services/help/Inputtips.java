/* Stand-in for the AMap search SDK (not available here): input tips, the names of the known places in
 * the city that match the keyword, answered through the main looper with code 0. */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

	private static final int SUCCESS = 0;

	private final InputtipsListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtips(String keyword, String city) throws AMapException {
		if (keyword == null || keyword.trim().isEmpty()) {
			throw new AMapException("无效的参数：关键字为空");
		}
		final List<Tip> tips = new ArrayList<Tip>();
		for (PoiItem place : PlaceList.get()) {
			if (PlaceList.inCity(place, city) && PlaceList.matches(place, keyword.trim())) {
				tips.add(new Tip(place.getTitle()));
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetInputtips(tips, SUCCESS);
			}
		});
	}

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tips, int rCode);
	}
}
