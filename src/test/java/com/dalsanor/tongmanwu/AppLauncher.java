/*
 * Drives the app inside Robolectric from system properties. It builds the starting intent, opens
 * activities one after another, clicks views by resource id and then dumps the final screen.
 * current holds the activity most recently built by open, and root picks between that activity's
 * window and a dialog that is showing. Each step is followed by settle, a fixed wall-clock wait,
 * so posted work can run before the next step reads the screen.
 */
package com.dalsanor.tongmanwu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Not a test: ./start runs it to start the app with Robolectric as its host. It starts the
 * manifest's launcher activity (or -Dlaunch.activity with -Dlaunch.extras=k=v,...), clicks the
 * views named in -Dlaunch.clicks=id,id,... in turn, follows the screens they open, then writes
 * target/screenshot.png and prints the visible texts and the ids of the clickable views.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

    private Activity current;

    @Test
    public void launch() throws Exception {
        // Copied over before any activity is built, so speech.heard is already set when the first
        // screen is created.
        if (System.getProperty("launch.heard") != null) {
            System.setProperty("speech.heard", System.getProperty("launch.heard"));
        }
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String name = System.getProperty("launch.activity", "");
        // A name starting with a dot is taken as relative to the package: .MainActivity becomes
        // the package name followed by .MainActivity.
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent().setClassName(pkg, name.startsWith(".") ? pkg + name : name);
        // Every extra is a string. An entry without '=' is ignored, and only the first '=' splits
        // an entry, so a=b=c gives key a and value b=c.
        for (String extra : System.getProperty("launch.extras", "").split(",")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        System.out.println("backend stand-in on port " + server.port());
        open(intent);
        for (String id : System.getProperty("launch.clicks", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            // Looks in the top dialog if one is showing, otherwise in the current activity's
            // window.
            View view = root().findViewById(current.getResources().getIdentifier(id, "id", pkg));
            System.out.println("click " + id + (view == null ? ": not on screen" : ""));
            if (view != null) {
                view.performClick();
                settle();
                // Only a newly started activity is followed; a click that opens a dialog leaves
                // current unchanged, and root then picks up the dialog.
                Intent next = shadowOf(current).getNextStartedActivity();
                if (next != null) {
                    open(next);
                }
            }
        }
        View root = root();
        System.out.println("screen: " + current.getClass().getName()
                + (root == current.getWindow().getDecorView() ? "" : " (dialog on top)"));
        print(root);
        // At least 1x1, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        // The intent needs an explicit component; the class it names is loaded and built as an
        // activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("open " + type.getName() + " " + intent.getExtras());
        current = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        // a screen that only routes on (first run, a menu entry) hands over to the next one
        Intent next = shadowOf(current).getNextStartedActivity();
        // Followed only while the activity is finishing, so a screen that stays open after
        // starting another one remains current.
        if (next != null && current.isFinishing()) {
            open(next);
        }
    }

    private void settle() {
        // The wait lasts 3000 ms unless launch.wait sets another value; waitFor is given a
        // condition that becomes true once the deadline has passed.
        long until = System.currentTimeMillis() + Long.getLong("launch.wait", 3000);
        waitFor(() -> System.currentTimeMillis() > until);
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, so an older dialog still showing beneath it is
        // ignored.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    private void print(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        // Clickable views are listed by resource entry name, the form launch.clicks takes, and
        // only when they have an id.
        if (view.isClickable() && view.getId() != View.NO_ID) {
            System.out.println("  clickable: " + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
