/*
 * Html.ImageGetter that logs each image source and returns a fully transparent ColorDrawable, so
 * no image in the HTML is visible.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * Html.ImageGetter
 */
public class MyImageGetterUtil implements Html.ImageGetter {
	@Override
	public Drawable getDrawable(String s) {
		MLog.e("RGs","source---?>>>"+s);
		return new ColorDrawable(0x00000000);
	}
}
