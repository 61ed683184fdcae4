/*
 * Pins down, under Robolectric, the FileUtils rules the attachment jobs depend on. These cover the
 * key and local name derived from an EmailAttachmentFile, the download folders under the app's
 * files dir, the size texts, and the image and video checks by extension. attachment() sets only
 * id, name and size, so each result here depends on those three fields alone. Only the folder test
 * needs AppContext, which it initialises with the Robolectric Application before asking for any
 * path.
 */
package com.dorrora.quicklogin.emailonline.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.core.adslib.sdk.openbeta.AppContext;
import com.dorrora.quicklogin.emailonline.data.entity.EmailAttachmentFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Rules the attachment jobs rest on: where a file is kept and under which name, how sizes read,
 * and which names count as image or video.
 */
@RunWith(RobolectricTestRunner.class)
public class FileRulesTest {

    private static EmailAttachmentFile attachment(String id, String name, long size) {
        EmailAttachmentFile file = new EmailAttachmentFile();
        file.id = id;
        file.name = name;
        file.size = size;
        return file;
    }

    @Test
    public void attachmentKeyIsTheIdElseNameAndSize() {
        // With an id present, the key is the id itself. With a null id it is the name, an
        // underscore and the size, so a 10-byte "a.pdf" keys as "a.pdf_10".
        assertEquals("<m1@host>_a.pdf", FileUtils.getAttachmentKey(attachment("<m1@host>_a.pdf", "a.pdf", 10)));
        assertEquals("a.pdf_10", FileUtils.getAttachmentKey(attachment(null, "a.pdf", 10)));
    }

    @Test
    public void localNameKeepsTheNameAndIsOwnedByOneAttachment() {
        // Same name and size but different ids: the two must still get different local files.
        EmailAttachmentFile first = attachment("<m1@host>_invoice.pdf", "invoice.pdf", 10);
        EmailAttachmentFile second = attachment("<m2@host>_invoice.pdf", "invoice.pdf", 10);

        String name = FileUtils.getFileName(first);
        assertTrue(name.endsWith("_invoice.pdf"));
        assertNotEquals(name, FileUtils.getFileName(second));
        // A fresh object with the same id, name and size must map back to the same name, so
        // getLocalName finds a file that getFileName named earlier.
        assertEquals(name, FileUtils.getLocalName(attachment("<m1@host>_invoice.pdf", "invoice.pdf", 10)));
        // A slash in the attachment name must not survive into the file name, so the name cannot
        // lead into a subdirectory.
        assertFalse(FileUtils.getFileName(attachment("<m3@host>_x", "a/b.txt", 1)).contains("/"));
        // The built name still passes the image check, so the extension is kept, whatever its
        // case.
        assertTrue(FileUtils.isImage(FileUtils.getFileName(attachment("<m4@host>_p", "photo.JPG", 1))));
    }

    @Test
    public void downloadsAreKeptInTheAppFilesDir() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Context context = AppContext.getInstance().getContext();

        File folder = new File(FileUtils.getDownloadFolder());
        assertEquals(new File(context.getFilesDir(), "Download").getAbsolutePath(), folder.getAbsolutePath());
        // The folder must already exist when its path is returned, since the test creates no
        // directory itself.
        assertTrue(folder.isDirectory());
        // Subfolders follow the type: images go to Images, videos to Videos, and anything else,
        // such as a pdf, goes to Documents.
        assertEquals(FileUtils.joinPath(FileUtils.getDownloadFolder(), "Images"), FileUtils.getAttachDir("photo.png"));
        assertEquals(FileUtils.joinPath(FileUtils.getDownloadFolder(), "Videos"), FileUtils.getDirectoryForFile("clip.mp4"));
        assertEquals(FileUtils.joinPath(FileUtils.getDownloadFolder(), "Documents"), FileUtils.getAttachDir("a.pdf"));
    }

    @Test
    public void sizesReadInBinaryUnitsWithOneDecimalRoundedHalfUp() {
        // Units step by 1024: 1536 / 1024 = 1.5 KB, and 1280 / 1024 = 1.25, shown as 1.3 because a
        // half rounds up. Whole values drop the decimal, as in 1 KB and 2 GB.
        assertEquals("0 B", FileUtils.formatSize(0));
        assertEquals("512 B", FileUtils.formatSize(512));
        assertEquals("1 KB", FileUtils.formatSize(1024));
        assertEquals("1.5 KB", FileUtils.formatSize(1536));
        assertEquals("1.3 KB", FileUtils.formatFileSize(1280));
        assertEquals("2 GB", FileUtils.formatSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void attachLimitIsTwentyFiveBinaryMegabytes() {
        // 25 × 1024 × 1024 = 26,214,400 bytes, which formatSize reads back as exactly 25 MB.
        assertEquals(26214400L, FileUtils.megabytesToBytes(25));
        assertEquals("25 MB", FileUtils.formatSize(FileUtils.megabytesToBytes(25)));
    }

    @Test
    public void imageAndVideoAreToldByTheExtension() {
        // Case is ignored and a full path works. A bare "jpg" with no dot is not an image, and
        // neither is null.
        assertTrue(FileUtils.isImage("photo.jpg"));
        assertTrue(FileUtils.isImage("/data/Download/1a_PHOTO.JPEG"));
        assertTrue(FileUtils.isVideo("clip.MP4"));
        assertFalse(FileUtils.isImage("clip.mp4"));
        assertFalse(FileUtils.isVideo("photo.png"));
        assertFalse(FileUtils.isImage("report.pdf"));
        assertFalse(FileUtils.isImage("jpg"));
        assertFalse(FileUtils.isImage(null));
    }
}
