/*
 * Static storage helpers for the scan: one gathers the storage roots to walk, the other tests a
 * file's name extension. Both work on names and paths only and never read file contents.
 */
package brasalia.recoverimages;

import android.os.Environment;

import java.io.File;
import java.util.HashSet;

/**
 * Storage helpers for Scanner.
 */
public class Utils {
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    /**
     * The external storage roots: the primary one, plus each readable volume under /storage other
     * than emulated and self.
     */
    public static HashSet<String> getExternalMounts() {
        HashSet<String> mounts = new HashSet<>();
        // The primary external storage root is always included. Because the result is a set, a
        // volume path that repeats it is kept only once.
        mounts.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        // listFiles returns null when /storage is missing or can't be listed, and then only the
        // primary root is returned.
        File[] volumes = new File("/storage").listFiles();
        if (volumes != null) {
            for (File volume : volumes) {
                if (volume.canRead() && !volume.getName().equals("emulated") && !volume.getName().equals("self")) {
                    mounts.add(volume.getAbsolutePath());
                }
            }
        }
        return mounts;
    }

    public static boolean isImageFile(File file) {
        // Lower-casing makes the match case-insensitive, so b.PNG matches .png. The leading dot in
        // each extension stops a bare name such as jpg from matching.
        String name = file.getName().toLowerCase();
        for (String extension : IMAGE_EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
