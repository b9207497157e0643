/*
 * Gives the activity the fragment tag for a page, stored for later fragment lookups.
 */
package com.bribevo.jmk.linearalgebrahelper.eventbus;

public class MatrixInputFragmentAdded {
    public int page;
    public String tag;

    public MatrixInputFragmentAdded(int pageNumber, String tagName) {
        page = pageNumber;
        tag = tagName;
    }
}
