/*
 * Dialog for picking stored matrices through a two-page ViewPager. Page 0 holds built-in zero and
 * identity matrices, and page 1 holds the matrices read from saved files, each page a
 * BookMarkListFragment. The preset and saved tab buttons switch pages and also follow swipes
 * through the page listener. Done asks the current page's list which rows hold slots A and B,
 * posts one MatrixImported event per chosen slot through EventBus and dismisses.
 * bookmarkPagerStatic exposes the pager to BookMarkListFragment.DeleteAllFragment.
 */
package com.bribevo.jmk.linearalgebrahelper;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bribevo.jmk.linearalgebrahelper.eventbus.MatrixImported;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BookmarkFragment extends DialogFragment{

    private ViewPager bookmarkPager;
    /**
     * Static so DeleteAllFragment can find the saved page without holding a reference to this
     * dialog; cleared when the dialog's view goes.
     */
    static ViewPager bookmarkPagerStatic;
    private Button presetButton;
    private Button savedButton;
    private Button closeButton;
    private Button doneButton;
    private String dummyFileName;
    /**
     * Appended by the adapter in the order getItem creates pages; Done indexes it by the current
     * page number.
     */
    private ArrayList<BookMarkListFragment> bookMarkListFragments;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bookmark, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        bookmarkPager = getView().findViewById(R.id.bookmark_pager);
        bookmarkPagerStatic = bookmarkPager;
        bookMarkListFragments = new ArrayList<BookMarkListFragment>();
        presetButton = getView().findViewById(R.id.preset_button_bookmark);
        // Page 0 starts marked, matching the pager's first item.
        presetButton.setSelected(true);
        // Preset pairs carry this name in place of a real file name; their delete buttons are
        // hidden.
        dummyFileName = "dummy";
        savedButton = getView().findViewById(R.id.saved_button_bookmark);
        closeButton = getView().findViewById(R.id.bookmark_close_button);
        doneButton = getView().findViewById(R.id.bookmark_done_button);

        PagerAdapter bookmarkPagerAdapter = new BookmarkPagerAdapter(getChildFragmentManager());

        presetButton.setTextColor(getResources().getColor(R.color.MyPrimary));
        setButtons();

        // Keeps both pages created, so each list and its selection stay in memory while switching
        // tabs.
        bookmarkPager.setOffscreenPageLimit(2);
        bookmarkPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both buttons are cleared first, then only the current page's button is marked;
                // any position other than 0 counts as the saved page.
                presetButton.setSelected(false);
                savedButton.setSelected(false);
                if (position == 0) {
                    presetButton.setSelected(true);
                    presetButton.setTextColor(getResources().getColor(R.color.MyPrimary));
                    savedButton.setTextColor(Color.BLACK);
                } else {
                    savedButton.setSelected(true);
                    savedButton.setTextColor(getResources().getColor(R.color.MyPrimary));
                    presetButton.setTextColor(Color.BLACK);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bookmarkPager.setAdapter(bookmarkPagerAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bookmarkPagerStatic = null;
    }

    private void setButtons() {
        presetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookmarkPager.setCurrentItem(0);
            }
        });
        savedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookmarkPager.setCurrentItem(1);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: on the saved page with A on row 3 and no B, aId is 3 and bId is -1, so
                // one event for slot 0 is posted; with nothing chosen Done only dismisses.
                int currentPage = bookmarkPager.getCurrentItem();
                int aId = bookMarkListFragments.get(currentPage).getCurrentSelected(0);
                int bId = bookMarkListFragments.get(currentPage).getCurrentSelected(1);
                Matrix matrix;
                boolean augmented;
                if(aId != -1) {
                    matrix = bookMarkListFragments.get(currentPage).bookMarkListMatrixFragments.get(aId).matrix;
                    augmented = bookMarkListFragments.get(currentPage).bookMarkListMatrixFragments.get(aId).augmented;
                    setInputMatrix(0, matrix, augmented);
                }
                if(bId != -1) {
                    matrix = bookMarkListFragments.get(currentPage).bookMarkListMatrixFragments.get(bId).matrix;
                    augmented = bookMarkListFragments.get(currentPage).bookMarkListMatrixFragments.get(bId).augmented;
                    setInputMatrix(1, matrix, augmented);
                }
                dismiss();
            }
        });
    }

    /**
     * inputPage is 0 for A and 1 for B, carried with the matrix to MatrixImported subscribers.
     */
    private void setInputMatrix(int inputPage, Matrix matrix, boolean augmented){
        EventBus.getDefault().post(new MatrixImported(inputPage, matrix, augmented));
    }

    public class BookmarkPagerAdapter extends FragmentPagerAdapter {

        public BookmarkPagerAdapter(FragmentManager fragmentManager){
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Fixed two pages: presets at 0 and saved files at 1.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            BookMarkListFragment fragment = new BookMarkListFragment();
            Bundle bundle = new Bundle();
            // Page 0 gets six pairs in order: zero matrices of size 2, 3 and 4, then identity
            // matrices of size 2, 3 and 4, none augmented.
            if(position == 0){
                ArrayList<MyPair> myPairArrayList = new ArrayList<MyPair>();
                for(int i=2; i<=4; i++){
                    MyPair tempPair = new MyPair("Zero Matrix(" + i + ")", MatrixOperation.getZeroMatrix(i,i), dummyFileName, false);
                    myPairArrayList.add(tempPair);
                }
                for(int i=2; i<=4; i++){
                    MyPair tempPair = new MyPair("Identity Matrix(" + i + ")", MatrixOperation.getIdentity(i), dummyFileName, false);
                    myPairArrayList.add(tempPair);
                }
                bundle.putSerializable("pair", myPairArrayList);
                bundle.putBoolean("preset", true);
            }else{
                ArrayList<MyPair> myPairArrayList = new ArrayList<MyPair>();
                String[] filenameList = MyUtil.getCurrentFileNameArray(getActivity());
                MyPair tempPair;
                // Walks the name array backwards, so the last listed file shows first; each file
                // is read as a MyPair, and null entries are dropped by BookMarkListFragment.
                for(int i=filenameList.length-1; i>=0; i--){
                    Object object = MyUtil.readObject(getActivity(), filenameList[i]);
                    tempPair = (MyPair) object;
                    myPairArrayList.add(tempPair);
                }
                bundle.putSerializable("pair", myPairArrayList);
                bundle.putBoolean("preset", false);
            }
            fragment.setArguments(bundle);
            // Recorded on each getItem call so Done can reach the list's selection.
            bookMarkListFragments.add(fragment);
            return fragment;
        }
    }
}
