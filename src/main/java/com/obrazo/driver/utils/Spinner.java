/*
 * Shows a drop-down list of the "Text" fields of the objects in a JSONArray, anchored under a
 * TextView. When a row is picked, the popup closes, that row's text goes into the TextView, and
 * the optional OnItemClick gets the row's position. The constructors open the popup at once when
 * the array has entries, and the row matching the TextView's current text is preselected.
 */
package com.obrazo.driver.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrazo.driver.adapter.NumbersAdapter;

import org.json.JSONArray;

public class Spinner {
    /**
     * Called with the position of the picked row, after the TextView has been updated.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }

    public TextView tv;
    public PopupWindow popupWindow;
    public OnItemClick onItemClick = null;
    public JSONArray numbers;
    public Context context;
    public NumbersAdapter adapter;
    /**
     * Layout mode: 2 builds the adapter with 5, 1 fixes the height at 65dp, and 0 shrinks the list
     * when there are fewer than 5 entries.
     */
    public int item = 0;

    public Spinner(Context context, JSONArray numbers, TextView view) {
        this.context = context;
        this.numbers = numbers;
        this.tv = view;
        // With an empty array no popup is created, and the text is cleared. The constructor that
        // takes item leaves the text as it is.
        if (numbers.length() > 0) showSelectNumberDialog();
        if (numbers.length() == 0) view.setText("");
    }

    public Spinner(Context context, JSONArray numbers, TextView view, int item) {
        this.context = context;
        this.numbers = numbers;
        this.tv = view;
        this.item = item;
        if (numbers.length() > 0) showSelectNumberDialog();
    }

    /**
     * The popup width is taken from tv.getWidth(), so tv needs to be laid out first or the width
     * is 0.
     */
    public void showSelectNumberDialog() {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against the array length before its object is read.
                if (numbers.length() > position) {
                    popupWindow.dismiss();
                    tv.setText(numbers.optJSONObject(position).optString("Text"));
                    // onItemClick is read when the click happens, so a listener set through
                    // setOnItemClick after the constructor has shown the popup still works.
                    if (onItemClick != null) onItemClick.onItemClick(position);
                }
            }
        });
        if (item == 2) {
            adapter = new NumbersAdapter(numbers, 5);
        } else {
            adapter = new NumbersAdapter(numbers);
        }
        listView.setAdapter(adapter);
        // Heights are in dp and converted by Utils.dip2px. For example, item 0 with 3 entries
        // gives 3 × 40 = 120dp, and 6 entries keep 121dp.
        int height = 121;
        if (item == 1) height = 65;
        if (numbers.length() < 5 && item == 0) height = numbers.length() * 40;
        popupWindow = new PopupWindow(listView, tv.getWidth(), Utils.dip2px(height));
        // With a background set, the popup can close on outside touches, and focus lets it take
        // key events.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(tv, 0, 0);

        // Scrolls to the first row whose "Text" matches the current text of tv, and stops at the
        // first match.
        for (int n = 0; n < numbers.length(); n++) {
            if (Utils.getString(tv.getText()).equals(numbers.optJSONObject(n).optString("Text"))) {
                listView.setSelection(n);
                break;
            }
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
