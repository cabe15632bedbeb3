/*
 * Drives LuxExamActivity's current question through the screen's private state and real touch
 * events: level, word and asked read the screen's fields by reflection, and answer picks the
 * option or letters that make the reply right or wrong and taps them. Taps go to the root view at
 * the centre of the chosen view, so the screen's own hit testing and listeners handle them. Levels
 * 4, 6 and 8 are answered by spelling, all others by one of four labelled options.
 */
package com.Pelrilio.pelrilio;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.robolectric.util.ReflectionHelpers;

/** Answers the exam screen's current question as a user's finger would, right or wrong. */
final class ExamDriver {

    /**
     * The four options in order A to D; index i in each of these arrays names the same option, so
     * a picture's label and its picture share a position.
     */
    private static final int[] CHOICE_LABELS = {R.id.examTranslationSelectLabelA, R.id.examTranslationSelectLabelB,
            R.id.examTranslationSelectLabelC, R.id.examTranslationSelectLabelD};
    private static final int[] PICTURE_LABELS = {R.id.examLookLanguageSelectedPictureLabelA,
            R.id.examLookLanguageSelectedPictureLabelB, R.id.examLookLanguageSelectedPictureLabelC,
            R.id.examLookLanguageSelectedPictureLabelD};
    private static final int[] PICTURES = {R.id.examLookLanguageSelectedPictureA, R.id.examLookLanguageSelectedPictureB,
            R.id.examLookLanguageSelectedPictureC, R.id.examLookLanguageSelectedPictureD};

    private ExamDriver() {
    }

    static int level(LuxExamActivity exam) {
        return ReflectionHelpers.getField(exam, "testLevel");
    }

    static Word word(LuxExamActivity exam) {
        return ReflectionHelpers.getField(exam, "examRightWord");
    }

    /** How many questions the screen has asked so far. */
    static int asked(LuxExamActivity exam) {
        // wordPostion gains an entry for each question shown, so tests poll its size to see that a
        // new question has begun.
        return ((ArrayList) ReflectionHelpers.getField(exam, "wordPostion")).size();
    }

    /** A finger on the middle of the view, given to its window. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events go to the root, whose dispatch finds the view under the point as with a real
        // touch; the up follows 50 ms later at the same point.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void answer(LuxExamActivity exam, boolean right) {
        int level = level(exam);
        if (level == 4 || level == 6 || level == 8) {
            spell(exam, right);
            return;
        }
        Word word = word(exam);
        boolean chinese = ReflectionHelpers.getField(exam, "_questionIsChinese");
        // When the question shows the Chinese meaning, the right option is the foreign word;
        // otherwise it is the meaning.
        String expected = chinese ? word.getForeignWord() : word.getChineseWord();
        boolean pictures = level == 2 || level == 7;
        int[] labels = pictures ? PICTURE_LABELS : CHOICE_LABELS;
        for (int i = 0; i < 4; i++) {
            // Taps the first option whose match with the expected text equals right, so a wrong
            // answer takes the first option not showing it. If there is no such option, for
            // example when all four show the expected text and a wrong answer is asked for, it
            // fails.
            if (((TextView) exam.findViewById(labels[i])).getText().toString().equals(expected) == right) {
                // At picture levels 2 and 7 the label only identifies the option; the picture
                // beside it is what gets tapped.
                tap(exam.findViewById(pictures ? PICTURES[i] : labels[i]));
                return;
            }
        }
        throw new AssertionError("no option for " + expected);
    }

    private static void spell(LuxExamActivity exam, boolean right) {
        ArrayList slots = ReflectionHelpers.getField(exam, "spellHideArray");
        ArrayList chars = ReflectionHelpers.getField(exam, "spellCharArray");
        ArrayList positions = ReflectionHelpers.getField(exam, "array1");
        ArrayList tiles = ReflectionHelpers.getField(exam, "spellCharLabelArray");
        for (int i = 0; i < slots.size(); i++) {
            // array1 maps slot i to the index in spellCharArray of the letter that belongs there.
            String expected = "" + chars.get((int) positions.get(i));
            // A wrong spelling misses only the first slot; later slots still get their right
            // letters.
            boolean wanted = right || i > 0;
            for (Object tile : tiles) {
                TextView letter = (TextView) tile;
                // Only visible tiles showing a letter count, and each slot gets one tap; a slot
                // with no fitting tile is skipped without error.
                if (letter.getVisibility() == View.VISIBLE && letter.getText().length() > 0
                        && letter.getText().toString().equals(expected) == wanted) {
                    tap(letter);
                    break;
                }
            }
        }
    }
}
