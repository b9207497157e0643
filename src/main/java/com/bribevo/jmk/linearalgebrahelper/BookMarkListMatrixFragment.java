/*
 * Renders one row of the bookmark list: it reads a title, matrix, file name, augmented flag,
 * preset flag and id from its arguments, draws the matrix into an inflated GridLayout and wires a
 * delete button and A and B buttons. The parent BookMarkListFragment owns selection logic; this
 * row only calls its setSelected and redraws through setButtonColor. selectedList, mView, matrix
 * and augmented are package-visible because the parent and BookmarkFragment read them.
 */
package com.bribevo.jmk.linearalgebrahelper;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class BookMarkListMatrixFragment extends Fragment{

    private String filename;
    private String title;
    boolean augmented;
    /**
     * Root view kept so the parent can animate it.
     */
    View mView;
    Matrix matrix;
    private Button setAButton;
    private Button setBButton;
    private boolean aSelected, bSelected;
    private ArrayList<Button> setButtonList;
    /**
     * Slot flags: index 0 for A, index 1 for B, read and written by the parent.
     */
    ArrayList<Boolean> selectedList;
    private boolean isPreset;
    private int id;

    private LinearLayout linearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_book_mark_list_matrix, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        setAButton = getView().findViewById(R.id.bookmark_set_a_button);
        setBButton = getView().findViewById(R.id.bookmark_set_b_button);
        setButtonList = new ArrayList<Button>();
        setButtonList.add(setAButton);
        setButtonList.add(setBButton);
        aSelected = false;
        bSelected = false;
        selectedList = new ArrayList<Boolean>();
        // The boolean values are boxed into the list, so aSelected and bSelected are not changed
        // by later selection; only selectedList carries the state.
        selectedList.add(aSelected);
        selectedList.add(bSelected);

        title = getArguments().getString("title");
        matrix = (Matrix) getArguments().getSerializable("matrix");
        filename = getArguments().getString("filename");
        augmented = getArguments().getBoolean("augmented");
        isPreset = getArguments().getBoolean("preset");
        // The row's position in the parent's lists and idList.
        id = getArguments().getInt("id");

        linearLayout = getView().findViewById(R.id.bookmark_list_matrix_container);

        // linearLayout must be set before displayMatrix, which inflates into it.
        displayTitle(title);
        displayMatrix(matrix);
        setButtons();
    }

    @SuppressLint("NewApi")
    private void displayMatrix(Matrix m){
        LayoutInflater inflater = getLayoutInflater(null);
        linearLayout.addView(inflater.inflate(R.layout.layout_analysis_matrix, linearLayout, false));

        GridLayout resultLayoutField = getView().findViewById(R.id.result_matrix_grid);
        // Every row inflates the same layout, so the grid gets a generated id to tell the grids
        // apart.
        resultLayoutField.setId(View.generateViewId());
        resultLayoutField.setRowCount(m.getRowsCount());
        // One column beyond the matrix leaves room for the separator of an augmented matrix.
        resultLayoutField.setColumnCount(m.getColsCount() + 1);
        for (int i = 0; i < m.getRowsCount(); i++) {
            // All but the last matrix column; the last column is placed below so it can shift
            // right past the separator.
            for (int j = 0; j < m.getColsCount() - 1; j++) {
                TextView entry = new TextView(getActivity());
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i, GridLayout.RIGHT), GridLayout.spec(j, GridLayout.RIGHT));
                resultLayoutField.addView(entry, params);
                entry.setText(RationalOperation.toString(m.getElements(i,j)));
                styleTextView(entry);
            }
        }
        for (int i = 0; i < m.getRowsCount(); i++){
            TextView entry = new TextView(getActivity());
            entry.setText(RationalOperation.toString(m.getElements(i,m.getColsCount()-1)));
            styleTextView(entry);
            // Without augmentation the last column sits at index cols-1 and the extra grid column
            // stays empty. Example: a 3x4 augmented matrix puts coefficients in grid columns 0 to
            // 2, the separator in 3 and the last column in 4.
            if(!augmented){
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i, GridLayout.RIGHT), GridLayout.spec(m.getColsCount() - 1, GridLayout.RIGHT));
                resultLayoutField.addView(entry, params);
            }else{
                GridLayout.LayoutParams params1 = new GridLayout.LayoutParams(GridLayout.spec(i, GridLayout.RIGHT), GridLayout.spec(m.getColsCount(), GridLayout.RIGHT));
                resultLayoutField.addView(entry, params1);
                GridLayout.LayoutParams params2 = new GridLayout.LayoutParams(GridLayout.spec(i, GridLayout.RIGHT), GridLayout.spec(m.getColsCount() - 1, GridLayout.RIGHT));
                TextView v = new TextView(getActivity());
                styleTextView(v);
                // A one-pixel-wide black cell draws the vertical bar of the augmented matrix.
                v.setMaxWidth(1);
                v.setBackgroundColor(Color.BLACK);
                resultLayoutField.addView(v, params2);
            }
        }
    }

    private void displayTitle(String title){
        TextView textView = getView().findViewById(R.id.bookmark_list_matrix_title);
        textView.setText(title);
    }

    private void setButtons(){
        Button delButton = getView().findViewById(R.id.bookmark_del_button);
        // Preset rows hide the button, but the listener is still set.
        if(isPreset)
            delButton.setVisibility(View.GONE);
        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(getActivity().getFilesDir(), filename);
                // The row is hidden and its id marked -1 in the parent only when the file existed.
                if (file.exists()) {
                    file.delete();
                    //hide myself from the bookmark list
                    FragmentTransaction fragmentTransaction =
                            getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.hide(BookMarkListMatrixFragment.this).commit();
                    ((BookMarkListFragment)getParentFragment()).idList.set(id, -1);
                }
                // Runs after every click, so the parent shows its empty message once no saved file
                // remains.
                if(MyUtil.getCurrentFileNameArray(getActivity()).length == 0)
                    ((BookMarkListFragment)getParentFragment()).setEmptyMessage();
            }
        });
        setAButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BookMarkListFragment)getParentFragment()).setSelected(id, 0);
            }
        });
        setBButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                ((BookMarkListFragment)getParentFragment()).setSelected(id, 1);
            }
        });
    }

    /**
     * i is the slot (0 for A, 1 for B). A selected button gets the primary colour background with
     * light text, and an unselected button gets the reverse.
     */
    public void setButtonColor(int i, boolean b){
        Button current = setButtonList.get(i);
        if(b){
            current.setTextColor(getResources().getColor(R.color.abc_primary_text_material_dark));
            current.setBackgroundColor(getResources().getColor(R.color.MyPrimary));
        }else{
            current.setTextColor(getResources().getColor(R.color.MyPrimary));
            current.setBackgroundColor(getResources().getColor(R.color.abc_primary_text_material_dark));
        }
    }

    @SuppressWarnings("deprecation")
    private void styleTextView(TextView tv){
        tv.setTextAppearance(getActivity(), R.style.Base_TextAppearance_AppCompat_Medium);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding values are in pixels, 14 on each side.
        int p = 14;
        tv.setPadding(p,p,p,p);
    }
}
