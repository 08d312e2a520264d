/*
 * Shows a template string in a TextView, with each "##" replaced by the value wrapped in a font
 * tag of the given colour, and renders it through Html.fromHtml.
 */
package com.bradatec.AFiyFrame.utils.other;

import android.text.Html;
import android.widget.TextView;

public class TextColorUtil {
	/**
	 * 将 s 中的 "##" 替换为颜色为 c 的文本 e
	 */
	public static void setColorText(TextView d, String s, String e, String c) {
		String str = s.replace("##", "<font color=" + "\"" + c + "\"" + ">" + e + "</font>");
		d.setText(Html.fromHtml(str));
	}

	/**
	 * The int overload joins e into the markup as decimal text.
	 */
	public static void setColorText(TextView d, String s, int e, String c) {
		String str = s.replace("##", "<font color=" + "\"" + c + "\"" + ">" + e + "</font>");
		d.setText(Html.fromHtml(str));
	}

}
