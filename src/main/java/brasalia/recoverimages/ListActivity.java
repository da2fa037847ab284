/*
 * Lists the scan results and restores one group when a row is tapped. onCreate copies the keys of
 * the shared Scanner.folderImage map into folders, so each list position maps to one folder key.
 * onListItemClick uses that position to get the folder's image paths, copies each file byte for
 * byte into the directory named by MainActivity.RESTORE_DIR, and reports the count in a Toast. The
 * map must already hold a scan's results before this activity starts.
 */
package brasalia.recoverimages;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Results screen. One row per folder of Scanner.folderImage; tapping a row copies that folder's
 * images into MainActivity.RESTORE_DIR.
 */
public class ListActivity extends android.app.ListActivity {
    /**
     * Folder keys in the same order as the adapter rows, so row n belongs to folders.get(n).
     */
    private ArrayList<String> folders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The count comes from the launching intent's size extra, and is 0 when the extra is
        // absent.
        setTitle("Detected images: " + getIntent().getIntExtra("size", 0));
        folders = new ArrayList<>(Scanner.folderImage.keySet());
        ArrayList<String> rows = new ArrayList<>();
        for (String folder : folders) {
            rows.add(folder + "\n" + Scanner.folderImage.get(folder).size() + " images");
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        File target = new File(MainActivity.RESTORE_DIR);
        // The result of mkdirs is not checked. If the directory can't be made, each output open
        // throws, the exception is caught, and the Toast reports 0.
        target.mkdirs();
        int restored = 0;
        for (String image : Scanner.folderImage.get(folders.get(position))) {
            File source = new File(image);
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(new File(target, source.getName()))) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at end of stream, which ends the loop after the last partial
                // buffer is written.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                restored++;
            } catch (IOException e) {
                // Not counted: the Toast reports only the images that were copied.
            }
        }
        Toast.makeText(this, restored + " images restored to " + target.getAbsolutePath(), Toast.LENGTH_LONG).show();
    }
}
