/*
 * Carries a matrix and its page; when augmented is set, the activity's onMatrixImported gives one
 * column to the vector.
 */
package com.bribevo.jmk.linearalgebrahelper.eventbus;

import com.bribevo.jmk.linearalgebrahelper.Matrix;

public class MatrixImported {
    public int page;
    public boolean augmented;
    public Matrix matrix;

    public MatrixImported(int page, Matrix matrix, boolean augmented) {
        this.page = page;
        this.matrix = matrix;
        this.augmented = augmented;
    }
}
