/*
 * Renders one or more matrices from the fragment arguments inside a card, optionally with rank and
 * null-space info, a solution set or a plain message. onActivityCreated reads the arguments, fills
 * the result container and then wires the save button. The matrices and augmented flag it stores
 * are reused later by the save handler. Save writes each matrix as a numbered file through MyUtil.
 * Share snapshots the card without its save row to a cached PNG, sends it through a FileProvider
 * URI and logs the outcome to Flurry.
 */
package com.bribevo.jmk.linearalgebrahelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AMatrixDisplayFragment extends Fragment{

    /**
     * Request code passed to the share chooser and matched again in onActivityResult.
     */
    private static final int SHARE_REQUEST_CODE = 0;
    private static final String TAG = "AMatrixDisplayFragment";
    /**
     * Set in onActivityCreated from the "matrices" argument and read again by the save button's
     * listener.
     */
    private ArrayList<Matrix> matrices;
    /**
     * When true, the last column of each displayed matrix is set apart by a divider, and the flag
     * is stored with every saved matrix.
     */
    private boolean augmented;
    private LinearLayout linearLayout;
    private static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=com.bribevo.jmk.linearalgebrahelper";

    /**
     * The height of this row is cut from the bottom of the shared image so the buttons don't
     * appear in it.
     */
    @BindView(R.id.save_button_container) ViewGroup save_button_container;
    @BindView(R.id.cardView) CardView cardView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_amatrix_display, container, false);
        // Binding must happen on the inflated view before any bound field or @OnClick handler is
        // used.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Argument keys read here are "matrices", "augmented", "basicInfo", "title", "message" and
        // "solutions"; "message" must be non-null because equals is called on it.
        matrices = (ArrayList<Matrix>) getArguments().getSerializable("matrices");
        augmented = getArguments().getBoolean("augmented");
        boolean isBasicInfoIncluded = getArguments().getBoolean("basicInfo");
        String title = getArguments().getString("title");
        String msg = getArguments().getString("message");
        boolean isSolutions = getArguments().getBoolean("solutions");
        linearLayout = getView().findViewById(R.id.result_matrices_container);
        TextView titleTextView = getView().findViewById(R.id.title_text);
        titleTextView.setText(title);

        // A first matrix with no columns has nothing worth saving, so the save row is hidden.
        if (matrices.get(0).getColsCount() < 1) {
            disableButtons();
        }

        // Matrices are drawn only when there is no message and this is not a solutions view.
        // Otherwise the message is shown, which also hides the save row, even when the message is
        // empty in the solutions case.
        if (msg.equals("") && !isSolutions) {
            displayMatrices(matrices);
        } else {
            displayMessage(msg);

        }

        // Rank, null-space dimensions and determinant always come from the first matrix only.
        if (isBasicInfoIncluded) {
            displayBasicInfo(matrices.get(0));

        }

        if (isSolutions) {
            displaySolutions(matrices);
        }

        // Runs last so the listener sees the matrices field already set.
        setButtons();
    }

    private void displayMatrices(ArrayList<Matrix> list) {
        for (int i = 0; i < list.size(); i++) {
            displayMatrix(list.get(i));
        }
    }

    /**
     * Each call appends a fresh matrix layout, so matrices stack in the order they are displayed.
     */
    private void displayMatrix(Matrix m) {
        linearLayout.addView(getLayoutInflater(null).inflate(R.layout.layout_analysis_matrix, linearLayout, false));
        // findViewById returns the first view with this id, so the grid just inflated is given a
        // generated id. Without that, every later call would find and refill the first grid.
        GridLayout resultLayoutField = getView().findViewById(R.id.result_matrix_grid);
        resultLayoutField.setId(View.generateViewId());
        resultLayoutField.setRowCount(m.getRowsCount());
        // One extra column leaves room for the divider used in augmented mode; otherwise it stays
        // empty.
        resultLayoutField.setColumnCount(m.getColsCount() + 1);

        for (int i = 0; i < m.getRowsCount(); i++) {
            // Every column except the last is placed here at its own index. The last column is
            // handled below because its position depends on the augmented flag.
            for (int j = 0; j < m.getColsCount() - 1; j++) {

                TextView entry = new TextView(getActivity());
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                        GridLayout.spec(i, GridLayout.RIGHT),
                        GridLayout.spec(j, GridLayout.RIGHT)
                );
                resultLayoutField.addView(entry, params);
                entry.setText(RationalOperation.toString(m.getElements(i, j)));
                styleTextView(entry);
            }
        }
        // For a 3x4 matrix, columns 0 to 2 go in grid columns 0 to 2. Unaugmented, column 3 goes
        // in grid column 3. Augmented, it moves to grid column 4, and a black view one pixel wide
        // fills grid column 3 as a vertical bar.
        for (int i = 0; i < m.getRowsCount(); i++) {
            TextView entry = new TextView(getActivity());
            entry.setText(RationalOperation.toString(m.getElements(i, m.getColsCount() - 1)));
            styleTextView(entry);
            if (!augmented) {
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                        GridLayout.spec(i, GridLayout.RIGHT),
                        GridLayout.spec(m.getColsCount() - 1, GridLayout.RIGHT));
                resultLayoutField.addView(entry, params);
            } else {
                GridLayout.LayoutParams params2 = new GridLayout.LayoutParams(
                        GridLayout.spec(i, GridLayout.RIGHT),
                        GridLayout.spec(m.getColsCount(), GridLayout.RIGHT));
                resultLayoutField.addView(entry, params2);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                        GridLayout.spec(i, GridLayout.RIGHT),
                        GridLayout.spec(m.getColsCount() - 1, GridLayout.RIGHT)
                );
                TextView v = new TextView(getActivity());
                styleTextView(v);
                // A maximum width of one pixel with a black background turns this empty styled
                // cell into the separator line.
                v.setMaxWidth(1);
                v.setBackgroundColor(Color.BLACK);
                resultLayoutField.addView(v, params);
            }
        }
    }

    private void displayText(String string) {
        TextView textView = new TextView(getActivity());
        textView.setText(string);
        linearLayout.addView(textView);
    }

    /**
     * The first matrix is the particular solution shown after "Xp = ", and every remaining one is
     * shown under "Xs = ". For a list of three, Xp is element 0 and Xs are elements 1 and 2; a
     * list of one shows the Xs label with nothing under it.
     */
    private void displaySolutions(ArrayList<Matrix> list) {
        ArrayList<Matrix> specialList = new ArrayList<>();
        for (int i = 0; i < list.size() - 1; i++) {
            specialList.add(list.get(i + 1));
        }
        displayText("Xp = ");
        displayMatrix(list.get(0));
        displayText("Xs = ");
        displayMatrices(specialList);
    }

    /**
     * Rank and both null-space dimensions come from the Matrix itself. A determinant line,
     * computed through MatrixOperation, is added only for square matrices.
     */
    private void displayBasicInfo(Matrix m) {

        int rank = m.getRank();
        int dimOfNull = m.getDimOfNullSpace();
        int dimOfLeftNull = m.getDimOfLeftNullSpace();
        LinearLayout basicInfoContainer = getView().findViewById(R.id.result_info_text_container);

        TextView rankTextView = new TextView(getActivity());
        String rankString = "rank = " + rank;
        rankTextView.setText(rankString);

        TextView nullTextView = new TextView(getActivity());
        String nullString = "dim N(A) = " + dimOfNull;
        nullTextView.setText(nullString);

        TextView leftNullTextView = new TextView(getActivity());
        String leftNullString = "dim N(A^T) = " + dimOfLeftNull;
        leftNullTextView.setText(leftNullString);

        TextView determinantTextView = new TextView(getActivity());
        basicInfoContainer.addView(rankTextView);
        basicInfoContainer.addView(nullTextView);
        basicInfoContainer.addView(leftNullTextView);
        if (m.isSquare()) {
            Rational determinant = MatrixOperation.getDeterminant(m);
            String determinantString = "determinant = " + RationalOperation.toString(determinant);
            basicInfoContainer.addView(determinantTextView);
            determinantTextView.setText(determinantString);
        }
    }

    /**
     * Writes into the layout's fixed message view rather than the matrix container, then hides the
     * save row since there is no matrix result to keep.
     */
    private void displayMessage(String msg) {
        TextView textView = getView().findViewById(R.id.message_textview);
        textView.setText(msg);
        disableButtons();
    }

    private void styleTextView(TextView tv) {
        tv.setTextAppearance(getActivity(), R.style.Base_TextAppearance_AppCompat_Medium);
        // setPadding takes raw pixels, so this is 14 px on every side, not dp.
        int padding = 14;
        tv.setPadding(padding, padding, padding, padding);
    }

    private void disableButtons() {
        getView().findViewById(R.id.save_button_container).setVisibility(View.GONE);
    }

    /**
     * The toast is shown first whatever the count, and only lists of one or two matrices are
     * written, each as its own file.
     */
    private void setButtons() {
        getView().findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "Matrix saved.", Toast.LENGTH_SHORT).show();
                if (matrices.size() == 1) {
                    saveMatrix(matrices.get(0));
                } else if (matrices.size() == 2) {
                    saveMatrix(matrices.get(0));
                    saveMatrix(matrices.get(1));
                }
            }
        });
    }

    @OnClick(R.id.share_button)
    void onClickShareButton(View view) {
        // The drawing cache gives a bitmap of the card as currently laid out.
        cardView.setDrawingCacheEnabled(true);
        Bitmap bitmap = cardView.getDrawingCache();

        int saveButtonContainerHeight = save_button_container.getMeasuredHeight();
        Log.d(TAG, "onClickShareButton: saveButtonContainerHeight = " + saveButtonContainerHeight);

        // Cropping keeps the full width and drops a strip from the bottom equal to the save row's
        // measured height. The card must be taller than that row, or createBitmap throws.
        Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() - saveButtonContainerHeight);
        try {
            File cachePath = new File(getContext().getCacheDir(), "images");
            cachePath.mkdirs(); // don't forget to make the directory
            // The file has a fixed name under the cache's images folder, so each share replaces
            // the previous image.
            FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
            cropped.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The path is rebuilt to match the file written above. getUriForFile succeeds only if this
        // authority matches a FileProvider declared for the app.
        File imagePath = new File(getContext().getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        final String AUTHORITY = "com.bribevo.jmk.linearalgebrahelper.fileprovider";
        Uri contentUri = FileProvider.getUriForFile(getContext(), AUTHORITY, newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, getContext().getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "From : Matrix Calculator \n" + PLAY_STORE_LINK);
            // Started for a result so onActivityResult can log whether sharing completed.
            startActivityForResult(Intent.createChooser(shareIntent, "Choose an app"), SHARE_REQUEST_CODE);
        }

        // Logged on every click, even when writing the image failed.
        FlurryAgent.logEvent("Share clicked");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK and CANCELED results are logged; any other result code is ignored.
        if (requestCode == SHARE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                FlurryAgent.logEvent("Sharing", true);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                FlurryAgent.logEvent("Sharing", false);
            }
        }
    }

    /**
     * Each saved matrix gets the next numbered name and is stored with the timestamp, that name
     * and the fragment's augmented flag.
     */
    private void saveMatrix(Matrix m) {
        // Get the current date and time
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd, HH:mm:ss");
        Calendar cal = new GregorianCalendar(Locale.getDefault());
        String currentDatetime = simpleDateFormat.format(cal.getTime());

        // Get the current file name array
        String[] currentFileNameList = MyUtil.getCurrentFileNameArray(getActivity());

        // Get a latest serial number to determine a file name
        int fileNumber;
        String FILE_NAME;
        // With no saved files, numbering starts at 0000.
        if (currentFileNameList.length == 0) {
            fileNumber = 0;
        } else { // When one or more files exist
            // Names are compared as strings, and the four-digit zero padding makes that order
            // match the numeric one. For example, matricesSaved0002 and matricesSaved0010 give
            // 0010 as last and a new file matricesSaved0011.
            String last = currentFileNameList[0];
            for (int i = 0; i < currentFileNameList.length - 1; i++) {
                if (last.compareTo(currentFileNameList[i + 1]) < 0) {
                    last = currentFileNameList[i + 1];
                }
            }
            // Every name returned must be "matricesSaved" followed only by digits, or parseInt
            // throws.
            fileNumber = Integer.parseInt(last.substring("matricesSaved".length())) + 1;
        }
        // %04d pads to four digits, so 7 becomes matricesSaved0007.
        FILE_NAME = "matricesSaved" + String.format("%04d", fileNumber);

        // Make a data set to be saved
        MyPair data = new MyPair(currentDatetime, m, FILE_NAME, augmented);

        // Save the generated data set
        MyUtil.writeObject(getActivity(), FILE_NAME, data);
    }

    /**
     * Renames the saved files to consecutive numbers from 0000 in the order the array lists them,
     * so position i gets suffix i. For example, matricesSaved0001 and matricesSaved0004 become
     * matricesSaved0000 and matricesSaved0001.
     */
    public void reorderFileNames() {
        String[] currentFileNameList = MyUtil.getCurrentFileNameArray(getActivity());
        String FILE_NAME;
        String FILE_HEADER = "matricesSaved";

        File filesDir = new File(getActivity().getFilesDir().toString());

        int counter = 0;
        for (int i = 0; i < currentFileNameList.length; i++) {
            FILE_NAME = FILE_HEADER + String.format("%04d", counter); // generate a name of i-th file
            File oldFile = new File(filesDir, currentFileNameList[i]);
            File newFile = new File(filesDir, FILE_NAME);
            oldFile.renameTo(newFile);
            counter++;
        }
    }
}
