/*
 * Formats numbers for display as grouped text with a chosen number of optional decimals, as plain
 * ungrouped text, as money strings that fall back to "0.00", and as phone numbers with the middle
 * digits masked. Every method is static and builds a new formatter on each call, so nothing is
 * shared between calls. The money methods strip spaces and commas first, so already-formatted
 * input can be parsed again, and they log parse failures instead of throwing.
 */
package com.bradatec.AFiyFrame.utils.other;

import android.text.TextUtils;

import com.bradatec.AFiyFrame.utils.app.MLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtil {
	/**
	 * Sets the most fraction digits that addComma and FormatMoney may show; the digits are
	 * optional, so trailing zeros are dropped.
	 */
	public static enum CommaFormat {
		DECIMAL_NONE, DECIMAL_ONE, DECIMAL_TWO, DECIMAL_FOUR;
	}

	/**
	 * Parses with Double.parseDouble, so null or non-numeric text throws instead of giving a
	 * default; for example "1234567.891" with DECIMAL_TWO gives "1,234,567.89".
	 */
	public static final String addComma(String num, CommaFormat decimalType) {
		DecimalFormat formatter;
		switch (decimalType) {
		case DECIMAL_ONE:
			formatter = new DecimalFormat("###,###.#");
			break;

		case DECIMAL_TWO:
			formatter = new DecimalFormat("###,###.##");
			break;
		case DECIMAL_FOUR:
			formatter = new DecimalFormat("###,###.####");
			break;
		// DECIMAL_NONE comes here and rounds to a whole number.
		default:
			formatter = new DecimalFormat("###,###");
			break;
		}
		return formatter.format(Double.parseDouble(num));
	}

	public static final String addComma(double num, CommaFormat decimalType) {
		DecimalFormat formatter;
		switch (decimalType) {
		case DECIMAL_ONE:
			formatter = new DecimalFormat("###,###.#");
			break;

		case DECIMAL_TWO:
			formatter = new DecimalFormat("###,###.##");
			break;

		case DECIMAL_FOUR:
			formatter = new DecimalFormat("###,###.####");
			break;

		default:
			formatter = new DecimalFormat("###,###");
			break;
		}
		return formatter.format(num);
	}

	/**
	 * 将大数字转换为 string
	 * @param aBigB
	 * @return
	 */
	public static String bigNumberToString(final double aBigB) {
		// The default instance keeps at most three fraction digits, and with grouping off 1.0E10
		// prints as "10000000000" with no separators.
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setGroupingUsed(false);
		return numberFormat.format(aBigB);

	}

	/**
	 * 将双精度的 String 转为金额的 格式化
	 *
	 * @param murty
	 * @return
	 */
	public static String FormatMoney(String murty, CommaFormat decimalType) {
		String result = "0.00";
		if (TextUtils.isEmpty(murty)){
			return result;
		}
		try {
			DecimalFormat formatter;
			switch (decimalType) {
				case DECIMAL_ONE:
					formatter = new DecimalFormat("###,###.#");
					break;

				case DECIMAL_TWO:
					formatter = new DecimalFormat("###,###.##");
					break;

				case DECIMAL_FOUR:
					formatter = new DecimalFormat("###,###.####");
					break;

				default:
					formatter = new DecimalFormat("###,###");
					break;
			}
			// Removing spaces and commas lets "1,234.5" parse as 1234.5.
			murty = murty.replaceAll(" ", "").replaceAll(",", "");
			Double murtyDou = Double.valueOf(murty);
			// Zero skips the formatter, so it always comes back as "0.00", whatever decimalType
			// asks for.
			if (murtyDou == 0){
				return result;
			}
			result = formatter.format(murtyDou);
		} catch (Exception e) {
			MLog.e(e.getMessage());
		}

		return result;

	}

	/**
	 * 将双精度的 String 转为金额的 格式化
	 *
	 * @param murty
	 * @return
	 */
	public static String FormatMoney(String murty) {
		String result = "0.00";
		if (TextUtils.isEmpty(murty)){
			return result;
		}
		try {
			// The "0.00" ending forces exactly two decimals, so "1,234.5" becomes "1,234.50".
			DecimalFormat formatter = new DecimalFormat("###,##0.00");
			murty = murty.replaceAll(" ", "").replaceAll(",", "");
			Double murtyDou = Double.valueOf(murty);
			if (murtyDou == 0){
				return result;
			}
			result = formatter.format(murtyDou);
		} catch (Exception e) {
			MLog.e(e.getMessage());
		}

		return result;

	}

	/**
	 * 将双精度的 String 转为金额的 格式化
	 *
	 * @param murty
	 * @return
	 */
	public static String FormatMoney(String murty, boolean isReservedTwoDigits) {
		String result = "0.00";
		if (TextUtils.isEmpty(murty)){
			return result;
		}
		try {
			// Works like the two-digit grouped version but without grouping, so "1,234.5" becomes
			// "1234.50".
			DecimalFormat formatter = new DecimalFormat("#####0.00");
			murty = murty.replaceAll(" ", "").replaceAll(",", "");
			Double murtyDou = Double.valueOf(murty);
			if (murtyDou == 0){
				return result;
			}
			result = formatter.format(murtyDou);
		} catch (Exception e) {
			MLog.e(e.getMessage());
		}

		return result;

	}
	
	/**
	 * 隐藏手机号
	 * @param phoneNum
	 * @return
	 */
	public static String alertHideTel(String phoneNum){
		// Only text longer than six characters is masked; null, empty or shorter input is returned
		// unchanged.
		if(!TextUtils.isEmpty(phoneNum)&&phoneNum.length()>6){
			StringBuilder stb=new StringBuilder();
			char ch;
			for(int i=0;i<phoneNum.length();i++){
				ch=phoneNum.charAt(i);
				// Replaces the characters at indices 3 to 6, so "13812345678" becomes
				// "138****5678".
				if(i>=3&&i<=6){
					ch='*';
				}
				stb.append(ch);
			}
			phoneNum=stb.toString();
		}
		return phoneNum;
		
	}
}
