/*
 * Shows an editable grid of EditText cells, from 1x1 up to 6x6, plus an optional augmented column,
 * and converts between that grid and strings or Matrix and Vector values. onCreate reads the page
 * index and registers on the EventBus, onViewCreated posts MatrixInputFragmentAdded, and
 * onActivityCreated builds the starting 2x2 grid. Seekbar events for the same page resize the grid
 * through the single-step row and column add and remove actions, which keep matrixEditTextList,
 * augmentedEditTextList and the row LinearLayouts in step. Callers read values with getMatrix or
 * getMatrixWithAugmented and write them with setMatrix, setRow, setColumn, setSize, setTranspose
 * and setIdentity. Most methods need onActivityCreated to have run, because the lists are null
 * before then.
 */
package com.bribevo.jmk.linearalgebrahelper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bribevo.jmk.linearalgebrahelper.eventbus.MatrixInputFragmentAdded;
import com.bribevo.jmk.linearalgebrahelper.eventbus.MatrixSizeChanged;
import com.bribevo.jmk.linearalgebrahelper.eventbus.SeekbarChanged;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Basic input fragment.
 */
public class MatrixInputFragment extends Fragment {

    private static final String TAG = "MatrixInputFragment";
    /**
     * Argument key for the page index; events whose page differs from mPage are ignored.
     */
    public static final String KEY_PAGE = "PAGE";
    /**
     * Row-major grid of cells where each inner list is one row; every row holds the same number of
     * cells, so get(0).size() serves as the column count throughout.
     */
    public ArrayList<ArrayList<EditText>> matrixEditTextList;
    /**
     * Holds one cell per matrix row while augmentedChecked is true and is empty otherwise; its
     * order matches the children of augmentedLayout.
     */
    private ArrayList<EditText> augmentedEditTextList;
    public Boolean augmentedChecked;
    private LinearLayout augmentedLayout;
    private View augmentedLine;
    private int mPage;

