/*
 * Static helpers for the app: cleanup for fraction strings, styling for matrix-entry fields, and
 * storage of serialized objects in the app's private files directory. writeObject and readObject
 * pair up through the same key, which is used directly as the file name. getCurrentFileNameArray
 * lists the stored files whose names contain "matricesSaved", sorted by name.
 */
package com.bribevo.jmk.linearalgebrahelper;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TableLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

class MyUtil {
    /**
     * Looks only at the text after the first "/": "3/0" and "3/0.0" become "0", and so do "3/x"
     * and "1/2/3" because their tails don't parse; "3/4" and strings without "/" come back
     * unchanged.
     */
    public static String escapeInfinity(String str) {
        /*
        If denominator is zero, change it to integer 0
         */
        if (str.contains("/")) {
            String denominatorTemp = str.substring(str.indexOf("/") + 1);
            try {
                double temp = Double.parseDouble(denominatorTemp);
                if (temp == 0) {
                    str = "0";
                }
            } catch (NumberFormatException e) {
                // denominator is not a plain number
                str = "0";
            }
        }
        return str;
    }

    public static void styleInputField(EditText editText) {
        // TYPE_NULL keeps the soft keyboard from opening for this field.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setTextAppearance(editText.getContext(), R.style.Base_TextAppearance_AppCompat_Small);
        editText.setWidth(WRAP_CONTENT);
        editText.setMinEms(3);
        editText.setGravity(Gravity.CENTER_HORIZONTAL);
        editText.setLayoutParams(new TableLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 1));
        editText.setHorizontallyScrolling(false);
        // Caps the field's content at 189 characters.
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(189);
        editText.setFilters(new InputFilter[] { filter });
    }

    public static void writeObject(Context context, String key, Object object) {
        try {
            // MODE_PRIVATE without append replaces any earlier file stored under the same key.
            FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.close();
            fos.close();
        }catch(IOException io) {
            // Failures are only printed, so the caller gets no return value or exception to tell
            // it the write failed.
            io.printStackTrace();
        }
    }

    public static Object readObject(Context context, String key) {
        // Stays null when the file is missing, unreadable or holds an unknown class, so callers
        // must check for null; try-with-resources closes both streams in every case.
        Object object = null;
        try (FileInputStream fis = context.openFileInput(key);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            object = ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static String[] getCurrentFileNameArray(Context context) {
        File file = new File(context.getFilesDir().toString());
        FilenameFilter filenameFilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.contains("matricesSaved");
            }
        };
        String[] fileNames = file.list(filenameFilter);
        ArrayList<String> fileNameList = new ArrayList<>();
        for (String fileName : fileNames) {
            fileNameList.add(fileName);
        }
        // Plain string order, so "matricesSaved10" sorts before "matricesSaved2".
        Collections.sort(fileNameList);
        String[] result = new String[fileNameList.size()];
        for (int i = 0; i < fileNameList.size(); i++) {
            result[i] = fileNameList.get(i);
        }
        return result;
    }
}
