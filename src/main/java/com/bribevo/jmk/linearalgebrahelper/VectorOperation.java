package com.bribevo.jmk.linearalgebrahelper;

import java.util.ArrayList;

public class VectorOperation {

    public static Rational dotProduct(Vector v1, Vector v2) {
        // Sum of products of matching elements; v2 must be at least as long as v1.
        Rational result = Rational.ZERO;
        for (int i = 0; i < v1.getDimension(); i++) {
            result = RationalOperation.addition(result, RationalOperation.multiplication(v1.getElement(i), v2.getElement(i)));
        }
        return result;
    }

    /**
     * A zero or negative n gives an empty vector.
     */
    public static Vector getZeroVector(int n) {
        ArrayList<Rational> result = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            result.add(Rational.ZERO);
        }
        return new Vector(result);
    }

    public static Vector scalarMultiplication(Rational c, Vector v) {
        ArrayList<Rational> result = new ArrayList<>();
        for (int i = 0; i < v.getDimension(); i++) {
            result.add(RationalOperation.multiplication(c, v.getElement(i)));
        }
        return new Vector(result);
    }

    /**
     * The result has v1's length, so v2 must be at least as long as v1, as in dotProduct.
     */
    public static Vector subtraction(Vector v1, Vector v2) {
        ArrayList<Rational> result = new ArrayList<>();
        for (int i = 0; i < v1.getDimension(); i++) {
            result.add(RationalOperation.subtraction(v1.getElement(i), v2.getElement(i)));
        }
        return new Vector(result);
    }

    /**
     * index must be in 0..n-1, or setElement throws IndexOutOfBoundsException. For example, (1, 3)
     * gives [0 1 0].
     */
    public static Vector getIdentityMemberVector(int index, int n) {
        // The index-th unit vector of length n, i.e. column index of the n x n identity.
        Vector result = getZeroVector(n);
        result.setElement(index, new Rational(1L, 1L));
        return result;
    }
}
