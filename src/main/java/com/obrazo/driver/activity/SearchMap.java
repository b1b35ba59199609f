/*
 * Lets the user search for a place by keyword and returns the chosen result to the caller through
 * stored data, with a history of past keywords shown while the box is empty. A keyword search
 * saves the keyword to the history, asks the map service for input tips and starts an async POI
 * search. That search fills newData and swaps the list adapter. The history lives both in oldData
 * and in the stored "map_search_data" JSON text. Separately, losing focus on the box geocodes its
 * text through an HTTP request whose reply comes back through mHandler and fills mNavStart.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.adapter.SearchMapAdapter;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMap extends BaseActivity 
{
	
	private ImageView aSearchMap_search;
	private EditText aSearchMap_edit;
	private ListView aSearchMap_listview;
	private PoiResult poiResult; // poi返回的结果
	/**
	 * Replaced on every search; the POI callback compares results against this field, so only the
	 * newest query's results are used.
	 */
	private PoiSearch.Query query;// Poi查询条件类
	private PoiSearch poiSearch;
	
	private JSONArray newData;//新数据源
	private JSONArray oldData;//旧数据源
	private SearchMapAdapter smAdapter;
	
	/**
	 * 起点
	 */
	private NaviLatLng mNavStart = new NaviLatLng();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_search_map);
		// Views must be found first, because initView and setData attach listeners to them.
		findId();
		initView();
		setData();
	}
	
	
	private void findId()
	{
		aSearchMap_edit = (EditText)findViewById(R.id.aSearchMap_edit);
		aSearchMap_search = (ImageView)findViewById(R.id.aSearchMap_search);
		aSearchMap_listview = (ListView)findViewById(R.id.aSearchMap_listview);
		aSearchMap_edit.addTextChangedListener(new TextChange());
	}
	
	private void initView()
	{
		// Stored history is a JSON array of objects with an "addr1" keyword; with nothing stored
		// the list starts from an empty array.
		if(Utils.checkNull(Utils.getData("map_search_data")))
		{
			try 
			{
				oldData = new JSONArray(Utils.getData("map_search_data"));
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}else
		{
			oldData = new JSONArray();
		}
		
		// The same adapter class is built with false over the history and with true over search
		// results.
		smAdapter = new SearchMapAdapter(oldData,false);
		aSearchMap_listview.setAdapter(smAdapter);
		aSearchMap_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				// What a row means depends on the box: with text the list holds search results
				// from newData, and when empty it holds the history.
				if(Utils.checkNull(aSearchMap_edit.getText()))
				{
					// The tapped result object (addr1, addr2, jingdu, weidu) is saved as JSON text
					// under "serach_map_addr" before closing.
					Utils.setData("serach_map_addr", newData.optJSONObject(position).toString());
					finish();
				}else
				{
					// A position equal to the history length is one past the last entry; that row
					// clears the history both in memory and in storage.
					if(position == oldData.length())
					{
						oldData = null;
						oldData = new JSONArray();
						smAdapter = new SearchMapAdapter(oldData,false);
						aSearchMap_listview.setAdapter(smAdapter);
						Utils.setData("map_search_data", "");
					}else
					{
						// Setting the text fires TextChange, which drops the list adapter, and
						// then the keyword is searched again.
						aSearchMap_edit.setText(oldData.optJSONObject(position).optString("addr1"));
						select(aSearchMap_edit.getText().toString());
					}
				}
			}
		});
		
		aSearchMap_search.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// An empty box does nothing.
				if(Utils.checkNull(aSearchMap_edit.getText()))
				{
					select(aSearchMap_edit.getText().toString());
				}
			}
		});
	}
	
	private void select(String txt)
	{
		closeEdit();
		if(Utils.checkNull(Utils.getData("map_search_data")))
		{
			try 
			{
				// The new keyword goes first and any older entry with the same addr1 is dropped,
				// so stored [A, B] with keyword B becomes [B, A]. Only storage changes; oldData
				// keeps its old contents.
				JSONArray old = new JSONArray(Utils.getData("map_search_data"));
				JSONArray xin = new JSONArray();
				JSONObject obj = new JSONObject();
				obj.put("addr1", txt);
				xin.put(obj);
				// 新记录放在最前，去掉旧记录中相同的地址
				for(int i=0;i<old.length();i++)
				{
					JSONObject item = old.optJSONObject(i);
					if(item == null || !txt.equals(item.optString("addr1")))
					{
						xin.put(item);
					}
				}
				Utils.setData("map_search_data", xin.toString());
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}else
		{
			try 
			{
				JSONArray addjilu = new JSONArray();
				JSONObject obj = new JSONObject();
				obj.put("addr1", txt);
				addjilu.put(obj);
				Utils.setData("map_search_data", addjilu.toString());
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		Inputtips inputtips = new Inputtips(SearchMap.this, 
				new Inputtips.InputtipsListener() 
		{
			
			@Override
			public void onGetInputtips(List<Tip> tipList, int rCode) 
			{
				if (rCode == 0) 
				{ // 正确返回
					List<String> listString = new ArrayList<String>();
					for (int i = 0; i < tipList.size(); i++) 
					{
						listString.add(tipList.get(i).getName());
					}
					// The tip names are gathered but not displayed.
				}

			}
		});
		try 
		{
			// Tips are limited to the fixed city string; an AMapException is only logged.
			inputtips.requestInputtips(txt, "重庆");
		} catch (AMapException e) 
		{
			e.printStackTrace();
		}
		query = new PoiSearch.Query(txt, "", "重庆");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		query.setPageSize(20);// 设置每页最多返回多少条poiitem
		// Pages count from 0, so this asks for the first 20 hits.
		query.setPageNum(0);// 设置查第一页
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() 
		{

			@Override
			public void onPoiItemSearched(PoiItem poiItem, int rcode) 
			{
			}

			@Override
			public void onPoiSearched(PoiResult result, int rcode) 
			{
				if (rcode == 0) 
				{
					if (result != null && result.getQuery() != null)// 搜索poi的结果
					{ 
						// A late reply for an earlier keyword carries an older query, fails this
						// check and is ignored.
						if (result.getQuery().equals(query)) 
						{ // 是否是同一条
							poiResult = result;
							List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
							poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
							
							// With no hits the list keeps whatever it showed before.
							if (poiItems != null && poiItems.size() > 0) 
							{
								// A fresh array for this search's results, which the list and a tap
								// on it both read.
								newData = null;
								newData = new JSONArray();
								for(int i=0;i<poiItems.size();i++)
								{
									try 
									{
										JSONObject obj = new JSONObject();
										// addr1 is the PoiItem's string form; addr2 is whatever
										// Utils.setAddress builds from province, city and district
										// names.
										obj.put("addr1", poiItems.get(i).toString());
										obj.put("addr2", Utils.setAddress(
												poiItems.get(i).getProvinceName(),
												poiItems.get(i).getCityName(),
												poiItems.get(i).getAdName()));
										obj.put("jingdu", poiItems.get(i).getLatLonPoint().getLongitude());
										obj.put("weidu", poiItems.get(i).getLatLonPoint().getLatitude());
										newData.put(obj);
									} catch (JSONException e) 
									{
										e.printStackTrace();
									}
								}
								// Replacing the adapter with one over the fresh array shows the
								// new hits.
								smAdapter = new SearchMapAdapter(newData,true);
								aSearchMap_listview.setAdapter(smAdapter);
							}
						}
					}
				}

			}
		});
		// Returns at once; results arrive in the listener above.
		poiSearch.searchPOIAsyn();
	}
	
	private void setData()
	{
		aSearchMap_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				// Geocoding runs only on focus loss, and only while the start point is unset
				// (latitude 0.0) and the box has text.
				if(!hasFocus)
				{
					if(mNavStart.getLatitude() == 0.0
							&& Utils.checkNull(aSearchMap_edit.getText()))
					{
						selectLat(aSearchMap_edit.getText().toString(),3);
					}
				}
			}
		});
	}
	
	/**
	 * 通过地址查经纬度
	 */
	private void selectLat(String addr,int index)
	{
		// The request is posted to mHandler rather than sent directly; the caller's index travels
		// in arg2 and the address in obj.
		Message msg = mHandler.obtainMessage();
		msg.what = 10;
		msg.arg2 = index;
		msg.obj = addr;
		mHandler.sendMessage(msg);
	}
	
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case 10://通过地址获取经纬度
				// The base URL comes from stored "geoConfig", falling back to the default host,
				// and the address is URL-encoded. The code 10 and the index are handed on so the
				// reply can be matched in the SUCCESS branch.
				sendGet("获取地址经纬度", 
						mHandler, 
						Utils.getData("geoConfig", "http://restapi.amap.com") + "/v3/geocode/geo?key=YOUR_AMAP_KEY&s=rsv3&city=35&address="+ URLEncoder.encode(msg.obj.toString()),
						10,msg.arg2);
				break;
			case OkHttp.SUCCESS://成功
				try 
				{
					if(msg.arg1 != 1)
					{
						// arg1 carries the request code, so only a reply to the geocode request
						// (10) is parsed here.
						if(msg.arg1 == 10)//成功
						{
							JSONObject obj = new JSONObject(msg.obj.toString());
							obj = obj.optJSONArray("geocodes").optJSONObject(0);
							String location = obj.optString("location");
							// Only index 3 fills the start point; other indexes parse the reply
							// but keep nothing.
							if(msg.arg2==3)
							{
								// The first geocode's location is "longitude,latitude", so
								// "12.5,34.25" gives longitude 12.5 and latitude 34.25. Any parse
								// failure is swallowed by the empty catch.
								mNavStart.setLongitude(Double.parseDouble(location.split(",")[0]));
								mNavStart.setLatitude(Double.parseDouble(location.split(",")[1]));
							}
						}
					}
				} catch (Exception e) 
				{
				}
				// The loading dialog is dismissed on success, error and timeout alike, even if
				// parsing failed.
				loadingDialog.dismiss();
				break;
			case OkHttp.ERROR:
				try
				{
					JSONObject obj = new JSONObject(msg.obj.toString());
					// Error and timeout replies show the reply's "msg" field as a toast when it
					// parses as JSON.
					Toast(obj.opt("msg"));
				} catch (Exception e) 
				{
				}
				loadingDialog.dismiss();
				break;
			case OkHttp.TIMEOUT:
				try
				{
					JSONObject obj = new JSONObject(msg.obj.toString());
					Toast(obj.opt("msg"));
				} catch (Exception e) 
				{
				}
				loadingDialog.dismiss();
				break;
			default:
				break;
			}
		};
	};
	
	private class TextChange implements TextWatcher
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) 
		{
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) 
		{
			// An empty box brings back the history; any text empties the list until a search fills
			// it.
			if(!Utils.checkNull(s.toString()))
			{
				smAdapter = new SearchMapAdapter(oldData,false);
				aSearchMap_listview.setAdapter(smAdapter);
			}else
			{
				aSearchMap_listview.setAdapter(null);
			}
		}
		@Override
		public void afterTextChanged(Editable s) 
		{
		}
	}
}