    /**
     * Stores the page in the fragment arguments rather than a field, so onCreate can read it back
     * whenever the framework creates the fragment.
     */
    public static MatrixInputFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(KEY_PAGE, page);
        MatrixInputFragment fragment = new MatrixInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(KEY_PAGE);
        // Registration lets onSeekbarChanged receive events; it is paired with the unregister in
        // onDestroy so a destroyed fragment stops getting them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_matrix_input, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The event carries this fragment's page and tag once its view exists.
        EventBus.getDefault().post(new MatrixInputFragmentAdded(mPage, getTag()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All grid state is rebuilt here, so it starts from an empty, unaugmented 2x2 grid each
        // time the activity is created.
        augmentedChecked = false;
        matrixEditTextList = new ArrayList<>();
        augmentedEditTextList = new ArrayList<>();
        augmentedLayout = getView().findViewById(R.id.augmented_input_field);
        augmentedLine = getView().findViewById(R.id.augmentedLine);
        initInputMatrix(MatrixOperation.getZeroMatrix(2, 2));
    }

    /**
     * Only the row and column counts of m are used; the new cells stay empty. Row layouts are
     * resolved by the resource name matrix_layout_row_i, so the layout must define one for every
     * row index that can occur.
     */
    private void initInputMatrix(Matrix m) {
        for (int i = 0; i < m.getRowsCount(); i++) {
            matrixEditTextList.add(new ArrayList<EditText>());
            LinearLayout ll = getView().findViewById(
                    getResources().getIdentifier("matrix_layout_row_" + i, "id", getActivity().getPackageName()));
            for (int j = 0; j < m.getColsCount(); j++) {
                matrixEditTextList.get(i).add(new EditText(getActivity()));
                MyUtil.styleInputField(matrixEditTextList.get(i).get(j));
                ll.addView(matrixEditTextList.get(i).get(j));
            }
        }
    }

    @Subscribe
    public void onSeekbarChanged(SeekbarChanged event) {
        if (event.page == mPage) {
            int newSize = event.progress;
            switch (event.seekBarType) {
                case SeekbarChanged.SeekBarType.row:
                    // The +1 maps seekbar progress 0 to a size of 1. For example, progress 3 with
                    // 2 rows gives delta = 3 - 2 + 1 = 2, so two rows are added and the grid
                    // reaches 4 rows.
                    int delta = newSize - getCurrentRowCount() + 1;
                    int deltaAbs = Math.abs(delta);
                    Log.d(TAG, "onSeekbarChanged: deltaAbs = " + deltaAbs);
                    for (int i = 0; i < deltaAbs; i++) {
                        // The change is applied one row at a time; each action clamps at its own
                        // limits, so extra steps past 1 or 6 do nothing.
                        if (delta < 0)
                            rowRemoveAction();
                        else
                            rowAddAction();
                    }
                    break;
                case SeekbarChanged.SeekBarType.col:
                    delta = newSize - getCurrentColumnCount() + 1;
                    deltaAbs = Math.abs(delta);
                    Log.d(TAG, "onSeekbarChanged: deltaAbs = " + deltaAbs);
                    for (int i = 0; i < deltaAbs; i++) {
                        if (delta < 0)
                            columnRemoveAction();
                        else
                            columnAddAction();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void rowAddAction() {
        int currentRowCount = matrixEditTextList.size();
        // Caps the grid at 6 rows; a call at the cap changes nothing.
        if (currentRowCount != 6) {
            matrixEditTextList.add(new ArrayList<EditText>());
            // The new row gets as many cells as row 0, keeping all rows the same width.
            for (int i = 0; i < matrixEditTextList.get(0).size(); i++) {
                matrixEditTextList.get(currentRowCount).add(new EditText(getActivity()));
            }
            LinearLayout ll = getCurrentRowLayout(currentRowCount);
            for (EditText e : matrixEditTextList.get(currentRowCount)) {
                MyUtil.styleInputField(e);
                ll.addView(e);
            }
            // While augmented is on, each new matrix row also gets an augmented cell, so both
            // lists keep the same length.
            if (augmentedChecked) {
                augmentedEditTextList.add(new EditText(getActivity()));
                MyUtil.styleInputField(augmentedEditTextList.get(augmentedEditTextList.size() - 1));
                augmentedLayout.addView(augmentedEditTextList.get(augmentedEditTextList.size() - 1));
            }
        }
    }

    public void rowRemoveAction() {
        int currentRowCount = matrixEditTextList.size();
        // Never goes below one row, because every other method reads row 0.
        if (currentRowCount != 1) {
            LinearLayout ll = getCurrentRowLayout(currentRowCount - 1);
            // Only the cells are removed; the row layout itself stays in place and is reused when
            // a row is added again.
            ll.removeAllViews();
            matrixEditTextList.remove(currentRowCount - 1);
            // remove row from augmented matrix too
            if (augmentedChecked) {
                augmentedLayout.removeViewAt(augmentedEditTextList.size() - 1);
                augmentedEditTextList.remove(augmentedEditTextList.size() - 1);
            }
        }
    }

    public void columnAddAction() {
        // Caps the grid at 6 columns and appends the new cell to the end of every row, both in the
        // view and in the list.
        if (matrixEditTextList.get(0).size() != 6) {
            for (int row = 0; row < matrixEditTextList.size(); row++) {
                LinearLayout ll = getCurrentRowLayout(row);
                EditText e = new EditText(getActivity());
                MyUtil.styleInputField(e);
                ll.addView(e);
                matrixEditTextList.get(row).add(e);
            }
        }
    }

    public void columnRemoveAction() {
        int currentColCount = matrixEditTextList.get(0).size();
        // Never goes below one column. Removing the child at currentColCount - 1 requires that
        // each row layout's children are exactly that row's cells, in order.
        if (currentColCount != 1) {
            for (int row = 0; row < matrixEditTextList.size(); row++) {
                LinearLayout ll = getCurrentRowLayout(row);
                ll.removeViewAt(currentColCount - 1);
                matrixEditTextList.get(row).remove(currentColCount - 1);
            }
        }
    }

    // returns the current LinearLayout for the row desired
    private LinearLayout getCurrentRowLayout(int row) {
        return getView().findViewById(
                getResources().getIdentifier("matrix_layout_row_" + row, "id", getActivity().getPackageName()));
    }

    // used to get the row of strings
    private ArrayList<String> getRow(int row) {
        // Each cell's text passes through MyUtil.escapeInfinity, whereas getColumn returns the
        // text as typed.
        int currentColCount = matrixEditTextList.get(0).size();
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < currentColCount; i++) {
            String s = matrixEditTextList.get(row).get(i).getText().toString();
            list.add(MyUtil.escapeInfinity(s));
        }
        return list;
    }

    // used to get the column of strings
    public ArrayList<String> getColumn(int col) {
        int currentRowCount = matrixEditTextList.size();
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < currentRowCount; i++) {
            list.add(matrixEditTextList.get(i).get(col).getText().toString());
        }
        return list;
    }

    // used to get the matrix as rows of strings
    public ArrayList<ArrayList<String>> getMatrix() {
        ArrayList<ArrayList<String>> list = new ArrayList<>();
        for (int r = 0; r < matrixEditTextList.size(); r++) {
            list.add(getRow(r));
        }
        return list;
    }

    /**
     * When augmented is off, it is padded with empty strings so its length still equals the row
     * count.
     */
    private ArrayList<String> getAugmentedVector() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < matrixEditTextList.size(); i++) {
            if (augmentedChecked) {
                String s = augmentedEditTextList.get(i).getText().toString();
                list.add(MyUtil.escapeInfinity(s));
            }
            else {
                list.add("");
            }
        }
        return list;
    }

    /**
     * Each row becomes n + 1 strings, the last being the augmented entry, or "" when augmented is
     * off.
     */
    public ArrayList<ArrayList<String>> getMatrixWithAugmented() {
        ArrayList<ArrayList<String>> list = getMatrix();
        for (int i = 0; i < matrixEditTextList.size(); i++) {
            list.get(i).add(getAugmentedVector().get(i));
        }
        return list;
    }

    // used to set row data to matrix, converted from a Vector of Rationals
    private void setRow(int row, Vector v) {
        // Writes as many entries as the grid has columns, so v must hold at least that many
        // elements.
        int currentColCount = matrixEditTextList.get(0).size();
        for (int i = 0; i < currentColCount; i++) {
            String s = RationalOperation.toString(v.getElement(i));
            matrixEditTextList.get(row).get(i).setText(s);
        }
    }

    // used to set row data to matrix from an ArrayList<String>
    public void setRow(int row, ArrayList<String> v) {
        int currentColCount = matrixEditTextList.get(0).size();
        for (int i = 0; i < currentColCount; i++) {
            String s = v.get(i);
            matrixEditTextList.get(row).get(i).setText(s);
        }
    }

    // used to set column data to matrix, converted from a Vector of Rationals
    public void setColumn(int col, Vector v) {
        int currentRowCount = matrixEditTextList.size();
        for (int i = 0; i < currentRowCount; i++) {
            String s = RationalOperation.toString(v.getElement(i));
            matrixEditTextList.get(i).get(col).setText(s);
        }
    }

    // used to set column data to matrix from an ArrayList<String>
    private void setColumn(int col, ArrayList<String> v) {
        int currentRowCount = matrixEditTextList.size();
        for (int i = 0; i < currentRowCount; i++) {
            String s = v.get(i);
            matrixEditTextList.get(i).get(col).setText(s);
        }
    }

    // used to set matrix data, converted from a Matrix of Rationals
    public void setMatrix(Matrix m) {
        // Iterates over m's rows and the grid's columns, so the grid must already be at least as
        // large as m.
        for (int r = 0; r < m.getRowsCount(); r++) {
            setRow(r, m.getRowVector(r));
        }
    }

    public void setAugmentedVector(Vector v) {
        // Does nothing while augmented is off; otherwise v must hold one element per augmented
        // cell.
        if (augmentedChecked) {
            int currentRowCount = augmentedEditTextList.size();
            for (int i = 0; i < currentRowCount; i++) {
                String s = RationalOperation.toString(v.getElement(i));
                augmentedEditTextList.get(i).setText(s);
            }
        }
    }

    public void setTranspose() {
        int currentRowCount = matrixEditTextList.size();
        int currentColCount = matrixEditTextList.get(0).size();

        // The strings are captured before resizing, because setSize removes cells together with
        // their text. For example, with a 2x3 grid, temp holds 2 rows of 3, the grid becomes 3x2,
        // and original row 0 fills column 0 while row 1 fills column 1.
        ArrayList<ArrayList<String>> temp = (ArrayList<ArrayList<String>>) getMatrix().clone();

        setSize(currentColCount, currentRowCount);

        for (int col = 0; col < currentRowCount; col++) {
            setColumn(col, temp.get(col));
        }
    }

    /**
     * n must be between 1 and 6, since setSize clamps there while setMatrix writes all n by n
     * entries.
     */
    public void setIdentity(int n) {
        setSize(n, n);
        setMatrix(MatrixOperation.getIdentity(n));
    }

    /**
     * Rows change first and columns second, so new rows take the old width and the column pass
     * then widens every row. MatrixSizeChanged is posted even when the size did not change.
     */
    public void setSize(int targetRowCount, int targetColCount) {
        int deltaRow = targetRowCount - matrixEditTextList.size();
        int deltaCol = targetColCount - matrixEditTextList.get(0).size();

        for (int i = 0; i < Math.abs(deltaRow); i++) {
            if (deltaRow > 0) {
                rowAddAction();
            } else if (deltaRow < 0) {
                rowRemoveAction();
            }
        }

        for (int j = 0; j < Math.abs(deltaCol); j++) {
            if (deltaCol > 0) {
                columnAddAction();
            } else if (deltaCol < 0) {
                columnRemoveAction();
            }
        }
        EventBus.getDefault().post(new MatrixSizeChanged(mPage));
    }

    // to handle showing, hiding, and removing row from input matrix for augmented matrix
    public void checkAugmented() {
        // Acts only when augmented is off, so repeated calls never add duplicate cells.
        if (!augmentedChecked) {
            augmentedChecked = true;
            int currentRowCount = matrixEditTextList.size();
            augmentedLine.setVisibility(View.VISIBLE);
            augmentedLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < currentRowCount; i++) {
                augmentedEditTextList.add(new EditText(getActivity()));
                MyUtil.styleInputField(augmentedEditTextList.get(i));
                augmentedLayout.addView(augmentedEditTextList.get(i));
            }
        }
    }

