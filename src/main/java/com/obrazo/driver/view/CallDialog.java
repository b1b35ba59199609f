/*
 * Keypad dialog for entering a phone number and handing it, with an optional contact name, to a
 * callback. The text field is the buffer that the grid keys, the delete button and show(text,
 * name) all edit, and the EditText is redrawn from it after each change. Tapping a key appends its
 * character, a click on delete removes the last one, and a long press clears the buffer. The call
 * button passes text and name to OnClick, and tapping the surrounding layout runs dismiss. dismiss
 * clears the entry and, when TouristMain.touristContext is set, calls TouristMain.setShowImg.
 */
package com.obrazo.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrazo.driver.R;
import com.obrazo.driver.adapter.DialAdapter;
import com.obrazo.driver.contacts.TouristMain;
import com.obrazo.driver.utils.Utils;

public class CallDialog implements View.OnClickListener {
	private Dialog mDialog;
	private EditText phone;
	private ImageView delete;
	private GridView number;
	private TextView call;
	/**
	 * The edit handlers never read the EditText itself, so only changes made through this dialog's
	 * handlers end up in the number sent on call.
	 */
	private String text = "";
	private RelativeLayout callLayout;
	private String name = "";
	/**
	 * Grid positions index this array directly: position 9 is "*", 10 is "0" and 11 is "#".
	 */
	private String[] data = new String[] { "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "*", "0", "#" };
	private Context context;

	public CallDialog(Context context) {
		super();
		this.context = context;
		init();
	}

	public void init() {
		mDialog = new Dialog(context, R.style.MyDialogToast);
		View inflate = LayoutInflater.from(context).inflate(
				R.layout.a_call_layout, null);
		phone = (EditText) inflate.findViewById(R.id.phone);
		delete = (ImageView) inflate.findViewById(R.id.delete);
		number = (GridView) inflate.findViewById(R.id.number);
		call = (TextView) inflate.findViewById(R.id.call);
		callLayout = (RelativeLayout) inflate.findViewById(R.id.callLayout);
		mDialog.setContentView(inflate);

		Window dialogWindow = mDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);

		DialAdapter adapter = new DialAdapter(context, data);
		number.setAdapter(adapter);
		number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Example: with text "13", tapping position 10 shows "130", and that string is
				// then read back into text.
				phone.setText(text + data[position]);
				text = phone.getText().toString();
				// Moves the cursor to the end so it stays after the newest digit.
				phone.setSelection(phone.getText().length());
			}
		});

		delete.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				text = "";
				phone.setText(text);
				// Returning false does not consume the long press, so the click handler can also
				// run on release; with text already empty it just sets empty again.
				return false;
			}
		});

		delete.setOnClickListener(this);
		call.setOnClickListener(this);
		callLayout.setOnClickListener(this);
	}

	public boolean isShow = false;

	/**
	 * Preloads the number and the name to pass to the callback; the no-argument show keeps
	 * whatever was left from the last use.
	 */
	public void show(String text, String name) {
		if (mDialog != null) {
			mDialog.show();
		}
		this.text = text;
		this.name = name;
		phone.setText(this.text);
		isShow = true;
	}

	public void show() {
		if (mDialog != null) {
			mDialog.show();
		}
		isShow = true;
	}

	/**
	 * Clears the number but keeps name, so the next show() without arguments reuses the old name.
	 */
	public void dismiss() {
		phone.setText("");
		text = "";
		if (mDialog != null) {
			mDialog.dismiss();
		}
		isShow = false;

		if (TouristMain.touristContext != null) {
			TouristMain.setShowImg(R.drawable.tourist_main_8);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call:
			// A call is only passed on when Utils.checkNull(text) passes and a listener is set.
			if (clickListener != null && Utils.checkNull(text)) {
				clickListener.onClick(text, name);
			}
			break;
		case R.id.delete:
			// Example: "130" becomes "13"; a single character or an empty buffer becomes "".
			if (text.length() > 1) {
				text = text.substring(0, text.length() - 1);
			} else {
				text = "";
			}
			phone.setText(text);
			break;
		case R.id.callLayout:
			dismiss();
			break;
		default:
			break;
		}

	}

	public OnClick clickListener;

	public interface OnClick {
		void onClick(String text, String name);
	}

	public void setClickOK(OnClick clickOK) {
		clickListener = clickOK;
	}
}
