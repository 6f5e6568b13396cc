package com.example.tripggroup.tools.newhttp;

import java.util.regex.Pattern;

/**
 * Checks of what the user types into name, phone and flight-number fields.
 */
public class StringUtil {

	/**
	 * Covers ASCII and full-width Chinese punctuation. Space, hyphen, underscore and slash are not
	 * in the class.
	 */
	private static final Pattern SPECIAL = Pattern
			.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>?！@#￥%…&*（）—+|{}【】‘；：”“’。，、？\"\\\\]");
	private static final Pattern DIGIT = Pattern.compile("[0-9]");
	/**
	 * 11 digits: 1, then 3 to 9, then nine more. Surrounding spaces are trimmed first.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * Airline code is two letters, or a letter and a digit in either order: CA1234, 3U8888 and
	 * MU123 all match.
	 */
	private static final Pattern FLIGHT = Pattern.compile("^([A-Za-z]{2}|[A-Za-z]\\d|\\d[A-Za-z])\\d{3,4}$");

	/** True if the text holds a punctuation or symbol character. */
	public static boolean hasSpecialExp(String text) {
		return text != null && SPECIAL.matcher(text).find();
	}

	/** True if the text holds a digit. */
	public static boolean isValiDigital(String text) {
		return text != null && DIGIT.matcher(text).find();
	}

	/** True for an 11-digit mainland mobile number. */
	public static boolean isValidMobile(String text) {
		return text != null && MOBILE.matcher(text.trim()).matches();
	}

	/** True for a flight number: a two-character airline code and 3 or 4 digits. */
	public static boolean testingFlight(String text) {
		return text != null && FLIGHT.matcher(text.trim()).matches();
	}
}
