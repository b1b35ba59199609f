/* Stand-in for the AMap offline-map SDK (not available here): a small province/city list. Downloads
 * fetch nothing; they queue, and progress through download and unzip in steps posted on a Handler,
 * reported to the OfflineMapDownloadListener. States last as long as the process. */
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;

import java.util.ArrayList;
import java.util.List;

public class OfflineMapManager {

	static final int LOADING = 0, UNZIP = 1, WAITING = 2, PAUSE = 3, SUCCESS = 4, NOT_DOWNLOADED = 6;
	/**
	 * Progress is simulated here: each step adds STEP percent every STEP_DELAY milliseconds, so a
	 * city spends about one second downloading and one unzipping, unlike the SDK, whose progress
	 * follows the real transfer.
	 */
	private static final int STEP = 10, STEP_DELAY = 100;
	/** Province, then its cities as "name:size in MB"; provinces with one city and with several are mixed. */
	private static final String[][] TABLE = {
			{ "北京", "北京:92" }, { "四川", "成都:63", "绵阳:22", "乐山:17" }, { "贵州", "贵阳:31", "遵义:24" },
			{ "湖北", "武汉:58", "宜昌:21" }, { "天津", "天津:48" }, { "上海", "上海:85" },
			{ "重庆", "重庆:76" }, { "香港", "香港:12" }, { "澳门", "澳门:3" }, { "全国概要图", "全国概要图:6" } };
	private static ArrayList<OfflineMapProvince> provinces;
	/** Cities waiting, downloading or paused, in the order asked for. */
	private static final List<OfflineMapCity> queue = new ArrayList<OfflineMapCity>();

	private final OfflineMapDownloadListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			advance();
		}
	};

	public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
		this.listener = listener;
		synchronized (OfflineMapManager.class) {
			if (provinces == null) {
				provinces = new ArrayList<OfflineMapProvince>();
				for (String[] row : TABLE) {
					OfflineMapProvince province = new OfflineMapProvince();
					province.setProvinceName(row[0]);
					for (int i = 1; i < row.length; i++) {
						OfflineMapCity city = new OfflineMapCity();
						city.setCity(row[i].split(":")[0]);
						// Sizes come from the fixed table here, not from the SDK's server, so they
						// never change.
						city.setSize(Long.parseLong(row[i].split(":")[1]) * 1048576L);
						city.setState(NOT_DOWNLOADED);
						province.getCityList().add(city);
					}
					provinces.add(province);
				}
			}
		}
	}

	public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
		return new ArrayList<OfflineMapProvince>(provinces);
	}

	public ArrayList<OfflineMapCity> getDownloadingCityList() {
		return new ArrayList<OfflineMapCity>(queue);
	}

	public ArrayList<OfflineMapProvince> getDownloadingProvinceList() {
		ArrayList<OfflineMapProvince> list = new ArrayList<OfflineMapProvince>();
		for (OfflineMapProvince province : provinces) {
			for (OfflineMapCity city : province.getCityList()) {
				if (queue.contains(city)) {
					list.add(province);
					break;
				}
			}
		}
		return list;
	}

	public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
		ArrayList<OfflineMapCity> list = new ArrayList<OfflineMapCity>();
		for (OfflineMapProvince province : provinces) {
			for (OfflineMapCity city : province.getCityList()) {
				if (city.getState() == SUCCESS) {
					list.add(city);
				}
			}
		}
		return list;
	}

	public void downloadByCityName(String name) throws AMapException {
		for (OfflineMapProvince province : provinces) {
			for (OfflineMapCity city : province.getCityList()) {
				if (city.getCity().equals(name)) {
					enqueue(city);
					next();
					return;
				}
			}
		}
		throw new AMapException("无此城市的离线地图：" + name);
	}

	public void downloadByProvinceName(String name) throws AMapException {
		for (OfflineMapProvince province : provinces) {
			if (province.getProvinceName().equals(name)) {
				for (OfflineMapCity city : province.getCityList()) {
					enqueue(city);
				}
				next();
				return;
			}
		}
		throw new AMapException("无此省份的离线地图：" + name);
	}

	/** Pauses every queued city. */
	public void pause() {
		handler.removeCallbacks(step);
		for (OfflineMapCity city : queue) {
			city.setState(PAUSE);
			report(city);
		}
	}

	/** Resumes the paused cities. */
	public void restart() {
		for (OfflineMapCity city : queue) {
			if (city.getState() == PAUSE) {
				city.setState(WAITING);
				report(city);
			}
		}
		next();
	}

	public void remove(final String name) {
		for (OfflineMapProvince province : provinces) {
			for (OfflineMapCity city : province.getCityList()) {
				if (city.getCity().equals(name) && city.getState() != NOT_DOWNLOADED) {
					boolean wasActive = city.getState() == LOADING || city.getState() == UNZIP;
					queue.remove(city);
					city.setState(NOT_DOWNLOADED);
					city.setCompleteCode(0);
					// Removal here only resets the state and progress, because this stub stores no
					// data, unlike the SDK, which deletes the city's offline files.
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onRemove(true, name, "");
						}
					});
					if (wasActive) {
						handler.removeCallbacks(step);
						next();
					}
					return;
				}
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRemove(false, name, "没有该城市的离线地图");
			}
		});
	}

	/** Stops reporting; a running download is paused. */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		for (OfflineMapCity city : queue) {
			if (city.getState() == LOADING || city.getState() == UNZIP) {
				city.setState(PAUSE);
			}
		}
	}

	private void enqueue(OfflineMapCity city) {
		if (city.getState() == SUCCESS || city.getState() == LOADING || city.getState() == UNZIP) {
			return;
		}
		if (!queue.contains(city)) {
			queue.add(city);
			city.setCompleteCode(0);
		}
		city.setState(WAITING);
		report(city);
	}

	/** Starts the first waiting city unless one is already running. */
	private void next() {
		for (OfflineMapCity city : queue) {
			if (city.getState() == LOADING || city.getState() == UNZIP) {
				return;
			}
		}
		for (OfflineMapCity city : queue) {
			if (city.getState() == WAITING) {
				city.setState(LOADING);
				report(city);
				handler.postDelayed(step, STEP_DELAY);
				return;
			}
		}
	}

	private void advance() {
		for (OfflineMapCity city : queue) {
			if (city.getState() != LOADING && city.getState() != UNZIP) {
				continue;
			}
			if (city.getcompleteCode() < 100) {
				city.setCompleteCode(Math.min(100, city.getcompleteCode() + STEP));
			} else if (city.getState() == LOADING) {
				city.setState(UNZIP);
				city.setCompleteCode(0);
			} else {
				city.setState(SUCCESS);
				queue.remove(city);
				report(city);
				next();
				return;
			}
			report(city);
			handler.postDelayed(step, STEP_DELAY);
			return;
		}
	}

	/** Reported after the caller's current work, with the state of this moment. */
	private void report(OfflineMapCity city) {
		final int state = city.getState(), completeCode = city.getcompleteCode();
		final String name = city.getCity();
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDownload(state, completeCode, name);
			}
		});
	}

	public interface OfflineMapDownloadListener {
		void onDownload(int state, int completeCode, String name);

		/**
		 * This stub never calls onCheckUpdate because it has no update check, unlike the SDK,
		 * which reports here after checking a city for a newer version.
		 */
		void onCheckUpdate(boolean hasNew, String name);

		void onRemove(boolean success, String name, String describe);
	}
}
