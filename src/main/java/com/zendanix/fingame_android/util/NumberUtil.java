package com.zendanix.fingame_android.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Number util.
 */
public class NumberUtil {

    /**
     * Calculate given number ratio (divide) to result, result is rounded half up to 4 digits.
     *
     * @param number number
     * @param result total number
     * @return number ratio to result
     */
    public static double ratio(int number, int result) {
        // A zero total returns 0 instead of letting BigDecimal.divide throw ArithmeticException.
        // Example: ratio(1, 3) is 0.3333.
        return result == 0 ? 0 :
                new BigDecimal(number).divide(new BigDecimal(result), 4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Calculate given number percentage of result, the ratio is rounded half up to 4 digits.
     *
     * @param number number
     * @param result total number
     * @return number percentage of result
     */
    public static double percent(int number, int result) {
        // The ratio is rounded to 4 digits before multiplying by 100, so at most two decimals
        // remain: 1 of 3 gives 0.3333 × 100 = 33.33.
        return result == 0 ? 0 :
                new BigDecimal(number)
                        .divide(new BigDecimal(result), 4, BigDecimal.ROUND_HALF_UP)
                        .multiply(new BigDecimal(100))
                        .doubleValue();
    }

    /**
     * Calculate given number percentage of result, the ratio is rounded half up to 4 digits.
     *
     * @param number number
     * @param result total number
     * @return number percentage of result
     */
    public static String percentString(int number, int result) {
        // A zero total returns "0%" directly. Otherwise 1 of 3 gives "33.33%".
        return result == 0 ? "0%" :
                formatTwoDecimals(new BigDecimal(number)
                        .divide(new BigDecimal(result), 4, BigDecimal.ROUND_HALF_UP)
                        .multiply(new BigDecimal(100))
                        .doubleValue()) + "%";
    }

    /**
     * Round given number up to a multiple of round.
     *
     * @param number number
     * @param round  round
     * @return smallest multiple of round not less than number, at least round
     */
    public static int ceilToMultiple(double number, int round) {
        // Starting at round means any number below round returns round itself.
        int result = round;
        if (!(number < round)) {
            // Walks up one multiple at a time. For ceilToMultiple(25, 10): i=1 gives 20, i=2 gives
            // 30, then 25 > 30 fails, so the result is 30. An exact multiple like 20 returns 20.
            for (int i = 1; number > round * i; i++) {
                result = round * (i + 1);
            }
        }
        return result;
    }

    /**
     * Format double value to two decimals.
     *
     * @param value value
     * @return formatted value
     */
    public static String formatTwoDecimals(Double value) {
        // A null value gives an empty string.
        String str = "";
        if (value != null) {
            DecimalFormat format = new DecimalFormat("#.00");
            // "#.00" prints no integer digit when the rounded size is below 1, so the leading zero
            // is added by hand: 0.5 becomes ".50" and then "0.50", and -0.5 becomes "-0.50".
            if (format.format(Math.abs(value)).startsWith(".")) {
                str = value < 0 ? "-0" + format.format(-value) : "0" + format.format(value);
            } else {
                str = format.format(value);
            }

        }
        return str;
    }

    public static String formatTwoDecimals(String value) {
        // Text that is not a number throws NumberFormatException. Other text is formatted like the
        // Double overload.
        String str = "";
        if (value != null) {
            Double numberValue = Double.parseDouble(value);
            DecimalFormat format = new DecimalFormat("#.00");
            if (format.format(Math.abs(numberValue)).startsWith(".")) {
                str = numberValue < 0 ? "-0" + format.format(-numberValue) : "0" + format.format(numberValue);
            } else {
                str = format.format(numberValue);
            }

        }
        return str;
    }

    /**
     * Format double to one decimal.
     *
     * @param value value
     * @return formatted value
     */
    public static String formatOneDecimal(Double value) {
        String str = "";
        if (value != null) {
            DecimalFormat format = new DecimalFormat("#.0");
            // Same leading-zero handling with one decimal: 0.5 becomes ".5" and then "0.5".
            if (format.format(Math.abs(value)).startsWith(".")) {
                str = value < 0 ? "-0" + format.format(-value) : "0" + format.format(value);
            } else {
                str = format.format(value);
            }

        }
        return str;
    }

    /**
     * Format a double number to an integral number.
     *
     * @param value value
     * @return formatted value
     */
    public static String formatInteger(Double value) {
        String str = "";
        if (value != null) {
            DecimalFormat format = new DecimalFormat("#");
            if (value < 1 && value > -1) {
                str = format.format(value);
            } else {
                str = format.format(value);
            }

        }
        return str;
    }

    public static boolean isValidAmount(String amountStr){
        // Allows 1 to 20 integer digits, then an optional dot with up to two decimals. "12", "12."
        // and "12.5" pass; ".5", "-1" and "1.234" fail.
        Pattern p = Pattern.compile("^[0-9]{1,20}([.][0-9]{0,2})?$");
        Matcher m = p.matcher(amountStr);
        return m.matches();
    }
}
