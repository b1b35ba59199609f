/*
 * Manages offline map packages on a screen with two expandable lists: one for packages downloading
 * or already downloaded, one for every province and city the manager offers. onCreate waits,
 * creates the OfflineMapManager with this activity as its download listener, then fills both lists
 * on a worker thread and attaches their adapters through mHandler. Row taps start, pause or delete
 * packages through downLoad and the manager, and isStart and isDownAll allow one download at a
 * time from the city list. Each onDownload callback stores the percent and row state, redraws the
 * city list and sends message 3 so the download lists are read again from the manager.
 */
package com.obrazo.driver.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapView;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.MyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own click listener for the tab and bulk-action labels and as the manager's
 * download listener, so progress callbacks land in onDownload.
 */
public class OffLineMap extends BaseActivity implements View.OnClickListener,
        OfflineMapManager.OfflineMapDownloadListener {

    /**
     * Stays null until the delayed task in onCreate runs; initList1, initList2 and message 3 read
     * from it only after that point.
     */
    private OfflineMapManager amapManager = null;
    /**
     * Group list of the city list. After initList2 it holds two synthetic title groups at
     * positions 0 and 1, then the provider's provinces that have more than one city, in provider
     * order.
     */
    private List<OfflineMapProvince> provinceList = new ArrayList<OfflineMapProvince>();
    /**
     * Children of the city list, keyed by group position as an Integer. Key 0 holds single-city
     * packages, key 1 the two regions matched by name, and each later key a province's
     * whole-province entry followed by its cities.
     */
    private HashMap<Object, List<OfflineMapCity>> cityMap = new HashMap<Object, List<OfflineMapCity>>();
    /**
     * Row cursors. The 1 pair marks the download-list row last resumed, where a downloading row
     * shows the percent. The 2 pair marks the city-list row last started; onDownload writes state
     * into that row and, during a province download, moves childPosition2 along the province's
     * cities.
     */
    private int groupPosition1, childPosition1, groupPosition2, childPosition2;
    // 1、点击注册地点击控件
    private TextView aOffLineMap_downManager, aOffLineMap_cityList, aOffLineMap_set,
            aOffLineMap_allRefeash, aOffLineMap_allDownLoad, aOffLineMap_allStop;
    private ExpandableListView aOffLineMap_list1, aOffLineMap_list2;
    private LinearLayout aOffLineMap_list1Layout;
    private MapView mapView;
    // 箭头变化
    private boolean[] isOpen1, isOpen2;
    /**
     * Set from checkNetworkInfo on a row tap. Cleared when a duplicate is found, when the
     * carrier-network dialog is cancelled, or when a state 4 callback arrives. While it is set,
     * city-list taps are refused.
     */
    private boolean isStart = false; // 当前是否可以进行下载
    /**
     * Set only by a whole-province tap that passes the duplicate check. Cleared on cancel, or when
     * state 4 arrives while childPosition2 is on the province's last row.
     */
    private boolean isDownAll = false; // 是否正在下载整个省
    /**
     * Holds one value for all rows. States 0 and 1 store the manager's percent here, so every row
     * drawn as unzipping shows this same number.
     */
    private int completeCode; // 头布局显示，记录正在下载和解压的百分比
    
    /**
     * Backing data for the download list. Key 0 holds the manager's downloading cities and key 1
     * its downloaded cities; message 3 rebuilds both.
     */
    private HashMap<Object, List<OfflineMapCity>> okMap = new HashMap<Object, List<OfflineMapCity>>();
    private List<OfflineMapCity> downLoadList = new ArrayList<OfflineMapCity>(); // 正在下载列表
    private List<OfflineMapCity> downSuccessList = new ArrayList<OfflineMapCity>(); // 下载完成列表
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_offlinemap);
        // Views and listeners are bound first because onClick, initList1 and initList2 all use
        // these fields.
        findId();
        loadingDialog.show();
        // onDestroy destroys the manager only inside its non-null check on mapView, so this
        // assignment is what allows that teardown.
        mapView = new MapView(this);
        // The manager is created 1000 ms later on the main looper. The lists are then built on a
        // worker thread, and both adapters are attached through mHandler messages 1 and 2. The
        // loading dialog is dismissed by message 2, which is sent at the end of initList2. Posted
        // on mHandler, so that onDestroy drops it when the screen is left before it runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	amapManager = new OfflineMapManager(OffLineMap.this,
                        OffLineMap.this);
                // initList1 runs before initList2, so message 1 is queued ahead of message 2 and
                // the download list gets its adapter first.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        initList1();
                        initList2();
                    }
                }).start();
            }
        }, 1000);
    }

    /**
     * Looks up every view field, including list1's container used by the tab switch, and registers
     * this activity on the six clickable labels.
     */
    private void findId() {
        aOffLineMap_downManager = (TextView) findViewById(R.id.aOffLineMap_downManager);
        aOffLineMap_cityList = (TextView) findViewById(R.id.aOffLineMap_cityList);
        aOffLineMap_set = (TextView) findViewById(R.id.aOffLineMap_set);
        aOffLineMap_list1 = (ExpandableListView) findViewById(R.id.aOffLineMap_list1);
        aOffLineMap_list1Layout = (LinearLayout) findViewById(R.id.aOffLineMap_list1Layout);
        aOffLineMap_allRefeash = (TextView) findViewById(R.id.aOffLineMap_allRefeash);
        aOffLineMap_allDownLoad = (TextView) findViewById(R.id.aOffLineMap_allDownLoad);
        aOffLineMap_allStop = (TextView) findViewById(R.id.aOffLineMap_allStop);
        aOffLineMap_list2 = (ExpandableListView) findViewById(R.id.aOffLineMap_list2);

        aOffLineMap_downManager.setOnClickListener(this);
        aOffLineMap_cityList.setOnClickListener(this);
        aOffLineMap_set.setOnClickListener(this);
        aOffLineMap_allRefeash.setOnClickListener(this);
        aOffLineMap_allDownLoad.setOnClickListener(this);
        aOffLineMap_allStop.setOnClickListener(this);
    }

    /**
     * The two tab labels swap list visibility and trade blue and gray backgrounds and text
     * colours. The city tab also hides list1's container.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aOffLineMap_downManager:
                aOffLineMap_list1.setVisibility(View.VISIBLE);
                aOffLineMap_list2.setVisibility(View.GONE);
                aOffLineMap_downManager
                        .setBackgroundResource(R.drawable.title_left_blue);
                aOffLineMap_downManager.setTextColor(getResources().getColor(
                        R.color.bai));
                aOffLineMap_cityList
                        .setBackgroundResource(R.drawable.title_right_gray);
                aOffLineMap_cityList.setTextColor(getResources().getColor(
                        R.color.heihui));
                break;

            case R.id.aOffLineMap_cityList:
                aOffLineMap_list1.setVisibility(View.GONE);
                aOffLineMap_list1Layout.setVisibility(View.GONE);
                aOffLineMap_list2.setVisibility(View.VISIBLE);
                aOffLineMap_downManager
                        .setBackgroundResource(R.drawable.title_left_gray);
                aOffLineMap_downManager.setTextColor(getResources().getColor(
                        R.color.heihui));
                aOffLineMap_cityList
                        .setBackgroundResource(R.drawable.title_right_blue);
                aOffLineMap_cityList.setTextColor(getResources().getColor(
                        R.color.bai));
                break;

            // Both bulk buttons act on the manager as a whole rather than on any selected row.
            case R.id.aOffLineMap_allDownLoad:
            	amapManager.restart();
                break;

            case R.id.aOffLineMap_allStop:
            	amapManager.pause();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapView is set in onCreate; the manager exists only once the delayed task has run.
        mHandler.removeCallbacksAndMessages(null);
        if (mapView != null) {
            mapView.onDestroy();
            if (amapManager != null) {
                amapManager.destroy();
            }
        }
    }

    /**
     * Reads the manager's two city lists into okMap and sets list1's expand, collapse and
     * child-click listeners. It then sends message 1 so the adapter is attached from the handler.
     */
    private void initList1() {
        aOffLineMap_list1.setGroupIndicator(null);
        // The fields are reassigned rather than filled, which lets message 3 refresh them the same
        // way later.
        downLoadList = amapManager.getDownloadingCityList();
        downSuccessList = amapManager.getDownloadOfflineMapCityList();
        okMap.put(0, downLoadList);
        okMap.put(1, downSuccessList);
        // One arrow flag per okMap group. The expand and collapse listeners keep it in step so
        // getGroupView draws the matching arrow.
        isOpen1 = new boolean[2];
        aOffLineMap_list1
                .setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                    @Override
                    public void onGroupCollapse(int groupPosition) {
                        isOpen1[groupPosition] = false;
                    }

                });
        aOffLineMap_list1
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        isOpen1[groupPosition] = true;
                    }
                });
        aOffLineMap_list1
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                        // A tap is ignored while isClick is false. Otherwise isClick is cleared
                        // and noClick is called before the tap is handled.
                        if(!isClick){
                            return true;
                        }
                        isClick = false;
                        noClick();
                        // Group 0 rows are downloads in progress. A paused row (state 3) is
                        // resumed by city name after the network check, and a downloading row
                        // (state 0) pauses the manager; other states do nothing.
                        if (groupPosition == 0) {
                            if (okMap.get(groupPosition).get(childPosition)
                                    .getState() == 3) {
                                // 开始下载按钮
                                String city = okMap.get(groupPosition)
                                        .get(childPosition).getCity();
                                isStart = checkNetworkInfo();
                                if (isStart) {
                                    downLoad(city, 2);
                                }
                            } else if (okMap.get(groupPosition)
                                    .get(childPosition).getState() == 0) {
                                // 暂停按钮
                            	amapManager.pause();
                            }
                            // The pause path leaves isStart unchanged, so the cursor also moves on
                            // a pause tap whenever isStart was already set.
                            if (isStart) {
                                groupPosition1 = groupPosition;
                                childPosition1 = childPosition;
                            }
                        } else {
                            // 删除按钮
                            MyDialog.Builder builder = new MyDialog.Builder(OffLineMap.this);
                            builder.setMessage("确定删除？");
                            builder.setCancelable(false);
                            builder.setLeftButtonColor(getResources().getColor(
                                    R.color.gray));
                            builder.setLeftButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setRightButtonColor(getResources().getColor(R.color.blue));
                            // The city is removed by name. Message 3 then rebuilds the download
                            // lists and message 2 re-attaches the city list, so the rows are redrawn.
                            builder.setRightButton("删除", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    amapManager.remove(okMap.get(groupPosition).get(childPosition).getCity());
                                    mHandler.sendEmptyMessage(3);
                                    mHandler.sendEmptyMessage(2);
                                    ((BaseExpandableListAdapter) adapter1).notifyDataSetChanged();
                                    ((BaseExpandableListAdapter) adapter2).notifyDataSetChanged();
                                }
                            });
                            builder.create().show();
                        }
                        return false;
                    }
                });
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Shows two groups taken from okMap, with fixed titles chosen by position: 0 for in-progress
     * and 1 for downloaded.
     */
    private final ExpandableListAdapter adapter1 = new BaseExpandableListAdapter() {
        @Override
        public int getGroupCount() {
            return okMap.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition == 0 ? "下载中" : "已下载";
        }

        @Override
        public long getGroupId(int index) {
            return index;
        }

        @Override
        public int getChildrenCount(int index) {
            return okMap.get(index).size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return okMap.get(groupPosition).get(childPosition).getCity();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = RelativeLayout.inflate(getBaseContext(),
                        R.layout.item_offlinemap, null);
            }
            TextView group_text = (TextView) convertView
                    .findViewById(R.id.group_text);
            ImageView group_image = (ImageView) convertView
                    .findViewById(R.id.group_image);
            group_text.setText(groupPosition == 0 ? "下载中" : "已下载");
            // isOpen1 is written by list1's expand and collapse listeners, so the arrow follows
            // the group's state on each redraw.
            if (isOpen1[groupPosition]) {
                group_image.setImageDrawable(getResources().getDrawable(
                        R.drawable.downarrow));
            } else {
                group_image.setImageDrawable(getResources().getDrawable(
                        R.drawable.rightarrow));
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = RelativeLayout.inflate(getBaseContext(),
                        R.layout.item_offlinemap_child, null);
            }
            // A new holder is built on every call, looking up the row's three text views again.
            ViewHolder holder = new ViewHolder(convertView);
            String name = okMap.get(groupPosition).get(childPosition).getCity();
            // The nationwide overview package is shown under the basic-package name, the same way
            // in both lists.
            if (name.equals("全国概要图")) {
                name = "基础功能包";
            }
            holder.cityName.setText(name);
            // getSize is divided by 1048576 (2^20) to give megabytes; for example, 5242880 becomes
            // 5.0 before Utils.round formats it.
            holder.citySize.setText(Utils.round(okMap.get(groupPosition)
                    .get(childPosition).getSize() / (1048576f))
                    + "MB");
            // The colour is reset on each bind because row views are reused; only the progress
            // states below set red or blue.
            holder.cityDown.setTextColor(getResources().getColor(R.color.heihui));

            // Each manager state maps to a fixed label. In this list a finished row (state 4)
            // shows an ellipsis, and the downloading percent is written only on the row at
            // groupPosition1/childPosition1.
            if (okMap.get(groupPosition).get(childPosition).getState() == 4) {
                holder.cityDown.setText("...");
            } else if (okMap.get(groupPosition).get(childPosition).getState() == 0) {
                // 下载进度
                if(groupPosition==groupPosition1&&childPosition==childPosition1){
                    holder.cityDown.setText("已下载" + completeCode + "%");
                    holder.cityDown.setTextColor(getResources().getColor(R.color.red));
                }
            } else if (okMap.get(groupPosition).get(childPosition).getState() == 1) {
                // 解压进度
                holder.cityDown.setText("已解压" + completeCode + "%");
                holder.cityDown.setTextColor(getResources().getColor(R.color.blue));
            } else if (okMap.get(groupPosition).get(childPosition).getState() == 6) {
                holder.cityDown.setText("下载");
            } else if (okMap.get(groupPosition).get(childPosition).getState() == 2) {
                holder.cityDown.setText("等待中");
            } else if (okMap.get(groupPosition).get(childPosition).getState() == 3) {
                holder.cityDown.setText("已暂停");
            } else {
                holder.cityDown.setText("");
            }
            return convertView;
        }
        
        class ViewHolder{
            TextView cityName,citySize,cityDown;
            public ViewHolder(View convertView){
                cityName=(TextView) convertView.findViewById(R.id.city_name);
                citySize=(TextView) convertView.findViewById(R.id.city_size);
                cityDown=(TextView) convertView.findViewById(R.id.city_down);
            }
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    };

    /**
     * Builds the city list. Each multi-city province becomes a group whose first child is the
     * whole province, single-city provinces are pooled into group 0, and two synthetic titles are
     * inserted at positions 0 and 1.
     */
    private void initList2() {
        aOffLineMap_list2.setGroupIndicator(null);
        provinceList = amapManager.getOfflineMapProvinceList();
        List<OfflineMapProvince> bigCityList = new ArrayList<OfflineMapProvince>();
        List<OfflineMapCity> gangaoList = new ArrayList<OfflineMapCity>();
        List<OfflineMapCity> gaiyaotuList = new ArrayList<OfflineMapCity>();

        for (int i = 0; i < provinceList.size(); i++) {
            OfflineMapProvince offlineMapProvince = provinceList.get(i);
            List<OfflineMapCity> city = new ArrayList<OfflineMapCity>();
            // getCicy wraps the province as a city entry so the province's own package can sit in
            // a city list.
            OfflineMapCity aMapCity = getCicy(offlineMapProvince);
            // A province with exactly one city gets no group of its own. Its wrapped entry goes to
            // group 0, and the province is recorded in bigCityList for removal from the group
            // list.
            if (offlineMapProvince.getCityList().size() != 1) {
                city.add(aMapCity);
                city.addAll(offlineMapProvince.getCityList());
                // cityMap is keyed by the province's group position: its index in the provider
                // list less the single-city provinces before it (removed from the groups below),
                // plus 2, so keys 0 and 1 stay free for the two synthetic groups.
                cityMap.put(i - bigCityList.size() + 2, city);
            } else {
                gaiyaotuList.add(aMapCity);
                bigCityList.add(offlineMapProvince);
            }
        }

        // This province holds only a name; it exists so group 0 has a title and is counted by
        // getGroupCount.
        OfflineMapProvince title = new OfflineMapProvince();
        title.setProvinceName("基础功能包+直辖市");
        provinceList.add(0, title);

        // Same as above, for group 1.
        OfflineMapProvince title1 = new OfflineMapProvince();
        title1.setProvinceName("港澳地区");
        provinceList.add(1, title1);

        // Removing the single-city provinces lines list positions up with cityMap keys. For
        // example, with a provider list [A with 3 cities, B with 1, C with 5], A gets key 0-0+2=2,
        // B goes to group 0, and C gets 2-1+2=3. After the titles are inserted and B is removed,
        // the list is [title, title1, A, C], so A and C sit at 2 and 3.
        provinceList.removeAll(bigCityList);

        // Second pass over the single-city provinces, on top of the copies the first loop already
        // put in group 0. Names containing either region name go to group 1 and skip the rest; a
        // name containing the overview name is appended to group 0 again.
        for (OfflineMapProvince aMapProvince : bigCityList) {
            if (aMapProvince.getProvinceName().contains("香港")
                    || aMapProvince.getProvinceName().contains("澳门")) {
                gangaoList.add(getCicy(aMapProvince));
                continue;
            }
            if (aMapProvince.getProvinceName().contains("全国概要图")) {
                gaiyaotuList.add(getCicy(aMapProvince));
            }
        }

        // Drops the entries at indexes 4, 5 and 6 of the list as built; each remove shifts later
        // entries down, so index 4 is used three times. If the list runs short, the exception is
        // printed and the removals already done stand.
        try {
            gaiyaotuList.remove(4);
            gaiyaotuList.remove(4);
            gaiyaotuList.remove(4);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        cityMap.put(0, gaiyaotuList);
        cityMap.put(1, gangaoList);
        // Sized after the titles are inserted and the single-city provinces removed, so there is
        // one flag per list2 group.
        isOpen2 = new boolean[provinceList.size()];
        aOffLineMap_list2
                .setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                    @Override
                    public void onGroupCollapse(int groupPosition) {
                        isOpen2[groupPosition] = false;
                    }

                });
        aOffLineMap_list2
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        isOpen2[groupPosition] = true;
                    }
                });
        aOffLineMap_list2
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent,
                            View v, int groupPosition, int childPosition, long id) {
                        // Taps are dropped while isClick is false, as in list1, but this listener
                        // returns false in that case.
                        if(!isClick){
                            return false;
                        }
                        isClick = false;
                        noClick();
                        // Only one download may be started from this list at a time; if isStart or
                        // isDownAll is set, the tap is refused with a toast.
                        if (isStart || isDownAll) {
                            Toast("当前已有下载任务，请稍后再试!");
                            return false;
                        } else {
                            // Every entry in groups 0 and 1 was wrapped from a province by
                            // getCicy, so these rows are fetched with downLoad index 1, which
                            // downloads by province name.
                            if (groupPosition == 0 || groupPosition == 1) {
                                // 下载基础功能包、直辖市或港澳
                                String city = cityMap.get(groupPosition)
                                        .get(childPosition).getCity();
                                isStart = checkNetworkInfo();
                                // A package already in the manager's downloaded list is not
                                // fetched again. The loop clears isStart, so neither downLoad nor
                                // the cursor update below runs.
                                for (int i = 0; i < amapManager.getDownloadOfflineMapCityList()
                                        .size(); i++) {
                                    if (city.equals(amapManager.getDownloadOfflineMapCityList()
                                            .get(i).getCity())) {
                                        isStart = false;
                                        break;
                                    }
                                }
                                if (isStart) {
                                    downLoad(city, 1);
                                }
                            } else if (childPosition == 0) {
                                // 下载全省
                                String province = provinceList.get(
                                        groupPosition).getProvinceName();
                                // Child 0 of a province group is the whole-province entry. The
                                // name comes from provinceList at the same group position, and a
                                // province already in the downloading list is skipped.
                                isStart = checkNetworkInfo();
                                for (int i = 0; i < amapManager.getDownloadingProvinceList().size(); i++) {
                                    if (province.equals(amapManager.getDownloadingProvinceList()
                                            .get(i).getProvinceName())) {
                                        isStart = false;
                                        break;
                                    }
                                }
                                // isDownAll copies isStart, so onDownload tracks the province's
                                // cities by name until the last one reports state 4.
                                isDownAll = isStart;
                                if (isStart) {
                                    downLoad(province, 1);
                                }
                            } else {
                                // 下载这个城市
                                String city = cityMap.get(groupPosition)
                                        .get(childPosition).getCity();
                                // Any other child is a single city. It is fetched by city name
                                // after the same duplicate check against downloaded cities.
                                isStart = checkNetworkInfo();
                                for (int i = 0; i < amapManager.getDownloadOfflineMapCityList()
                                        .size(); i++) {
                                    if (city.equals(amapManager.getDownloadOfflineMapCityList()
                                            .get(i).getCity())) {
                                        isStart = false;
                                        break;
                                    }
                                }
                                if (isStart) {
                                    downLoad(city, 2);
                                }
                            }

                            // The cursor moves only while isStart is still set, so onDownload
                            // otherwise keeps updating the previously started row.
                            if (isStart) {
                                groupPosition2 = groupPosition;
                                childPosition2 = childPosition;
                            }
                            Log.e("===", isStart + "");
                            return true;
                        }
                    }
                });
        mHandler.sendEmptyMessage(2);
    }

    /**
     * Group rows come from provinceList and children from cityMap under the same position, so the
     * two are rebuilt together in initList2.
     */
    private final ExpandableListAdapter adapter2 = new BaseExpandableListAdapter() {
        @Override
        public int getGroupCount() {
            return provinceList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return provinceList.get(groupPosition).getProvinceName();
        }

        @Override
        public long getGroupId(int index) {
            return index;
        }

        @Override
        public int getChildrenCount(int index) {
            // After initList2 every group position has a cityMap entry: 0 and 1 are put
            // explicitly, and the rest come from the shifted key.
            return cityMap.get(index).size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return cityMap.get(groupPosition).get(childPosition).getCity();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = RelativeLayout.inflate(getBaseContext(),
                        R.layout.item_offlinemap, null);
            }
            TextView group_text = (TextView) convertView
                    .findViewById(R.id.group_text);
            ImageView group_image = (ImageView) convertView
                    .findViewById(R.id.group_image);
            group_text.setText(provinceList.get(groupPosition)
                    .getProvinceName());
            if (isOpen2[groupPosition]) {
                group_image.setImageDrawable(getResources().getDrawable(
                        R.drawable.downarrow));
            } else {
                group_image.setImageDrawable(getResources().getDrawable(
                        R.drawable.rightarrow));
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = RelativeLayout.inflate(getBaseContext(),
                        R.layout.item_offlinemap_child, null);
            }
            
            ViewHolder holder = new ViewHolder(convertView);
            String name = cityMap.get(groupPosition).get(childPosition).getCity();
            if (name.equals("全国概要图")) {
                name = "基础功能包";
            }
            holder.cityName.setText(name);
            holder.citySize.setText(Utils.round(cityMap.get(groupPosition)
                    .get(childPosition).getSize() / (1048576f))
                    + "MB");
            holder.cityDown.setTextColor(getResources().getColor(R.color.heihui));
            // Unlike list1, a finished row (state 4) is labelled installed in green here; the
            // other states use the same labels as list1.
            if (cityMap.get(groupPosition).get(childPosition).getState() == 4) {
                holder.cityDown.setText("已安装");
                holder.cityDown.setTextColor(getResources().getColor(R.color.green));
            } else if (cityMap.get(groupPosition).get(childPosition).getState() == 0) {
                // 下载进度
                if(groupPosition==groupPosition2&&childPosition==childPosition2){
                    holder.cityDown.setText("已下载" + completeCode + "%");
                    holder.cityDown.setTextColor(getResources().getColor(R.color.red));
                }
            } else if (cityMap.get(groupPosition).get(childPosition).getState() == 1) {
                // 解压进度
                holder.cityDown.setText("已解压" + completeCode + "%");
                holder.cityDown.setTextColor(getResources().getColor(R.color.blue));
            } else if (cityMap.get(groupPosition).get(childPosition).getState() == 6) {
                holder.cityDown.setText("下载");
            } else if (cityMap.get(groupPosition).get(childPosition).getState() == 2) {
                holder.cityDown.setText("等待中");
            } else if (cityMap.get(groupPosition).get(childPosition).getState() == 3) {
                holder.cityDown.setText("已暂停");
            } else {
                holder.cityDown.setText("");
            }

            return convertView;
        }

        class ViewHolder {
            TextView cityName, citySize, cityDown;

            public ViewHolder(View view) {
                cityName = (TextView) view.findViewById(R.id.city_name);
                citySize = (TextView) view.findViewById(R.id.city_size);
                cityDown = (TextView) view.findViewById(R.id.city_down);
            }
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    };

    /**
     * Created on the thread that builds the activity, so adapters are attached and lists redrawn
     * from its looper rather than from the worker thread started in onCreate.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 更新列表1的数据
                    // Setting the adapter again redraws list1 from okMap's current contents, and
                    // message 3 depends on that.
                    aOffLineMap_list1.setAdapter(adapter1);
                    break;
                case 2:// 初始化列表2数据
                    aOffLineMap_list2.setAdapter(adapter2);
                    loadingDialog.dismiss();
                    break;
                case 3:
                    // okMap is cleared and refilled from the manager, so removed or finished
                    // cities move between the two groups.
                    okMap.clear();
                    downLoadList = amapManager.getDownloadingCityList();
                    downSuccessList = amapManager.getDownloadOfflineMapCityList();
                    okMap.put(0, downLoadList);
                    okMap.put(1, downSuccessList);
                    // When no downloads are left, group 0's arrow flag is reset so the group is
                    // drawn closed.
                    if(downLoadList.size()==0){
                        isOpen1[0]=false;
                    }
                    mHandler.sendEmptyMessage(1);
                    ((BaseExpandableListAdapter) adapter1).notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 下载回调
     */
    @Override
    public void onDownload(int state, int completeCode, String downName) {
        // States 0 and 1 carry the downloading and unzipping percent, stored for the adapters.
        // State 4 clears isStart, which lets the city list take new taps.
        switch (state) {
            case 0:
                this.completeCode = completeCode;
                break;
            case 1:
                this.completeCode = completeCode;
                break;
            case 4:
                isStart = false;
                break;
            default:
                break;
        }
        // During a whole-province download, the row is found by the name the SDK reports, and the
        // progress cursor moves to it. Otherwise the reported state is written into the row last
        // started from list2, when that row is the city reported.
        if (isDownAll) {
            for (int i = 0; i < cityMap.get(groupPosition2).size(); i++) {
                if (downName.equals(cityMap.get(groupPosition2).get(i).getCity())) {
                    childPosition2 = i;
                    break;
                }
            }
        }else if (downName.equals(cityMap.get(groupPosition2).get(childPosition2).getCity())) {
            cityMap.get(groupPosition2).get(childPosition2).setState(state);
        }
        ((BaseExpandableListAdapter) adapter2).notifyDataSetChanged();
        // A province download ends when state 4 arrives while the cursor, moved by name above,
        // sits on the province's last child. For example, a group holding the province entry plus
        // 4 cities has size 5, so the cursor must be at index 4.
        if (isDownAll) {
            if (state == 4
                    && childPosition2 == cityMap.get(groupPosition2).size() - 1) {
                isDownAll = false;
            }
        }
        // Every callback also rebuilds the download lists, so list1 follows the manager's state as
        // it changes.
        mHandler.sendEmptyMessage(3);
    }
    
    /**
     * No action is taken here; the screen does not react to update-check results.
     */
    @Override
    public void onCheckUpdate(boolean b, String s) {
    }

    /**
     * Removal results are not used here; the delete dialog refreshes both lists itself through
     * messages 3 and 2.
     */
    @Override
    public void onRemove(boolean b, String s, String s1) {
    }

    /**
     * When external storage is mounted, this builds amapsdk/offlineMap under it, creates each
     * folder that is missing, and returns the path with a trailing slash. Otherwise it creates
     * nothing.
     */
    private String getSdCacheDir(Context context) {
        String filePath = "";
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            File f = Environment.getExternalStorageDirectory();
            File amapDir = new File(f, "amapsdk");

            if (!amapDir.exists()) {
                amapDir.mkdir();
            }
            File cacheFile = new File(amapDir, "offlineMap");
            if (!cacheFile.exists()) {
                cacheFile.mkdir();
            }
            return cacheFile.toString() + "/";
        }
        return filePath;
    }

    /**
     * Copies name, size, percent, state and URL from a province into a new city entry, so a
     * province can be shown as a row and compared by name like a city.
     */
    public OfflineMapCity getCicy(OfflineMapProvince aMapProvince) {
        OfflineMapCity aMapCity = new OfflineMapCity();
        aMapCity.setCity(aMapProvince.getProvinceName());
        aMapCity.setSize(aMapProvince.getSize());
        aMapCity.setCompleteCode(aMapProvince.getcompleteCode());
        aMapCity.setState(aMapProvince.getState());
        aMapCity.setUrl(aMapProvince.getUrl());
        return aMapCity;
    }

    /**
     * Index 1 downloads by province name and any other value by city name. An AMapException from
     * the manager is caught and printed.
     */
    private void downLoad(final String city, final int index) {
        // When getCheckNetworkInfo returns 2, the download waits for a dialog asking whether to
        // download on the carrier network; any other value starts it at once.
        if (getCheckNetworkInfo() == 2) {
            MyDialog.Builder builder = new MyDialog.Builder(OffLineMap.this);
            builder.setTitle("温馨提示");
            builder.setMessage("当前为运营商网络，是否下载？");
            builder.setCancelable(false);
            builder.setLeftButtonColor(getResources().getColor(R.color.gray));
            builder.setLeftButton("取消下载", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Cancelling clears isStart and isDownAll so list2 accepts new taps.
                    isStart = false;
                    isDownAll = false;
                }
            });
            builder.setRightButtonColor(getResources().getColor(R.color.blue));
            // Confirming runs the same province-or-city call as the direct branch below.
            builder.setRightButton("继续下载", new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        if (index == 1) {
                            //下载省
                            amapManager.downloadByProvinceName(city);
                        } else {
                             //下载城市
                             amapManager.downloadByCityName(city);
                        }
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.create().show();
        } else {
            try {
                if (index == 1) {
                    // 下载省
                	amapManager.downloadByProvinceName(city);
                } else {
                    // 下载城市
                	amapManager.downloadByCityName(city);
                }
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }
}
