package com.elrotec.android.util;

import java.text.DecimalFormat;

public class StringUtils {
	
	/**
	 * 10진수 포맷
	 * @param value
	 * @return String
	 */
	public static String getDecimalFormat(int value){
		long longValue = Long.valueOf(value);
		DecimalFormat decimalFormat = new DecimalFormat("###,###");
		
		return decimalFormat.format(longValue);
	}
	
	/**
	 * 10진수 포맷
	 * @param value
	 * @return String
	 */
	public static String getDecimalFormat(float value){
		DecimalFormat decimalFormat = new DecimalFormat("###,###.##");
		
		return decimalFormat.format(value);
	}
	
	/**
	 * 10진수 형태로 파싱
	 * @param str 스트링
	 * @param def 기본값
	 * @return int
	 */
	public static int parseInt(String str, int def) {
		try {
			return (str != null) ? Integer.parseInt(str) : def;
		} catch (NumberFormatException ignore) {
		}
		return def;
	}
	
	/**
	 * Cuts target so its byte length plus the ellipsis stays within maxRealLength, and returns it
	 * unchanged when it is already shorter. Returns null for null target and "" when the ellipsis
	 * alone is too long.
	 */
	public static String truncateNicely(String target, int maxRealLength, String ellipsis) {
        if (target == null) {
            return null;
        }
        if (realLength(target) < maxRealLength) {
            return target;
        }
        if (ellipsis == null) {
            ellipsis = "";
        }
        int ellipsisRealLength = realLength(ellipsis);
        if (ellipsisRealLength > maxRealLength) {
            return "";
        }
        int index = 0;
        for (int curRealLength = 0; index < target.length() && curRealLength < maxRealLength - ellipsisRealLength; index++) {
            // Counts a char as one unit when its high byte is zero and two otherwise. The loop
            // below then trims by real byte length, because the platform encoding can use more
            // than two bytes.
            if ((target.charAt(index) & 0xff00) == 0) {
                curRealLength++;
            } else {
                curRealLength += 2;
            }
        }
        // The first pass can overshoot by one wide char. Stepping back until the byte length fits
        // keeps the result within the limit.
        while (realLength(target.substring(0, index)) > maxRealLength - ellipsisRealLength) {
            index--;
        }
        String result = target.substring(0, index) + ellipsis;
        return result;
    }
	
	/**
	 * Uses the platform default charset, so the same string can measure differently on different
	 * devices.
	 */
	private static int realLength(String target) {
        return target.getBytes().length;
    }
	
	public static String makeHttpUrl(String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		return url;
	}
	
	/**
	 * <pre>
	 * 시분초로 이루어진 문자열에서 
	 * 밀리초를 계산함
	 * -----------------------------
	 * getTimeMillis("03:19:10")
	 * ->> 11950000
	 * 
	 * getTimeMillis("03:20")
	 * ->> 200000
	 * -----------------------------
	 * </pre>
	 * @param timeStr 시분초 으로 구분된 문자열
	 * @return long
	 */
	public static long getTimeMillis(String timeStr) {
		long result = 0;
		String[] timeSplit = timeStr.split(":");
		
		// Walks from the last field, weighting each by 60 to the power of its distance from the
		// end. For "03:20" that is 20*1 + 3*60 = 200 seconds, giving 200000 ms. A non-numeric
		// field throws NumberFormatException.
		for (int i = timeSplit.length - 1; i > -1; i--) {
			double pow = Math.pow(60, (timeSplit.length - 1) - i);
			result += (Integer.parseInt(timeSplit[i]) * ((pow == 0) ? 1 : pow)) * 1000;
		}
		
		return result;
	}
	
	/**
	 * 밀리초로 되어있는거를 시분초로 변경함
	 * <pre>
	 * --------
	 * getTimeFormatString(11950000)
	 * ->> 03:19:10
	 * --------
	 * </pre>
	 * @param millic
	 * @return
	 */
	public static String getTimeFormatString(long millic) {
		long tempMillic = millic;
		// The remainder below one second is dropped. Hours are only printed when nonzero, so
		// 200000 gives "03:20".
		tempMillic /= 1000; //1000밀리초
		long tempSec = tempMillic / 60; //1분
		int second = (int) (tempMillic % 60);
		int minute = (int) (tempSec % 60);
		int hour = (int) (tempSec / 60);
		
		return  ((hour == 0) ? "" : String.format("%02d:", hour)) +
				String.format("%02d:", minute) +
				String.format("%02d", second);
	}
	
	/**
	 * 특수문자 지우기
	 * <pre>
	 * -------------------------------------------
	 * 한글, 영어, 숫자는 제외함.
	 * -------------------------------------------
	 * </pre>
	 * @param str
	 * @return
	 */
	public static String getClearSpecialCharacter(String str) {
		try {
			return str.replaceAll("[^\uac00-\ud7a3xfe0-9a-zA-Z\\s]", " ").trim();	
		} catch (Throwable e) {
			LogUtil.e(e);
		}
		
		return str;
	}
	
	
	/**
	 * 소숫점 하나 자리수가 0인 값을 삭제한다.
	 * 3.0 -> 3
	 * @param value
	 * @return
	 */
	public static String getClearFloatDotZero(float value) {
		
		String valueStr = "";
		
		try {
			// Rounds to one decimal first, so 3.04 becomes "3.0" and then "3". The regex removes
			// every ".0" occurrence, not only a trailing one.
			return String.format("%.1f", value).replaceAll("[.]0", "");
		} catch (Throwable e) {
			LogUtil.e(e);
			
			// 예외 발생할 경우, 그냥 원래 데이터 반환
			valueStr = Float.toString(value);
		}

		return valueStr;
	}
	
	/**
	 * 실수 데이터에서 정수만 추출함
	 * @param value
	 * @return
	 */
	public static String getClearFloat(float value) {
		
		String valueStr = "";
		
		try {
			// %.0f rounds rather than truncates, so 2.5f may give "3".
			valueStr = String.format("%.0f", value);
			
		} catch (Throwable e) {
			LogUtil.e(e);
			
			// 예외 발생할 경우, 그냥 원래 데이터 반환
			valueStr = String.valueOf(value);
		}

		return valueStr;
	}
}
