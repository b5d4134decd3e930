/*
 * Checks the question bank through the game screen and directly. A wrong answer at level 60 is
 * expected to reset the saved level, question and helplines, and level 37 is played through all 15
 * questions. Every question of all 60 levels is also loaded to check its options and right letter.
 */
package com.alravan.crorepati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QuestionBankTest extends Harness {

    @Test
    public void aGameAtLevelSixtyLeadsBackToLevelOneWithTheHelplinesCleared() {
        prefs.putString("saved_game_level", "60");
        QuesActivity screen = play();
        // Uses a helpline before the wrong answer so that the empty map checked below shows the
        // reset cleared it.
        screen.findViewById(R.id.expert).performClick();
        inPopup(R.id.bMenuYes).performClick();
        option(screen, wrongLetter(screen)).performClick();
        idle(2000);
        assertEquals("1", prefs.getString("saved_game_level"));
        assertEquals("1", prefs.getString("saved_ques_level"));
        assertTrue(prefs.getBoolMap("saved_helplines_state").isEmpty());
    }

    @Test
    public void aLaterLevelIsPlayedRightThroughTheScreen() {
        prefs.putString("saved_game_level", "37");
        QuesActivity screen = play();
        for (int question = 1; question <= 15; ++question) {
            assertEquals(GameConfig.getStringByName(app, "L37_Q" + question), text(screen.findViewById(R.id.question)));
            answerRight(screen);
        }
        assertEquals(GameConfig.getStringByName(app, "L15"), text(inPopup(R.id.amountText)));
        // Finishing level 37 saves 37 + 1 as the next level.
        assertEquals("38", prefs.getString("saved_game_level"));
    }

    @Test
    public void everyLevelHasFifteenQuestionsWithOneRightOption() {
        for (int level = 1; level <= 60; ++level)
            for (int question = 1; question <= 15; ++question) {
                // The constructor sets the static options and correctAnswer read just below, and
                // each new instance overwrites them.
                new GameConfig(Integer.toString(level), Integer.toString(question), app);
                assertEquals(4, GameConfig.options.length);
                assertTrue(GameConfig.correctAnswer.matches("[ABCD]"));
            }
    }
}
