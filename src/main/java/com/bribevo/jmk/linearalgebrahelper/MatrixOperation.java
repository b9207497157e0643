/*
 * Static helpers over matrices of Rational entries: identity and zero construction, element-wise
 * addition and subtraction, product, integer power, sign reversal, cofactor matrix, determinant
 * and inverse. The determinant uses cofactor expansion along row 0, recursing through getCofactor,
 * getSmallerMatrixForCofactor and getDeterminant until it reaches 1x1 matrices. The inverse reuses
 * the same cofactors to build the adjugate and then scales it by the reciprocal of the
 * determinant.
 */
package com.bribevo.jmk.linearalgebrahelper;

import java.util.ArrayList;

public class MatrixOperation {

    /**
     * The diagonal gets new 1/1 values, and every other entry refers to the shared Rational.ZERO.
     */
    public static Matrix getIdentity(int size) {
        Rational[][] result = new Rational[size][size];

        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (i == j) {
                    result[i][j] = new Rational(1L, 1L);
                }
                else {
                    result[i][j] = Rational.ZERO;
                }
            }
        }
        return new Matrix(result);
    }

    /**
     * The shape is taken from m1, so m2 must be at least as large in both dimensions.
     */
    public static Matrix addition(Matrix m1, Matrix m2) {
        int r1 = m1.getRowsCount();
        int c1 = m1.getColsCount();
        Rational[][] result = new Rational[r1][c1];

        for (int i = 0; i < r1; i++) {
            for (int j = 0; j < c1; j++) {
                result[i][j] = RationalOperation.addition(m1.getElements(i, j), m2.getElements(i, j));
            }
        }
        return new Matrix (result);
    }

    public static Matrix subtraction(Matrix m1, Matrix m2) {
        int r1 = m1.getRowsCount();
        int c1 = m1.getColsCount();
        Rational[][] result = new Rational[r1][c1];

        for (int i = 0; i < r1; i++) {
            for (int j = 0; j < c1; j++) {
                result[i][j] = RationalOperation.subtraction(m1.getElements(i, j), m2.getElements(i, j));
            }
        }
        return new Matrix(result);
    }

    /**
     * Entry (i,j) is the dot product of row i of m1 with column j of m2, so a 2x3 times a 3x4
     * yields a 2x4.
     */
    public static Matrix multiplication(Matrix m1, Matrix m2) {
        int r1 = m1.getRowsCount();
        int c2 = m2.getColsCount();
        Rational[][] result = new Rational[r1][c2];

        for (int i = 0; i < r1; i++) {
            for (int j = 0; j < c2; j++) {
                result[i][j] = VectorOperation.dotProduct(m1.getRowVector(i), m2.getColVector(j));
            }
        }
        return new Matrix(result);
    }

    /**
     * Only the numerator is scaled, with the denominator kept; for example, c = -1 turns 3/4 into
     * -3/4.
     */
    private static Matrix scalarMultiplication(int c, Matrix m) {
        int r = m.getRowsCount();
        int cols = m.getColsCount();
        Rational[][] result = new Rational[r][cols];

        for (int i = 0; i < r; i++) {
            for (int j = 0; j < cols; j++) {
                result[i][j] = new Rational(c * m.getElements(i,j).getNumerator(), m.getElements(i,j).getDenominator());
            }
        }
        return new Matrix(result);
    }

    /**
     * With p = 0 or a negative p the loop never runs and the identity is returned; p = 2 computes
     * I·m·m. A non-square m is returned as is.
     */
    public static Matrix power(Matrix m, int p) {
        Matrix result = m;
        if (m.isSquare()) {
            result = getIdentity(m.getRowsCount());

            for (int i = 0; i < p; i++) {
                result = multiplication(result, m);
            }
        }
        return result;
    }

    public static Matrix reverseSign(Matrix m) {
        return scalarMultiplication(-1, m);
    }

    public static Matrix getInverseMatrix(Matrix m) {
        // getDeterminant yields ZERO for a non-square matrix, so non-square input also lands here
        // and gets a zero matrix of the same shape.
        if (getDeterminant(m).equals(Rational.ZERO) || !m.isSquare()) {
            return getZeroMatrix(m.getRowsCount(), m.getColsCount());
        }
        else if (m.getRowsCount() == 1 && m.getColsCount() == 1) {
            // A 1x1 matrix is inverted by swapping the numerator and denominator of its single
            // entry.
            Rational constantInverse = new Rational(m.getElements(0, 0).getDenominator(), m.getElements(0, 0).getNumerator());
            Rational[][] resultArray = { { constantInverse } };
            return new Matrix(resultArray);
        }

        int r = m.getRowsCount();
        int col = m.getColsCount();
        Rational[][] result = new Rational[r][col];

        // adjugate (transposed cofactors) divided by the determinant
        for (int i = 0; i < r; i++) {
            for (int j = 0; j < col; j++) {
                Rational inverseOfDeterminant = new Rational(getDeterminant(m).getDenominator(), getDeterminant(m).getNumerator());
                // The swapped indices (j,i) transpose the cofactors into the adjugate. For
                // [[a,b],[c,d]], entry (0,1) becomes cofactor(1,0)/det = -b/det.
                result[i][j] = RationalOperation.multiplication(inverseOfDeterminant, getCofactor(m, j, i));
            }
        }
        return new Matrix(result);
    }

    public static Matrix getCofactorMatrix(Matrix m) {
        int r = m.getRowsCount();
        int col = m.getColsCount();
        Rational[][] result = new Rational[r][col];

        for (int i = 0; i < r; i++) {
            for (int j = 0; j < col; j++) {
                result[i][j] = getCofactor(m, i, j);
            }
        }
        return new Matrix(result);
    }

    /**
     * A non-square matrix gives ZERO. For [[a,b],[c,d]], cofactor(0,0) = d and cofactor(0,1) = -c,
     * so the sum is a·d + b·(-c).
     */
    public static Rational getDeterminant(Matrix m) {
        Rational result = Rational.ZERO;
        if (m.isSquare()) {
            if (m.getColsCount() == 1) {
                result = m.getElements(0, 0);
            }
            else {
                for (int i = 0; i < m.getColsCount(); i++) {
                    result = RationalOperation.addition(result, RationalOperation.multiplication(m.getElements(0, i), getCofactor(m, 0, i)));
                }
            }
        }
        return result;
    }

    private static Rational getCofactor(Matrix m, int x, int y) {
        // Math.pow(-1, x + y) is 1 or -1 as a double, cast to int to form the sign of the
        // cofactor.
        return RationalOperation.multiplication(new Rational((int) Math.pow(-1.0, x + y), 1L), getDeterminant(getSmallerMatrixForCofactor(m, x, y)));
    }


    /**
     * Builds the minor by dropping row x and column y, giving an (r-1) by (c-1) matrix.
     */
    private static Matrix getSmallerMatrixForCofactor(Matrix m, int x, int y) {
        int r = m.getRowsCount() - 1;
        int c = m.getColsCount() - 1;
        Rational[][] result = new Rational[r][c];

        ArrayList<ArrayList<Rational>> smaller = new ArrayList<ArrayList<Rational>>();

        for (int i = 0; i < r + 1; i++) {
            smaller.add(m.getRowVector(i).getAllElements());
        }

        // Because x is an int, the index-based remove is used, dropping row x; the same holds for
        // remove(y) on each row.
        smaller.remove(x);

        for (int i = 0; i < smaller.size(); i++) {
            smaller.get(i).remove(y);
            for (int j = 0; j < smaller.get(i).size(); j++) {
                result[i][j] = smaller.get(i).get(j);
            }
        }
        return new Matrix(result);
    }

    public static Matrix testOperation(Matrix m) {
        int r = m.getRowsCount();
        int col = m.getColsCount();
        Rational[][] result = new Rational[r][col];

        for (int i = 0; i < r; i++) {
            for (int j = 0; j < col; j++) {
            }
        }
        return new Matrix(result);
    }

    /**
     * Every entry refers to the shared Rational.ZERO; getInverseMatrix uses this as its result
     * when there is no inverse.
     */
    public static Matrix getZeroMatrix(int row, int col) {
        Rational[][] result = new Rational[row][col];

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                result[i][j] = Rational.ZERO;
            }
        }
        return new Matrix(result);
    }
}
