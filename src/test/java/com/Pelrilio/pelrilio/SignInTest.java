/*
 * Covers the account flow. With no user, the main screen's start image leads to
 * LuxFastLoginActivity, whose sinaLoginButton stores a signed-in user, after which start opens
 * LuxBooksActivity. The second test seeds a user, a book and one word, then uses the settings
 * list: two switches change the stored settings, and the item at position 5 signs out and returns
 * to the main screen.
 */
package com.Pelrilio.pelrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Switch;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInTest {

    private DBHelper dbHelper;

    @Before
    public void setUp() {
        Device.prepare();
        dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signingInCreatesTheUserAndStartThenOpensMyBooks() {
        PelrilioActivity main = Robolectric.buildActivity(PelrilioActivity.class).setup().get();
        main.findViewById(R.id.mainViewStartImage).performClick();
        // With no user signed in, start must open the login screen.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LuxFastLoginActivity.class.getName(), login.getComponent().getClassName());

        // The login activity is built from the intent the main screen started, not from a fresh
        // one.
        LuxFastLoginActivity activity = Robolectric.buildActivity(LuxFastLoginActivity.class, login).setup().get();
        activity.findViewById(R.id.sinaLoginButton).performClick();

        assertTrue(activity.isFinishing());
        // After the login button, the user table holds id 1000001 marked as signed in, and the
        // login screen finishes.
        assertEquals(1, dbHelper.selectUserIsLogin());
        assertEquals("1000001", dbHelper.selectUserId());
        assertEquals("微博用户", dbHelper.selectUserName());
        // The same start image now opens the book list.
        main.findViewById(R.id.mainViewStartImage).performClick();
        assertEquals(LuxBooksActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSwitchWritesItsSettingAndSignOutEmptiesTheUsersData() throws Exception {
        dbHelper.createUser("7", 0, 7, "tester");
        dbHelper.addBookToLearn(new Book(1, "f", "法语", "p", "24", 0, 3));
        dbHelper.addWords(RuntimeEnvironment.getApplication(),
                new Word(101, "chat", "猫", "fra_chat", "fra_chat", "n.", 1, 1, 0, 0, 0, 2, 0, 0, 0, 0, "fra", "m"));
        LuxSettingActivity settings = Robolectric.buildActivity(LuxSettingActivity.class).setup().get();
        ListView listView = settings.findViewById(R.id.listView);
        Device.waitFor(() -> listView.getChildCount() > 0);

        ((Switch) listView.getChildAt(0).findViewById(R.id.switch1)).performClick();
        ((Switch) listView.getChildAt(1).findViewById(R.id.switch1)).performClick();
        // One click on each of the switches in rows 0 and 1 leaves the three stored settings at 0,
        // 1, 1.
        assertEquals(Arrays.asList(0, 1, 1), dbHelper.selectSettings());

        // Row 5 is the sign-out entry.
        listView.performItemClick(listView.getChildAt(5), 5, 0);
        assertEquals(0, dbHelper.selectUserIsLogin());
        // After sign-out the signed-in flag is 0 and lesson 1 has no words, yet one book row
        // remains.
        assertEquals(1, dbHelper.selectAllBooksInfo().size());
        assertEquals(0, dbHelper.selectLessonWords(1).size());
        assertEquals(PelrilioActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
