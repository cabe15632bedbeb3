package com.Pelrilio.pelrilio;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void createUserSeedsTheOneRowTables() {
        DBHelper dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
        assertEquals(0, dbHelper.selectUserIsLogin());
        assertEquals(new ArrayList(), dbHelper.selectSettings());

        dbHelper.createUser("12345", 0, 12345, "tester");

        assertEquals(1, dbHelper.selectUserIsLogin());
        assertEquals(0, dbHelper.selectUserIsFirstLogin());
        assertEquals("12345", dbHelper.selectUserId());
        // LearnCall, Download, Syn; Number is left out
        assertEquals(Arrays.asList(1, 0, 1), dbHelper.selectSettings());
        ArrayList letters = dbHelper.selectLetters();
        assertEquals(64, letters.size());
        assertEquals("a", letters.get(0));
        assertEquals("œ", letters.get(63));
    }
}
