/*
 * Checks the main screen's first sync of the day against the ContentServer stub: what one install
 * uploads, what a fresh install of the same user gets back, that a slow upload leaves the main
 * looper free, and that a word changed on the server replaces the local text and resets only the
 * download flags it names. setUp gives each test a connected Wi-Fi network and a running stub
 * before any screen opens. Each test signs user 7 in with the sample book through Fixtures, then
 * opens PelrilioActivity and polls until the sync reports it has ended.
 */
package com.Pelrilio.pelrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.DBDownHelper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DailySyncTest {

    private Context context;
    private DBHelper dbHelper;

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        ContentServer.start();
        context = RuntimeEnvironment.getApplication();
        dbHelper = new DBHelper(context);
    }

    /** Opens the main screen as the day's first use and waits until its sync has ended. */
    private void syncOnMainScreen() throws Exception {
        // The flag is cleared so the screen decides it again; the loop below treats its becoming
        // "no" as the end of the sync.
        AppDelegate.isFirstUseToday = null;
        PelrilioActivity main = Robolectric.buildActivity(PelrilioActivity.class).setup().get();
        View progress = main.findViewById(R.id.pelrilioMainProgressView);
        // Up to 100 rounds of 100 ms, ten seconds in all: each sleeps in real time so the sync's
        // background threads progress, then moves the paused main looper on by the same span to
        // deliver what they posted. It stops once the progress view is hidden and the flag reads
        // "no"; on timeout the assertions below fail.
        for (int i = 0; i < 100 && (progress.getVisibility() == View.VISIBLE || !"no".equals(AppDelegate.isFirstUseToday)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainViewStartImage).getVisibility());
    }

    @Test
    public void progressUploadedByOneInstallIsDownloadedByAFreshOne() throws Exception {
        Fixtures.signedInWithSampleBook();
        // The first two words of lesson 1 move into the Exam table; the final assertion shows them
        // as 101 and 102.
        dbHelper.toExamWordInDB(new ArrayList(dbHelper.selectLessonWords(1).subList(0, 2)));
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("UPDATE Exam SET TestLevel = 4, WrongCount = 1 WHERE Id = 102");
        // Word 110 gets a review row at level 6 whose timestamp is in milliseconds, 1700000000123,
        // so the test can check how that time is sent.
        db.execSQL("INSERT INTO MemoryCurve (Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsFirst,TestLevel,CurveLevel,CurveTime,RightCount,WrongCount,ReactionTime,Lesson,OldExam,timeStamp,BookId) "
                + "SELECT Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,'',0,6,0,0,0,0,0,Lesson,0,'1700000000123',BookId FROM Word WHERE Id = 110");
        db.close();
        // A recorded page that the sync must upload and then clear locally.
        dbHelper.setFeedBack("lesson");

        syncOnMainScreen();

        JSONObject user = ContentServer.state().getJSONObject("users").getJSONObject("7");
        assertEquals(4, user.getJSONObject("words").getJSONObject("102").getInt("testLevel"));
        // The stub holds the time in seconds: 1700000000123 ms arrives as 1700000000, its last
        // three digits dropped.
        assertEquals("1700000000", user.getJSONObject("words").getJSONObject("110").getString("memoryCurveTime"));
        assertTrue(user.getJSONArray("pages").getString(0).startsWith("lesson,"));
        assertEquals("127.0.0.1", user.getString("ip"));
        // The uploaded pages are gone from the local table.
        assertEquals(0, dbHelper.selectPage().size());

        // a fresh install of the same user: the protocol carries no wrong counts back
        context.deleteDatabase("Pelrilio_db");
        Fixtures.signedInWithSampleBook();
        syncOnMainScreen();

        // Downloaded, 110's time is the stored seconds times 1000, 1700000000000, so its 123 ms
        // are lost.
        assertEquals(Arrays.asList("101,0,0,0:", "102,4,0,0:", "110,6,0,1700000000000:"), dbHelper.selectSynWord());
    }

    /** A server that answers the upload only after three seconds; the main screen goes on meanwhile. */
    @Test
    public void aSlowUploadLeavesTheMainThreadFree() throws Exception {
        // Port 0 lets the system pick a free port, read back below for the host property.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            // Only the sync upload waits three seconds; every answer, slowed or not, is the same
            // quoted string with status 200.
            if (exchange.getRequestURI().toString().contains("personWord!syn")) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            byte[] body = "\"127.0.0.1\"".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        slow.start();
        // Points the app at the slow server; the old value goes back in finally so later tests
        // reach the usual stub.
        String host = System.getProperty("pelrilio.host");
        System.setProperty("pelrilio.host", "127.0.0.1:" + slow.getAddress().getPort());
        try {
            Fixtures.signedInWithSampleBook();
            AppDelegate.isFirstUseToday = null;
            long longest = 0;
            // Times the setup call first, then each main-looper idle: start is reset after the
            // sleep, so the 100 ms pause, in which background work runs, is not counted.
            long start = System.nanoTime();
            Robolectric.buildActivity(PelrilioActivity.class).setup();
            for (int i = 0; i < 40; i++) {
                longest = Math.max(longest, System.nanoTime() - start);
                Thread.sleep(100);
                start = System.nanoTime();
                shadowOf(Looper.getMainLooper()).idle();
            }

            // Two seconds is less than the server's three-second delay, so if setup or any idle
            // waited on the upload, longest would pass it; the message gives the value in ms.
            assertTrue(longest / 1000000 + " ms", longest < 2000000000L);
        } finally {
            System.setProperty("pelrilio.host", host);
            slow.stop(0);
        }
    }

    @Test
    public void aChangedWordComesBackWithItsTextAndItsDownloadsReset() throws Exception {
        Fixtures.signedInWithSampleBook();
        SQLiteDatabase down = new DBDownHelper(context).getWritableDatabase();
        // Marks every word's picture and sound as downloaded, so any reset by the sync shows as a
        // change from 2.
        down.execSQL("UPDATE WordDown SET ImageDownLoad = 2, SoundDownLoad = 2");
        down.close();
        // The stub's data is kept and written back in finally, so the edit does not reach other
        // tests.
        byte[] data = Files.readAllBytes(ContentServer.dataFile().toPath());
        try {
            // Rewrites the first word translated "猫" to "小猫", stamps changed with the current
            // time, and flags its sound and basic data as updated but not its picture; $1 keeps
            // the fields between translation and changed.
            String changed = new String(data, StandardCharsets.UTF_8).replaceFirst(
                    "\"translation\": \"猫\",([^}]*)\"changed\": \"[^\"]*\",\\s*\"audUpdateStatus\": \"N\",\\s*\"picUpdateStatus\": \"N\",\\s*\"basicUpdateStatus\": \"N\"",
                    "\"translation\": \"小猫\",$1\"changed\": \"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                            + "\", \"audUpdateStatus\": \"Y\", \"picUpdateStatus\": \"N\", \"basicUpdateStatus\": \"Y\"");
            Files.write(ContentServer.dataFile().toPath(), changed.getBytes(StandardCharsets.UTF_8));

            syncOnMainScreen();
        } finally {
            Files.write(ContentServer.dataFile().toPath(), data);
        }

        // The first lesson-1 word is the edited one: its text is new, while its image path stays
        // as it was.
        Word chat = (Word) dbHelper.selectLessonWords(1).get(0);
        assertEquals("小猫", chat.getChineseWord());
        assertEquals("fra_chat", chat.getImagePath());
        down = new DBDownHelper(context).getReadableDatabase();
        Cursor cursor = down.rawQuery("SELECT Id, ImageDownLoad, SoundDownLoad FROM WordDown WHERE Id IN (101, 102) ORDER BY Id", null);
        cursor.moveToNext();
        // 101, the edited word, keeps its picture flag at 2 and has its sound flag reset to 0,
        // matching audUpdateStatus Y and picUpdateStatus N; 102, unchanged on the server, keeps
        // both at 2.
        assertEquals("101 2 0", cursor.getInt(0) + " " + cursor.getInt(1) + " " + cursor.getInt(2));
        cursor.moveToNext();
        assertEquals("102 2 2", cursor.getInt(0) + " " + cursor.getInt(1) + " " + cursor.getInt(2));
        cursor.close();
        down.close();
    }
}
