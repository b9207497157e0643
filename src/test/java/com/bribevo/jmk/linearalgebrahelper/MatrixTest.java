/*
 * Exercises Matrix and MatrixOperation on small matrices built from text. m turns "1 2; 3 4" into
 * cell strings and converts them the way the app does, and the s helpers print results back in
 * that same row and cell format. Each test can then compare one readable string, including rank,
 * determinant, inverse, RREF, null space, solvability, least squares, trace, powers and sign
 * reversal.
 */
package com.bribevo.jmk.linearalgebrahelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MatrixTest {

    // Builds a matrix the way the app does, from cell text: rows split by ";", cells by spaces.
    private static Matrix m(String text) {
        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        for (String row : text.split(";")) {
            // trim is needed because splitting "1 2; 3 4" on ";" leaves " 3 4", and splitting that
            // on spaces would start with an empty cell, which reads as 0. " +" lets several spaces
            // separate two cells.
            rows.add(new ArrayList<>(Arrays.asList(row.trim().split(" +"))));
        }
        return new Matrix(Converter.convertStringListToRationalArray(rows));
    }

    /**
     * Rows are joined with "; " and cells with single spaces, so an expected string looks like the
     * text passed to m.
     */
    private static String s(Matrix matrix) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < matrix.getRowsCount(); i++) {
            text.append(i == 0 ? "" : "; ").append(s(matrix.getRowVector(i)));
        }
        return text.toString();
    }

    private static String s(Vector vector) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < vector.getDimension(); i++) {
            text.append(i == 0 ? "" : " ").append(RationalOperation.toString(vector.getElement(i)));
        }
        return text.toString();
    }

    /**
     * Each item is wrapped in parentheses so separate vectors or scalars stay apart, for example
     * "(3)(-4)(1)" is three scalars. Any item that is not a Vector is cast to Rational.
     */
    private static String s(List<?> list) {
        StringBuilder text = new StringBuilder();
        for (Object item : list) {
            text.append("(").append(item instanceof Vector ? s((Vector) item) : RationalOperation.toString((Rational) item)).append(")");
        }
        return text.toString();
    }

    @Test
    public void invertibleMatrix() {
        Matrix a = m("1 2; 3 4");
        assertEquals(2, a.getRank());
        assertEquals("-2", RationalOperation.toString(MatrixOperation.getDeterminant(a)));
        // The inverse is 1/det times [[4,-2],[-3,1]], and with det -2 that gives
        // [[-2,1],[3/2,-1/2]].
        assertEquals("-2 1; 3/2 -1/2", s(MatrixOperation.getInverseMatrix(a)));
        assertEquals("1 0; 0 1", s(a.getRREF()));
    }

    @Test
    public void nullSpaceOfRankOneMatrix() {
        Matrix a = m("1 2 3; 2 4 6");
        assertEquals(1, a.getRank());
        // Both rows reduce to x1 + 2x2 + 3x3 = 0. Setting free x2=1 gives (-2,1,0), and setting
        // free x3=1 gives (-3,0,1).
        assertEquals("(-2 1 0)(-3 0 1)", s(a.getBasisOfNullSpace()));
    }

    @Test
    public void solvability() {
        // The last column is b, and the coefficient part is the identity, so x = (1,2,3).
        Matrix unique = m("1 0 0 1; 0 1 0 2; 0 0 1 3");
        assertEquals("Unique", unique.getSolvability());
        assertEquals("(1 2 3)", s(unique.getSolutionForSLE()));

        // x_p first, then the null-space basis of the coefficient part.
        Matrix infinite = m("1 2 3; 2 4 6");
        assertEquals("Infinite", infinite.getSolvability());
        // x + 2y = 3 with the free y set to 0 gives x_p = (3,0), and x + 2y = 0 gives the basis
        // (-2,1).
        assertEquals("(3 0)(-2 1)", s(infinite.getSolutionForSLE()));

        Matrix none = m("1 0 1; 0 1 1; 1 1 0");
        assertEquals("No", none.getSolvability());
        // Here A is [[1,0],[0,1],[1,1]] and b is (1,1,0). A^T A is [[2,1],[1,2]] and A^T b is
        // (1,1), which solve to (1/3,1/3). The result prints as a one-column matrix.
        assertEquals("1/3; 1/3", s(none.getLeastSquareSolution()));
    }

    @Test
    public void trace() {
        assertEquals("5", RationalOperation.toString(m("1 2; 3 4").getTrace()));
        // For a 2x3 matrix the test expects ZERO rather than an exception.
        assertEquals(Rational.ZERO, m("1 2 3; 4 5 6").getTrace());
    }

    @Test
    public void reducedRowEchelonCheck() {
        assertTrue(m("1 1/2; 0 0").isReducedRowEchelon());
        // Two zero rows next to each other are allowed.
        assertTrue(m("1 5; 0 0; 0 0").isReducedRowEchelon());
        assertFalse(m("0 0; 1 0").isReducedRowEchelon());
        // Pivot columns are unit vectors, but the lower pivot lies to the left.
        assertFalse(m("0 1; 1 0").isReducedRowEchelon());
        // The second pivot's column still has 2 above it.
        assertFalse(m("1 2; 0 1").isReducedRowEchelon());
    }

    @Test
    public void rowExchange() {
        Matrix a = m("1 2; 3 4; 5 6");
        a.rowExchange(0, 2);
        assertEquals("5 6; 3 4; 1 2", s(a));
    }

    @Test
    public void characteristicPolynomialCoefficients() {
        // det(A - λI) = (2-λ)^2 - 1 = λ^2 - 4λ + 3, and the coefficients are listed from the
        // constant term upward.
        assertEquals("(3)(-4)(1)", s(m("2 1; 1 2").getCPCoefficientList()));
    }

    @Test
    public void power() {
        // For example, the top-left entry is 1*1 + 2*3 = 7.
        assertEquals("7 10; 15 22", s(MatrixOperation.power(m("1 2; 3 4"), 2)));
        // Power 0 is expected to give the identity.
        assertEquals("1 0; 0 1", s(MatrixOperation.power(m("1 2; 3 4"), 0)));
    }

    @Test
    public void reverseSign() {
        assertEquals("-1 1/2; 0 3", s(MatrixOperation.reverseSign(m("1 -1/2; 0 -3"))));
    }
}
