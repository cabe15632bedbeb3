/*
 * Robolectric tests of DBHelper on the app's database. One checks what createUser seeds. The other
 * checks that downloadExamWords returns a word placed in MemoryCurve directly with SQL.
 */
package com.Pelrilio.pelrilio;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void createUserSeedsTheOneRowTables() {
        DBHelper dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
        // Before createUser the login flag is 0 and selectSettings returns an empty list.
        assertEquals(0, dbHelper.selectUserIsLogin());
        assertEquals(new ArrayList(), dbHelper.selectSettings());

        dbHelper.createUser("12345", 0, 12345, "tester");

        assertEquals(1, dbHelper.selectUserIsLogin());
        assertEquals(0, dbHelper.selectUserIsFirstLogin());
        assertEquals("12345", dbHelper.selectUserId());
        // LearnCall, Download, Syn; Number is left out
        assertEquals(Arrays.asList(1, 0, 1), dbHelper.selectSettings());
        ArrayList letters = dbHelper.selectLetters();
        // 64 letters seeded, from "a" at index 0 to "œ" at index 63.
        assertEquals(64, letters.size());
        assertEquals("a", letters.get(0));
        assertEquals("œ", letters.get(63));
    }

    @Test
    public void reviewWordsAreDownloadedWhileNoExamIsPending() throws Exception {
        Fixtures.signedInWithSampleBook();
        DBHelper dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Copies Word 110 into MemoryCurve with TestLevel 6, all counters 0 and timeStamp '0';
        // downloadExamWords is then expected to return that one word.
        db.execSQL("INSERT INTO MemoryCurve (Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsFirst,TestLevel,CurveLevel,CurveTime,RightCount,WrongCount,ReactionTime,Lesson,OldExam,timeStamp,BookId) "
                + "SELECT Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,'',0,6,0,0,0,0,0,Lesson,0,'0',BookId FROM Word WHERE Id = 110");
        // The direct insert's handle is closed before DBHelper runs its own query.
        db.close();

        ArrayList words = dbHelper.downloadExamWords();
        assertEquals(1, words.size());
        assertEquals("pomme", ((Word) words.get(0)).getForeignWord());
    }
}
