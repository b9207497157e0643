/*
 * Checks how cell text becomes Rational values and how Rational values print. read wraps the given
 * cells as one row, converts that row with Converter and joins the printed values with single
 * spaces, so each test compares a single string. For example, "1.5/2.5" is expected to read as
 * 3/5, since 1.5 is 3/2 and 2.5 is 5/2.
 */
package com.bribevo.jmk.linearalgebrahelper;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ConverterTest {

    private static String read(String... cells) {
        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        rows.add(new ArrayList<>(Arrays.asList(cells)));
        Rational[] row = Converter.convertStringListToRationalArray(rows)[0];
        StringBuilder text = new StringBuilder();
        for (Rational r : row) {
            text.append(text.length() == 0 ? "" : " ").append(RationalOperation.toString(r));
        }
        return text.toString();
    }

    @Test
    public void readsKeypadInput() {
        assertEquals("1/2 -3/2 3/5", read("1/2", "-1.5", "1.5/2.5"));
        // Empty cells, text that is not a number yet and a zero denominator read as 0.
        assertEquals("0 0 0 0 0", read("", "-", ".", "3/", "3/0"));
    }

    @Test
    public void normalisesAndReadsBackOwnText() {
        // The sign moves to the numerator and the fraction is reduced, so 2/-4 equals -1/2.
        assertEquals(new Rational(-1, 2), new Rational(2, -4));
        assertEquals(Rational.ZERO, new Rational(0, -5));
        String text = RationalOperation.toString(new Rational(6, 2)) + " "
                + RationalOperation.toString(new Rational(3, -6)) + " "
                + RationalOperation.toString(new Rational(0, 7));
        assertEquals("3 -1/2 0", text);
        // Splitting the printed text gives the cells "3", "-1/2" and "0", and reading them must
        // print the same text, so printing and reading agree.
        assertEquals(text, read(text.split(" ")));
    }
}
