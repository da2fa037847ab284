/*
 * Robolectric tests that drive MainActivity as a user would. Each test launches it through the
 * manifest's launch intent, writes files under external storage, clicks scan, waits for the
 * scanner, and drains the main looper so posted ad callbacks and result updates run. The tests
 * check the home screen's ad views and default restore folder, the image count and size shown
 * after a scan, the intent that opens ListActivity, and that tapping a row copies one folder into
 * the folder saved in SessionManagement.
 */
package brasalia.recoverimages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private File storage;

    @Before
    public void setUp() {
        // folderImage is static, so without clearing it, results from an earlier test would carry
        // into this one.
        Scanner.folderImage.clear();
        // Every test file is written under this root, and the default RESTORE_DIR asserted below
        // is built from the same root.
        storage = Environment.getExternalStorageDirectory();
    }

    /** Starts the launcher activity that the manifest declares, as the phone's launcher would. */
    static ActivityController<MainActivity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails the test if the manifest's launcher entry is not MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Ad loads post their callbacks to the main looper. Idling runs them, so the interstitial
        // dialog and native ad views exist before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private File image(String path, int size) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        // Makes the first byte the path length, for example 10 for .one/a.jpg, so file contents
        // are not all zeros when the restored copies are compared.
        bytes[0] = (byte) path.length();
        Files.write(file.toPath(), bytes);
        return file;
    }

    private MainActivity scan(MainActivity activity) throws Exception {
        activity.findViewById(R.id.scan_button).performClick();
        // get blocks until the scan has produced its result. The idle that follows runs what the
        // scan posted back to the main thread.
        activity.scanner.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeScreenShowsAdsAndSetsRestoreFolder() throws Exception {
        MainActivity activity = launch().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.show_button).getVisibility());
        // An interstitial is shown at launch, and its message carries the id string checked here.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("fb-interstitial"));
        LinearLayout container = activity.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        assertEquals("Test advertiser fb-native", text(activity, R.id.native_ad_title));
        // The default restore target is a folder under external storage, with a trailing slash.
        assertEquals(storage + "/Restored Photos/", MainActivity.RESTORE_DIR);
    }

    @Test
    public void scanCountsOnlyImagesInHiddenFoldersAndOpensResults() throws Exception {
        // Three files count: a.jpg (100 B), b.PNG (200 B) and d.webp (300 B), which are images
        // inside dot-named folders. notes.txt is not an image, and c.jpg is not in a dot-named
        // folder. That gives 3 images totalling 600 B.
        image(".hidden/a.jpg", 100);
        image(".hidden/b.PNG", 200);
        image(".hidden/notes.txt", 50);
        image("DCIM/c.jpg", 1000);
        image("DCIM/.thumbs/d.webp", 300);
        MainActivity activity = scan(launch().get());

        assertEquals("Detected images: 3 Picture (600 B)", text(activity, R.id.number_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.show_button).getVisibility());
        activity.findViewById(R.id.show_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("size", 0));
        // Opening the results also shows a second interstitial, identified by the id in its
        // message.
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        assertTrue(shadowOf(ad).getMessage().toString().contains("admob-interstitial"));
    }

    @Test
    public void scanWithoutHiddenImagesSaysNoneFound() throws Exception {
        image("DCIM/c.jpg", 1000);
        image(".hidden/notes.txt", 50);
        MainActivity activity = scan(launch().get());

        // With no hidden images, the show button stays hidden and scan stays visible and enabled,
        // so a new scan can start.
        assertEquals("No image found!", text(activity, R.id.number_text));
        assertEquals(View.GONE, activity.findViewById(R.id.show_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_button).getVisibility());
        assertTrue(activity.findViewById(R.id.scan_button).isEnabled());
    }

    @Test
    public void rowRestoresThatFolderIntoChosenFolder() throws Exception {
        File restore = new File(storage, "Chosen");
        SessionManagement session = new SessionManagement(RuntimeEnvironment.getApplication());
        // Saved before launch so that MainActivity uses this folder as RESTORE_DIR instead of the
        // default.
        session.setCheckedd(true);
        session.setPath(restore.getPath());
        File a = image(".one/a.jpg", 10);
        File b = image(".one/b.gif", 20);
        image(".two/c.jpg", 30);
        MainActivity activity = scan(launch().get());
        activity.findViewById(R.id.show_button).performClick();
        ListActivity list = Robolectric.buildActivity(ListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();

        assertEquals(2, list.getListView().getCount());
        // Row order follows the map's key order, which is not fixed, so the row for .one is found
        // by its path prefix.
        int row = list.getListView().getItemAtPosition(0).toString().startsWith(a.getParent()) ? 0 : 1;
        assertEquals(a.getParent() + "\n2 images", list.getListView().getItemAtPosition(row));
        list.getListView().performItemClick(null, row, row);

        // Only a.jpg and b.gif from .one are copied. c.jpg from .two must not appear, so the
        // folder holds exactly 2 files with identical bytes.
        assertEquals(2, restore.list().length);
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(new File(restore, "a.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(b.toPath()), Files.readAllBytes(new File(restore, "b.gif").toPath()));
        assertEquals("2 images restored to " + restore.getPath(), ShadowToast.getTextOfLatestToast());
    }
}
