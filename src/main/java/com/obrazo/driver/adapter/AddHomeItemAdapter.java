/*
 * Lists the statuses that can appear on the home screen for orders (type 1), drivers (type 2) or
 * vehicles (type 3), each row with an on/off icon. Row names come from a cached JSON array. The
 * on/off states come from a comma-separated string of 0 and 1 flags, stored under the current
 * Token plus a per-type suffix, with one flag per row. Tapping an icon flips its flag, writes the
 * string back and stores true under refreshHome.
 */
package com.obrazo.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrazo.driver.R;
import com.obrazo.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AddHomeItemAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Stays empty, giving zero rows, when type is not 1 to 3 or the cached JSON cannot be parsed.
	 */
	private JSONArray array = new JSONArray();
	private int type;
	public AddHomeItemAdapter(Context context,int type) {
		this.context = context;
		this.type=type;
		try {
			if(type==1){//首页订单
				array=new JSONArray(Utils.getData("HomeOrderStatus"));
			}else if(type==2){//首页司机
				array=new JSONArray(Utils.getData("HomeDriverStatus"));
			}else if(type==3){//首页车辆
				array=new JSONArray(Utils.getData("HomeVehicleStatus"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return array.length();
	}

	@Override
	public Object getItem(int position) {
		return array.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(R.layout.item_addhome, null);
		mHolder.iAddHome_text=(TextView) view.findViewById(R.id.iAddHome_text);
		mHolder.iAddHome_image=(ImageView) view.findViewById(R.id.iAddHome_image);
		mHolder.iAddHome_text.setText(array.optJSONObject(position).optString("Name"));

		// The flag string must hold an integer entry for every row. The entry at this position
		// picks the icon: 1 gives img_addhome2 and any other value gives img_addhome1.
		int select=0;
		String token=Utils.getData("Token");
		if(type==1){
			String index[]=Utils.getData(token+"showOrder").split(",");
			select=Integer.parseInt(index[position]);
		}else if(type==2){
			String index[]=Utils.getData(token+"showDriver").split(",");
			select=Integer.parseInt(index[position]);
		}else if(type==3){
			String index[]=Utils.getData(token+"showCar").split(",");
			select=Integer.parseInt(index[position]);
		}
		mHolder.iAddHome_image.setImageResource(select==1?R.drawable.img_addhome2:R.drawable.img_addhome1);
		// The listener re-reads the stored flags on each tap instead of reusing the value read
		// here.
		mHolder.iAddHome_image.setOnClickListener(new ItemClick(position,mHolder.iAddHome_image));
		return view;
	}
	public class ViewHolder {
		public TextView iAddHome_text;//事件描述
		public ImageView iAddHome_image;//开关图标
	}
	


	public class ItemClick implements View.OnClickListener {
		private int position;
		private ImageView iAddHome_image;
		public ItemClick(int position,ImageView iAddHome_image) {
			this.position = position;
			this.iAddHome_image=iAddHome_image;
		}
		@Override
		public void onClick(View v) {
			// String.split drops the trailing empty entry, so a stored value of 1,0,1, yields
			// three flags.
			List<String> index = new ArrayList<String>();
			String token=Utils.getData("Token");
			if(type==1){
				String flags[]=Utils.getData(token+"showOrder").split(",");
				for (int i=0;i<flags.length;i++){
					index.add(flags[i]);
				}
			}else if(type==2){
				String flags[]=Utils.getData(token+"showDriver").split(",");
				for (int i=0;i<flags.length;i++){
					index.add(flags[i]);
				}
			}else if(type==3){
				String flags[]=Utils.getData(token+"showCar").split(",");
				for (int i=0;i<flags.length;i++){
					index.add(flags[i]);
				}
			}
			int select=Integer.parseInt(index.get(position));
			// The icon reflects the new state, so a current 0 becomes 1 and shows img_addhome2.
			iAddHome_image.setImageResource(select==0?R.drawable.img_addhome2:R.drawable.img_addhome1);

			// Rebuilds the string with the tapped flag flipped and a comma after every entry.
			// Tapping row 1 of 1,0,1, stores 1,1,1,.
			String refresh="";
			for (int i=0;i<index.size();i++){
				if(i==position){
					refresh+=(select==1?"0,":"1,");
				}else{
					refresh+=index.get(i)+",";
				}
			}
			if(type==1){
				Utils.setData(token+"showOrder",refresh);
			}else if(type==2){
				Utils.setData(token+"showDriver",refresh);
			}else if(type==3){
				Utils.setData(token+"showCar",refresh);
			}
			refresh=refresh.substring(0, refresh.length()-1);
			Utils.setData("refreshHome","true");
		}
	}

}
