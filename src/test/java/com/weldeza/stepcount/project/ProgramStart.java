/*
 * Launches the app the way the launcher does: it resolves the launch intent, builds that activity
 * and agrees to a consent dialog if one is showing. It then follows each newly started activity in
 * turn and prints the last screen's view tree to standard output. It asserts nothing and serves as
 * a runnable start of the program against the local back end.
 */
package com.weldeza.stepcount.project;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config.ApiHost;
import backend.standin.BackendStandIn;
import com.cdandroid.hzshorcts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program the way its host does: Robolectric builds the application from the manifest, then the
 * launcher activity is started and the screen it shows is printed. Run: see README ("Start").
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    @Test
    public void start() {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()); // the back end's stand-in, at the URL the app reads
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The launch intent comes from the package manager, so the activity built is whichever one
        // the manifest marks as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // Idles so that a dialog posted by the launcher activity exists before it is looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog gives null when no dialog was made, so only a showing dialog is printed
        // and agreed to.
        if (dialog != null && dialog.isShowing()) { // the consent dialog: print it, then agree as a person would
            System.out.println("dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "");
            dialog.findViewById(R.id.agree_button).performClick();
            ShadowLooper.idleMainLooper();
        }
        Activity shown = activity;
        // The first start is waited for, up to 60 steps of 100 ms. Each later start is read once
        // after an idle, so the chain ends at the first screen that starts nothing straight away.
        Intent next = HomeScreen.next(activity); // the splash starts home once its ad closes
        while (next != null) {
            System.out.println("started: " + next.getComponent().getClassName());
            shown = Robolectric.buildActivity(activityClass(next), next).setup().get();
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(shown).getNextStartedActivity();
        }
        System.out.println("screen: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView(), "");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The component's class is cast to an Activity class unchecked; a class that cannot be
            // found becomes an IllegalStateException that fails the run.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Prints one line per view, depth first, with two more spaces of indent per level. Each line
     * holds the class's simple name, the id's entry name or number, any non-empty text in quotes,
     * and "gone" or "invisible" when the view is not visible.
     */
    static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws NotFoundException for an id that is not a resource,
                // for example one set in code; the number is printed then.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
