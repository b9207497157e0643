/*
 * Shows one page of the bookmark dialog: a vertical list of matrix rows built from the serialized
 * MyPair list in the arguments, with each row a child BookMarkListMatrixFragment. All rows are
 * added in a single child transaction in onActivityCreated and numbered by position. idList
 * records which of those numbers are still shown, with -1 marking a deleted row. Rows report
 * clicks on their A and B buttons to setSelected, which uses getCurrentSelected to keep at most
 * one row highlighted per slot. The DoneButton of BookmarkFragment reads the same state through
 * getCurrentSelected.
 */
package com.bribevo.jmk.linearalgebrahelper;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class BookMarkListFragment extends Fragment {

    private LinearLayout bookmarkListContainer;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Static so the nested DeleteAllFragment, which holds no instance of this class, can hide it;
     * every list created overwrites it, so it refers to the button of the last list created.
     */
    private static Button delAllButton;
    private static LinearLayout bookmarkListRootLayout;
    /**
     * Rows in display order; a row's index in this list is the id it is given.
     */
    private ArrayList<MyPair> pairArrayList = new ArrayList<MyPair>();
    /**
     * True for the built-in page, where the delete-all button stays hidden and rows hide their
     * delete button.
     */
    private boolean isPreset;

    /**
     * Child rows indexed by id; entries are never removed, even when a row is deleted, so ids stay
     * valid positions in this list.
     */
    ArrayList<BookMarkListMatrixFragment> bookMarkListMatrixFragments;
    /**
     * Entry i is i while row i is shown and -1 once it is deleted; getCurrentSelected skips -1
     * entries so hidden rows are never reported as chosen.
     */
    ArrayList<Integer> idList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_mark_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Null entries are skipped, so every row built below has a pair behind it.
        ArrayList<MyPair> pair = (ArrayList<MyPair>) getArguments().getSerializable("pair");
        if(pair != null) {
            for (MyPair p : pair) {
                if (p != null)
                    pairArrayList.add(p);
            }
        }
        isPreset = getArguments().getBoolean("preset");

        bookMarkListMatrixFragments = new ArrayList<BookMarkListMatrixFragment>();
        idList = new ArrayList<Integer>();

        fragmentManager = getChildFragmentManager();
        // One transaction collects every row addition and is committed once, after the empty
        // check.
        fragmentTransaction = fragmentManager.beginTransaction();
        bookmarkListContainer = getView().findViewById(R.id.bookmark_list_container);
        bookmarkListRootLayout = getView().findViewById(R.id.bookmark_list_root);
        delAllButton = getView().findViewById(R.id.bookmark_list_del_all_button);
        // Must run before setEmptyMessage, which hides the button; the other order would show the
        // button again on an empty saved list.
        setDeleteAllButton();
        setMatrixFragment();

        if(pairArrayList.isEmpty()){
            setEmptyMessage();
        }

        fragmentTransaction.commit();

        // Rows added to or removed from the container animate over 100 ms.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(100L);
        bookmarkListContainer.setLayoutTransition(layoutTransition);
    }

    private void setMatrixFragment(){
        BookMarkListMatrixFragment fragment;
        Bundle bundle;
        int i;
        int count = pairArrayList.size();

        // Example: three pairs give rows with ids 0, 1, 2, idList [0, 1, 2], added to the
        // container in that order.
        for(i=0; i<count; i++){
            fragment = new BookMarkListMatrixFragment();
            bundle = new Bundle();
            bundle.putString("title",pairArrayList.get(i).getTitle());
            bundle.putSerializable("matrix", pairArrayList.get(i).getMatrix());
            bundle.putString("filename", pairArrayList.get(i).getFilename());
            bundle.putBoolean("augmented", pairArrayList.get(i).isAugmented());
            bundle.putBoolean("preset", isPreset);
            // The row uses its id to report clicks to setSelected and to mark itself -1 in idList
            // when deleted.
            bundle.putInt("id", i);
            idList.add(i);
            fragment.setArguments(bundle);
            bookMarkListMatrixFragments.add(fragment);
            fragmentTransaction.add(R.id.bookmark_list_container, fragment);
        }
    }

    /**
     * Public because a row calls it after deleting the last saved file; it centers a message in
     * the root layout and hides delete-all.
     */
    public void setEmptyMessage(){
        TextView empty = new TextView(getActivity());
        empty.setText("There is no saved matrix.");
        empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        empty.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        bookmarkListRootLayout.setGravity(Gravity.CENTER_VERTICAL);
        delAllButton.setVisibility(View.GONE);
        bookmarkListContainer.addView(empty);
    }

    private void setDeleteAllButton(){
        if(!isPreset){
            delAllButton.setVisibility(View.VISIBLE);
            delAllButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    //ask before deleting all files and layout
                    DeleteAllFragment deleteAllFragment = new DeleteAllFragment();
                    // The target lets the dialog reach this list's idList after it deletes
                    // everything.
                    deleteAllFragment.setTargetFragment(BookMarkListFragment.this, 0);
                    deleteAllFragment.show(getFragmentManager(), "");
                }
            });
        }
    }

    /**
     * Runs outside this fragment's instance and works through static state: the pager's second
     * page and the static button and root layout; its target is the list whose rows it deletes.
     */
    public static class DeleteAllFragment extends DialogFragment{
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Delete all saved matrices.")
                    .setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            String[] fileList;
                            File file;
                            // Every name MyUtil lists is deleted from the app's files directory.
                            fileList = MyUtil.getCurrentFileNameArray(getActivity());
                            // Takes the saved list from the pager's child view at index 1, found
                            // through the static pager.
                            LinearLayout bookListContainer = BookmarkFragment.bookmarkPagerStatic
                                    .getChildAt(1).findViewById(R.id.bookmark_list_container);
                            if (bookListContainer.getChildCount() != 0)
                                bookListContainer.removeAllViews();
                            for (String fileListStr : fileList) {
                                file = new File(getActivity().getFilesDir(), fileListStr);
                                if (file.exists())
                                    file.delete();
                            }
                            // Every row is gone, so none of them may still be reported as chosen.
                            Collections.fill(((BookMarkListFragment) getTargetFragment()).idList, -1);
                            // Uses the static button and root layout, so the delete-all button of
                            // the most recently created list is the one hidden.
                            delAllButton.setVisibility(View.GONE);
                            TextView empty = new TextView(getActivity());
                            empty.setText("There is no saved matrix.");
                            empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            empty.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            bookmarkListRootLayout.setGravity(Gravity.CENTER_VERTICAL);
                            bookListContainer.addView(empty);
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            return builder.create();
        }
    }

    /**
     * Slides the row's view right by its own width over 100 ms and holds it there with fillAfter;
     * the view stays in the layout.
     */
    public void hideAnimation(int position){
        getActivity().getSupportFragmentManager().beginTransaction();

        BookMarkListMatrixFragment fragment = bookMarkListMatrixFragments.get(position);
        TranslateAnimation fillAfterAnimation = new TranslateAnimation
                (fragment.mView.getX(), fragment.mView.getX() + fragment.mView.getWidth(), 0,0);
        fillAfterAnimation.setDuration(100);
        fillAfterAnimation.setFillAfter(true);
        TranslateAnimation fillBlankAnimation = new TranslateAnimation(0, 0, 0, -fragment.mView.getY());
        fillBlankAnimation.setDuration(100);
        fillBlankAnimation.setFillAfter(true);
        fragment.mView.startAnimation(fillAfterAnimation);
    }

    /**
     * Toggles the clicked slot on row id. Example: A is on row 2 and row 0's A is clicked, so
     * getCurrentSelected(0) is 2, row 2 is cleared and row 0 is set. Clicking row 0's A again
     * finds 0 and clears it.
     */
    public void setSelected(int id, int selected){
        int currentSelectedId = getCurrentSelected(selected);
        if(currentSelectedId == id){
            setUnselected(id, selected);
        }else if(currentSelectedId != -1){
            setUnselected(currentSelectedId, selected);
            bookMarkListMatrixFragments.get(id).selectedList.set(selected, true);
            bookMarkListMatrixFragments.get(id).setButtonColor(selected, true);
        }else{
            bookMarkListMatrixFragments.get(id).selectedList.set(selected, true);
            bookMarkListMatrixFragments.get(id).setButtonColor(selected, true);
        }
    }

    private void setUnselected(int id, int selected){
        bookMarkListMatrixFragments.get(id).selectedList.set(selected, false);
        bookMarkListMatrixFragments.get(id).setButtonColor(selected, false);
    }

    /**
     * Returns the highest live id whose flag for slot selected (0 for A, 1 for B) is true, or -1
     * when none is set. Example: idList [0, -1, 2] with flags set on rows 1 and 2 gives 2, because
     * row 1 is skipped.
     */
    public int getCurrentSelected(int selected){
        int selectedId = -1;
        for(int i=0; i<idList.size(); i++){
            if(idList.get(i) != -1) {
                if (bookMarkListMatrixFragments.get(i).selectedList.get(selected))
                    selectedId = i;
            }
        }

        return selectedId;
    }
}
