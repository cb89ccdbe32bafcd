/*
 * Formats numbers as two-decimal strings with English symbols, so the separator is a dot whatever
 * the device locale. The string overloads return non-numeric text unchanged, and formatScaled
 * multiplies only the whole part of an amount.
 */
package com.lanlaria.uwaa.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DecimalFormatUtils {

    public static String formatTwoDecimalsEn(double num) {
        // The #.00 pattern always gives two decimals but no leading zero, so 0.5 becomes .50 and
        // 3.456 becomes 3.46.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        String numberString = df.format(num);

        numberString=numberString.replace(",",".");

        return numberString;
    }

    public static String decimal2Two(double num) {
        return formatTwoDecimalsEn(num);
    }

    public static String decimal2Two(String str) {
        return formatIfNumeric(str);
    }

    public static String formatIfNumeric(String str) {
        if(NumberUtils.isNumeric(str)){
            return formatTwoDecimalsEn(Double.parseDouble(str));
        }
        return str;
    }

    public static String formatScaled(String strAmount, String scaleMul, double scaleAmount){
        double amount=0;
        if(!TextUtils.isEmpty(strAmount)){
            try {
                String normalized=strAmount.replace(",",".");
                amount=Double.parseDouble(formatTwoDecimalsEn(Double.parseDouble(normalized.trim())));
                if(scaleAmount<=1){
                    return scaleMul+ formatTwoDecimalsEn(Double.parseDouble(normalized.trim()));
                }
                // Only the whole part is scaled and rounded, while the fraction is kept. For
                // example, 12.34 with scale 2 gives 0.34 + 24, returned as scaleMul followed by
                // 24.34. A scale of 1 or less returns earlier unscaled, empty input gives an empty
                // string, and a parse failure gives scaleMul plus the raw text.
                double amountInt=(int) amount;
                double amountDec=Double.parseDouble(formatTwoDecimalsEn(amount-amountInt));
                amount=amountDec+Math.round(amountInt*scaleAmount);
            }
            catch (Exception exception){
                return scaleMul+strAmount;
            }
        }else{
            return "";
        }

        return scaleMul+ formatTwoDecimalsEn(amount);
    }
}
