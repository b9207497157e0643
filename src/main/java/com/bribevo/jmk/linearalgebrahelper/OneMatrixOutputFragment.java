/*
 * Shows the analysis of one matrix in up to three collapsible sections. Basic holds the matrix,
 * nullspace basis, inverse and cofactor; elimination holds RREF and LU; augmented holds results
 * for Ax = b and appears only when the "isAugmented" argument is set. onActivityCreated reads the
 * arguments, wires each section header as a show/hide toggle, then begins one child-fragment
 * transaction. The set…Fragment methods fill that transaction from AsyncTask's serial executor,
 * and addFragment's type string routes each AMatrixDisplayFragment into its section. The
 * transaction is committed on the main thread, and then a MatrixAnalyzed event with the page
 * number is posted.
 */
package com.bribevo.jmk.linearalgebrahelper;

import android.animation.LayoutTransition;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bribevo.jmk.linearalgebrahelper.eventbus.MatrixAnalyzed;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class OneMatrixOutputFragment extends Fragment {
    public static final String KEY_PAGE = "PAGE";
    private int mPage;
    private Matrix inputMatrix;
    private Matrix augmentedMatrix;
    /**
     * Read from the "isAugmented" argument; decides whether setAugmentedFragment runs at all.
     */
    private boolean isAugmented;

    private LinearLayout containerParent;

    private FragmentManager fragmentManager;
    /**
     * Shared by every addFragment call from the background task; it is begun on the UI thread
     * before that task starts and committed once on the main thread.
     */
    private FragmentTransaction fragmentTransaction;
    /** Reaches the UI thread from the background work even once the page has left its activity. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(KEY_PAGE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_matrix_output, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        inputMatrix = (Matrix) getArguments().getSerializable("matrix");
        augmentedMatrix = (Matrix) getArguments().getSerializable("augmented");

        containerParent = getView().findViewById(R.id.container_parent);

        LayoutTransition layoutTransition = new LayoutTransition();
        // A 50 ms layout transition animates sections collapsing and expanding under
        // container_parent.
        layoutTransition.setDuration(50);
        containerParent.setLayoutTransition(layoutTransition);

        isAugmented = getArguments().getBoolean("isAugmented");

        // Click listeners are attached on the UI thread before any results exist, so sections can
        // be toggled while still empty.
        setButtons();

        fragmentManager = getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();


        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // All sections share one transaction and fill in this order, so nothing appears
                // until the commit posted below.
                setBasicFragment();
                setEliminationFragment();
                if (isAugmented) {
                    setAugmentedFragment();
                }
                // Commit runs on the UI thread and before the event, so listeners only hear about
                // this page once its results are attached.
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

    private void setButtons() {
        final LinearLayout containerBasic = getView().findViewById(R.id.container_basic);
        final LinearLayout containerElimination = getView().findViewById(R.id.container_elimination);
        final LinearLayout containerAugmented = getView().findViewById(R.id.container_augmented);

        LinearLayout headerBasic = getView().findViewById(R.id.header_basic_container);
        LinearLayout headerElimination = getView().findViewById(R.id.header_elimination_container);
        LinearLayout headerAugmented = getView().findViewById(R.id.header_augmented_container);

        ImageButton basicHideButton = getView().findViewById(R.id.basic_hide_button);
        ImageButton eliminationHideButton = getView().findViewById(R.id.elimination_hide_button);
        ImageButton augmentedHideButton = getView().findViewById(R.id.augmented_hide_button);

        setHeaderClickEvent(containerBasic, headerBasic, basicHideButton);
        setHeaderClickEvent(containerElimination, headerElimination, eliminationHideButton);
        setHeaderClickEvent(containerAugmented, headerAugmented, augmentedHideButton);
    }

    /**
     * The header and its arrow button both toggle the same container. The arrow turns 180° while
     * the container is collapsed and back to 0° while it is shown.
     */
    private void setHeaderClickEvent(final LinearLayout containerLayout, LinearLayout headerLayout, final ImageButton button) {
        ArrayList<View> viewArrayList = new ArrayList<>();
        viewArrayList.add(headerLayout);
        viewArrayList.add(button);

        for (View view : viewArrayList) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current= containerLayout.getVisibility();
                    // Any state other than GONE, INVISIBLE included, counts as shown, so the click
                    // collapses it.
                    if (current != View.GONE) {
                        containerLayout.setVisibility(View.GONE);
                        button.setRotation(180f);
                    } else {
                        containerLayout.setVisibility(View.VISIBLE);
                        button.setRotation(0f);
                    }
                }
            });
        }
    }

    private void setBasicFragment() {
        ArrayList<Matrix> matrix = new ArrayList<>();
        matrix.add(inputMatrix);
        // Only this display of the input matrix asks for basic info; the other displays pass
        // false.
        addFragment("Matrix", matrix, true, "basic","");
        ArrayList<Matrix> basisForNullSpace = new ArrayList<>();
        // Each basis vector is turned into a Matrix with toMatrix so the display gets a list of
        // matrices; an empty basis instead shows the input matrix with the "Nullspace is empty."
        // message.
        ArrayList<Vector> basisForNullSpaceVectorList = inputMatrix.getBasisOfNullSpace();
        for (int i = 0; i < basisForNullSpaceVectorList.size(); i++) {
            basisForNullSpace.add(basisForNullSpaceVectorList.get(i).toMatrix());
        }
        if (basisForNullSpace.size() != 0) {
            addFragment("Basis for nullspace", basisForNullSpace, false, "basic", "");
        } else {
            addFragment("Basis for nullspace", matrix, false, "basic", "Nullspace is empty.");
        }

        ArrayList<Matrix> inverse = new ArrayList<>();
        ArrayList<Matrix> cofactor = new ArrayList<>();
        // Inverse and cofactor are computed whatever the determinant is; a zero determinant only
        // adds the "Not an invertible matrix." message to both displays.
        inverse.add(MatrixOperation.getInverseMatrix(inputMatrix));
        cofactor.add(MatrixOperation.getCofactorMatrix(inputMatrix));
        if (!MatrixOperation.getDeterminant(inputMatrix).equals(Rational.ZERO)) {
            addFragment("Inverse matrix", inverse, false, "basic","");
            addFragment("Cofactor matrix", cofactor, false, "basic","");
        } else {
            addFragment("Inverse matrix", inverse, false, "basic","Not an invertible matrix.");
            addFragment("Cofactor matrix", cofactor, false, "basic","Not an invertible matrix.");
        }
    }
    private void setEliminationFragment() {
        ArrayList<Matrix> rref = new ArrayList<>();
        rref.add(inputMatrix.getRREF());
        addFragment("Reduced row echelon form", rref, false, "elimination", "");
        // isSquare is tested first, so getDeterminant is skipped for rectangular input; LU is
        // shown only for square matrices with non-zero determinant, and otherwise the RREF list is
        // shown with a message.
        if (inputMatrix.isSquare() && !MatrixOperation.getDeterminant(inputMatrix).equals(Rational.ZERO)) {
            ArrayList<Matrix> luDecomposition = inputMatrix.getLUDecomposition();
            addFragment("LU decomposition", luDecomposition, false, "elimination", "");
        } else {
            addFragment("LU decomposition", rref, false, "elimination", "LU decomposition for singular / rectangular is not supported yet.");
        }
    }
    private void setAugmentedFragment() {
        // make augmented layout visible
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    getView().findViewById(R.id.header_augmented_container).setVisibility(View.VISIBLE);
                }
            }
        });

        ArrayList<Matrix> augmented = new ArrayList<>();
        augmented.add(augmentedMatrix);
        // Passing "augmented" as msg flags the display rather than giving it text; addFragment
        // turns it into the "augmented" boolean and an empty message.
        addFragment("Augmented matrix", augmented, false, "augmented", "augmented");

        ArrayList<Matrix> rref = new ArrayList<>();
        rref.add(augmentedMatrix.getRREF());
        addFragment("Reduced row echelon form", rref, false, "augmented", "augmented");

        // The string from getSolvability picks the branch: "No", "Unique", or any other value,
        // which is shown as several solutions through addFragmentForSolutions.
        if (augmentedMatrix.getSolvability().equals("No")) {
            // The no-solution display reuses the augmented RREF list, with the message in place of
            // a solution.
            addFragment("Solution for Ax = b", rref, false, "augmented", "There is no solution.");
            // Least-squares results are added only when the left side A has full column rank: a
            // 4×2 A of rank 2 gets them, while one of rank 1 shows only the no-solution message.
            if (augmentedMatrix.getLeftSideFromAugmented().getRank() == augmentedMatrix.getLeftSideFromAugmented().getColsCount()) {
                ArrayList<Matrix> leastSquareSolution = new ArrayList<>();
                leastSquareSolution.add(augmentedMatrix.getLeastSquareSolution());
                addFragment("Least squares solution", leastSquareSolution, false, "augmented", "");

                ArrayList<Matrix> ATA = new ArrayList<>();
                ATA.add(augmentedMatrix.getLeftSideFromAugmented().getATAMatrix());
                addFragment("A(T) * A", ATA, false, "augmented", "");

                ArrayList<Matrix> projection = new ArrayList<>();
                projection.add(augmentedMatrix.getProjectionMatrix());
                addFragment("Projection Matrix", projection, false, "augmented", "");

                ArrayList<Matrix> errorVector = new ArrayList<>();
                errorVector.add(augmentedMatrix.getErrorVector());
                addFragment("Error Vector", errorVector, false, "augmented", "");

                ArrayList<Matrix> height = new ArrayList<>();
                height.add(augmentedMatrix.getHeightVector());
                addFragment("Height Vector", height, false, "augmented", "");
            }
        } else if (augmentedMatrix.getSolvability().equals("Unique")) {
            ArrayList<Matrix> solutions = new ArrayList<>();
            ArrayList<Vector> solutionsVectorList = augmentedMatrix.getSolutionForSLE();
            for (int i = 0; i < solutionsVectorList.size(); i++) {
                solutions.add(solutionsVectorList.get(i).toMatrix());
            }
            addFragment("Solution for Ax = b", solutions, false, "augmented", "");
        } else {
            ArrayList<Matrix> solutions = new ArrayList<>();
            ArrayList<Vector> solutionsVectorList = augmentedMatrix.getSolutionForSLE();
            for (int i = 0; i < solutionsVectorList.size(); i++) {
                solutions.add(solutionsVectorList.get(i).toMatrix());
            }
            addFragmentForSolutions("Solutions for Ax = b", solutions);
        }
    }

    // display information for each procedure
    private void addFragment(String title, ArrayList<Matrix> matrices, Boolean displayBasicInfo, String type, String msg) {
        AMatrixDisplayFragment aMatrixDisplayFragment = new AMatrixDisplayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("matrices", matrices);
        bundle.putBoolean("basicInfo", displayBasicInfo);
        // The msg value "augmented" acts as a flag: it sets the "augmented" boolean and leaves the
        // message empty, while any other msg is shown as text.
        if (msg.equals("augmented")) {
            bundle.putBoolean("augmented", true);
            bundle.putString("message", "");
        } else {
            bundle.putString("message", msg);
        }
        aMatrixDisplayFragment.setArguments(bundle);
        // type routes the display into "basic", "elimination" or "augmented"; any other value adds
        // nothing, since the switch has no default.
        switch (type) {
            case "basic":
                fragmentTransaction.add(R.id.container_basic, aMatrixDisplayFragment);
                break;
            case "elimination":
                fragmentTransaction.add(R.id.container_elimination, aMatrixDisplayFragment);
                break;
            case "augmented":
                fragmentTransaction.add(R.id.container_augmented, aMatrixDisplayFragment);
                break;
        }

    }

    /**
     * Always targets the augmented section and sets the "solutions" flag; it is used only when the
     * system has more than one solution.
     */
    private void addFragmentForSolutions(String title, ArrayList<Matrix> matrices) {
        AMatrixDisplayFragment aMatrixDisplayFragment = new AMatrixDisplayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("matrices", matrices);
        bundle.putBoolean("basicInfo", false);
        bundle.putString("message", "");
        bundle.putBoolean("solutions",true);
        aMatrixDisplayFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.container_augmented, aMatrixDisplayFragment);
    }
}
