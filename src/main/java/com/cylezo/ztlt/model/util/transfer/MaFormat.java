/*
 * Formats a numeric string with thousands separators, truncating to two or four decimals, or to a
 * whole number when hasDecimal is false; both methods run the same steps and differ only in the
 * decimal pattern.
 */
package com.cylezo.ztlt.model.util.transfer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MaFormat {
    /**
     * 千分位格式化，保留两位小数（向下取整）
     */
    public static String DigitalFormat(String msg, boolean hasDecimal) {

        String str;

        if (MaStringUtil.isEmpty(msg)) {
            return "";
        }

        // Text that is not a plain decimal, such as "1,000", makes the BigDecimal constructor
        // throw NumberFormatException.
        BigDecimal number = new BigDecimal(msg);
        DecimalFormat df;
        if (hasDecimal) {
            df = new DecimalFormat("#,##0.00");
        } else {
            df = new DecimalFormat("#,##0");
        }

        // FLOOR truncates downward for negatives too, so "-1.005" becomes "-1.01", while
        // "1234.567" becomes "1,234.56".
        df.setRoundingMode(RoundingMode.FLOOR);
        str = df.format(number);

        return str;
    }

    /**
     * 千分位格式化，保留四位小数（向下取整）
     */
    public static String DigitalFormat4(String msg, boolean hasDecimal) {

        String str;

        if (MaStringUtil.isEmpty(msg)) {
            return "";
        }

        BigDecimal number = new BigDecimal(msg);
        DecimalFormat df;
        if (hasDecimal) {
            df = new DecimalFormat("#,##0.0000");
        } else {
            df = new DecimalFormat("#,##0");
        }

        df.setRoundingMode(RoundingMode.FLOOR);
        str = df.format(number);

        return str;
    }


}
