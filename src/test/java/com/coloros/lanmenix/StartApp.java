/*
 * Steps through setup with SetupRun's helpers and then starts the kids home by resolving the HOME
 * intent. show() is called before each action, so every picture is the screen the next tap acts
 * on. show() gathers all window roots, puts the activity's decor first and draws only the roots
 * owned by that activity. printTexts walks those same roots for visible text. Nothing is asserted
 * here; only a failing assertion inside the helpers stops the run.
 */
package com.coloros.lanmenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start example (README): the device starts the app as the system does, and a parent reaches
 * the kids home through the settings entry: "Agree and use", two apps switched on in step 1, Next
 * through the steps and OK; then the HOME intent shows the kids home. Each screen's texts are
 * printed and its picture written to target/. Not a test of the suite (surefire skips the name);
 * run it with {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FreeStorage.class, qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The device: the other apps' providers, a secure lock screen and two installed apps.
        TestEnv.registerProviders();
        TestEnv.setDeviceSecure(true);
        TestEnv.installApp("com.example.paint", "Paint");
        TestEnv.installApp("com.example.abc", "ABC Reader");

        // A parent opens the settings entry, agrees, switches both apps on and goes Next, Next, OK.
        Activity setup = SetupRun.startFromSettingsEntry();
        show("statement", setup);
        SetupRun.agreeToStatement();
        for (String label : new String[] {"Paint", "ABC Reader"}) {
            // waitFor polls until a text view with the label exists. Its parent is the row that
            // takes the tap, and a null result makes getParent throw.
            View row = (View) TestEnv.waitFor(() -> TestEnv.find(setup.getWindow().getDecorView(), label)).getParent();
            row.performClick();
        }
        TestEnv.idle();
        // Three presses of next pass steps one to three, and each step is drawn just before its
        // button is pressed.
        for (int step = 1; step <= 3; step++) {
            show("step" + step, setup);
            SetupRun.next(setup);
        }
        TestEnv.idle(2);

        Activity home = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        show("home", home);
        // The first visible text on the home window is taken as the tap target, and its parent
        // view receives the click.
        String first = TestEnv.texts(home.getWindow().getDecorView()).get(0);
        ((View) TestEnv.find(home.getWindow().getDecorView(), first).getParent()).performClick();
        System.out.println("   a tap on " + first + " starts "
                + shadowOf(home).getNextStartedActivity().getComponent().flattenToShortString());
    }

    /** Resolves the intent through the package manager and runs the activity it names. */
    private static Activity start(Intent intent) throws Exception {
        // HOME resolves to whichever activity declares it, and that class is loaded by name. A
        // null resolution throws before anything starts.
        String name = TestEnv.app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        // Twenty rounds of a real 100 ms sleep followed by an idle give background loads about two
        // seconds to post their results to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            TestEnv.idle();
        }
        return activity;
    }

    /** Prints the texts of the activity's window and of the dialogs and popups over it, and draws them. */
    private static void show(String name, Activity activity) throws IOException {
        System.out.println("== " + name + ": " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // WindowManagerGlobal keeps every added window root in mViews. The list is copied so the
        // decor can be moved to the front and drawn under the dialogs and popups.
        List<View> windows = new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
        windows.remove(decor);
        windows.add(0, decor);
        for (View root : windows) {
            // A root other than the decor is drawn only when its context unwraps to this activity,
            // so windows of other activities still open are left out of the picture.
            if (root.isShown() && (root == decor || ownerOf(root.getContext()) == activity)) {
                printTexts(root);
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                canvas.save();
                // Each root is drawn at its on-screen position, so a dialog lands where it shows
                // over the decor.
                canvas.translate(at[0], at[1]);
                root.draw(canvas);
                canvas.restore();
            }
        }
        File png = new File("target", "start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getPath());
    }

    private static Context ownerOf(Context context) {
        // Unwraps ContextWrapper layers until an Activity or a context that is not a wrapper is
        // reached, and returns that context as it is.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static void printTexts(View view) {
        // A hidden view skips its whole subtree, and text views with empty text print nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
