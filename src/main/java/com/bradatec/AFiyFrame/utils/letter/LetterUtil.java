/*
 * Maps a string to a lowercase index letter taken from the first HanziToPinyin token of its first
 * character, returning "#" for empty input, a leading digit, or a token that does not start with
 * a–z.
 */
package com.bradatec.AFiyFrame.utils.letter;

import android.text.TextUtils;

import java.util.ArrayList;

public class LetterUtil {
	public static String getLetter(String input) {
		if (TextUtils.isEmpty(input)) {
			return "#";
		}
		char firstChar = input.toLowerCase().charAt(0);
		if (Character.isDigit(firstChar)) {
			return "#";
		}
		ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(
				input.substring(0, 1));
		String result = "#";
		if (null != tokens && tokens.size() > 0 && tokens.get(0).target.length() > 0) {
			HanziToPinyin.Token token = tokens.get(0);
			char c = token.target.substring(0, 1).toLowerCase().charAt(0);
			// Only a–z is kept, so a token starting with "Z" gives "z", while one starting with
			// punctuation leaves "#".
			if (c >= 'a' && c <= 'z') {
				result = token.target.substring(0, 1).toLowerCase();
			}
		}
		return result;
	}
}
