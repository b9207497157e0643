/*
 * Shows analysis results for two matrices A and B across three swipeable pages: A alone, B alone,
 * and A with B together. onCreate rebuilds A, B and their augmented forms from string grids in the
 * intent. The pager adapter hands these to each page's fragment as arguments. A blocking progress
 * dialog stays up until three MatrixAnalyzed events arrive on the EventBus. The page-change
 * listener keeps the three top buttons in step with the pager.
 */
package com.bribevo.jmk.linearalgebrahelper;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bribevo.jmk.linearalgebrahelper.eventbus.MatrixAnalyzed;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnalysisResult extends AppCompatActivity {

    /**
     * Ad unit id used by the banner built in setAdView.
     */
    private final String admobId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private Matrix aMatrix, bMatrix, aMatrixAug, bMatrixAug;
    private boolean aAugmented, bAugmented;
    private Button aMatrixButton, bMatrixButton, abButton;
    private ProgressDialog mProgressDialog;
    private ViewPager viewPager;
    /**
     * Counts MatrixAnalyzed events; the dialog closes when it reaches 3, matching the three pages.
     */
    private int analyzedCount = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis_result);

        // Registration comes before the adapter is set, so the subscriber is in place by the time
        // the pages are created.
        EventBus.getDefault().register(this);

        // The intent's grids are expected in the order A, A augmented, B, B augmented, at indexes
        // 0 to 3.
        ArrayList<ArrayList<ArrayList<String>>> matrices = (ArrayList<ArrayList<ArrayList<String>>>) getIntent().getSerializableExtra("matrices");
        aMatrix = new Matrix(Converter.convertStringListToRationalArray(matrices.get(0)));
        aMatrixAug = new Matrix(Converter.convertStringListToRationalArray(matrices.get(1)));
        bMatrix = new Matrix(Converter.convertStringListToRationalArray(matrices.get(2)));
        bMatrixAug = new Matrix(Converter.convertStringListToRationalArray(matrices.get(3)));
        aAugmented = getIntent().getBooleanExtra("aAugmented", false);
        bAugmented = getIntent().getBooleanExtra("bAugmented", false);

        // Front buttons
        aMatrixButton = findViewById(R.id.analysis_result_button_a);
        bMatrixButton = findViewById(R.id.analysis_result_button_b);
        abButton = findViewById(R.id.analysis_result_button_ab);
        // A starts highlighted because the pager opens on page 0.
        aMatrixButton.setSelected(true);
        bMatrixButton.setAlpha(0.5f);
        abButton.setAlpha(0.5f);


        // Set viewpager
        PagerAdapter pagerAdapter = new AnalysisResultPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.analysis_result_pager);
        // A limit of 3 covers every page, so none is destroyed and recreated while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // All buttons are cleared first so only the page just selected ends up selected at
                // full opacity, with the others at half.
                aMatrixButton.setSelected(false);
                bMatrixButton.setSelected(false);
                abButton.setSelected(false);
                switch (position) {
                    case 0:
                        aMatrixButton.setSelected(true);
                        aMatrixButton.setAlpha(1f);
                        bMatrixButton.setAlpha(0.5f);
                        abButton.setAlpha(0.5f);
                        break;
                    case 1:
                        bMatrixButton.setSelected(true);
                        bMatrixButton.setAlpha(1f);
                        aMatrixButton.setAlpha(0.5f);
                        abButton.setAlpha(0.5f);
                        break;
                    case 2:
                        abButton.setSelected(true);
                        abButton.setAlpha(1f);
                        bMatrixButton.setAlpha(0.5f);
                        aMatrixButton.setAlpha(0.5f);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(pagerAdapter);

        setAdView();

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Analyzing...");
        // Not cancelable, so the user waits until the event count completes or the activity ends.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

    }

    @Subscribe
    public void onMatricesAnalyzed(MatrixAnalyzed event) {
        ++analyzedCount;
        // Testing with == dismisses the dialog once, at the third event; further events change
        // nothing.
        if (analyzedCount == 3) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching a destroyed activity. Dismissing the dialog
        // keeps its window from staying attached after the activity is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mProgressDialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_analysis_result, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The settings item is consumed without taking any action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Moving the pager to a different page also fires onPageSelected, which updates opacity for
     * the new page.
     */
    public void onClickAButton(View view) {
        viewPager.setCurrentItem(0);
        aMatrixButton.setSelected(true);
    }

    public void onClickBButton(View view) {
        viewPager.setCurrentItem(1);
        bMatrixButton.setSelected(true);
    }

    public void onClickABButton(View view) {
        viewPager.setCurrentItem(2);
        abButton.setSelected(true);
    }
    public void onClickBackButton(View view){
        onBackPressed();
    }


    /**
     * Supplies the three pages. FragmentPagerAdapter calls getItem only when a page's fragment
     * doesn't already exist.
     */
    public class AnalysisResultPagerAdapter extends FragmentPagerAdapter {

        public AnalysisResultPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // All three bundles are built on each call, but only the one for the requested
            // position is attached. Pages 0 and 1 get a OneMatrixOutputFragment with the matrix,
            // its augmented form, the augmented flag and the page index. Page 2 gets a
            // MatrixOperationOutputFragment with the unaugmented A and B.
            Fragment selectedFragment;
            OneMatrixOutputFragment f = new OneMatrixOutputFragment();
            selectedFragment = f;
            MatrixOperationOutputFragment f2 = new MatrixOperationOutputFragment();
            Bundle aBundle = new Bundle();
            Bundle bBundle = new Bundle();
            Bundle abBundle = new Bundle();
            aBundle.putSerializable("matrix", aMatrix);
            aBundle.putSerializable("augmented", aMatrixAug);
            aBundle.putBoolean("isAugmented", aAugmented);
            bBundle.putSerializable("matrix", bMatrix);
            bBundle.putSerializable("augmented", bMatrixAug);
            bBundle.putBoolean("isAugmented", bAugmented);
            abBundle.putSerializable("matrixA", aMatrix);
            abBundle.putSerializable("matrixB", bMatrix);
            switch (position) {
                case 0:
                    aBundle.putInt(OneMatrixOutputFragment.KEY_PAGE, 0);
                    f.setArguments(aBundle);
                    break;
                case 1:
                    bBundle.putInt(OneMatrixOutputFragment.KEY_PAGE, 1);
                    f.setArguments(bBundle);
                    break;
                case 2:
                    abBundle.putInt(MatrixOperationOutputFragment.KEY_PAGE, 2);
                    f2.setArguments(abBundle);
                    selectedFragment = f2;
                    break;
                default:
                    // getCount limits positions to 0 to 2, so this branch is not reached through
                    // the pager.
                    selectedFragment = null;
            }
            return selectedFragment;
        }
    }
    /**
     * The banner is created in code at the standard banner size and added to the layout's ad
     * container before the request is sent. loadAd returns at once and fills the view when the ad
     * arrives.
     */
    private void setAdView(){
        LinearLayout adContainer = findViewById(R.id.analysis_result_ad_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(admobId);
        adView.setAdSize(AdSize.BANNER);
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
}
