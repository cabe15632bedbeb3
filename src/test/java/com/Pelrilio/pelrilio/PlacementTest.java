/*
 * Runs the placement test. Choosing a starting lesson queues words from the book, and
 * LuxChoiceTestActivity asks them one at a time with four option labels. The answers decide which
 * lesson the learner is told to start from. The tests read the current word and the direction of
 * the question from the activity's private fields through ReflectionHelpers. alert returns the
 * latest alert dialog only while it is showing, so a dismissed alert counts as none.
 */
package com.Pelrilio.pelrilio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlacementTest {

    /**
     * The four option labels, in order A to D.
     */
    private static final int[] LABELS = {R.id.choiceTestTranslationSelectLabelA, R.id.choiceTestTranslationSelectLabelB,
            R.id.choiceTestTranslationSelectLabelC, R.id.choiceTestTranslationSelectLabelD};

    private DBHelper dbHelper;
    private Book book;

    @Before
    public void setUp() throws Exception {
        book = Fixtures.learningOnThisDevice();
        dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
    }

    private static AlertDialog alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void wrongAnswersInLessonTwoRecommendItAndLessonOneIsLearned() throws Exception {
        LuxChoiceLessonActivity choice = Robolectric.buildActivity(LuxChoiceLessonActivity.class).setup().get();
        // Clicking the option tagged 3 must queue 16 words and start the test screen.
        choice.findViewById(R.id.choiceLessonViewLayout).findViewWithTag(3).performClick();
        assertEquals(16, dbHelper.selectChoiceTestWord1().size());
        assertEquals(LuxChoiceTestActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());

        LuxChoiceTestActivity test = Robolectric.buildActivity(LuxChoiceTestActivity.class).setup().get();
        // At most one pass per queued word, stopping early once an alert is showing.
        for (int question = 0; question < 16 && alert() == null; question++) {
            // Keeps the queue size so the wait below can tell that this answer was taken.
            int left = dbHelper.selectChoiceTestWord1().size();
            Device.settle(1000);
            Word word = ReflectionHelpers.getField(test, "choiceTestRightWord");
            boolean chinese = ReflectionHelpers.getField(test, "_questionIsChinese");
            // A question shown in Chinese expects the foreign word as its answer, and one shown in
            // the foreign language expects the Chinese word.
            String expected = chinese ? word.getForeignWord() : word.getChineseWord();
            // Lesson-1 words are answered right and all others wrong, which should place the
            // learner at lesson 2.
            boolean right = word.getLesson() == 1;
            for (int id : LABELS) {
                TextView label = test.findViewById(id);
                // For a right answer this clicks the label matching expected; for a wrong answer
                // it clicks the first label that does not match.
                if (label.getText().toString().equals(expected) == right) {
                    label.performClick();
                    break;
                }
            }
            // Moves on once the queue shrinks or the result alert appears, whichever comes first.
            Device.waitFor(() -> dbHelper.selectChoiceTestWord1().size() < left || alert() != null);
        }
        Device.waitFor(() -> alert() != null);

        assertEquals("经过测试建议您从第2课开始学习", shadowOf(alert()).getMessage().toString());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle(200);
        // Accepting the advice must mark all 8 lesson-1 words learned and leave lesson 2 at none.
        assertEquals(8, dbHelper.selectWordIsLearnedNum(1));
        assertEquals(0, dbHelper.selectWordIsLearnedNum(2));
        assertEquals(LuxLessonActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWordWhoseMeaningEveryOtherWordSharesIsAskedWithItsOwnOption() throws Exception {
        // Gives every word the same Chinese meaning, so no other word can be a distinct wrong
        // option for the right word.
        Fixtures.sql("UPDATE Word SET ChineseWord = '马'");
        // Queues the test starting from lesson 3 directly, skipping the lesson-choice screen.
        dbHelper.selectChoiceTestWord("3", book);
        LuxChoiceTestActivity test = Robolectric.buildActivity(LuxChoiceTestActivity.class).setup().get();
        Device.settle(1000);

        Word word = ReflectionHelpers.getField(test, "choiceTestRightWord");
        StringBuilder shown = new StringBuilder();
        for (int id : LABELS) {
            shown.append(((TextView) test.findViewById(id)).getText());
        }
        // The four labels joined together must read exactly the right word's foreign form, so no
        // other option text is shown beside it.
        assertEquals(word.getForeignWord(), shown.toString());
    }

    @Test
    public void aPendingTestBringsTheLessonScreensDialogWhichOpensIt() throws Exception {
        // A queued test alone must make the lesson screen raise the placement alert.
        dbHelper.selectChoiceTestWord("3", book);
        LuxLessonActivity lesson = Robolectric.buildActivity(LuxLessonActivity.class).setup().get();
        Device.waitFor(() -> alert() != null);

        assertEquals("您已进入选课测验模式，完成测验后开始学习新词汇", shadowOf(alert()).getMessage().toString());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle(200);
        assertEquals(LuxChoiceTestActivity.class.getName(), shadowOf(lesson).getNextStartedActivity().getComponent().getClassName());
    }
}
