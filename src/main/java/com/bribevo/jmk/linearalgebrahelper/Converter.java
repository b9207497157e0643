package com.bribevo.jmk.linearalgebrahelper;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Converter {

    /**
     * Each result row is sized to its own list, so ragged input gives a ragged array. An empty
     * list gives an empty array.
     */
    public static Rational[][] convertStringListToRationalArray(ArrayList<ArrayList<String>> list) {
        // Each inner list is one row of input cells.
        Rational[][] result = new Rational[list.size()][];
        for (int i = 0; i < list.size(); i++) {
            ArrayList<String> row = list.get(i);
            result[i] = new Rational[row.size()];
            for (int j = 0; j < row.size(); j++) {
                result[i][j] = convertStringToRational(row.get(j));
            }
        }
        return result;
    }

    /**
     * Reads a cell as the keypad types it: "3", "-1/2", "1.5" or "1.5/2.5" (= 3/5). An empty
     * cell, text that is not a number yet ("-", ".", "3/") and a zero denominator all read as 0.
     */
    private static Rational convertStringToRational(String text) {
        String numeratorText = text;
        String denominatorText = "1";
        // Only the first slash splits. In "1/2/3" the denominator text is "2/3", which does not
        // parse, so the cell reads as 0.
        int slash = text.indexOf('/');
        if (slash >= 0) {
            numeratorText = text.substring(0, slash);
            denominatorText = text.substring(slash + 1);
        }
        BigDecimal numerator;
        BigDecimal denominator;
        try {
            numerator = new BigDecimal(numeratorText);
            denominator = new BigDecimal(denominatorText);
        } catch (NumberFormatException e) {
            return Rational.ZERO;
        }
        if (denominator.signum() == 0) {
            return Rational.ZERO;
        }
        // Both sides are shifted by the same power of ten, so 1.5/2.5 becomes 15/25 exactly.
        int shift = Math.max(0, Math.max(numerator.scale(), denominator.scale()));
        // reduce throws ArithmeticException when the reduced fraction does not fit in a long; that
        // exception is not caught here.
        return RationalOperation.reduce(numerator.movePointRight(shift).toBigIntegerExact(),
                denominator.movePointRight(shift).toBigIntegerExact());
    }
}
