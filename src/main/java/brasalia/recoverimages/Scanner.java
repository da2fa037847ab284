/*
 * Background task that walks the external storage mounts depth-first and gathers image files found
 * under hidden directories, grouped by their containing folder. Results go into the static
 * folderImage map, while count and total_size feed the progress text on the UI thread. On
 * completion it stops the loader and either wires the result button to open ListActivity or brings
 * back the scan button. MainActivity creates a new instance for each scan, since an AsyncTask can
 * be executed only once.
 */
package brasalia.recoverimages;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cleveroad.androidmanimation.LoadingAnimationView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;

public class Scanner extends AsyncTask<Void,HashMap<String,ArrayList<String>>,Void>
{
    private Activity activity;
    private TextView number_text,show_text;
    private LoadingAnimationView progressBar;
    private ImageView scan_btn,show_button,scan_icon;
    /**
     * Public static so other screens can read it. It is shared across instances and not cleared
     * here, so folders from an earlier scan stay in the map; a rescan replaces only the entries
     * whose directory key it finds again.
     */
    public static HashMap<String,ArrayList<String>> folderImage = new HashMap<>();
    /**
     * count and total_size are written on the background thread and read in onProgressUpdate and
     * onPostExecute.
     */
    int count=0;
    long total_size=0;
    public Scanner(Activity activity, TextView number_text, ImageView scan_btn,ImageView show_button, LoadingAnimationView progressBar)
    {
        this.activity = activity;
        this.number_text= number_text;
        this.show_button=show_button;
       this.scan_btn=scan_btn;
       this.progressBar=progressBar;
       this.count = 0;

    }

    /**
     * Formats a byte count with 1024-based units, dropping the decimal for KB and MB values above
     * 100. For example 1536 gives "1.5 KB", 204800 gives "200 KB" and 5242880 gives "5.0 MB";
     * sizes of 1 GB and up always keep one decimal. String.format uses the default locale, so the
     * decimal separator can differ.
     */
    public static String convertStorage(long size) {
        String s = "";

        if (size < 1024) {
            s = String.format("%d B", size);
        } else if (size < 1024 * 1024) {
            float value = (float) size / 1024;
            if (value > 100) {
                s = String.format("%.0f KB", value);
            } else {
                s = String.format("%.1f KB", value);
            }

        } else if (size < 1024 * 1024 * 1024) {
            float value = (float) size / (1024 * 1024);
            if (value > 100) {
                s = String.format("%.0f MB", value);
            } else {
                s = String.format("%.1f MB", value);
            }
        } else {
            float value = (float) size / (1024 * 1024 * 1024);
            s = String.format("%.1f GB", value);

        }
        return s;
    }

    @Override
    protected Void doInBackground(Void... voids)
    {

        String path;
        // An explicit stack stands in for recursion, so deep trees do not grow the call stack. It
        // is seeded with the children of each mount point; files directly in a mount root are
        // pushed too but skipped when popped.
        Stack<String> dirs = new Stack<>();
        HashSet<String> pathList= Utils.getExternalMounts();
        if(pathList!=null)
        if(pathList.size()>0) {
            Iterator<String> iterator = pathList.iterator();
            while (iterator.hasNext()) {
                path = iterator.next();
                File file = new File(path);


                // listFiles returns null when the path is not a readable directory, and such
                // mounts add nothing to the stack.
                File[] listFile = file.listFiles();

                if (listFile != null && listFile.length >= 1) {
                    for (File f : listFile) {
                        dirs.push(f.getAbsolutePath());
                    }
                }

            }
        }
        ArrayList<String> imageFile;
        while(!dirs.isEmpty())
        {
            String dir = dirs.pop();

            File singleFile = new File(dir);
            // Non-directory paths come only from the mount-root loop and are ignored here; a null
            // listing is skipped the same way.
            if (!singleFile.isFile()) {

                File[] listFiles = singleFile.listFiles();

                if (listFiles != null && listFiles.length >= 1) {
                    // A fresh list for each directory, so each folderImage value holds only that
                    // directory's direct image files.
                    imageFile = new ArrayList<>();
                    for (File file : listFiles) {

                        if (file.isDirectory()) {
                            dirs.push(file.getAbsolutePath());
                        } else {
                            // Only images inside hidden directories are collected
                            if(dir.contains("/.")) {
                                if (Utils.isImageFile(file)) {

                                    imageFile.add(file.getAbsolutePath());
                                    total_size += file.length();
                                    count ++;


                                }
                            }
                        }
                    }

                    if (imageFile.size() > 0) {


                        folderImage.put(dir, imageFile);

                        // onProgressUpdate reads count and total_size rather than the map passed
                        // here.
                        publishProgress(folderImage);
                    }
                }
            }

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);
        // The result button is enabled only when something was found. The scan button is
        // re-enabled but stays hidden then; when nothing was found it is shown again.
        if (count != 0)
        {
           progressBar.stopAnimation();
          show_button.setEnabled(true);
            show_button.setVisibility(View.VISIBLE);
            scan_btn.setEnabled(true);show_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Intent intent =new Intent(activity,ListActivity.class);


                    // ListActivity receives the total image count under the key "size"; the cast
                    // below requires that the task was started from MainActivity.
                    intent.putExtra("size",count);
                    activity.startActivity(intent);
                    ((MainActivity)activity).showAdmobIntrestitial();
                }
            });
        }
        else
        {

            progressBar.stopAnimation();
           number_text.setText("No image found!");
            scan_btn.setEnabled(true);
            scan_btn.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(HashMap<String, ArrayList<String>>... values)
    {
        super.onProgressUpdate(values);
        if (count != 0)
            number_text.setText("Detected images: " + count + " Picture (" + convertStorage(total_size) + ")");

        else
            number_text.setText("No image found!");
    }
}
