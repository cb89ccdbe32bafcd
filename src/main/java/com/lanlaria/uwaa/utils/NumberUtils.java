/*
 * Formats doubles to fixed decimals in the device locale, tests strings for numeric shapes,
 * truncates to six decimals and picks a random int in an inclusive range.
 */
package com.lanlaria.uwaa.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Pattern;

public class NumberUtils {

    public static String formatThreeDecimals(double num) {
        String numberString = "";
        try {
            // Uses the default locale's symbols, so the separator may be a comma, unlike
            // DecimalFormatUtils. At least one integer digit is kept, so 0.5 gives 0.500.
            DecimalFormat df = new DecimalFormat("######0.000");
            numberString = df.format(num);
        } catch (Exception exception) {
            exception.printStackTrace();
            numberString=num+"";
        }
        return numberString;
    }

    public static String formatTwoDecimals(double num) {
        DecimalFormat df = new DecimalFormat("######0.00");
        String numberString = df.format(num);

        return numberString;
    }

    /**
     * 判断收否为数字
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Accepts an optional sign, digits and an optional fraction, so +3.14 matches while 1. and
        // .5 do not.
        Pattern pattern = Pattern.compile("^([-+])?\\d+(\\.\\d+)?$");

        if (!pattern.matcher(str).matches()) {
            return false;
        }

        return true;
    }
    public static boolean isDigitsOnly(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");

        if (!pattern.matcher(str).matches()) {
            return false;
        }

        return true;
    }

    public static double truncateToSixDecimals(double value) {
        BigDecimal bd = new BigDecimal(value);
        // DOWN truncates toward zero on the exact binary value: 1.2345678 gives 1.234567, and
        // -1.2345678 gives -1.234567.
        bd = bd.setScale(6, RoundingMode.DOWN);
        return bd.doubleValue();
    }

    public static String truncateToString(double value) {
        double truncated = truncateToSixDecimals(value);
        return String.valueOf(truncated);
    }

    public static int randomInRange(int start, int end) {
        // Both ends are inclusive, so 3 to 5 gives a range of 3 and results 3, 4 or 5. If end is
        // below start, the range is zero or less and nextInt throws.
        int range = end - start + 1;
        Random rand = new Random();
        int randomNum =   rand.nextInt(range);
        return randomNum + start;
    }
}
