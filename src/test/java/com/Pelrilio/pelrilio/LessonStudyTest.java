/*
 * Drives the lesson and study screens under Robolectric from the learning state that
 * Fixtures.learningOnThisDevice sets up before each test. It checks that a lesson's files
 * download, what the download dialogs say and how a study group leads into the exam. Most tests
 * build LuxLessonActivity and pass Device.waitFor a condition. The condition is either on text
 * that dialogText reads from the latest showing dialog, or on the per-word image and sound flags
 * that downloadFlags reads from the WordDown table. The study tests first go through
 * studyAfterTheTutorial, which carries the learner from the lesson offer into LuxStudyActivity.
 */
package com.Pelrilio.pelrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.DBDownHelper;
import com.Pelrilio.pelrilio.thirdParty.HttpDownloadUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LessonStudyTest {

    private Context context;
    private DBHelper dbHelper;

    @Before
    public void setUp() throws Exception {
        Fixtures.learningOnThisDevice();
        context = RuntimeEnvironment.getApplication();
        dbHelper = new DBHelper(context);
    }

    /**
     * Returns an empty string instead of null when there is no latest dialog, when it is not
     * showing, or when it has no view with this id. Because of this, waitFor conditions can call
     * startsWith or isEmpty on the result before any dialog exists.
     */
    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Gives the ImageDownLoad and SoundDownLoad columns as "image,sound"; a word whose files have
     * fully downloaded reads "2,2". It moves to the first row without checking, so an id missing
     * from WordDown makes getInt fail. Each call opens its own database handle and closes both the
     * cursor and the handle.
     */
    private String downloadFlags(int wordId) {
        SQLiteDatabase db = new DBDownHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT ImageDownLoad, SoundDownLoad FROM WordDown WHERE Id = ?", new String[] {"" + wordId});
        cursor.moveToNext();
        String flags = cursor.getInt(0) + "," + cursor.getInt(1);
        cursor.close();
        db.close();
        return flags;
    }

    @Test
    public void theLessonDownloadsItsFilesThenOffersTheLesson() throws Exception {
        LuxLessonActivity lesson = Robolectric.buildActivity(LuxLessonActivity.class).setup().get();
        Device.waitFor(() -> dialogText(R.id.dialogText).startsWith("您即将开始"));

        assertEquals("您即将开始《法语入门词汇》第1课的学习\n包含单词：8\n已学：0", dialogText(R.id.dialogText));
        File dir = new File(Environment.getExternalStorageDirectory(), ".PelrilioWord");
        // All eight ids, 101 to 108, match the count of 8 in the prompt, and each must show both
        // flags at 2.
        for (int id = 101; id <= 108; id++) {
            assertEquals("2,2", downloadFlags(id));
        }
        assertTrue(new File(dir, "fra_chat.jpg").length() > 0);
        assertTrue(new File(dir, "fra_chat_fra.mp3").length() > 0);
    }

    /** The download helpers the lessons rest on: a folder not yet made, a dead address, a cut-off file. */
    @Test
    public void downloadsMakeTheirFolderAndLeaveNoPartFile() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), ".PelrilioWord");
        // Empties and removes the folder first so that downFile has to create it again; an absent
        // folder gives an empty array and skips the loop.
        for (File file : dir.exists() ? dir.listFiles() : new File[0]) {
            file.delete();
        }
        dir.delete();
        HttpDownloadUtil download = new HttpDownloadUtil();

        // The three-argument form must return 0 and leave a non-empty file in the folder; the
        // server host comes from the pelrilio.host system property.
        assertEquals(0, download.downFile("http://" + System.getProperty("pelrilio.host") + "/fra_chat_fra.mp3", "photo", "fra_chat_fra.mp3"));
        assertTrue(new File(dir, "fra_chat_fra.mp3").length() > 0);
        // Nothing listens on loopback port 1, so the one-argument form must hand back an empty
        // string rather than throw.
        assertEquals("", download.downFile("http://127.0.0.1:1/nothing"));

        // a server that sends one chunk of the file, then closes the connection
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Port 0 picks a free port, and a backlog of 1 is enough for the single connection.
            // The thread reads the request and sends a chunked header and one chunk of size hex
            // 64, that is 100 bytes of x. It sends no closing zero-size chunk, and
            // try-with-resources then closes the socket, so the body stops partway.
            new Thread(() -> {
                try (Socket socket = cut.accept()) {
                    socket.getInputStream().read(new byte[4096]);
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n64\r\n"
                            + "x".repeat(100) + "\r\n").getBytes(StandardCharsets.US_ASCII));
                } catch (IOException e) {
                    // the test's assertion tells
                }
            }).start();
            // The return value is not checked; the assertion below requires that the 100 bytes
            // received are not left behind as fra_cut_fra.mp3.
            download.downFile("http://127.0.0.1:" + cut.getLocalPort() + "/fra_cut_fra.mp3", "photo", "fra_cut_fra.mp3");
        } catch (IOException e) {
            // the caller's own check of the file decides
        }
        assertFalse(new File(dir, "fra_cut_fra.mp3").exists());
    }

    @Test
    public void aMissingPictureIsFlaggedFailedAndOffersARetry() throws Exception {
        SQLiteDatabase db = new DBDownHelper(context).getWritableDatabase();
        // Only word 101's SoundPath changes, to fra_nothing; its flags then end as 1,0 instead of
        // the 2,2 that a full download gives.
        db.execSQL("UPDATE WordDown SET SoundPath = 'fra_nothing' WHERE Id = 101");
        db.close();
        Robolectric.buildActivity(LuxLessonActivity.class).setup();
        // Both parts of the condition must hold, so the retry label is read from the same dialog
        // that shows the failure text.
        Device.waitFor(() -> !dialogText(R.id.rightButton).isEmpty() && dialogText(R.id.dialogText).startsWith("下载资源失败"));

        assertEquals("下载资源失败，请确保您的网络连接通畅！", dialogText(R.id.dialogText));
        assertEquals("重试", dialogText(R.id.rightButton));
        assertEquals("1,0", downloadFlags(101));
    }

    /** A lesson whose files are all here takes the loading path, then the whole book downloads on Wi-Fi. */
    @Test
    public void afterTheLoadingPathTheWholeBookDownloadsOnWifi() throws Exception {
        SQLiteDatabase db = new DBDownHelper(context).getWritableDatabase();
        // Setting both flags to 2 for every lesson-1 word puts the lesson in the state the first
        // test reaches after its downloads.
        db.execSQL("UPDATE WordDown SET ImageDownLoad = 2, SoundDownLoad = 2 WHERE Lesson = 1");
        db.close();
        Robolectric.buildActivity(LuxLessonActivity.class).setup();
        for (int i = 0; i < 3; i++) {
            Device.waitFor(() -> downloadFlags(124).equals("2,2"));
        }

        assertEquals("2,2", downloadFlags(109));
        assertEquals("2,2", downloadFlags(124));
    }

    @Test
    public void onMobileDataTheDownloadSettingKeepsDownloadsOff() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected mobile one, type TYPE_MOBILE with subtype 0, so the
        // lesson sees no Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(LuxLessonActivity.class).setup();
        Device.waitFor(() -> !dialogText(R.id.dialogSingleText).isEmpty());

        assertEquals("当前网络为3G,请在WIFI环境下载", dialogText(R.id.dialogSingleText));
        // Word 101 keeps its flags at 0,0, unlike the 2,2 and 1,0 reached in the other tests.
        assertEquals("0,0", downloadFlags(101));
    }

    /**
     * Accepts the lesson offer and waits for the next dialog's center button. It then marks the
     * tutorial through studyTutrialHalfFinished(9) and sets AppDelegate.witchWordToLearn to "0".
     * Both are done before LuxStudyActivity is built, so they are already in place during its
     * setup.
     */
    private LuxStudyActivity studyAfterTheTutorial() throws Exception {
        Robolectric.buildActivity(LuxLessonActivity.class).setup();
        Device.waitFor(() -> dialogText(R.id.dialogText).startsWith("您即将开始"));
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        Device.waitFor(() -> !dialogText(R.id.centerButton).isEmpty());
        dbHelper.studyTutrialHalfFinished(9);
        AppDelegate.witchWordToLearn = "0";
        return Robolectric.buildActivity(LuxStudyActivity.class).setup().get();
    }

    @Test
    public void aSwipeUpDuringTheRevealLeavesTheTapZonesClosed() throws Exception {
        LuxStudyActivity study = studyAfterTheTutorial();
        // A click listener on the right tap zone is what shows that the zones are open for input.
        Device.waitFor(() -> study.findViewById(R.id.rightTouchImageView).hasOnClickListeners());
        // nothing runs between the tap and the swipe, so the next word's reveal has just begun
        study.findViewById(R.id.rightTouchImageView).performClick();
        View background = study.findViewById(R.id.studyBGView);
        // A down at y 600 and an up at y 400 a hundred milliseconds later makes a 200-pixel upward
        // drag at x 300 on the background view.
        long t = SystemClock.uptimeMillis();
        background.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 600, 0));
        background.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 400, 0));

        assertFalse(study.findViewById(R.id.rightTouchImageView).hasOnClickListeners());
    }

    @Test
    public void aStudyGroupEndsInTheTestPromptWhoseStartFillsExam() throws Exception {
        LuxStudyActivity study = studyAfterTheTutorial();
        // The group holds 7 words, one fewer than the 8 the lesson prompt counts.
        int words = AppDelegate.studyWords.size();
        assertEquals(7, words);

        // One tap per word; before each tap the test waits for the zone to take clicks again.
        for (int i = 0; i < words; i++) {
            Device.waitFor(() -> study.findViewById(R.id.rightTouchImageView).hasOnClickListeners());
            study.findViewById(R.id.rightTouchImageView).performClick();
        }
        assertEquals("开始测试", dialogText(R.id.rightButton));
        assertEquals("再学一遍", dialogText(R.id.leftButton));
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();

        // Accepting the test prompt must leave selectHaveExam at 7, the size of the group just
        // studied.
        assertEquals(7, dbHelper.selectHaveExam());
        assertEquals("exam", AppDelegate.examOrMemory);
        assertEquals(LuxExamActivity.class.getName(), shadowOf(study).getNextStartedActivity().getComponent().getClassName());
        assertTrue(study.isFinishing());
    }
}
