/*
 * Signals a size change; the activity's handler ignores page and refreshes the current page.
 */
package com.bribevo.jmk.linearalgebrahelper.eventbus;

public class MatrixSizeChanged {
    public int page;

    public MatrixSizeChanged(int page) {
        this.page = page;
    }
}
