package com.zendanix.fingame_android.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Text checks: e-mail addresses, what a password contains, and a few formatting helpers.
 */
public class EmailValidator {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static boolean isValid(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean hasLetter(String text) {
        return text != null && text.matches(".*[A-Za-z].*");
    }

    public static boolean hasDigit(String text) {
        return text != null && text.matches(".*[0-9].*");
    }

    /**
     * Any character that is neither an ASCII letter nor a digit counts as a symbol.
     */
    public static boolean hasSymbol(String text) {
        return text != null && text.matches(".*[^A-Za-z0-9].*");
    }

    public static boolean isAllNumber(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[0-9]+");
    }

    /**
     * A count in Chinese numerals, e.g. 5 as 五 and 12 as 十二; 100 and above stay in digits.
     */
    public static String formatCount(int count) {
        if (count < 0 || count >= 100) {
            return String.valueOf(count);
        }
        if (count < 10) {
            return CHINESE_DIGITS[count];
        }
        int tens = count / 10;
        int ones = count % 10;
        return (tens > 1 ? CHINESE_DIGITS[tens] : "") + "十" + (ones > 0 ? CHINESE_DIGITS[ones] : "");
    }

    /**
     * A parameter value as text for the request signature.
     */
    public static String asString(Object value) {
        return String.valueOf(value);
    }
}
