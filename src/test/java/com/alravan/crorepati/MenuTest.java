/*
 * Drives the menu screen as a player would, each test starting from the fresh process that Harness
 * sets up, and checks what the menu writes to PrefsStore, which intents it starts and which popups
 * it shows. Saved values are put in before launchMenu so that the menu's start-up reads them. Each
 * click is then followed by a check on the shadow's next started intent, on the latest popup
 * window or on MainActivity's static sound players. The last test checks PrefsStore on its own:
 * defaults for missing keys, and boolean maps stored as JSON in the menu_prefs file.
 */
package com.alravan.crorepati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MenuTest extends Harness {

    /**
     * Returns the drawable resource id the volume ImageView was built from, so tests can tell
     * R.drawable.volume_on from R.drawable.volume_off.
     */
    static int icon(MainActivity menu) {
        return shadowOf(((ImageView) menu.findViewById(R.id.mVolume)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchLoadsTheSavedQuestionAndLoopsTheMusic() {
        // Saved level 7, question 4: launch must load the string named L7_Q4 into
        // GameConfig.question and choose the fourth rung, money4, as GameConfig.money.
        prefs.putString("saved_game_level", "7");
        prefs.putString("saved_ques_level", "4");
        MainActivity menu = launchMenu();
        assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, menu.getRequestedOrientation());
        assertTrue(((LinearLayout) menu.findViewById(R.id.mainBannerAd)).getChildAt(0) instanceof AdView);
        assertEquals(GameConfig.getStringByName(menu, "L7_Q4"), GameConfig.question);
        assertEquals(R.id.money4, (int) GameConfig.money);
        // Harness nulls musicPlayer before each test, so a non-null, looping, playing player here
        // was created by this launch.
        assertTrue(MainActivity.musicPlayer.isLooping() && MainActivity.musicPlayer.isPlaying());
        assertEquals(R.drawable.volume_on, icon(menu));
    }

    @Test
    public void nothingSavedKeepsTheDefaults() {
        // Only the game level is saved, so the question level and high score must stay at the "1"
        // and "₹0" that Harness put into MainActivity's statics; opening the cheque shows that
        // high score.
        prefs.putString("saved_game_level", "3");
        launchMenu().findViewById(R.id.mCheque).performClick();
        assertEquals("3", GameConfig.levelId);
        assertEquals("1", GameConfig.questionLevel);
        assertEquals("₹0", text(inPopup(R.id.amountText)));
    }

    @Test
    public void playStartsTheQuestionScreenAndFinishesTheMenu() {
        MainActivity menu = launchMenu();
        menu.findViewById(R.id.bPlay).performClick();
        // LaunchTest finds the progress bar invisible at launch; Play must show it, start
        // QuesActivity and finish the menu.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.progressbar).getVisibility());
        assertStarted(QuesActivity.class, menu);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void shareOffersTheMessageAndTheStoreLink() {
        MainActivity menu = launchMenu();
        menu.findViewById(R.id.mShare).performClick();
        // Share wraps its ACTION_SEND intent in a chooser, so the send intent and its text, the
        // share message plus the store link, are read from the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(menu.getString(R.string.share_msg) + "\nhttps://play.google.com/store/apps/details?id=com.alravan.crorepati",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreOrElseItsPage() {
        MainActivity menu = launchMenu();
        menu.findViewById(R.id.mRate).performClick();
        // With activity checking off, the market: URI intent is simply recorded as started.
        assertEquals("market://details?id=com.alravan.crorepati", shadowOf(menu).getNextStartedActivity().getDataString());

        String page = "https://play.google.com/store/apps/details?id=com.alravan.crorepati";
        // With checkActivities on, the shadow only starts intents that some activity resolves.
        // Only the web page intent gets a resolver here, so the market intent cannot start and the
        // menu must fall back to opening the store page.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        menu.findViewById(R.id.mRate).performClick();
        assertEquals(page, shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyPolicyViewsThePolicy() {
        MainActivity menu = launchMenu();
        menu.findViewById(R.id.mPP).performClick();
        Intent view = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://privacy.example/policy", view.getDataString());
    }

    @Test
    public void rulesCloseOnOkAndWhenTheMenuIsLeft() {
        // The controller is kept so the menu can be paused later; pausing stands for leaving the
        // menu, and the reopened rules popup must be dismissed by then.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.mRule).performClick();
        assertTrue(popup().isShowing());
        inPopup(R.id.bOK).performClick();
        assertFalse(popup().isShowing());

        controller.get().findViewById(R.id.mRule).performClick();
        controller.pause();
        assertFalse(popup().isShowing());
    }

    @Test
    public void chequeKeepsTheNameAndSharesItselfAsAnImage() {
        // A saved name and high score are put in before launch; the cheque popup must fill its
        // amount and name fields from them.
        prefs.putString("saved_name", "Asha");
        prefs.putString("saved_high_score", "₹3,000");
        MainActivity menu = launchMenu();
        menu.findViewById(R.id.mCheque).performClick();
        assertEquals(View.VISIBLE, inPopup(R.id.main_relative).getVisibility());
        assertEquals("₹3,000", text(inPopup(R.id.amountText)));
        EditText name = inPopup(R.id.nameText);
        assertEquals("Asha", name.getText().toString());
        name.setText("Ravi");
        // Firing the DONE editor action is what must store the edited name under saved_name.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Ravi", prefs.getString("saved_name"));

        // Runs 100 ms of queued main-looper work before the share click, which must then write a
        // non-empty images/image.png into the cache directory and close the cheque popup.
        idle(100);
        inPopup(R.id.mShareCheque).performClick();
        assertTrue(new File(app.getCacheDir(), "images/image.png").length() > 0);
        // The chooser's EXTRA_INTENT holds the send intent; its EXTRA_STREAM URI must use the
        // app's FileProvider authority, which Harness keeps usable across tests by clearing the
        // provider's path cache.
        Intent send = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.alravan.crorepati.fileprovider", image.getAuthority());
        assertNotNull(send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(popup().isShowing());

        // The cheque is opened again to check that its close button also dismisses it.
        menu.findViewById(R.id.mCheque).performClick();
        inPopup(R.id.mClose).performClick();
        assertFalse(popup().isShowing());
    }

    @Test
    public void volumeTurnsTheMusicAndClicksOffAndOnAndIsKept() {
        MainActivity menu = launchMenu();
        // Turning volume off must release the static music player, store "0" under saved_vol_level
        // and show the off icon; a following click on rules must then create no click player.
        menu.findViewById(R.id.mVolume).performClick();
        assertNull(MainActivity.musicPlayer);
        assertEquals("0", prefs.getString("saved_vol_level"));
        assertEquals(R.drawable.volume_off, icon(menu));
        menu.findViewById(R.id.mRule).performClick();
        assertNull(MainActivity.clickPlayer);

        // A second launch in the same process reads the stored "0", so it starts no music and
        // shows the off icon; clicking volume again restores the music, stores "1" and turns the
        // icon back on, after which clicks play a sound.
        menu = launchMenu();
        assertNull(MainActivity.musicPlayer);
        assertEquals(R.drawable.volume_off, icon(menu));
        menu.findViewById(R.id.mVolume).performClick();
        assertTrue(MainActivity.musicPlayer.isPlaying());
        assertEquals("1", prefs.getString("saved_vol_level"));
        assertEquals(R.drawable.volume_on, icon(menu));
        menu.findViewById(R.id.mPP).performClick();
        assertTrue(MainActivity.clickPlayer.isPlaying());
    }

    @Test
    public void backLeavesTheApp() {
        MainActivity menu = launchMenu();
        // Back on the menu must finish it rather than open another screen.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void prefsDefaultMissingKeysAndKeepMapsAsJson() throws Exception {
        // Missing keys give an empty string, zero and an empty map, not null.
        assertEquals("", prefs.getString("missing"));
        assertEquals(0, prefs.getInt("missing"));
        assertTrue(prefs.getBoolMap("missing").isEmpty());

        HashMap<String, Boolean> helplines = new HashMap<>();
        helplines.put("saved_fifty_state", true);
        helplines.put("saved_dd_state", false);
        prefs.putBoolMap("saved_helplines_state", helplines);
        assertEquals(helplines, prefs.getBoolMap("saved_helplines_state"));
        // Reads the raw menu_prefs SharedPreferences file to show the map is kept as one JSON
        // string whose values are real booleans.
        String stored = app.getSharedPreferences("menu_prefs", 0).getString("saved_helplines_state", null);
        assertEquals(true, new JSONObject(stored).get("saved_fifty_state"));
    }
}
