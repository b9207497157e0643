package com.bribevo.jmk.linearalgebrahelper.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bribevo.jmk.linearalgebrahelper.MatrixInputFragment;

/**
 * Pages A and B of the input screen; each page's fragment tag is set by FragmentPagerAdapter.
 */
public class MatrixInputAdapter extends FragmentPagerAdapter {

    public MatrixInputAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is A and 1 is B. This is called only when the manager has no fragment under
        // the page's tag yet.
        return MatrixInputFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The analysis screen takes exactly A and B.
        return 2;
    }
}
