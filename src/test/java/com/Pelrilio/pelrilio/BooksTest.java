/*
 * Robolectric tests of the add-a-book and my-books screens. Each test runs against the content
 * server stub that setUp starts. Tests drive rows and dialogs by clicking their views and wait on
 * background work with Device.waitFor. They then check the local database through DBHelper, the
 * stub's recorded state through ContentServer.state(), and the next started activity.
 */
package com.Pelrilio.pelrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Pelrilio.pelrilio.thirdParty.AddBooksListadapter;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The fixed screen size and density decide how many list rows are laid out at once, which the
 * scrolling test relies on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BooksTest {

    private DBHelper dbHelper;

    /**
     * ContentServer.start points the pelrilio.host property at the stub. dbHelper uses the
     * application context, so it opens the same database as the activities under test.
     */
    @Before
    public void setUp() throws Exception {
        Device.prepare();
        ContentServer.start();
        dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns "" when the dialog or the view is missing, so waitFor predicates can compare with
     * equals before a dialog exists.
     */
    private static String text(Dialog dialog, int id) {
        TextView view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The add-a-book screen of a user with no progress on the server, once it lists the catalogue. */
    private LuxAddBookActivity catalogue() throws Exception {
        // Creates user 9 before the activity starts, so the catalogue screen runs for a logged-in
        // user. The stub's state is later checked under users."9". It then waits for rows, because
        // the catalogue arrives from a background thread.
        dbHelper.createUser("9", 0, 9, "tester");
        LuxAddBookActivity activity = Robolectric.buildActivity(LuxAddBookActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.add_booksListView);
        Device.waitFor(() -> list.getChildCount() > 0);
        return activity;
    }

    /**
     * Tapping the first catalogue book (3 lessons, 24 words) should ask to start learning only
     * after its words are stored. By then book 1 is current, lesson 3 holds 8 words, the
     * first-login flag is 1, and the stub records book 1 for user 9. Confirming opens
     * LuxLessonActivity.
     */
    @Test
    public void addingTheSampleBookStoresItAndOffersTheLesson() throws Exception {
        LuxAddBookActivity activity = catalogue();
        ListView list = activity.findViewById(R.id.add_booksListView);
        assertEquals("3课", ((TextView) list.getChildAt(0).findViewById(R.id.addBooksViewWordSum)).getText().toString());
        assertEquals("24词", ((TextView) list.getChildAt(0).findViewById(R.id.addBooksViewLearn)).getText().toString());

        list.getChildAt(0).findViewById(R.id.addBooksTouchView).performClick();
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "是否立即开始学习?".equals(text(ShadowDialog.getLatestDialog(), R.id.dialogText)));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否立即开始学习?", text(dialog, R.id.dialogText));
        assertEquals(1, dbHelper.selectWitchBookToLearn());
        assertEquals("法语入门词汇", dbHelper.selectBookInfo(1).getChineseName());
        assertEquals(8, dbHelper.selectLessonWords(3).size());
        assertEquals(1, dbHelper.selectUserIsFirstLogin());
        assertEquals(1, ContentServer.state().getJSONObject("users").getJSONObject("9").getJSONArray("books").getInt(0));
        dialog.findViewById(R.id.rightButton).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LuxLessonActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFailedWordDownloadClosesTheProgressAndStillAsks() throws Exception {
        ListView list = catalogue().findViewById(R.id.add_booksListView);
        String host = System.getProperty("pelrilio.host");
        System.setProperty("pelrilio.host", "127.0.0.1:1");
        try {
            list.getChildAt(0).findViewById(R.id.addBooksTouchView).performClick();
            Device.waitFor(() -> "是否立即开始学习?".equals(text(ShadowDialog.getLatestDialog(), R.id.dialogText)));
        } finally {
            System.setProperty("pelrilio.host", host);
        }

        assertEquals("是否立即开始学习?", text(ShadowDialog.getLatestDialog(), R.id.dialogText));
        // No dialog with a progress bar may still be showing after the failed download.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.noButtonProgressBar) != null);
        }
    }

    /**
     * A catalogue book that happens to use 1000, the id LuxBooksActivity treats as its add row,
     * must still get a row view from AddBooksListadapter.
     */
    @Test
    public void aCatalogueBookWithTheAddRowsIdGetsARowOfItsOwn() throws Exception {
        LuxAddBookActivity activity = Robolectric.buildActivity(LuxAddBookActivity.class).setup().get();
        ArrayList books = new ArrayList();
        books.add(new Book(1000, "Vocabulaire", "法语词汇", "fra_vocabulary", "8", 0, 1));

        assertNotNull(new AddBooksListadapter(activity, books).getView(0, null, activity.findViewById(R.id.add_booksListView)));
    }

    @Test
    public void myBooksRowsAreRecycledOnlyForRowsOfTheirKind() throws Exception {
        Fixtures.signedInWithSampleBook();
        // Fifteen more books plus the sample book and the add row give 17 rows, more than fit on
        // screen, so scrolling recycles row views.
        for (int id = 2; id <= 16; id++) {
            dbHelper.addBookToLearn(new Book(id, "Livre " + id, "词书" + id, "fra_" + id, "0", 0, 0));
        }
        LuxBooksActivity activity = Robolectric.buildActivity(LuxBooksActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.booksListView);
        Device.waitFor(() -> list.getChildCount() > 0);

        list.setSelection(list.getCount() - 1);
        Device.settle(20);
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals(list.getCount() - 1, list.getPositionForView(last));
        // The last row is the add row, which has no book-name view; scrolling back must show a
        // book row again, not a reused add row.
        assertNull(last.findViewById(R.id.booksViewBookName));
        list.setSelection(0);
        Device.settle(20);
        assertEquals("法语入门词汇", ((TextView) list.getChildAt(0).findViewById(R.id.booksViewBookName)).getText().toString());
    }

    /**
     * With the sample book and book 2, the list has three rows, the last being the add row. The
     * first row shows the sample book with 0 of 24 words learned and the study icon. Confirming
     * the dialog on row 1 makes book 2 current and opens the lessons. An item click on row 2 opens
     * the add-a-book screen.
     */
    @Test
    public void myBooksListsTheBooksAndMakesAnotherOneCurrent() throws Exception {
        Fixtures.signedInWithSampleBook();
        dbHelper.addBookToLearn(new Book(2, "Le français des affaires", "商务法语", "fra_business", "0", 0, 0));
        LuxBooksActivity activity = Robolectric.buildActivity(LuxBooksActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.booksListView);
        Device.waitFor(() -> list.getChildCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("法语入门词汇", ((TextView) list.getChildAt(0).findViewById(R.id.booksViewBookName)).getText().toString());
        assertEquals("已学0/24", ((TextView) list.getChildAt(0).findViewById(R.id.booksViewWordSum)).getText().toString());
        assertTrue(list.getChildAt(0).findViewById(R.id.booksViewSutdyImageView).isShown());

        list.getChildAt(1).findViewById(R.id.booksTouchView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("开始学习《商务法语》?", text(dialog, R.id.dialogText));
        dialog.findViewById(R.id.rightButton).performClick();

        assertEquals(2, dbHelper.selectWitchBookToLearn());
        assertEquals(LuxLessonActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        list.performItemClick(list.getChildAt(2), 2, 0);
        assertEquals(LuxAddBookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
