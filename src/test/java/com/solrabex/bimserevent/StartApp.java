/*
 * Drives a fresh install from the splash screen through the sign-in click under Robolectric and
 * saves a picture of each screen it reaches. Each step waits until the current activity is
 * finishing, then reads the intent it started and hands it to reach. reach starts that activity,
 * draws its window and writes the PNG. If a screen started nothing, the intent is null and reach
 * fails.
 */
package com.solrabex.bimserevent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.solrabex.bimserevent.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, with Robolectric as the host: a fresh install launches SplashActivity against the
 * back-end stand-in, follows each screen it opens to the dashboard, and writes a screenshot of every
 * screen it reaches to target/screens/. Run: mvn -B -ntp test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        // getNextStartedActivity takes the intent off Robolectric's record, so each screen's
        // intent is read only once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        final Activity login = reach(next);
        login.findViewById(R.id.BtnLinkedinLogin).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        reach(shadowOf(login).getNextStartedActivity());
    }

    private Activity reach(Intent intent) throws Exception {
        Activity activity = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // Running the queued main-thread work first lets layout finish, so the decor view has a
        // size before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named by the activity's simple class name, so reaching the same screen twice
        // overwrites its picture.
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + activity.getClass().getSimpleName() + ": " + file);
        return activity;
    }
}