    public void unCheckAugmented() {
        if (augmentedChecked) {
            augmentedChecked = false;
            int currentRowCount = matrixEditTextList.size();

            // Removes one augmented cell per matrix row; this is possible because the row actions
            // keep the augmented list equal in length to the row count while it is checked.
            for (int i = 0; i < currentRowCount; i++) {
                augmentedLayout.removeViewAt(augmentedEditTextList.size() - 1);
                augmentedEditTextList.remove(augmentedEditTextList.size() - 1);
            }
            augmentedLine.setVisibility(View.GONE);
            augmentedLayout.setVisibility(View.GONE);
        }
    }

    public void reset() {
        // Clears the text but keeps the grid size and the augmented state.
        for (ArrayList<EditText> row : matrixEditTextList) {
            for (EditText b: row) {
                b.setText("");
            }
        }

        if (augmentedChecked) {
            for (EditText b : augmentedEditTextList) {
                b.setText("");
            }
        }
    }

    /**
     * Moves focus through the grid column by column, then down the augmented column, and then
     * wraps to cell (0,0). For example, in a 2x2 grid focus moves (0,0), (1,0), (0,1), (1,1), then
     * to augmented cell 0 or back to (0,0). When focus sits in the augmented column,
     * getCurrentFocusArray returns [rowCount, colCount], so only the augmented branch applies.
     */
    public void setFocusNext() {
        int currentFocusedRow = getCurrentFocusArray()[0];
        int currentFocusedCol = getCurrentFocusArray()[1];
        int currentRowCount = matrixEditTextList.size();
        int currentColCount = matrixEditTextList.get(0).size();

        // first move down the column
        // then move to the top of the next column
        if (currentFocusedRow < currentRowCount - 1) {
            matrixEditTextList.get(currentFocusedRow + 1).get(currentFocusedCol).requestFocus();
        }
        if (currentFocusedRow == currentRowCount - 1 && currentFocusedCol < currentColCount - 1) {
            matrixEditTextList.get(0).get(currentFocusedCol + 1).requestFocus();
        }

        // reset to the beginning if at the end
        if (currentFocusedRow == currentRowCount - 1 && currentFocusedCol == currentColCount - 1) {
            if (augmentedChecked) {
                augmentedEditTextList.get(0).requestFocus();
            }
            else {
                matrixEditTextList.get(0).get(0).requestFocus();
            }
        } else // augmented vector
            if (augmentedChecked) {
                // Starts at size as a not-found value; if focus lies outside the augmented column,
                // neither following branch fires.
                int currentFocusedAugmented = augmentedEditTextList.size();
                for (int i = 0; i < augmentedEditTextList.size(); i++) {
                    if (augmentedEditTextList.get(i).equals(getActivity().getCurrentFocus())) {
                        currentFocusedAugmented = i;
                    }
                }

                if (currentFocusedAugmented < augmentedEditTextList.size() - 1) {
                    augmentedEditTextList.get(currentFocusedAugmented + 1).requestFocus();
                }
                else if (currentFocusedAugmented == augmentedEditTextList.size() - 1) {
                    matrixEditTextList.get(0).get(0).requestFocus();
                }
            }
    }

    // checks the entire array utilizing equals on EditText and getCurrentFocus()
    // returns the row and column if it finds that it is in the array,
    // else it will return [rowCount, colCount] so that no conditional statement will turn true
    private int[] getCurrentFocusArray() {
        int[] current = {matrixEditTextList.size(), matrixEditTextList.get(0).size()};

        for (int i = 0; i < matrixEditTextList.size(); i++) {
            for (int j = 0; j < matrixEditTextList.get(0).size(); j++) {
                if (matrixEditTextList.get(i).get(j).equals(getActivity().getCurrentFocus())) {
                    current[0] = i;
                    current[1] = j;
                }
            }
        }
        return current;
    }

    /**
     * Reports 2 before the grid exists, matching the initial 2x2 grid, so early seekbar deltas are
     * computed against that size.
     */
    public int getCurrentRowCount() { return (matrixEditTextList == null) ? 2 : matrixEditTextList.size(); }

    public int getCurrentColumnCount() { return (matrixEditTextList == null) ? 2 : matrixEditTextList.get(0).size(); }
}
