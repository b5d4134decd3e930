/*
 * Checks that the package's launch intent names the menu screen, and that the menu built from that
 * intent shows its Play button with the progress bar still hidden.
 */
package com.alravan.crorepati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends Harness {

    @Test
    public void theLauncherShowsTheMenu() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(menu.findViewById(R.id.bPlay).isShown());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.progressbar).getVisibility());
    }
}
