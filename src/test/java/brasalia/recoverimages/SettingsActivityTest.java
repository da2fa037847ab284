/*
 * Robolectric tests for SettingsActivity, reached through MainActivity's options menu as a user
 * would reach it. openSettings keeps the home controller in a field so a test can later resume
 * MainActivity and see how saved settings change it. The tests cover the restore-folder dialog and
 * its check, the label showing the current folder, the share and rate intents built from the
 * package name, the about dialog, and the toolbar's up button.
 */
package brasalia.recoverimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Kept so a test can resume MainActivity after the folder dialog has changed the saved path.
     */
    private ActivityController<MainActivity> home;

    private SettingsActivity openSettings() throws Exception {
        home = MainActivityTest.launch();
        RoboMenu menu = new RoboMenu(home.get());
        home.get().onCreateOptionsMenu(menu);
        assertEquals("Settings", menu.getItem(0).getTitle());
        // The menu click makes MainActivity start an intent. The shadow records it instead of
        // launching it, so the test fetches it and builds SettingsActivity itself.
        shadowOf(home.get()).clickMenuItem(menu.getItem(0).getItemId());
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        // Pauses home as a real activity switch would, so the later resume runs MainActivity's
        // resume path.
        home.pause();
        return Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
    }

    private Dialog chooseFolder(SettingsActivity settings, boolean use, String path) {
        settings.findViewById(R.id.directory_layout).performClick();
        // After the layout click, the folder dialog is the most recently shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.use_folder)).setChecked(use);
        ((EditText) dialog.findViewById(R.id.folder_path)).setText(path);
        dialog.findViewById(R.id.ok_button).performClick();
        // Dialog dismiss callbacks are delivered through the main looper, so idling runs them
        // before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private String label(SettingsActivity settings) {
        return ((TextView) settings.findViewById(R.id.directory_path)).getText().toString();
    }

    @Test
    public void chosenFolderIsSavedShownAndUsedForRestore() throws Exception {
        SettingsActivity settings = openSettings();
        assertEquals("Settings", settings.getSupportActionBar().getTitle());
        String restoreDefault = Environment.getExternalStorageDirectory() + "/Restored Photos/";
        assertEquals(restoreDefault, label(settings));

        // A checked box with an empty path must keep the dialog open and set an error on the
        // field.
        Dialog dialog = chooseFolder(settings, true, "");
        assertTrue(dialog.isShowing());
        assertNotNull(((EditText) dialog.findViewById(R.id.folder_path)).getError());

        dialog = chooseFolder(settings, true, "/sdcard/Mine");
        assertFalse(dialog.isShowing());
        assertEquals("/sdcard/Mine", label(settings));
        // Resuming home makes it reread the saved folder into RESTORE_DIR.
        home.resume();
        assertEquals("/sdcard/Mine", MainActivity.RESTORE_DIR);

        // Unchecking brings the label back to the default folder, even though an empty path is
        // saved.
        chooseFolder(settings, false, "");
        assertEquals(restoreDefault, label(settings));
    }

    @Test
    public void shareAndRateUseTheStoreLinkOfThePackage() throws Exception {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.share_layout).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with the store details query for this app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + MainActivity.PKG));

        settings.findViewById(R.id.rate_layout).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + MainActivity.PKG, rate.getDataString());
    }

    @Test
    public void aboutShowsDialogAndUpArrowFinishes() throws Exception {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.about_layout).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals(settings.getString(R.string.about), ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        Toolbar toolbar = settings.findViewById(R.id.toolbar);
        // The up arrow is the toolbar's ImageButton child, and clicking it must finish the
        // activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(settings.isFinishing());
    }
}
