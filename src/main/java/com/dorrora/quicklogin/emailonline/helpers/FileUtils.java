package com.dorrora.quicklogin.emailonline.helpers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.core.adslib.sdk.openbeta.AppContext;
import com.dorrora.quicklogin.emailonline.data.entity.EmailAttachmentFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Attachment files live in the app's own files dir (shared through the FileProvider "files" path):
 * downloads go to files/Download, the per-type folders sit under it.
 */
public class FileUtils {
    private static final String DOWNLOAD_FOLDER = "Download";
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov", "m4v");
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Created on first use, so a download can write into it without the caller making it.
     */
    public static String getDownloadFolder() {
        // Under getFilesDir, so no storage permission is needed and the files go away with the
        // app.
        File folder = new File(AppContext.getInstance().getContext().getFilesDir(), DOWNLOAD_FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    /**
     * getDownloadDir, getDownloadDirectory and getDownloadPath all return this same path and
     * create it when missing.
     */
    public static String getDownloadDir() {
        return getDownloadFolder();
    }

    public static String getDownloadDirectory() {
        return getDownloadFolder();
    }

    public static String getDownloadPath() {
        return getDownloadFolder();
    }

    /**
     * Per-type folder under the download folder (Images, Videos or Documents), picked from the
     * file name; only the path is built, the folder is not created.
     */
    public static String getAttachDir(String fileName) {
        // A null name or one with an unknown extension goes to Documents.
        String type;
        if (isImage(fileName)) {
            type = "Images";
        } else if (isVideo(fileName)) {
            type = "Videos";
        } else {
            type = "Documents";
        }
        return joinPath(getDownloadFolder(), type);
    }

    public static String getDirectoryForFile(String fileName) {
        return getAttachDir(fileName);
    }

    /**
     * File adds a separator only where needed, so "dir" and "dir/" give the same path.
     */
    public static String joinPath(String dir, String name) {
        return new File(dir, name).getPath();
    }

    public static String buildPath(String dir, String name) {
        return joinPath(dir, name);
    }

    /**
     * The attachment's id (Message-ID + "_" + part name) when it has one, else its name and size,
     * e.g. "report.pdf_1024" for a file picked from the device.
     */
    public static String getAttachmentKey(EmailAttachmentFile file) {
        // An empty id counts as missing, the same as null.
        if (!TextUtils.isEmpty(file.id)) {
            return file.id;
        }
        // Two device files with the same name and size get the same key.
        return file.getName() + "_" + file.getSize();
    }

    public static String getAttachKey(EmailAttachmentFile file) {
        return getAttachmentKey(file);
    }

    /**
     * Local file name: the hex hash of the attachment key before the display name, so two mails
     * with an "invoice.pdf" each keep their own copy. The extension is kept for isImage/isVideo;
     * path separators in the name become "_".
     */
    public static String getFileName(EmailAttachmentFile file) {
        // A null name leaves only the hash and the "_".
        String name = file.getName() == null ? "" : file.getName().replace('/', '_').replace('\\', '_');
        // hashCode can be negative; toHexString then prints the two's complement, e.g. -1 gives
        // "ffffffff".
        return Integer.toHexString(getAttachmentKey(file).hashCode()) + "_" + name;
    }

    public static String getLocalName(EmailAttachmentFile file) {
        return getFileName(file);
    }

    /**
     * Steps of 1024 with at most one decimal, rounded half up: 512 gives "512 B", 1536 gives
     * "1.5 KB", 25 MB gives "25 MB"; zero or less gives "0 B".
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        int unit = 0;
        double value = size;
        // Stops at TB, so anything bigger shows as a number of TB above 1024.
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps "." as the decimal separator on any device locale; "0.#" drops a
        // trailing ".0", so 1024 gives "1 KB".
        DecimalFormat format = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
        // With HALF_UP, 1280 bytes (1.25 KB) gives "1.3 KB"; HALF_EVEN would give "1.2 KB".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value) + " " + SIZE_UNITS[unit];
    }

    public static String formatFileSize(long size) {
        return formatSize(size);
    }

    /**
     * Binary megabytes, the same unit formatSize shows: 25 gives 26214400.
     */
    public static long megabytesToBytes(int megabytes) {
        // The 1024L factors make the product a long; as an int, 2048 MB and above would overflow.
        return megabytes * 1024L * 1024L;
    }

    /**
     * Decided by the extension after the last dot, in any letter case; a name without one is
     * neither image nor video.
     */
    public static boolean isImage(String fileName) {
        return IMAGE_EXTENSIONS.contains(getExtension(fileName));
    }

    public static boolean isVideo(String fileName) {
        return VIDEO_EXTENSIONS.contains(getExtension(fileName));
    }

    private static String getExtension(String fileName) {
        if (fileName == null) return "";
        // Only the last dot counts, so "a.tar.gz" gives "gz"; a trailing dot gives an empty
        // extension.
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) return "";
        // Lower-cased with Locale.ROOT, so "PHOTO.JPG" matches on every device locale.
        return fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Reads a bundled asset (e.g. providers.json) as UTF-8 text; a missing asset throws.
     */
    public static String readFile(Context context, String name) throws IOException {
        // Opened before the try, so when open fails there is no stream to close.
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoded once after all bytes are read, so a multi-byte character split across two
            // reads stays whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Also runs when a read throws, so the asset stream is always closed.
            in.close();
        }
    }

    /**
     * A content:// target (picked through the system file picker) is opened as a single document,
     * a plain path as a file; an empty path has no document.
     */
    public static DocumentFile getDocumentFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("content://")) {
            return DocumentFile.fromSingleUri(context, Uri.parse(path));
        }
        // Any other non-empty string, relative or absolute, is treated as a file path.
        return DocumentFile.fromFile(new File(path));
    }
}
