/*
 * Test helper: starts the app at its launcher screen and follows the screens it opens.
 */
package com.norritec.opamp_tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.TestPurchases;

import org.robolectric.Robolectric;

import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

public class Start {
    /** The main screen after start-up and its billing query; statusCheck: the 1-in-3 check runs on every tap. */
    public static MainActivity main(boolean statusCheck) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return statusCheck ? 1 : 0;
            }
        };
        idle();
        return main;
    }

    /** The main screen of a user who bought the pro version. */
    public static MainActivity paid() {
        TestPurchases.own(((Myapp) org.robolectric.RuntimeEnvironment.getApplication()).getProductIds()[0]);
        return main(false);
    }

    /** Builds the screen that from started last; fails when it is not of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getName() + ", started " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
