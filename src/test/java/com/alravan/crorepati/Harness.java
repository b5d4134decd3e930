package com.alravan.crorepati;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts each test as a new process of the app would start, and plays as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

    static final String[] LETTERS = {"A", "B", "C", "D"};

    Application app;
    PrefsStore prefs;

    @Before
    public void newProcess() throws Exception {
        // The app's statics live as long as its process, and each test is a new process.
        setStatic(PrefsStore.class, "instance", null);
        setStatic(MainActivity.class, "gameLevel", "1");
        setStatic(MainActivity.class, "quesLevel", "1");
        setStatic(MainActivity.class, "highScore", "₹0");
        for (String player : new String[] {"musicPlayer", "clickPlayer"}) setStatic(MainActivity.class, player, null);
        for (String player : new String[] {"bgMusic", "clapPlayer", "wrongPlayer", "helplinePlayer", "clickPlayer"})
            setStatic(QuesActivity.class, player, null);
        // The support FileProvider caches its paths, which name the previous test's data folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Under Robolectric, MediaPlayer.create needs to be told about the media; an hour long, so
        // that no loop ends while a test plays.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        app = RuntimeEnvironment.getApplication();
        prefs = PrefsStore.getInstance(app);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static MainActivity launchMenu() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The menu's Play, then the question screen that it starts. */
    static QuesActivity play() {
        MainActivity menu = launchMenu();
        menu.findViewById(R.id.bPlay).performClick();
        return Robolectric.buildActivity(QuesActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    <T extends View> T inPopup(int id) {
        return popup().getContentView().findViewById(id);
    }

    static void assertStarted(Class<? extends Activity> screen, Activity from) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static OptionView option(Activity screen, String letter) {
        return screen.findViewById(GameConfig.getIdByName(screen, "option" + letter));
    }

    /** Works the question out and finds the option that holds the answer. */
    static String rightLetter(Activity screen) {
        Matcher sum = Pattern.compile("(\\d+) (.) (\\d+)").matcher(text(screen.findViewById(R.id.question)));
        sum.find();
        int a = Integer.parseInt(sum.group(1));
        int b = Integer.parseInt(sum.group(3));
        String answer = Integer.toString(sum.group(2).equals("+") ? a + b : a * b);
        for (String letter : LETTERS)
            if (option(screen, letter).getOptionText().equals(answer)) return letter;
        throw new AssertionError("no option holds " + answer);
    }

    static String wrongLetter(Activity screen) {
        return rightLetter(screen).equals("A") ? "B" : "A";
    }

    /** Answers right and waits out the pause and the popup. */
    static void answerRight(QuesActivity screen) {
        option(screen, rightLetter(screen)).performClick();
        idle(3300);
    }
}
