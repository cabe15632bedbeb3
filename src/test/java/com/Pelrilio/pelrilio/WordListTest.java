/*
 * Robolectric tests of the lesson word list screen: its rows and level icons, how a reused row
 * redraws its gender symbol, and a challenge run from the list's button through the exam to its
 * end. Every test first loads fixtures and sets lesson "1" in the static AppDelegate field before
 * building an activity. challenge() reads the Challenge table back as text, so each check compares
 * one string.
 */
package com.Pelrilio.pelrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Pelrilio.pelrilio.BO.AppDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WordListTest {

    private Context context;
    private DBHelper dbHelper;

    @Before
    public void setUp() throws Exception {
        Fixtures.learningOnThisDevice();
        context = RuntimeEnvironment.getApplication();
        dbHelper = new DBHelper(context);
        // The field is static and shared across tests, so it is set again before every test.
        AppDelegate.selectWordListLesson = "1";
    }


    /**
     * Each row becomes Id:TestLevel=OldExam, sorted and joined by spaces. For example, word 101 at
     * level 0 not yet passed gives "101:0=0". An empty table gives "".
     */
    private String challenge() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT Id, TestLevel, OldExam FROM Challenge ORDER BY Id, TestLevel", null);
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            rows.append(cursor.getInt(0)).append(':').append(cursor.getInt(1)).append('=').append(cursor.getInt(2)).append(' ');
        }
        cursor.close();
        db.close();
        return rows.toString().trim();
    }

    @Test
    public void theWordListShowsTheLessonsWordsWithTheirLevels() throws Exception {
        Fixtures.sql("UPDATE Word SET TestLevel = 5 WHERE Id = 101");
        LuxWordList list = Robolectric.buildActivity(LuxWordList.class).setup().get();
        ListView words = list.findViewById(R.id.WordListView);
        // Rows are laid out after setup, so without this wait getChildAt(0) could be null.
        Device.waitFor(() -> words.getChildCount() > 0);

        // Lesson 1 holds eight words in the fixtures.
        assertEquals(8, words.getAdapter().getCount());
        assertEquals("chat", ((TextView) words.getChildAt(0).findViewById(R.id.title)).getText().toString());
        int level = shadowOf(((ImageView) words.getChildAt(0).findViewById(R.id.levelimg)).getDrawable()).getCreatedFromResId();
        assertEquals("memorylevel_icon_2", context.getResources().getResourceEntryName(level));
        level = shadowOf(((ImageView) words.getChildAt(1).findViewById(R.id.levelimg)).getDrawable()).getCreatedFromResId();
        assertEquals("memorylevel_icon_0", context.getResources().getResourceEntryName(level));
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnWordsSymbol() {
        LuxWordList list = Robolectric.buildActivity(LuxWordList.class).setup().get();
        ListView words = list.findViewById(R.id.WordListView);
        View row = words.getAdapter().getView(0, null, words); // chat, m

        // Passing the first row back as the reused view makes the adapter redraw over the
        // masculine symbol, which it must clear.
        row = words.getAdapter().getView(2, row, words); // vache, f

        assertNull(((ImageView) row.findViewById(R.id.mimg)).getDrawable());
        assertNotNull(((ImageView) row.findViewById(R.id.fimg)).getDrawable());
    }

    @Test
    public void aChallengeAsksEachLevelAndCompletes() throws Exception {
        // lesson 1 keeps three words; the five others, learned, serve as wrong options
        Fixtures.sql("UPDATE Word SET Lesson = 4, IsLearn = 1 WHERE Id > 103 AND Lesson = 1");
        LuxWordList list = Robolectric.buildActivity(LuxWordList.class).setup().get();

        list.findViewById(R.id.wordListViewChallengeButton).performClick();

        assertEquals("challenge", AppDelegate.examOrMemory);
        // Three words times levels 0 to 2 gives nine rows, all not yet passed.
        assertEquals("101:0=0 101:1=0 101:2=0 102:0=0 102:1=0 102:2=0 103:0=0 103:1=0 103:2=0", challenge());
        assertEquals(LuxExamActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Robolectric only records the started intent, so the exam is built here by hand.
        LuxExamActivity exam = Robolectric.buildActivity(LuxExamActivity.class).setup().get();
        // Nine questions are asked, one for each Challenge row.
        for (int question = 1; question <= 9; question++) {
            final int asked = question;
            Device.waitFor(() -> ExamDriver.asked(exam) >= asked);
            Device.settle(1000);
            String answered = ExamDriver.word(exam).getWordId() + ":" + ExamDriver.level(exam) + "=";
            ExamDriver.answer(exam, true);
            Device.settle(200);
            // A right answer sets that row's OldExam to 1, for example "101:0=1".
            assertEquals(true, challenge().contains(answered + "1"));
        }
        // After the last answer the exam gets time to finish, clear its rows and reset the mode.
        Device.settle(3000);
        assertEquals(0, dbHelper.selectChallenge().size());
        assertEquals("", AppDelegate.examOrMemory);
    }
}
