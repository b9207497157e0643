package com.bribevo.jmk.linearalgebrahelper;

import java.util.ArrayList;

/**
 * A mutable list of Rationals. setElement and reverseSign change it in place, while
 * VectorOperation always builds new vectors.
 */
public class Vector {
    private final ArrayList<Rational> elements;

    public Vector(ArrayList<Rational> elements) {
        // The list is copied, so later changes to the caller's list do not reach this vector.
        this.elements = new ArrayList<>(elements);
    }

    //Getter and setter
    public Rational getElement(int index) {
        return elements.get(index);
    }

    public void setElement(int index, Rational value) {
        elements.set(index, value);
    }

    public ArrayList<Rational> getAllElements() {
        // A copy is returned; callers remove items from it to build minors and particular
        // solutions without changing this vector.
        return new ArrayList<>(elements);
    }

    public int getDimension() {
        return elements.size();
    }

    public boolean isAllZero() {
        // An empty vector counts as all zero, because its leading index equals its dimension, 0.
        return indexOfLeadingCoefficient() == getDimension();
    }

    public int indexOfLeadingCoefficient() {
        // Index of the first nonzero element, or the dimension for an all-zero vector.
        for (int i = 0; i < elements.size(); i++) {
            // Every Rational is in lowest terms, so any zero equals ZERO.
            if (!elements.get(i).equals(Rational.ZERO)) {
                return i;
            }
        }
        return elements.size();
    }

    /**
     * Compares this (upper) row with a lower row by the position of their leading entries:
     * 0 = same column, 1 = lower row's leading entry is strictly to the right (or the lower row
     * is zero), 2 = lower row's leading entry is to the left (including a zero row above a
     * nonzero one), 3 = both rows are zero. Row echelon form allows only 1 and 3.
     */
    public int compareLeadingCoefficient(Vector lower) {
        // For example, upper [0 2 1] and lower [0 0 3] have leading indices 1 and 2, giving 1;
        // swapped they give 2. A zero row's index is its dimension, so it sorts past every nonzero
        // row of the same length.
        int upperIndex = this.indexOfLeadingCoefficient();
        int lowerIndex = lower.indexOfLeadingCoefficient();
        // This check must come before the equality test, or two zero rows of equal length would
        // give 0.
        if (upperIndex == this.getDimension() && lowerIndex == lower.getDimension()) {
            return 3;
        }
        else if (upperIndex == lowerIndex) {
            return 0;
        }
        else if (upperIndex < lowerIndex) {
            return 1;
        }
        return 2;
    }

    public void reverseSign() {
        // Changes this vector in place.
        Rational minusOne = new Rational(-1L, 1L);
        for (int i = 0; i < elements.size(); i++) {
            elements.set(i, RationalOperation.multiplication(minusOne, elements.get(i)));
        }
    }

    public Matrix toMatrix() {
        // n x 1 column matrix
        Rational[][] result = new Rational[elements.size()][1];
        for (int i = 0; i < elements.size(); i++) {
            result[i][0] = elements.get(i);
        }
        // The Rational objects are shared with the matrix; they cannot change.
        return new Matrix(result);
    }

    @Override
    public boolean equals(Object o) {
        // Compares element by element with Rational.equals, so vectors of different lengths are
        // never equal.
        return (o instanceof Vector) && elements.equals(((Vector) o).elements);
    }

    @Override
    public int hashCode() {
        // Matches equals, since both use only the list.
        return elements.hashCode();
    }
}
