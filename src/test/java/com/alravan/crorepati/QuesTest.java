/*
 * Plays the question screen through Harness.play, which launches the menu and builds QuesActivity
 * from the intent that Play starts, and checks every answer path, helpline, quit, share and sound
 * setting against the screen's views, its popups and PrefsStore. Saved state is seeded with
 * savedAt and PrefsStore puts before play, so the screen restores it when created. The right
 * option is found by working out the question's sum in rightLetter, and the timed steps, such as
 * the pause after an answer and each popup's lifetime, are advanced by idling the main looper.
 * ToastWithView is installed only on the tests that check the double dip's toast.
 */
package com.alravan.crorepati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

public class QuesTest extends Harness {

    /** Android gives Toast.makeText's toast a view, with a background, to apps that target below 30. */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        /**
         * Builds the toast through ShadowToast as usual, then attaches a TextView with an empty
         * ColorDrawable background, so code that reads the toast's view or its background gets a
         * non-null object under Robolectric.
         */
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            TextView view = new TextView(context);
            view.setBackground(new ColorDrawable());
            toast.setView(view);
            return toast;
        }
    }

    /**
     * Returns the drawable resource id a view's background was built from, for comparison with
     * R.drawable.green, red or shine.
     */
    static int drawn(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Looks up an app string by resource name through GameConfig, such as L2_Q4 for level 2,
     * question 4, or a prize amount such as L5.
     */
    String string(String name) {
        return GameConfig.getStringByName(app, name);
    }

    /**
     * Seeds the saved game level and question number, which the menu reads at launch before play
     * opens the question screen.
     */
    void savedAt(String level, String question) {
        prefs.putString("saved_game_level", level);
        prefs.putString("saved_ques_level", question);
    }

    /** Confirms the helpline, quit or share asked about by the button. */
    void confirm(QuesActivity screen, int button) {
        // The yes button is looked up in the latest popup, so this relies on the button's click
        // opening the confirmation popup and nothing opening another in between.
        screen.findViewById(button).performClick();
        inPopup(R.id.bMenuYes).performClick();
    }

    @Test
    public void openShowsTheQuestionAndTheLadder() {
        // Level 2, question 4: the question and options come from the strings L2_Q4 and L2_O4,
        // money4 shines as the current rung, the rungs checked up to 4 are fully opaque, and
        // money5 above is dimmed.
        savedAt("2", "4");
        prefs.putString("saved_name", "Asha");
        QuesActivity screen = play();
        assertEquals(string("L2_Q4"), text(screen.findViewById(R.id.question)));
        String[] options = GameConfig.getStringArrayByName(app, "L2_O4");
        assertEquals(options[0], option(screen, "A").getOptionText());
        assertEquals(options[3], option(screen, "D").getOptionText());
        assertEquals("D.", option(screen, "D").getOption());
        assertEquals(R.drawable.shine, drawn(screen.findViewById(R.id.money4)));
        for (int rung : new int[] {R.id.money1, R.id.money3, R.id.money4})
            assertEquals(1f, screen.findViewById(rung).getAlpha(), 0);
        assertTrue(screen.findViewById(R.id.money5).getAlpha() < 1);
        assertEquals("Asha", text(screen.findViewById(R.id.name)));
        assertTrue(((LinearLayout) screen.findViewById(R.id.bannerAd)).getChildAt(0) instanceof AdView);
        assertTrue(QuesActivity.bgMusic.isLooping() && QuesActivity.bgMusic.isPlaying());
    }

    @Test
    public void aRightAnswerShowsTheWinningsThenTheNextQuestion() {
        QuesActivity screen = play();
        // A right answer turns green at once and starts the clap sound before anything else
        // happens.
        OptionView right = option(screen, rightLetter(screen));
        right.performClick();
        assertEquals(R.drawable.green, drawn(right));
        assertTrue(QuesActivity.clapPlayer.isPlaying());
        // 1200 ms after the click the winnings popup shows L1 won and L2 next, while the screen
        // already shows L1_Q2 and has saved question 2. In the next 2000 ms the popup closes,
        // which is why answerRight idles 3300 ms.
        idle(1200);
        assertTrue(popup().isShowing());
        assertEquals(string("L1"), text(inPopup(R.id.correctAmount)));
        assertEquals(string("L2"), text(inPopup(R.id.nextLevelAmount)));
        assertEquals(string("L1_Q2"), text(screen.findViewById(R.id.question)));
        assertEquals("2", prefs.getString("saved_ques_level"));
        idle(2000);
        assertFalse(popup().isShowing());
    }

    @Test
    public void interstitialsComeBeforeQuestionsFiveEightAndTwelve() throws Exception {
        // Starting at question 4 means the right answers below pass through questions 5, 8 and 12.
        savedAt("1", "4");
        QuesActivity screen = play();
        List<String> before = new ArrayList<>();
        // Replaces the screen's private interstitialHelper with a subclass that records
        // GameConfig.questionLevel each time an ad is asked for, then calls through so the dismiss
        // listener still runs and play goes on.
        Field helper = QuesActivity.class.getDeclaredField("interstitialHelper");
        helper.setAccessible(true);
        helper.set(screen, new InterstitialAdHelper(screen, "interstitial") {
            @Override
            public void showAdThen(AdDismissListener listener) {
                before.add(GameConfig.questionLevel);
                super.showAdThen(listener);
            }
        });
        // Nine right answers, to questions 4 through 12, leave the screen on question 13; the
        // recorded levels show an ad was asked for only at 5, 8 and 12.
        for (int answered = 4; answered < 13; ++answered) answerRight(screen);
        assertEquals(List.of("5", "8", "12"), before);
        assertEquals(string("L1_Q13"), text(screen.findViewById(R.id.question)));
    }

    @Test
    public void aWrongAnswerEndsTheGameWithTheWinningsKept() {
        // Level 1, question 3: a wrong answer keeps the amount for question 2, the string L2.
        savedAt("1", "3");
        QuesActivity screen = play();
        String right = rightLetter(screen);
        OptionView wrong = option(screen, wrongLetter(screen));
        wrong.performClick();
        assertEquals(R.drawable.red, drawn(wrong));
        assertEquals(R.drawable.green, drawn(option(screen, right)));
        assertTrue(QuesActivity.wrongPlayer.isPlaying());
        // The game ends at once: level 2 and question 1 are saved for the next game and the
        // helpline map is emptied before any popup appears.
        assertEquals("2", prefs.getString("saved_game_level"));
        assertEquals("1", prefs.getString("saved_ques_level"));
        assertTrue(prefs.getBoolMap("saved_helplines_state").isEmpty());
        idle(2000);
        // The wrong-answer popup's view is kept because the cheque click opens another popup,
        // after which inPopup would search the cheque instead.
        View wrongPopup = popup().getContentView();
        assertEquals(string("L2"), text(inPopup(R.id.wrongAmount)));
        assertEquals(option(screen, right).getOptionText(), text(inPopup(R.id.correctAnswerWas)));

        wrongPopup.findViewById(R.id.cheque).performClick();
        assertEquals(View.VISIBLE, inPopup(R.id.ques_relative).getVisibility());
        // Idling 10 ms runs any posted work before checking that home started the menu.
        wrongPopup.findViewById(R.id.homeWrong).performClick();
        idle(10);
        assertStarted(MainActivity.class, screen);
        // Next must start a new game, marked by a true "next" extra, and finish this screen.
        wrongPopup.findViewById(R.id.next).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("next", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLastRightAnswerWinsTheTopPrize() {
        // Level 4, question 15: the right answer wins L15, shows the cheque and saves level 5,
        // question 1 for the next game.
        savedAt("4", "15");
        QuesActivity screen = play();
        answerRight(screen);
        assertEquals(string("L15"), text(inPopup(R.id.amountText)));
        assertEquals(View.VISIBLE, inPopup(R.id.ques_relative).getVisibility());
        assertEquals("5", prefs.getString("saved_game_level"));
        assertEquals("1", prefs.getString("saved_ques_level"));
    }

    @Test
    public void fiftyFiftyHidesTwoWrongOptionsForThisQuestionOnly() {
        // After confirming, exactly two options other than the right one are hidden, the fifty
        // cross shows and the button is disabled.
        QuesActivity screen = play();
        confirm(screen, R.id.fifty);
        assertEquals(string("askFifty"), text(inPopup(R.id.dialogText)));
        String right = rightLetter(screen);
        int hidden = 0;
        for (String letter : LETTERS)
            if (option(screen, letter).getVisibility() == View.INVISIBLE) {
                assertNotEquals(right, letter);
                hidden++;
            }
        assertEquals(2, hidden);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fiftyCross).getVisibility());
        assertFalse(screen.findViewById(R.id.fifty).isEnabled());

        // A second screen built with no intent must restore the same hidden options from saved
        // state; after its right answer all four options show again, while the used helpline stays
        // disabled.
        QuesActivity again = Robolectric.buildActivity(QuesActivity.class).setup().get();
        for (String letter : LETTERS)
            assertEquals(option(screen, letter).getVisibility(), option(again, letter).getVisibility());
        answerRight(again);
        for (String letter : LETTERS)
            assertEquals(View.VISIBLE, option(again, letter).getVisibility());
        assertFalse(again.findViewById(R.id.fifty).isEnabled());
    }

    @Test
    public void theExpertNamesTheAnswer() {
        QuesActivity screen = play();
        // The expert popup must name the right letter and that option's text, and its OK must
        // close it.
        confirm(screen, R.id.expert);
        String right = rightLetter(screen);
        assertEquals(right, text(inPopup(R.id.optionText)));
        assertEquals(option(screen, right).getOptionText(), text(inPopup(R.id.answerText)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.expertCross).getVisibility());
        inPopup(R.id.expertOK).performClick();
        assertFalse(popup().isShowing());
    }

    @Test
    public void thePollFavoursTheAnswer() {
        QuesActivity screen = play();
        // Each percent label is parsed. The right option gets 50 to 67, all four sum to 100, and
        // each bar's height equals the dimension resource named from its votes, for example 55
        // votes gives _55sdp.
        confirm(screen, R.id.poll);
        String right = rightLetter(screen);
        int total = 0;
        for (String letter : LETTERS) {
            String percent = text(inPopup(GameConfig.getIdByName(app, "poll" + letter + "_percent")));
            int votes = Integer.parseInt(percent.replace("%", ""));
            total += votes;
            if (letter.equals(right)) assertTrue(votes >= 50 && votes <= 67);
            int bar = GameConfig.getIdByName(app, "poll" + letter + "_length");
            int height = app.getResources().getDimensionPixelSize(
                    app.getResources().getIdentifier("_" + votes + "sdp", "dimen", app.getPackageName()));
            assertEquals(height, inPopup(bar).getLayoutParams().height);
        }
        assertEquals(100, total);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pollCross).getVisibility());
    }

    @Test
    @Config(shadows = ToastWithView.class)
    public void theDoubleDipGivesASecondTry() {
        // Using the double dip shows its lock. The first wrong answer turns red, disables that
        // option and toasts dd_msg instead of ending the game.
        QuesActivity screen = play();
        confirm(screen, R.id.dd);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ddLock).getVisibility());
        OptionView wrong = option(screen, wrongLetter(screen));
        wrong.performClick();
        assertEquals(R.drawable.red, drawn(wrong));
        assertFalse(wrong.isEnabled());
        assertEquals(string("dd_msg"), ShadowToast.getTextOfLatestToast());
        // saved_game_level is still unset, so the game has not ended; a game-ending answer would
        // save "2".
        assertEquals("", prefs.getString("saved_game_level"));

        // A right answer then hides the lock, moves on to question 2 and resets the pending wrong
        // option to 0.
        answerRight(screen);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ddLock).getVisibility());
        assertEquals("2", prefs.getString("saved_ques_level"));
        assertEquals(0, prefs.getInt("saved_wrong_option"));
    }

    @Test
    @Config(shadows = ToastWithView.class)
    public void aSecondWrongAnswerAfterTheDoubleDipEndsTheGame() {
        QuesActivity screen = play();
        confirm(screen, R.id.dd);
        String right = rightLetter(screen);
        // Clicks each wrong option that is still enabled; the first uses up the second try and
        // disables itself, and the next one ends the game.
        for (String letter : LETTERS)
            if (!letter.equals(right) && option(screen, letter).isEnabled()) option(screen, letter).performClick();
        assertEquals("2", prefs.getString("saved_game_level"));
        idle(2000);
        // Losing on question 1 keeps nothing, the string L0.
        assertEquals(string("L0"), text(inPopup(R.id.wrongAmount)));
    }

    @Test
    public void aHelplineWhileADoubleDipAnswerIsPendingShowsTheAlert() {
        // Saved state has the double dip used with option A as its pending wrong answer; clicking
        // another helpline must open the alert, whose OK closes it without hiding any option.
        HashMap<String, Boolean> helplines = new HashMap<>();
        helplines.put("saved_dd_state", true);
        prefs.putBoolMap("saved_helplines_state", helplines);
        prefs.putInt("saved_wrong_option", R.id.optionA);
        QuesActivity screen = play();
        screen.findViewById(R.id.fifty).performClick();
        inPopup(R.id.alertOK).performClick();
        assertFalse(popup().isShowing());
        assertEquals(View.VISIBLE, option(screen, "A").getVisibility());
    }

    @Test
    @Config(shadows = ToastWithView.class)
    public void restoreBringsBackHiddenOptionsAndAPendingWrongOption() {
        // Saved state: fifty used with B and C hidden, double dip used with D as its wrong answer,
        // and the poll unused. The new screen must rebuild each of these, leaving the poll enabled
        // and uncrossed.
        HashMap<String, Boolean> helplines = new HashMap<>();
        helplines.put("saved_fifty_state", true);
        helplines.put("saved_dd_state", true);
        helplines.put("saved_poll_state", false);
        prefs.putBoolMap("saved_helplines_state", helplines);
        prefs.putInt("saved_first_choice", R.id.optionB);
        prefs.putInt("saved_second_choice", R.id.optionC);
        prefs.putInt("saved_wrong_option", R.id.optionD);
        QuesActivity screen = play();
        assertEquals(View.INVISIBLE, option(screen, "B").getVisibility());
        assertEquals(View.INVISIBLE, option(screen, "C").getVisibility());
        assertEquals(R.drawable.red, drawn(option(screen, "D")));
        assertFalse(option(screen, "D").isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ddLock).getVisibility());
        assertTrue(screen.findViewById(R.id.poll).isEnabled());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.pollCross).getVisibility());
        // The double dip's spare try is spent: the next wrong answer ends the game.
        option(screen, "A".equals(rightLetter(screen)) ? "B" : "A").performClick();
        assertEquals("2", prefs.getString("saved_game_level"));
    }

    @Test
    public void quitOnTheFirstQuestionGoesHomeWithNothingWon() {
        // Quitting on question 1 goes straight to the menu, saves level 2 and leaves the high
        // score unset.
        QuesActivity screen = play();
        confirm(screen, R.id.quit);
        idle(10);
        assertStarted(MainActivity.class, screen);
        assertEquals("2", prefs.getString("saved_game_level"));
        assertEquals("", prefs.getString("saved_high_score"));
    }

    @Test
    public void quitLaterGivesTheChequeAndRaisesOnlyAHigherHighScore() {
        // Quitting on question 6 takes L5, the amount for question 5, shows it on the cheque and
        // stores it as the high score over the saved ₹5,000.
        savedAt("1", "6");
        prefs.putString("saved_high_score", "₹5,000");
        QuesActivity screen = play();
        confirm(screen, R.id.quit);
        idle(10);
        assertEquals(string("L5"), text(inPopup(R.id.amountText)));
        assertEquals(string("L5"), prefs.getString("saved_high_score"));
        assertEquals("2", prefs.getString("saved_game_level"));

        // A second game in the same process quits on question 3 with ₹3,20,000 saved; that high
        // score must survive and be what the menu's cheque shows.
        savedAt("1", "3");
        prefs.putString("saved_high_score", "₹3,20,000");
        confirm(play(), R.id.quit);
        idle(10);
        assertEquals("₹3,20,000", prefs.getString("saved_high_score"));
        launchMenu().findViewById(R.id.mCheque).performClick();
        assertEquals("₹3,20,000", text(inPopup(R.id.amountText)));
    }

    @Test
    public void shareSendsASnapshotOfTheQuestion() {
        // Idles before sharing so the screen can be drawn into images/image.png; the send intent
        // must point to it through the FileProvider and start with share_msg.
        QuesActivity screen = play();
        idle(100);
        confirm(screen, R.id.qShare);
        assertTrue(new File(app.getCacheDir(), "images/image.png").length() > 0);
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.alravan.crorepati.fileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(string("share_msg")));
    }

    @Test
    public void rulesCloseOnOk() {
        // The rules popup opened from the question screen must close on its OK.
        QuesActivity screen = play();
        screen.findViewById(R.id.qRules).performClick();
        assertTrue(popup().isShowing());
        inPopup(R.id.bOK).performClick();
        assertFalse(popup().isShowing());
    }

    @Test
    public void homeAndBackGoToTheMenu() {
        // Home and back must each start the menu, checked one after the other on the same screen.
        QuesActivity screen = play();
        screen.findViewById(R.id.qHome).performClick();
        idle(10);
        assertStarted(MainActivity.class, screen);
        screen.onBackPressed();
        idle(10);
        assertStarted(MainActivity.class, screen);
    }

    @Test
    public void theChequeKeepsTheNameSharesGoesHomeOrStartsANewGame() {
        // Level 9, question 2, with no saved name: the screen shows Guest, and quitting opens the
        // cheque.
        savedAt("9", "2");
        QuesActivity screen = play();
        assertEquals("Guest", text(screen.findViewById(R.id.name)));
        idle(100);
        confirm(screen, R.id.quit);
        idle(100);
        EditText name = inPopup(R.id.nameText);
        name.setText("Ravi");
        // DONE must store the new name and also update the name shown on the question screen.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Ravi", prefs.getString("saved_name"));
        assertEquals("Ravi", text(screen.findViewById(R.id.name)));
        inPopup(R.id.shareCheque).performClick();
        assertTrue(new File(app.getCacheDir(), "images/image.png").length() > 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());

        View cheque = popup().getContentView();
        // The cheque's view is kept so both its home and next buttons can still be clicked after
        // each starts an activity.
        cheque.findViewById(R.id.homeCheque).performClick();
        idle(10);
        assertStarted(MainActivity.class, screen);

        // Next must start exactly one intent, which the following null check confirms, and finish
        // this screen.
        cheque.findViewById(R.id.nextCheque).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The new game starts at level 10, one above the quit game's 9, showing L10_Q1 and a
        // new_game popup that closes within 2500 ms.
        QuesActivity newGame = Robolectric.buildActivity(QuesActivity.class, next).setup().get();
        idle(10);
        assertEquals(string("new_game"), text(((LinearLayout) popup().getContentView()).getChildAt(0)));
        assertEquals(string("L10_Q1"), text(newGame.findViewById(R.id.question)));
        idle(2500);
        assertFalse(popup().isShowing());
    }

    @Test
    public void soundsPlayOnlyWhileOnAndStopOnPause() {
        // With volume saved off, rules, a helpline and a right answer must create none of the
        // static sound players.
        prefs.putString("saved_vol_level", "0");
        QuesActivity screen = play();
        screen.findViewById(R.id.qRules).performClick();
        confirm(screen, R.id.expert);
        answerRight(screen);
        assertNull(QuesActivity.bgMusic);
        assertNull(QuesActivity.clickPlayer);
        assertNull(QuesActivity.helplinePlayer);
        assertNull(QuesActivity.clapPlayer);

        // With volume on, a fresh screen plays background music and click sounds, and pausing it
        // must release both statics.
        prefs.putString("saved_vol_level", "1");
        org.robolectric.android.controller.ActivityController<QuesActivity> controller =
                Robolectric.buildActivity(QuesActivity.class).setup();
        controller.get().findViewById(R.id.qRules).performClick();
        assertTrue(QuesActivity.bgMusic.isPlaying() && QuesActivity.clickPlayer.isPlaying());
        controller.pause();
        assertNull(QuesActivity.bgMusic);
        assertNull(QuesActivity.clickPlayer);
    }

    @Test
    public void pollPercentsAndHintsAlwaysSpareTheAnswer() {
        // For each letter as the answer, 100 draws are checked: poll percents sum to 100, the
        // answer gets 50 to 67 and each other option 7 to 24, and the two hint option ids differ
        // from each other and from the answer's id.
        QuesActivity screen = play();
        for (String right : LETTERS) {
            GameConfig.correctAnswer = right;
            // Maps the letter to its poll index, for example C minus A gives 2.
            int index = right.charAt(0) - 'A';
            for (int draw = 0; draw < 100; ++draw) {
                int[] poll = screen.generatePollPercents(right);
                assertEquals(100, poll[0] + poll[1] + poll[2] + poll[3]);
                assertTrue(poll[index] >= 50 && poll[index] <= 67);
                for (int other = 0; other < 4; ++other)
                    if (other != index) assertTrue(poll[other] >= 7 && poll[other] <= 24);
                int[] hints = GameConfig.pickHintOptions();
                assertNotEquals(hints[0], hints[1]);
                for (int hint : hints) assertNotEquals(option(screen, right).getId(), hint);
            }
        }
    }

}
