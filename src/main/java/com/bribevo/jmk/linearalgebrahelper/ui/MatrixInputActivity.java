/*
 * Hosts a tabbed pager of matrix-input pages with shared row and column seek bars and an on-screen
 * keypad that edits whichever EditText has focus. MatrixInputFragmentAdded events supply each
 * page's fragment tag. The activity keeps these in mPageTags and resolves every fragment through
 * them, so page lookups work only after that event. Seek bar moves are posted as SeekbarChanged
 * for the current page. MatrixSizeChanged and page switches read sizes back from the fragment to
 * refresh seek bars, labels and tab titles. The analyze button collects every page's entries and
 * starts AnalysisResult with them.
 */
package com.bribevo.jmk.linearalgebrahelper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevo.jmk.linearalgebrahelper.AnalysisResult;
import com.bribevo.jmk.linearalgebrahelper.BookmarkFragment;
import com.bribevo.jmk.linearalgebrahelper.MatrixInputFragment;
import com.bribevo.jmk.linearalgebrahelper.R;
import com.bribevo.jmk.linearalgebrahelper.eventbus.MatrixImported;
import com.bribevo.jmk.linearalgebrahelper.eventbus.MatrixInputFragmentAdded;
import com.bribevo.jmk.linearalgebrahelper.eventbus.MatrixSizeChanged;
import com.bribevo.jmk.linearalgebrahelper.eventbus.SeekbarChanged;
import com.bribevo.jmk.linearalgebrahelper.ui.adapter.MatrixInputAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MatrixInputActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        ViewPager.OnPageChangeListener {
    private final static String TAG = "MatrixInputActivity";
    /**
     * Source of the tab letters: the i-th entry of mPageTags is labelled with the i-th letter, so
     * substring would throw past 26 pages.
     */
    private final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    @BindView(R.id.seekBar_rows) SeekBar rowSeekBar;
    @BindView(R.id.seekBar_columns) SeekBar colSeekBar;
    @BindView(R.id.tabLayout) TabLayout mTabLayout;
    @BindView(R.id.viewPager) ViewPager mViewPager;
    @BindView(R.id.seekBarColText) TextView seekBarColText;
    @BindView(R.id.seekBarRowText) TextView seekBarRowText;
    @BindView(R.id.augmentedButton) TextView augmentedButton;
    /**
     * Maps a page index to a fragment-manager tag and is filled only by
     * onMatrixInputFragmentAdded. getPageFragment resolves fragments through it, and its size is
     * compared with the adapter count to know when all pages are present.
     */
    SparseArray<String> mPageTags = new SparseArray<>();
    MatrixInputAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix_input);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // for the whole life of the activity, including while it is paused.
        EventBus.getDefault().register(this);

        // The adapter is kept in a field because onMatrixInputFragmentAdded compares its page
        // count with the number of stored tags.
        mViewPager.setAdapter(mPagerAdapter = new MatrixInputAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);

        // This activity handles page changes and progress for both seek bars; onProgressChanged
        // tells the two bars apart by view ID.
        mViewPager.addOnPageChangeListener(this);
        rowSeekBar.setOnSeekBarChangeListener(this);
        colSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onClickBookmarkButton shows the dialog under the tag "bookmark", and it is closed
        // whenever the activity pauses. The cast assumes that tag only ever holds a
        // DialogFragment.
        DialogFragment bookMarkFragment = (DialogFragment)getSupportFragmentManager().findFragmentByTag("bookmark");
        if(bookMarkFragment != null) bookMarkFragment.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //Matrix Input Fragment 생성 시 이벤트 받게 됨
    @Subscribe
    public void onMatrixInputFragmentAdded(MatrixInputFragmentAdded event){
        Log.d(TAG, "onMatrixInputFragmentAdded() called with: event = [" + event + "]");
        mPageTags.put(event.page, event.tag);
        // The refresh methods look up a fragment for every stored page, so they wait until the
        // number of stored tags reaches the adapter count. With 2 pages, the first event only
        // stores its tag and the second triggers the refresh.
        if(mPageTags.size() == mPagerAdapter.getCount()){ //모든 frag 붙은 후에 update를 해야 함.
            updateSeekBarText();
            updateTabButtonText();
        }
    }

    @Subscribe
    public void onMatrixSizeChanged(MatrixSizeChanged event){
        // The event's page is not read: seek bars and labels are refreshed from the current page,
        // and tab titles for all pages.
        updateSeekBarText();
        updateTabButtonText();
        updateSeekBarProgress();
    }

    @Subscribe
    public void onMatrixImported(MatrixImported event){
        MatrixInputFragment fragment = getPageFragment(event.page);
        // Size is set before the values. An augmented matrix gives up one column to the vector, so
        // a 3x4 augmented import makes a 3x3 page plus a vector.
        fragment.setSize(event.matrix.getRowsCount(), event.matrix.getColsCount() - (event.augmented ? 1 : 0));
        fragment.setMatrix(event.augmented ? event.matrix.getLeftSideFromAugmented() : event.matrix);
        if(event.augmented) {
            fragment.checkAugmented();
            fragment.setAugmentedVector(event.matrix.getRightSideFromAugmented());
        } else fragment.unCheckAugmented();
        // Syncs the checkbox icon with the imported page's state, even when that page is not the
        // one on screen.
        updateAugmentedButton(event.page);
    }

    private void updateAugmentedButton(int page) {
        MatrixInputFragment currentFragment = getPageFragment(page);
        // Shows the filled checkbox icon when the page is augmented and the empty outline
        // otherwise; the icon sits above the button text.
        if(currentFragment.augmentedChecked) { //BOX를 채운 모양으로 바꾸기
            augmentedButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_check_box_black_24dp), null, null);
        } else {
            augmentedButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_check_box_outline_blank_black_24dp), null, null);
        }
    }

    //SeekBar
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The row seek bar is matched by ID; any other seek bar counts as the column one.
        @SeekbarChanged.SeekBarType int seekBarType = seekBar.getId() == R.id.seekBar_rows ? SeekbarChanged.SeekBarType.row : SeekbarChanged.SeekBarType.col;
        // fromUser is not checked, so progress set by updateSeekBarProgress also posts an event
        // for the current page.
        EventBus.getDefault().post(new SeekbarChanged(mViewPager.getCurrentItem(), progress, seekBarType));
        // Labels are read back from the fragment, so they show whatever the fragment did with the
        // event.
        updateSeekBarText();
        updateTabButtonText();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /////TabLayout
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Progress is set first; each setProgress that changes a value runs onProgressChanged,
        // which posts SeekbarChanged for the newly selected page.
        updateSeekBarProgress();
        updateSeekBarText();
        updateTabButtonText();
        // The position is the page index that is used as the key in mPageTags.
        updateAugmentedButton(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({ R.id.numberButton_0, R.id.numberButton_1, R.id.numberButton_2, R.id.numberButton_3,
            R.id.numberButton_4, R.id.numberButton_5, R.id.numberButton_6, R.id.numberButton_7,
            R.id.numberButton_8, R.id.numberButton_9})
    void onClickButton(View view){
        TextView buttonView = (TextView)view;
        // Matches the pressed button's text against "0" to "9" and appends that digit. A field
        // holding just "0" is emptied first, so 0 then 7 gives "7", not "07". The cast assumes the
        // focused view is an EditText.
        for(int i = 0; i <= 9; i++){
            if(buttonView.getText().equals(i + "")){
                EditText editText = (EditText)getCurrentFocus();
                String string = editText.getText().toString();
                if(string.equals("0")) string = "";
                string += i;
                editText.setText(string);
            }
        }
    }

    @OnClick(R.id.divideButton)
    void onClickDividerButton(View view){
        EditText editText = (EditText) getCurrentFocus();
        String currentText = editText.getText().toString();
        // A slash is added once and never to an empty field: "3" becomes "3/", while "3/4" stays
        // unchanged.
        if(!currentText.equals("") && !currentText.contains("/")){
            currentText += "/";
            editText.setText(currentText);
        }
    }

    @OnClick(R.id.dotButtton)
    void onClickDotButton(View view){
        EditText editText = (EditText) getCurrentFocus();
        String currentText = editText.getText().toString();
        // Full length minus the length with dots removed gives the number of dots; for "1.5/2."
        // that is 6 - 4 = 2.
        int dotCount = Math.abs(currentText.length() - currentText.replace(".", "").length());
        if (!currentText.contains(".")) { //.이 없으면 그냥 붙임
            currentText += ".";
            editText.setText(currentText);
        } else if (currentText.contains("/") && currentText.indexOf(".") < currentText.indexOf("/") && dotCount < 2) {
            currentText += ".";
            editText.setText(currentText);
        }
    }

    @OnClick(R.id.delButton)
    void onClickDelButton(View view){
        EditText editText = (EditText) getCurrentFocus();
        String currentText = editText.getText().toString();
        if (!currentText.equals("")) {
            // Drops the last character; an empty field is skipped so substring never gets a
            // negative end.
            currentText = currentText.substring(0, currentText.length() - 1);
            editText.setText(currentText);
        }
    }

    @OnClick(R.id.negativeButton)
    void onClickReverseSignButton(View view){
        EditText editText = (EditText) getCurrentFocus();
        String currentText = editText.getText().toString();

        // Toggles a leading minus: "5" becomes "-5" and "-5" becomes "5". Removal cuts the first
        // character, so it relies on the minus being at the front, where this method puts it.
        if (!currentText.contains("-")) {
            currentText = "-" + currentText;
            editText.setText(currentText);
        } else if (currentText.contains("-")) {
            currentText = currentText.substring(1);
            editText.setText(currentText);
        }
    }

    @OnClick(R.id.nextButton)
    void onClickNextButton(View view){
        MatrixInputFragment currentFragment = getCurrentFragment();
        // Moving focus between cells is left to the current page.
        currentFragment.setFocusNext();
    }

    @OnClick(R.id.clearButton)
    void onClickClearButton(View view){
        EditText editText = (EditText) getCurrentFocus();
        editText.setText("");
    }

    @OnClick(R.id.bookmarkButton)
    void onClickBookmarkButton(View view){
        BookmarkFragment bookmarkFragment = new BookmarkFragment();
        bookmarkFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BookMarkDialogTheme);
        // The tag must match the one that onPause looks up to dismiss the dialog.
        bookmarkFragment.show(getSupportFragmentManager(), "bookmark");
    }

    @OnClick(R.id.transposeButton)
    void onClickTransposeButton(View view){
        MatrixInputFragment currentFragment = getCurrentFragment();
        currentFragment.setTranspose();
    }

    @OnClick(R.id.augmentedButton)
    void onClickAugmentedButton(View view){
        MatrixInputFragment currentFragment = getCurrentFragment();
        // The fragment's flag and the button icon are flipped together here, without going through
        // updateAugmentedButton.
        if(currentFragment.augmentedChecked) { //체크가 돼 있을 때
            currentFragment.unCheckAugmented();
            augmentedButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_check_box_outline_blank_black_24dp), null, null);
        }  else {
            currentFragment.checkAugmented();
            augmentedButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_check_box_black_24dp), null, null);
        }
    }

    @OnClick(R.id.resetButton)
    void onClickResetButton(View view){
        MatrixInputFragment currentFragment = getCurrentFragment();
        currentFragment.reset();
    }

    @OnClick(R.id.analyzeButton)
    void onClickGoButton(View view){
        // Holds two entries per stored page in ascending page order: the plain matrix, then the
        // one with the augmented part. With pages 0 and 1 the list is A, A with vector, B, B with
        // vector.
        ArrayList<ArrayList<ArrayList<String>>> matrices = new ArrayList<>();
        int count = mPageTags.size();

        for(int i = 0; i < count; i++){
            MatrixInputFragment fragment = getPageFragment(mPageTags.keyAt(i));
            matrices.add(fragment.getMatrix());
            matrices.add(fragment.getMatrixWithAugmented());
        }

        Intent intent = new Intent(this, AnalysisResult.class);
        intent.putExtra("matrices", matrices);
        // Pages 0 and 1 are read directly, so both must have registered a tag before this runs.
        intent.putExtra("aAugmented", getPageFragment(0).augmentedChecked);
        intent.putExtra("bAugmented", getPageFragment(1).augmentedChecked);
        startActivity(intent);
    }

    private MatrixInputFragment getCurrentFragment(){
        return getPageFragment(mViewPager.getCurrentItem());
    }

    private MatrixInputFragment getPageFragment(int page){
        // Fragments are found by the tag recorded for the page; a page whose tag has not arrived
        // yet has no entry in mPageTags.
        return (MatrixInputFragment)getSupportFragmentManager().findFragmentByTag(mPageTags.get(page));
    }

    private void updateSeekBarProgress(){
        MatrixInputFragment currentFragment = getCurrentFragment();
        // Progress is zero-based while counts start at 1, so a 3x2 page sets row progress 2 and
        // column progress 1.
        rowSeekBar.setProgress(currentFragment.getCurrentRowCount() - 1);
        colSeekBar.setProgress(currentFragment.getCurrentColumnCount() - 1);
    }

    private void updateSeekBarText() {
        MatrixInputFragment currentFragment = getCurrentFragment();
        // Counts come from the page's grid of edit texts; get(0) needs at least one row.
        int currentRowNumber = currentFragment.matrixEditTextList.size();
        int currentColNumber = currentFragment.matrixEditTextList.get(0).size();
        seekBarRowText.setText("ROW : " + currentRowNumber);
        seekBarColText.setText("COLUMN : " + currentColNumber);
    }

    public void updateTabButtonText() {
        int count = mPageTags.size();
        for (int i = 0; i < count; i++) {
            int key = mPageTags.keyAt(i);
            // Tabs are labelled by position in mPageTags rather than by key, and getTabAt(i) uses
            // the same position. A 2x3 first page reads "A: 2x3".
            String name = ALPHABET.substring(i, i + 1);
            MatrixInputFragment fragment = getPageFragment(key);
            int rowCount = fragment.getCurrentRowCount();
            int colCount = fragment.getCurrentColumnCount();

            String text = name + ": " + rowCount + "x" + colCount;
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // Text is set only when it differs, so repeated refreshes leave unchanged tabs alone;
            // a null tab is skipped.
            if (tab != null && (tab.getText() == null || !tab.getText().equals(text))) {
                tab.setText(text);
            }
        }
    }
}
