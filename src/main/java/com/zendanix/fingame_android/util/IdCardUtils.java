package com.zendanix.fingame_android.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks an 18-digit resident ID number: 17 digits and a check character, a real birth date, and
 * the check character computed from the first 17 digits (weights 7, 9, 10, ... mod 11).
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * @return the error text, or "" when the number is valid
     */
    public static String checkIdCard(String idNumber) {
        if (TextUtils.isEmpty(idNumber)) {
            return "身份证号码不能为空";
        }
        String id = idNumber.trim().toUpperCase();
        if (id.length() != 18) {
            return "身份证号码应为18位";
        }
        if (!id.matches("\\d{17}[0-9X]")) {
            return "身份证号码格式错误";
        }
        if (!isValidBirthday(id.substring(6, 14))) {
            return "身份证号码中的出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES[sum % 11] != id.charAt(17)) {
            return "身份证号码校验位错误";
        }
        return "";
    }

    private static boolean isValidBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date birthday = format.parse(yyyyMMdd);
            return birthday.getTime() <= System.currentTimeMillis() && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
