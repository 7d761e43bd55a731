package com.coloros.lanmenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import home.util.HomeUtils;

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
 * The start example (README): the device starts the app as the system does, shows the kids home
 * for the HOME intent with the mode on, then opens the settings entry; each screen's texts are
 * printed and its picture written to target/. Not a test of the suite (surefire skips the name);
 * run it with {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FreeStorage.class, qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        TestEnv.registerProviders();
        TestEnv.setDeviceSecure(true);
        // Two apps on the device that the parent allowed before; the mode is on.
        String[][] apps = {{"com.example.paint", "Paint"}, {"com.example.abc", "ABC Reader"}};
        for (String[] app : apps) {
            TestEnv.allowApp(app[0], app[1]);
        }
        HomeUtils.enterRalraRen(TestEnv.app());
        Settings.Global.putInt(TestEnv.app().getContentResolver(), "children_mode_on", 1);

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Activity homeScreen = start(home);
        show("home", homeScreen);
        View paint = TestEnv.find(homeScreen.getWindow().getDecorView(), apps[0][1]);
        ((View) paint.getParent()).performClick();
        System.out.println("   a tap on " + apps[0][1] + " starts "
                + shadowOf(homeScreen).getNextStartedActivity().getComponent().flattenToShortString());

        Intent settings = new Intent("oplus.intent.action.CHILDREN_MODE_SETTINGS");
        Activity proxy = start(settings);
        Intent next = shadowOf(proxy).getNextStartedActivity();
        show("settings", next == null ? proxy : start(next));
    }

    /** Resolves the intent through the package manager and runs the activity it names. */
    private static Activity start(Intent intent) throws Exception {
        ResolveInfo info = TestEnv.app().getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info.activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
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
        List<View> windows = new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
        windows.remove(decor);
        windows.add(0, decor);
        for (View root : windows) {
            if (root.isShown() && (root == decor || ownerOf(root.getContext()) == activity)) {
                printTexts(root);
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                canvas.save();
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
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static void printTexts(View view) {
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
