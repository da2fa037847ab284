/*
 * Plain JUnit checks, run without the Android runtime, of the size formatter and the
 * image-extension test.
 */
package brasalia.recoverimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;

public class RulesTest {
    @Test
    public void convertStorageUsesBinaryUnits() {
        // Units step by 1024: 1536/1024 gives 1.5 KB and 2621440/1048576 gives 2.5 MB. Below 1024
        // the raw byte count is shown. These strings also fix the formatting: 200 KB has no
        // decimal, while 3.0 GB keeps one.
        assertEquals("1023 B", Scanner.convertStorage(1023));
        assertEquals("1.5 KB", Scanner.convertStorage(1536));
        assertEquals("200 KB", Scanner.convertStorage(204800));
        assertEquals("2.5 MB", Scanner.convertStorage(2621440));
        assertEquals("3.0 GB", Scanner.convertStorage(3221225472L));
    }

    @Test
    public void isImageFileMatchesImageExtensionsInAnyCase() {
        assertTrue(Utils.isImageFile(new File("a.JPG")));
        assertTrue(Utils.isImageFile(new File("b.jpeg")));
        assertTrue(Utils.isImageFile(new File("c.Webp")));
        assertFalse(Utils.isImageFile(new File("d.txt")));
        // A name that is just the extension without its dot is rejected.
        assertFalse(Utils.isImageFile(new File("jpg")));
    }
}
