package com.bribevo.jmk.linearalgebrahelper;

import java.io.Serializable;

// Matrix and the file name of it
// augmented used for one matrix operation to check if it is an augmented matrix
class MyPair implements Serializable{
    private final String title;
    private final Matrix matrix;
    private final String filename;
    private final boolean augmented;

    public MyPair(String title, Matrix matrix, String filename, boolean augmented) {
        this.title = title;
        this.matrix = matrix;
        this.filename = filename;
        this.augmented = augmented;
    }

    public String getTitle() {
        return title;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public String getFilename() {
        return filename;
    }

    public boolean isAugmented() {
        return augmented;
    }
}
