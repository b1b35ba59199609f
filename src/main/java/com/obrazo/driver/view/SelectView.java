package com.obrazo.driver.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import org.json.JSONArray;

/**
 * Choice dialog, shown as soon as it is built. It lists the "item" text of each entry; the chosen
 * text goes into the target TextView and its index to the OnClick listener.
 */
public class SelectView {
	private OnClick clickListener;

	public SelectView(Context context, final JSONArray items, final TextView target, String title) {
		String[] labels = new String[items.length()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = items.optJSONObject(i).optString("item");
		}
		new AlertDialog.Builder(context).setTitle(title).setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				target.setText(items.optJSONObject(which).optString("item"));
				if (clickListener != null) {
					clickListener.onClick(which);
				}
			}
		}).show();
	}

	public interface OnClick {
		void onClick(int selectId);
	}

	public void setClickOK(OnClick clickOK) {
		clickListener = clickOK;
	}
}
