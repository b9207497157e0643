/*
 * Posted by the activity on each seek bar move, naming the current page, the zero-based progress
 * and which bar moved.
 */
package com.bribevo.jmk.linearalgebrahelper.eventbus;

public class SeekbarChanged {
    public int page;
    public int progress;
    @SeekBarType public int seekBarType;

    public SeekbarChanged(int page, int progress, @SeekBarType int seekBarType) {
        this.page = page;
        this.progress = progress;
        this.seekBarType = seekBarType;
    }

    /**
     * Constants for seekBarType: row is 0 and col is 1.
     */
    public @interface SeekBarType{
        final int row = 0;
        final int col = 1;
    }
}
