/*
 * Launches the game the way the home screen does: it asks the package manager for the package's
 * launcher intent, builds the activity from it, and prints whether the activity ended up finishing
 * or resumed. Nothing is asserted, so only an exception during setup fails the test.
 */
package com.garnorio;

import android.content.Intent;

import com.garnorio.magicsword.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as the launcher does: the manifest's launcher intent, under Robolectric.
 * mvn -B -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, and then the print below throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Application app = Robolectric.buildActivity(Application.class, launch).setup().get();
        // isFinishing() is true if the activity called finish() on itself during create, start or
        // resume.
        System.out.println(launch.getComponent().getClassName() + " is " + (app.isFinishing() ? "finishing" : "resumed"));
    }
}
