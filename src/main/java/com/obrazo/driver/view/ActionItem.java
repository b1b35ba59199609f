/*
 * Holds the title and optional icon for one action entry; the resource-based constructors look
 * both up through the given context's resources.
 */
package com.obrazo.driver.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 操作类对象
 */
public class ActionItem {
	public Drawable mDrawable;
	public CharSequence mTitle;

	public ActionItem(Drawable drawable, CharSequence title) {
		this.mDrawable = drawable;
		this.mTitle = title;
	}

	public ActionItem(Context ctx, int titleId, int... drawableId) {
		this.mTitle = ctx.getResources().getText(titleId);
		// With no drawable IDs, mDrawable stays null; only the first ID is read and any others are
		// ignored.
		if (drawableId.length > 0)
			this.mDrawable = ctx.getResources().getDrawable(drawableId[0]);
	}

	public ActionItem(Context ctx, CharSequence title, int... drawableId) {
		this.mTitle = title;
		if (drawableId.length > 0)
			this.mDrawable = ctx.getResources().getDrawable(drawableId[0]);
	}
}
