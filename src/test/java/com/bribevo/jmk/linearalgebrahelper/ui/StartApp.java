package com.bribevo.jmk.linearalgebrahelper.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a person would open it: Robolectric builds the launcher activity named in the
 * manifest, prints what the screen shows and writes a picture of the window to
 * target/start-screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The cast fails if the manifest's launcher is not MatrixInputActivity.
        MatrixInputActivity activity = (MatrixInputActivity) Robolectric
                .buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch)
                .setup().get();
        // Runs main-thread work that falls due within one second of the clock.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TabLayout tabs = activity.findViewById(com.bribevo.jmk.linearalgebrahelper.R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        System.out.println(((TextView) activity.findViewById(com.bribevo.jmk.linearalgebrahelper.R.id.seekBarRowText)).getText());
        System.out.println(((TextView) activity.findViewById(com.bribevo.jmk.linearalgebrahelper.R.id.seekBarColText)).getText());

        // The tab labels are set while the pager builds its pages inside the first layout pass; a
        // device lays the window out again before it is seen, so the picture is taken after that.
        View root = activity.getWindow().getDecorView();
        // measure and layout skip views not marked for layout, so every view is marked first.
        forceLayout(root);
        // Exact specs keep the window at the size it already has.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // A window of width or height 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // Relative to the working directory; without a target folder the stream cannot be opened.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forceLayout(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
