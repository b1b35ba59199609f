/*
 * Builds message dialogs with up to two buttons, a title, and either a text message or a custom
 * view. Builder setters only store values. create() inflates R.layout.dialog into a MyDialog
 * themed with R.style.Dialog and then applies those values. Missing buttons change the remaining
 * button's background, and a dialog with no buttons closes itself. Every dismiss, including that
 * automatic one, sets the shared static flag Utils.ISOUTLOGIN to false.
 */
package com.obrazo.driver.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.R;
import com.obrazo.driver.utils.Utils;

public class MyDialog extends Dialog {

	public MyDialog(Context context) {
		super(context);
	}

	public MyDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The flag is cleared after the window is dismissed, whatever path triggered the
		// dismissal.
		Utils.ISOUTLOGIN = false;
	}

	public static class Builder {
		private Context context;
		private boolean mCancelable;
		private String title;
		private String message;
		private String rightText = null;
		private String leftText = null;
		/**
		 * -1 marks a color or background as unset, and create() applies only values other than -1.
		 * Passing the color int -1 (opaque white) is therefore treated as unset.
		 */
		private int msgColor = -1;
		private int leftColor = -1;
		private int rightColor = -1;
		private int leftBackground = -1;
		private int rightBackground = -1;
		private OnClickListener rightClickListener;
		private OnClickListener leftClickListener;
		private View contentView;
		private boolean isRead = false;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setRead(boolean isRead) {
			this.isRead = isRead;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			mCancelable = cancelable;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			contentView = v;
			return this;
		}

		public Builder setMessageColor(int msgColor) {
			this.msgColor = msgColor;
			return this;
		}

		/**
		 * The listener receives the dialog and DialogInterface.BUTTON_NEGATIVE. The button does
		 * not dismiss the dialog by itself.
		 */
		public Builder setLeftButton(String leftText, DialogInterface.OnClickListener listener) {
			this.leftText = leftText;
			leftClickListener = listener;
			return this;
		}

		public Builder setLeftButtonColor(int leftColor) {
			this.leftColor = leftColor;
			return this;
		}

		public Builder setLeftButtonBackground(int leftBackground) {
			this.leftBackground = leftBackground;
			return this;
		}

		/**
		 * The listener receives the dialog and DialogInterface.BUTTON_POSITIVE. Dismissing is left
		 * to the listener.
		 */
		public Builder setRightButton(String rightText, DialogInterface.OnClickListener listener) {
			this.rightText = rightText;
			rightClickListener = listener;
			return this;
		}

		public Builder setRightButtonColor(int rightColor) {
			this.rightColor = rightColor;
			return this;
		}

		public Builder setRightButtonBackground(int rightBackground) {
			this.rightBackground = rightBackground;
			return this;
		}

		@SuppressLint("InflateParams")
		public MyDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final MyDialog dialog = new MyDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			LinearLayout dialog_titleLayout = (LinearLayout) layout.findViewById(R.id.dialog_titleLayout);
			TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_title);
			TextView dialog_message = (TextView) layout.findViewById(R.id.dialog_message);
			Button rightButton = (Button) layout.findViewById(R.id.dialog_btnRiht);
			ImageView dialog_view = (ImageView) layout.findViewById(R.id.dialog_view);
			Button leftButton = (Button) layout.findViewById(R.id.dialog_btnLeft);
			LinearLayout dialog_downLayout = (LinearLayout) layout.findViewById(R.id.dialog_downLayout);
			FrameLayout dialog_content = (FrameLayout) layout.findViewById(R.id.dialog_content);
			if (!Utils.checkNull(title)) {
				dialog_titleLayout.setVisibility(View.GONE);
			} else {
				dialog_title.setText(title);
			}

			dialog.setCancelable(mCancelable);
			// Outside-touch cancelling is switched on only for a cancelable dialog. Otherwise the
			// dialog keeps its default for that setting.
			if (mCancelable) {
				dialog.setCanceledOnTouchOutside(mCancelable);
			}

			// 没有按钮时自动关闭
			if (!Utils.checkNull(leftText) && !Utils.checkNull(rightText)) {
				dialog_downLayout.setVisibility(View.GONE);
				dialog_message.setTextColor(context.getResources().getColor(R.color.gray));
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
					}
				}, 3000);
			}

			if (leftText != null) {
				leftButton.setText(leftText);
				if (leftColor != -1) {
					leftButton.setTextColor(leftColor);
				}
				if (leftBackground != -1) {
					leftButton.setBackgroundResource(leftBackground);
				}
				if (leftClickListener != null) {
					leftButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							leftClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				// With only a right button, it gets the dialog_down background and the divider
				// view is hidden. A custom right background set later, at the right-button step,
				// still overrides this.
				leftButton.setVisibility(View.GONE);
				rightButton.setBackgroundResource(R.drawable.dialog_down);
				dialog_view.setVisibility(View.GONE);
			}
			if (rightText != null) {
				rightButton.setText(rightText);
				if (rightColor != -1) {
					rightButton.setTextColor(rightColor);
				}
				if (rightBackground != -1) {
					rightButton.setBackgroundResource(rightBackground);
				}
				if (rightClickListener != null) {
					rightButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							rightClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				rightButton.setVisibility(View.GONE);
				// Mirror of the left case. The left background was already applied above, so here
				// dialog_down replaces a custom left background.
				leftButton.setBackgroundResource(R.drawable.dialog_down);
				dialog_view.setVisibility(View.GONE);
			}
			// A text message takes precedence. The custom content view is used only when the
			// message is null, and it fills the content frame. Utils.startBoBao is called with the
			// message only when setRead(true) was used.
			if (message != null) {
				if (msgColor != -1) {
					dialog_message.setTextColor(msgColor);
				}
				dialog_message.setText(message);
				if (isRead) {
					Utils.startBoBao(context, message);
				}
			} else if (contentView != null) {
				dialog_content.removeAllViews();
				dialog_content.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
