package com.obrazo.driver.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrazo.driver.R;
import com.obrazo.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down action menu under an anchor view: one row per ActionItem, in the order added. A tap on
 * a row closes the menu and reports the item and its index.
 */
public class MyPopup extends PopupWindow {
	private final Context context;
	private final LinearLayout list;
	private final List<ActionItem> actions = new ArrayList<>();
	private OnItemOnClickListener itemOnClickListener;

	public MyPopup(Context context, int width, int height) {
		super(width, height);
		this.context = context;
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		setContentView(list);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.bai)));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void addAction(ActionItem action) {
		final int index = actions.size();
		actions.add(action);
		TextView row = new TextView(context);
		row.setText(action.mTitle);
		row.setTextColor(context.getResources().getColor(R.color.hei));
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(Utils.dip2px(15), Utils.dip2px(10), Utils.dip2px(15), Utils.dip2px(10));
		row.setCompoundDrawablePadding(Utils.dip2px(8));
		row.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null, null, null);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (itemOnClickListener != null) {
					itemOnClickListener.onItemClick(actions.get(index), index);
				}
			}
		});
		list.addView(row);
	}

	public void cleanAction() {
		actions.clear();
		list.removeAllViews();
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	public void setItemOnClickListener(OnItemOnClickListener listener) {
		itemOnClickListener = listener;
	}

	public interface OnItemOnClickListener {
		void onItemClick(ActionItem item, int index);
	}
}
