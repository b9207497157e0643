/*
 * Shows the results of two-matrix operations on one page: A and B themselves, then A+B, A−B, B−A,
 * AB and BA. onActivityCreated reads both matrices from the arguments and opens a single
 * child-fragment transaction. It then hands the computation to AsyncTask's serial executor, so the
 * work runs off the UI thread. addFragment queues each result on that shared transaction as an
 * AMatrixDisplayFragment; when an operation's dimensions don't fit, the display holds matrix A
 * with an explanatory message instead. The transaction is committed back on the main thread,
 * followed by a MatrixAnalyzed event carrying the page number.
 */
package com.bribevo.jmk.linearalgebrahelper;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribevo.jmk.linearalgebrahelper.eventbus.MatrixAnalyzed;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MatrixOperationOutputFragment extends Fragment {
    public static final String KEY_PAGE = "PAGE";
    /**
     * Page index from the KEY_PAGE argument, sent back in the MatrixAnalyzed event so listeners
     * can tell which page finished.
     */
    private int mPage;

    private Matrix aMatrix;
    private Matrix bMatrix;

    /**
     * One-element list holding matrix A, handed to displays whose operation is undefined so they
     * still get a non-empty matrix list next to their message.
     */
    private ArrayList<Matrix> dummy;

    private FragmentManager fragmentManager;
    /**
     * Single transaction shared by every addFragment call; it is begun on the UI thread before the
     * background work starts and committed once on the main thread.
     */
    private FragmentTransaction fragmentTransaction;
    /** Reaches the UI thread from the background work even once the page has left its activity. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whoever creates this fragment must set its arguments; without them this call throws.
        mPage = getArguments().getInt(KEY_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_matrix_operation_output, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        aMatrix = (Matrix) getArguments().getSerializable("matrixA");
        bMatrix = (Matrix) getArguments().getSerializable("matrixB");

        dummy = new ArrayList<>();
        dummy.add(aMatrix);

        fragmentManager = getChildFragmentManager();
        // Begun here, before the executor runs addFragments, so fragmentTransaction is already
        // non-null when the background code adds to it.
        fragmentTransaction = fragmentManager.beginTransaction();

        // SERIAL_EXECUTOR runs its tasks one at a time, so this page's work waits behind anything
        // else queued on it, including other pages' output.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                addFragments();
                // Commit must happen on the UI thread, and the event is posted only after commit
                // so listeners see the full set of results.
                // A page closed meanwhile shows and reports nothing; one whose state was saved (the
                // user went away) still commits, and shows its results when the user comes back.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            fragmentTransaction.commitAllowingStateLoss();
                            EventBus.getDefault().post(new MatrixAnalyzed(mPage));
                        }
                    }
                });
            }
        });


    }

    private void addFragments() {
        ArrayList<Matrix> matrixA = new ArrayList<>();
        ArrayList<Matrix> matrixB = new ArrayList<>();
        matrixA.add(aMatrix);
        matrixB.add(bMatrix);
        addFragment("Matrix A", matrixA, false, "");
        addFragment("Matrix B", matrixB, false, "");

        int aCol = aMatrix.getColsCount();
        int aRow = aMatrix.getRowsCount();
        int bCol = bMatrix.getColsCount();
        int bRow = bMatrix.getRowsCount();

        // Addition and subtraction need identical shapes: a 2×3 with a 2×3 gives three results,
        // while a 2×3 with a 3×2 gets only the single A±B message.
        if (aRow == bRow && aCol == bCol) {
            ArrayList<Matrix> aPlusB = new ArrayList<>();
            aPlusB.add(MatrixOperation.addition(aMatrix, bMatrix));
            addFragment("A+B", aPlusB, false, "");
            ArrayList<Matrix> aMinusB = new ArrayList<>();
            aMinusB.add(MatrixOperation.subtraction(aMatrix, bMatrix));
            addFragment("A-B", aMinusB, false, "");
            ArrayList<Matrix> bMinusA = new ArrayList<>();
            bMinusA.add(MatrixOperation.subtraction(bMatrix, aMatrix));
            addFragment("B-A", bMinusA, false, "");
        } else {
            addFragment("A±B", dummy, false, "matrices are not the same size.");
        }

        // AB needs A's column count to equal B's row count, e.g. 2×3 times 3×4 gives a 2×4 result,
        // while 2×3 times 2×3 gets the message.
        if (aCol == bRow) {
            ArrayList<Matrix> ab = new ArrayList<>();
            ab.add(MatrixOperation.multiplication(aMatrix, bMatrix));
            addFragment("AB", ab, false, "");
        } else {
            addFragment("AB", dummy, false, "incorrect dimensions.");
        }
        // BA is checked on its own, so with A 2×3 and B 3×2 both AB (2×2) and BA (3×3) are shown.
        if (bCol == aRow) {
            ArrayList<Matrix> ba = new ArrayList<>();
            ba.add(MatrixOperation.multiplication(bMatrix, aMatrix));
            addFragment("BA", ba, false, "");
        } else {
            addFragment("BA", dummy, false, "incorrect dimensions.");
        }
    }

    /**
     * Displays are added to R.id.container in call order, so the call sequence in addFragments is
     * the order they appear on screen.
     */
    private void addFragment(String title, ArrayList<Matrix> matrices, Boolean displayBasicInfo, String msg) {
        AMatrixDisplayFragment aMatrixDisplayFragment = new AMatrixDisplayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("matrices", matrices);
        bundle.putBoolean("basicInfo", displayBasicInfo);
        bundle.putString("message", msg);
        aMatrixDisplayFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.container, aMatrixDisplayFragment);
    }
}
