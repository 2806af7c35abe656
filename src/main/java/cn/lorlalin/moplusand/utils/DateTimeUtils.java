/*
 * Reformats a date string by parsing it with one SimpleDateFormat pattern and formatting the
 * parsed Date with another. A parse failure is logged and yields null.
 */
package cn.lorlalin.moplusand.utils;

import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateTimeUtils {
	/**
	 * 将日期字符串从输入格式转化为输出格式
	 * 
	 * @param convertStr
	 *            待转化的日期字符串
	 * @param srcFormat
	 *            原始格式
	 * @param desFormat
	 *            预想输出格式
	 * @return 成功则返回预想格式的日期字符串，失败返回空
	 */
	public static String convertDateFromString(String convertStr,
			String srcFormat, String desFormat) {
		String retStr = null;
		try {
			DateFormat beforeFormat = new SimpleDateFormat(srcFormat);
			DateFormat afterFormat = new SimpleDateFormat(desFormat);
			retStr = afterFormat.format(beforeFormat.parse(convertStr));
		} catch (ParseException e) {
			ProtocalUtilsBundles.log("convertDateFromString convertStr="
					+ convertStr + " srcFormat" + srcFormat + " desFormat="
					+ desFormat, e);
		}
		// Stays null when parsing throws ParseException; an invalid pattern makes the
		// SimpleDateFormat constructor throw IllegalArgumentException, which is not caught here.
		return retStr;
	}
	public static void main(String[] args) {
		// Example: "20101111" read with yyyyMMdd prints as 2010年11月11日.
		System.out.println("convert:"+DateTimeUtils.convertDateFromString("20101111", "yyyyMMdd", "yyyy年MM月dd日"));
	}
}
