/*
 * Checks the main screen in two cases. On a 360 by 640 dp xhdpi screen it checks the title, the
 * button labels and the start image. On the default screen size it checks the not-adapted dialog,
 * whose button sends a device report that the test reads back from ContentServer. Device.prepare
 * runs before each test.
 */
package com.Pelrilio.pelrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.Pelrilio.pelrilio.BO.AppDelegate;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PelrilioActivityTest {

    @Before
    public void setUp() {
        Device.prepare();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void mainScreenOpensWithItsTitleAndButtons() throws Exception {
        PelrilioActivity activity = Robolectric.buildActivity(PelrilioActivity.class).setup().get();
        Device.waitFor(() -> activity.findViewById(R.id.mainViewStartImage).isShown());

        // 360 dp at xhdpi, two pixels per dp, gives the 720-pixel width.
        assertEquals(720, AppDelegate.screenWidth);
        assertEquals("Pelrilio", ((TextView) activity.findViewById(R.id.pelrilioTitleLabel)).getText().toString());
        assertEquals("设置", ((TextView) activity.findViewById(R.id.pelrilioMainSettingButton)).getText().toString());
        assertEquals("单词列表", ((TextView) activity.findViewById(R.id.pelrilioMainWordListButton)).getText().toString());
        assertTrue(activity.findViewById(R.id.mainViewStartImage).isShown());
    }

    @Test
    public void unsupportedScreenShowsTheNotAdaptedDialogAndReportsTheDevice() throws Exception {
        // This test sets no qualifiers, so it runs on the default screen, which the app answers
        // with the not-adapted dialog.
        ContentServer.start();
        PelrilioActivity activity = Robolectric.buildActivity(PelrilioActivity.class).setup().get();

        activity.findViewById(R.id.mainViewStartImage).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("对不起，目前没有适配您的机型...",
                ((TextView) dialog.findViewById(R.id.dialogSingleText)).getText().toString());
        dialog.findViewById(R.id.centerButton).performClick();
        JSONArray reports = new JSONArray();
        // Polls the server state every 100 ms, up to 50 times or about five seconds, until the
        // first report appears.
        for (int i = 0; i < 50 && reports.length() == 0; i++) {
            Thread.sleep(100);
            reports = ContentServer.state().getJSONArray("reports");
        }
        assertEquals(AppDelegate.screenHeight + "x320", reports.getJSONObject(0).getString("resolution"));
    }
}
