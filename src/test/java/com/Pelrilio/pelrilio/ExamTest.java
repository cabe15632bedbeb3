/*
 * Plays LuxExamActivity's exam and review rounds through ExamDriver and checks each answer's
 * effect on the word's row in the Exam or MemoryCurve table. Single cases cover the options when
 * every word shares a meaning, how a long word's letters are dealt, release of the listening
 * player, reaching the exam from a due review, and the reminder notification after a passed word.
 * setUp seeds the sample book on a prepared device with lesson 1 selected. Each test then writes
 * its own rows through DBHelper or Fixtures.sql before opening a screen, with
 * AppDelegate.examOrMemory choosing exam or review. Waits go through Device, so background threads
 * and the main looper both move on.
 */
package com.Pelrilio.pelrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.DBDownHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExamTest {

    /** A review row for a word at a level, its foreign word given as an SQL expression. */
    private static final String REVIEW = "INSERT INTO MemoryCurve (Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsFirst,TestLevel,CurveLevel,CurveTime,RightCount,WrongCount,ReactionTime,Lesson,OldExam,timeStamp,BookId) "
            + "SELECT Id,%s,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,'',0,%d,1,5,0,0,0,Lesson,0,'0',BookId FROM Word WHERE Id = %d";

    private Context context;
    private DBHelper dbHelper;

    @Before
    public void setUp() throws Exception {
        Fixtures.learningOnThisDevice();
        context = RuntimeEnvironment.getApplication();
        dbHelper = new DBHelper(context);
        AppDelegate.studyLesson = "1";
    }


    /** IsFirst, TestLevel and WrongCount of a word's row in table, or null. */
    private int[] row(String table, int id) {
        // Opens and closes its own connection on each call, so it can be polled over and over.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT IsFirst, TestLevel, WrongCount FROM " + table + " WHERE Id = ?", new String[] {"" + id});
        int[] row = cursor.moveToNext() ? new int[] {cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)} : null;
        cursor.close();
        db.close();
        return row;
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Answers every question of the round, each kind wrong the first time and right after, and
     * checks after each answer that the word's row in table moved as DBHelper's rules say.
     * Returns the question kinds asked.
     */
    private Set<Integer> playRound(LuxExamActivity exam, String table) throws Exception {
        // model keeps the row expected for each word id after its last answer, because the same
        // word can come back within the round.
        Map<Integer, int[]> model = new HashMap<>();
        Set<Integer> kinds = new HashSet<>();
        Set<Integer> missedKinds = new HashSet<>();
        int asked = 0;
        // At most 40 questions; the round's closing dialog stops it earlier.
        for (int question = 0; question < 40; question++) {
            final int before = asked;
            // Waits for a new question or a dialog; before holds the count from the previous
            // question, copied into a final for the lambda.
            Device.waitFor(() -> ExamDriver.asked(exam) > before || shownDialog() != null);
            if (shownDialog() != null) {
                break;
            }
            asked = ExamDriver.asked(exam);
            Device.settle(1000); // lets the question's animations end
            int id = ExamDriver.word(exam).getWordId();
            int level = ExamDriver.level(exam);
            kinds.add(level);
            // The first time a word appears, its expected row starts from the table.
            int[] expected = model.containsKey(id) ? model.get(id) : row(table, id);
            // add returns true the first time a level is met, so each question kind is answered
            // wrong once and right every time after.
            boolean right = !missedKinds.add(level);
            ExamDriver.answer(exam, right);
            // Worked example: a row {0,1,0} answered wrong becomes {2,1,1}; answered right next,
            // IsFirst clears to {0,1,1}; right again raises the level to {0,2,1}. On the
            // MemoryCurve spelling levels 4, 6 and 8, a right answer raises the level even when
            // IsFirst is set.
            if (!right) {
                expected = new int[] {2, expected[1], expected[2] + 1};
            } else if (expected[0] != 0 && !(table.equals("MemoryCurve") && (level == 4 || level == 6 || level == 8))) {
                expected = new int[] {0, expected[1], expected[2]};
            } else {
                expected = new int[] {0, expected[1] + 1, expected[2]};
            }
            model.put(id, expected);
            final int[] wanted = expected;
            // Polls the table until it matches or ten seconds pass; the assertion then names the
            // level and the outcome if the row still differs.
            Device.waitFor(() -> Arrays.equals(wanted, row(table, id)));
            assertEquals("level " + level + (right ? " right" : " wrong"), Arrays.toString(expected),
                    Arrays.toString(row(table, id)));
            // An Exam word that reaches level 3 must also have a MemoryCurve row at level 4.
            if (table.equals("Exam") && expected[1] == 3) {
                assertEquals(4, row("MemoryCurve", id)[1]);
            }
        }
        return kinds;
    }

    @Test
    public void anExamRoundMovesEachWordAndLeadsToTheNextGroup() throws Exception {
        // two words at each of levels 1 and 2: the round, which may end with two words left above
        // level 0, asks each level before that
        ArrayList words = new ArrayList(dbHelper.selectLessonWords(1).subList(0, 5));
        dbHelper.toExamWordInDB(words);
        Fixtures.sql("UPDATE Exam SET TestLevel = 1 WHERE Id IN (102, 103)");
        Fixtures.sql("UPDATE Exam SET TestLevel = 2 WHERE Id IN (104, 105)");
        AppDelegate.examOrMemory = "exam";
        LuxExamActivity exam = Robolectric.buildActivity(LuxExamActivity.class).setup().get();

        Set<Integer> kinds = playRound(exam, "Exam");

        assertTrue(kinds.toString(), kinds.containsAll(Arrays.asList(0, 1, 2)));
        Dialog dialog = shownDialog();
        assertNotNull(dialog);
        // The end dialog names lesson 1, the lesson set in setUp.
        assertTrue(LessonStudyTest.dialogText(R.id.dialogText).startsWith("您已经完成了第1课的"));
        // Confirming leads back to the lesson screen with the exam page requested.
        dialog.findViewById(R.id.rightButton).performClick();
        assertEquals(LuxLessonActivity.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
        assertEquals("examPage", AppDelegate.goToWhichPage);
    }

    @Test
    public void aReviewRoundMovesEachWordOnItsCurve() throws Exception {
        for (int id = 101; id <= 105; id++) {
            // Words 101 to 105 start at levels 4 to 8, one each: id - 97 maps 101 to 4 and 105 to
            // 8.
            Fixtures.sql(String.format(REVIEW, "ForeignWord", id - 97, id));
        }
        AppDelegate.examOrMemory = "memory";
        LuxExamActivity exam = Robolectric.buildActivity(LuxExamActivity.class).setup().get();

        Set<Integer> kinds = playRound(exam, "MemoryCurve");

        assertTrue(kinds.toString(), kinds.containsAll(Arrays.asList(4, 5, 6, 7, 8)));
    }

    /**
     * Opens the exam screen in the given mode and returns once the first question is shown and its
     * animations have had a second.
     */
    private LuxExamActivity firstQuestion(String mode) throws Exception {
        AppDelegate.examOrMemory = mode;
        LuxExamActivity exam = Robolectric.buildActivity(LuxExamActivity.class).setup().get();
        Device.waitFor(() -> ExamDriver.asked(exam) > 0);
        Device.settle(1000);
        return exam;
    }

    @Test
    public void aWordWhoseMeaningEveryOtherWordSharesIsAskedWithItsOwnOption() throws Exception {
        // Every word gets the same meaning, so no other word can supply a different option.
        Fixtures.sql("UPDATE Word SET ChineseWord = '马'");
        dbHelper.toExamWordInDB(new ArrayList(dbHelper.selectLessonWords(1).subList(0, 3)));
        LuxExamActivity exam = firstQuestion("exam");

        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.examTranslationSelectLabelA, R.id.examTranslationSelectLabelB,
                R.id.examTranslationSelectLabelC, R.id.examTranslationSelectLabelD}) {
            shown.append(((TextView) exam.findViewById(id)).getText());
        }
        // The four labels joined give a single 马: the right option shows it and the other three
        // are empty, not repeats of it.
        assertEquals("马", shown.toString());
    }

    /** Measured in the real font, the line is wider than its label and scrolls while the question waits. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongWordsHiddenLettersAreAllDealtAtLevelEight() throws Exception {
        // A 38-letter foreign word with accented letters at level 8, a spelling level.
        Fixtures.sql(String.format(REVIEW, "'abcdefghijklmnopqrstuvwxyzàâçéèêëîïôùû'", 8, 101));
        LuxExamActivity exam = firstQuestion("memory");

        Set<String> dealt = new HashSet<>();
        for (Object tile : (ArrayList) ReflectionHelpers.getField(exam, "spellCharLabelArray")) {
            dealt.add(((TextView) tile).getText().toString());
        }
        ArrayList chars = ReflectionHelpers.getField(exam, "spellCharArray");
        // Each hidden position's letter must be on some tile, so the word can be spelled.
        for (Object position : (ArrayList) ReflectionHelpers.getField(exam, "array1")) {
            assertTrue(dealt.contains(chars.get((int) position)));
        }
    }

    @Test
    public void aListeningQuestionsPlayerIsReleasedWhenTheNextOneStarts() throws Exception {
        // Two words at listening level 6, so a second question follows the first.
        Fixtures.sql(String.format(REVIEW, "ForeignWord", 6, 101));
        Fixtures.sql(String.format(REVIEW, "ForeignWord", 6, 102));
        LuxExamActivity exam = firstQuestion("memory");
        // The first question's player is kept before the answer so its later state can be read.
        MediaPlayer first = ReflectionHelpers.getField(exam, "mediaPlayer1");

        ExamDriver.answer(exam, true);
        Device.waitFor(() -> ExamDriver.asked(exam) > 1);

        // END is the state a MediaPlayer enters when released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void aDueReviewWordReachesTheExamInMemoryMode() throws Exception {
        dueReviewLeadsToMemoryMode();
    }

    /** The lesson's files all downloaded: the lesson screen takes its loading path instead. */
    @Test
    public void aDueReviewWordReachesTheExamFromADownloadedLesson() throws Exception {
        SQLiteDatabase down = new DBDownHelper(context).getWritableDatabase();
        // Marks every word's files as downloaded.
        down.execSQL("UPDATE WordDown SET ImageDownLoad = 2, SoundDownLoad = 2");
        down.close();
        dueReviewLeadsToMemoryMode();
    }

    private void dueReviewLeadsToMemoryMode() throws Exception {
        // Word 101 becomes a review row at level 4, which the lesson screen is expected to offer.
        Fixtures.sql(String.format(REVIEW, "ForeignWord", 4, 101));
        LuxLessonActivity lesson = Robolectric.buildActivity(LuxLessonActivity.class).setup().get();
        // up to twenty seconds: the loading path takes a second a word
        for (int i = 0; i < 2; i++) {
            Device.waitFor(() -> shownDialog() != null && shownDialog().findViewById(R.id.rightButton) != null);
        }

        // Accepting the dialog switches to review mode and opens the exam screen.
        shownDialog().findViewById(R.id.rightButton).performClick();

        assertEquals("memory", AppDelegate.examOrMemory);
        assertEquals(LuxExamActivity.class.getName(), shadowOf(lesson).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPassedWordSetsAReminderThatPostsANotification() throws Exception {
        dbHelper.toExamWordInDB(new ArrayList(dbHelper.selectLessonWords(1).subList(0, 3)));
        Fixtures.sql("UPDATE Exam SET TestLevel = 2");
        AppDelegate.examOrMemory = "exam";
        LuxExamActivity exam = Robolectric.buildActivity(LuxExamActivity.class).setup().get();
        Device.waitFor(() -> ExamDriver.asked(exam) > 0);
        Device.settle(1000);
        String passed = ExamDriver.word(exam).getForeignWord();

        ExamDriver.answer(exam, true);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // The reminder lies in the future; send fires its PendingIntent at once instead of
        // waiting.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        alarm.operation.send();
        // A second on the looper for the fired intent to post its notification.
        Device.settle(1000);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("android.resource://com.Pelrilio.pelrilio/2130968576", notification.sound.toString());
        assertEquals("alert", context.getResources().getResourceEntryName(2130968576));
        // The notification is titled with the word that was passed.
        assertEquals(passed, shadowOf(notification).getContentTitle().toString());
    }
}
