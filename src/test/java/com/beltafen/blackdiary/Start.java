/*
 * Launches the app's launcher activity under Robolectric and lets three seconds of main-looper
 * time pass so it can start its follow-up activity. It then builds that activity as MainActivity
 * and prints each visible view that has an id or text, indented by depth. The ad helper reads an
 * empty JSON list from a temporary file.
 */
package com.beltafen.blackdiary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Starts the app as the launcher would, lets the splash delay pass and prints the main screen.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // No affiliate server here: the app downloads an empty list from a file instead.
        File affiliates = File.createTempFile("affiliates", ".json");
        Files.write(affiliates.toPath(), "[]".getBytes());
        // This is set before any activity is built, so a list download during startup reads the
        // file URI.
        AdHelper.affiliatesUrl = affiliates.toURI().toString();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class comes from the manifest's launch intent rather than being named here;
        // setup() drives it through create, start and resume.
        Activity first = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + first.getClass().getSimpleName());
        // This advances the paused main looper so delayed posts, such as a splash timer, run. If
        // nothing was started by then, next is null and the following print throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(first).getNextStartedActivity();
        System.out.println("It started " + next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Draining the looper lets posted work, such as filling the list, finish before printing.
        shadowOf(Looper.getMainLooper()).idle();
        print(main.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id (View.NO_ID is -1) prints no id name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof RecyclerView) {
            // The RecyclerView class used here extends ListView, so getCount gives the adapter's
            // item count.
            System.out.println(indent + "  timeline rows: " + ((RecyclerView) view).getCount());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
