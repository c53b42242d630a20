package com.dalnora.pack.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CashFormatter {

    /**
     * At most two decimals, rounded half-up, without trailing zeros and without a unit: 0.4 gives
     * "0.4", 1.005 gives "1.01" and 3.0 gives "3". A value that is not a number gives "0".
     */
    public static String formatCash(double cash) {
        if (Double.isNaN(cash) || Double.isInfinite(cash)) {
            return "0";
        }
        BigDecimal value = BigDecimal.valueOf(cash).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (value.signum() == 0) {
            return "0";
        }
        return value.toPlainString();
    }
}
