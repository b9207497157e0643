package com.bribevo.jmk.linearalgebrahelper;

import java.io.Serializable;

// An exact fraction of two longs, always kept in lowest terms with a positive denominator.
// Instances never change, so matrices may share them.
public class Rational implements Serializable {
    /**
     * Zero is always stored as 0/1, so comparing against ZERO with equals matches every zero
     * value.
     */
    public static final Rational ZERO = new Rational(0L, 1L);
    private final long numerator;
    private final long denominator;

    public Rational(long numerator, long denominator) {
        // A zero denominator has no value, so it is refused instead of stored.
        if (denominator == 0) {
            throw new ArithmeticException("Denominator is zero");
        }
        // The denominator is nonzero, so the divisor is at least 1. For example, 6/-4 has divisor
        // 2, which is negated to -2, giving -3/2.
        long divisor = gcd(Math.abs(numerator), Math.abs(denominator));
        // The sign moves to the numerator, so 1/-2 becomes -1/2 and -2/-4 becomes 1/2.
        if (denominator < 0) {
            divisor = -divisor;
        }
        this.numerator = numerator / divisor;
        this.denominator = denominator / divisor;
    }

    //Getter
    public long getNumerator() {
        return numerator;
    }

    public long getDenominator() {
        return denominator;
    }

    /**
     * This is Euclid's algorithm on nonnegative inputs. For gcd(6, 4): 6 % 4 = 2, then 4 % 2 = 0,
     * so the result is 2.
     */
    private static long gcd(long a, long b) {
        // gcd(0, b) is b, so zero becomes 0/1.
        while (b != 0) {
            long temp = a % b;
            a = b;
            b = temp;
        }
        return a;
    }

    @Override
    public boolean equals(Object o) {
        // Both sides are in lowest terms, so equal values have equal fields.
        if (!(o instanceof Rational)) {
            return false;
        }
        Rational other = (Rational) o;
        return numerator == other.numerator && denominator == other.denominator;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal values hash alike.
        return 31 * Long.valueOf(numerator).hashCode() + Long.valueOf(denominator).hashCode();
    }
}
