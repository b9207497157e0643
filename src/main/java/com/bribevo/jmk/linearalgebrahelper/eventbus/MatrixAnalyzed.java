/*
 * Holds one page index in a public field set by the constructor.
 */
package com.bribevo.jmk.linearalgebrahelper.eventbus;

public class MatrixAnalyzed {
    public int page;

    public MatrixAnalyzed(int page){
        this.page = page;
    }
}
