package com.bribevo.jmk.linearalgebrahelper;

import java.math.BigInteger;

/**
 * Every result goes through reduce, so it comes back in lowest terms with a positive denominator.
 */
public class RationalOperation {

    public static Rational addition(Rational r1, Rational r2) {
        // a/b + c/d = (ad + cb) / bd
        BigInteger numerator = big(r1.getNumerator()).multiply(big(r2.getDenominator()))
                .add(big(r2.getNumerator()).multiply(big(r1.getDenominator())));
        return reduce(numerator, big(r1.getDenominator()).multiply(big(r2.getDenominator())));
    }

    public static Rational subtraction(Rational r1, Rational r2) {
        // a/b - c/d = (ad - cb) / bd
        BigInteger numerator = big(r1.getNumerator()).multiply(big(r2.getDenominator()))
                .subtract(big(r2.getNumerator()).multiply(big(r1.getDenominator())));
        return reduce(numerator, big(r1.getDenominator()).multiply(big(r2.getDenominator())));
    }

    public static Rational multiplication(Rational r1, Rational r2) {
        // For example, 2/3 * 3/4 = 6/12, which reduces to 1/2.
        return reduce(big(r1.getNumerator()).multiply(big(r2.getNumerator())),
                big(r1.getDenominator()).multiply(big(r2.getDenominator())));
    }

    public static Rational division(Rational r1, Rational r2) {
        // (a/b) / (c/d) = ad / bc; dividing by zero throws ArithmeticException.
        return reduce(big(r1.getNumerator()).multiply(big(r2.getDenominator())),
                big(r1.getDenominator()).multiply(big(r2.getNumerator())));
    }

    /**
     * Text shown in result cards and written back into input cells, e.g. "3", "-1/2" or "0".
     * Converter reads the same forms.
     */
    public static String toString(Rational r) {
        // The denominator is kept positive, so a negative value always carries its sign on the
        // numerator.
        if (r.getDenominator() == 1) {
            return String.valueOf(r.getNumerator());
        }
        return r.getNumerator() + "/" + r.getDenominator();
    }

    private static BigInteger big(long value) {
        return BigInteger.valueOf(value);
    }

    /**
     * A negative denominator is accepted; the Rational constructor moves the sign to the
     * numerator. The method is package-private so Converter can share it.
     */
    static Rational reduce(BigInteger numerator, BigInteger denominator) {
        // The products are formed in BigInteger so that only a result that is still too large
        // after reducing fails, instead of wrapping around silently.
        if (denominator.signum() == 0) {
            throw new ArithmeticException("Division by zero");
        }
        // The denominator is nonzero, so the gcd is positive and both divisions are exact.
        BigInteger divisor = numerator.gcd(denominator);
        numerator = numerator.divide(divisor);
        denominator = denominator.divide(divisor);
        // bitLength excludes the sign bit, so 63 bits is the widest value a signed long holds.
        if (numerator.bitLength() > 63 || denominator.bitLength() > 63) {
            throw new ArithmeticException("Fraction does not fit in long");
        }
        return new Rational(numerator.longValue(), denominator.longValue());
    }
}
