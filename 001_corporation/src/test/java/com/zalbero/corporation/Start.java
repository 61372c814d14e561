package com.zalbero.corporation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.getcapacitor.BridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric: launches the launcher activity as the launcher would
 * and prints the address that Capacitor's bridge loads and the page it serves there. Run by the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zalbero.corporation");
        BridgeActivity activity = (BridgeActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println(activity.getClass().getSimpleName() + "'s bridge loads "
                + shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl() + ", serving:");
        System.out.println(MainActivityTest.servedPage(activity.getBridge().getWebView()));
    }
}
