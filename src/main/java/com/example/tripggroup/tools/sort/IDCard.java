/*
 * Checks an ID number in a fixed order and returns the message for the first rule it breaks:
 * length, digits, birth date, region prefix, and then the check character for 18-character
 * numbers. A 15-digit number is first widened to the same 17-digit body, so every later step reads
 * the same positions.
 */
package com.example.tripggroup.tools.sort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号校验：有效时返回空串，否则返回提示
 */
public class IDCard {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static String IDCardValidate(String idStr) throws ParseException {
        if (idStr == null) {
            return "身份证号码长度应该为15位或18位。";
        }
        // The number is upper-cased so that a lowercase final x can still match the 'X' in
        // CHECK_CODES.
        String id = idStr.trim().toUpperCase(Locale.US);
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位。";
        }
        // For 15 digits, "19" goes in after the sixth digit. A six-digit birth part such as 850101
        // becomes 19850101 at body positions 6 to 13.
        String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6, 15);
        // Passing this check means every Integer.parseInt below works on digits only.
        if (!body.matches("\\d{17}")) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }
        String birth = body.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible days, such as day 30 of month 02, instead of
        // rolling them into the next month.
        format.setLenient(false);
        Date birthday;
        try {
            birthday = format.parse(birth);
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        if (birthday.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
            return "身份证生日不在有效范围。";
        }
        int province = Integer.parseInt(body.substring(0, 2));
        if (province < 11 || province > 91) {
            return "身份证地区编码错误。";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // The weighted sum of the 17 body digits, taken mod 11, indexes the expected
            // character. For example, remainder 2 selects 'X'.
            if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
