/*
 * Downloads an email attachment through MailModel, and moves or copies files on disk or into a
 * document Uri. downloadAttachment starts a transfer whose callbacks update the downloading flag
 * and pass events on to the listener set by setResultListener, so that listener must be set before
 * starting if progress and results are wanted. On success the downloaded path is saved in
 * EmailSharedPreference under the attachment's key, and getExistingFilePath checks that saved path
 * first. The move methods try a rename and fall back to copying; each copy logs an exception and
 * returns false instead of throwing.
 */
package com.dorrora.quicklogin.emailonline.ui.detail.attachment;

import android.content.ContentResolver;

import androidx.documentfile.provider.DocumentFile;

import com.dorrora.quicklogin.emailonline.MyApplicationMulti;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.entity.EmailAttachmentFile;
import com.dorrora.quicklogin.emailonline.helpers.LogUtils;
import com.dorrora.quicklogin.emailonline.helpers.FileUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;
import com.dorrora.quicklogin.emailonline.ui.main.MailModel;
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class DownloadAttachmentHelper {
    public final String logTag = "DownloadAttachmentHelper";
    /**
     * True from the start of downloadAttachment until the download reports success or error, or
     * until cancelDownload runs.
     */
    private boolean downloading;
    /**
     * Receives the forwarded download callbacks; while it is null, those callbacks are dropped.
     */
    private OnGetDownloadFileResult resultListener;

    public void cancelDownload(){
        // The flag is cleared first, so isDownloading already returns false while MailModel
        // disconnects.
        downloading = false;
        MailModel.disconnectMail();
    }

    public boolean copyFile(File sourceFile, File destFile) {
        // Start time, used to log how long the copy took on both success and failure.
        long delay = System.currentTimeMillis();
        try {
            FileInputStream fis = new FileInputStream(sourceFile);
            FileOutputStream fos = new FileOutputStream(destFile);
            FileChannel src = fis.getChannel();
            FileChannel dest = fos.getChannel();
            // Passes the whole source, from position 0 for src.size() bytes, to the destination
            // channel in a single call.
            src.transferTo(0, src.size(), dest);
            fis.close();
            fos.close();
            LogUtils.debug(logTag, "copy_delay_Success: " + (System.currentTimeMillis() - delay));
            return true;
        } catch (Exception e) {
            LogUtils.debug(logTag, "copy_file: " + e.getMessage());
            LogUtils.debug(logTag, "copy_delay: " + (System.currentTimeMillis() - delay));
        }
        return false;
    }

    /**
     * Copies sourceFile's bytes into documentFile's content Uri through the application's
     * ContentResolver, returning true once the streams are closed, or false after logging any
     * exception.
     */
    public boolean copyToDocument(File sourceFile, File destFile, DocumentFile documentFile) {
        long delay = System.currentTimeMillis();
        try {
            FileInputStream fis = new FileInputStream(sourceFile);
            ContentResolver contentResolver = MyApplicationMulti.Companion.getInstance().getContentResolver();
            OutputStream os = contentResolver.openOutputStream(documentFile.getUri(), "w");
            byte[] buffer = new byte[1024];
            int read = 0;
            // read returns -1 at end of file, and only the count actually read is written, so a
            // short final chunk (say 300 of 1024 bytes) writes no stale bytes from the buffer.
            while ((read = fis.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            fis.close();
            os.flush();
            os.close();
            return true;
        } catch (Exception e) {
            LogUtils.debug(logTag, "copy_file: " + e.getMessage());
            LogUtils.debug(logTag, "copy_delay: " + (System.currentTimeMillis() - delay));
        }
        return false;
    }

    /**
     * Chunked stream copy used as the last fallback in moveFile; it creates the destination's
     * parent folders before opening the output.
     */
    public boolean copyFileStream(File sourceFile, File destFile) {
        OutputStream out;
        try {
            File folder = destFile.getParentFile();
            // Without the parent folders, opening the FileOutputStream would throw
            // FileNotFoundException.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            FileInputStream in = new FileInputStream(sourceFile.getAbsolutePath());
            out = new FileOutputStream(destFile.getAbsolutePath());
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            // write the output file
            out.flush();
            out.close();
            return true;
        }
        catch (FileNotFoundException fnfe) {
            LogUtils.error(logTag, "moveFileSlower: "+fnfe.getMessage());
        }
        catch (Exception e) {
            LogUtils.error(logTag, "moveFileSlower: "+e.getMessage());
        }
        //cannot move file
        return false;
    }

    /**
     * Moves a file and returns true at the first step that works: rename, then channel copy, then
     * stream copy. Null paths give false, and identical paths give true without touching the disk.
     */
    public boolean moveFile(String fromPath, String toPath) {
        if(fromPath == null || toPath == null){
            return false;
        }
        if(fromPath.equals(toPath)) return true;

        LogUtils.debug(logTag, "move from:" + fromPath);
        LogUtils.debug(logTag, "move to:" + toPath);

        File sourceLocation = new File(fromPath);
        File targetLocation = new File(toPath);

        boolean success = false;
        // renameTo can fail, for example across file systems, which is the case the copy fallbacks
        // cover.
        success = sourceLocation.renameTo(targetLocation);
        LogUtils.debug(logTag, "moveFileToOtherFolder fast2: " + success);
        if (!success) {
            success = copyFile(sourceLocation, targetLocation);
        }
        if (!success) {
            success = copyFileStream(sourceLocation, targetLocation);
        }

        return success;
    }

    /**
     * Moves a file to a path that must be reached through a DocumentFile: it tries a plain rename
     * first, then a stream copy into the document.
     */
    public boolean moveFileToDocument(String fromPath, String toPath) {
        if (fromPath.equals(toPath)) return true;

        LogUtils.debug(logTag, "move from:" + fromPath);
        LogUtils.debug(logTag, "move to:" + toPath);

        File sourceLocation = new File(fromPath);
        File targetLocation = new File(toPath);

        DocumentFile documentFile = FileUtils.getDocumentFile(MyApplicationMulti.Companion.getInstance(), toPath);

        boolean success = sourceLocation.renameTo(targetLocation);
        // Returns false whenever FileUtils cannot resolve a DocumentFile for toPath.
        if (documentFile != null) {
            if (!success) {
                success = copyToDocument(sourceLocation, targetLocation, documentFile);
            }
            return success;
        }

        return false;
    }

    /**
     * Marks the helper busy and starts the download; progress and the outcome arrive through the
     * anonymous listener below.
     */
    public void downloadAttachment(Email email, EmailAttachmentFile attachmentFile, String pathSave) {
        downloading = true;
        MailModel.downloadAttachment(email, attachmentFile, new DownloadFileListener<EmailAttachmentFile>() {
            @Override
            public void onStart() {
                if (resultListener != null) {
                    resultListener.onStart();
                }
            }

            @Override
            public void onProgress(Integer progress) {
                if (resultListener != null) {
                    resultListener.onProgress(progress);
                }
            }

            @Override
            public void onError(String error) {
                // Both end callbacks clear the flag before notifying, so a listener that checks
                // isDownloading sees false.
                downloading = false;
                if (resultListener != null) {
                    resultListener.onError(error);
                }
            }

            @Override
            public void onSuccess(Object o) {
                downloading =false;
                if (resultListener != null) {
                    if(o != null) {
                        // The result is cast to EmailAttachmentFile; its downloaded path goes to
                        // the listener and is then saved under FileUtils' key for this attachment,
                        // so that getExistingFilePath finds it later.
                        EmailAttachmentFile file = (EmailAttachmentFile) o;
                        String path = file.getPathDownloaded();
                        resultListener.onSuccess(path);

                        String key = FileUtils.getAttachmentKey(attachmentFile);
                        EmailSharedPreference.INSTANCE.putPathSaveAttachFile(key, path);
                    }
                }
            }
        });
    }

    /**
     * Returns the path of a copy already on disk, or "" if there is none. The saved preference
     * path is checked before the attachment's own downloaded path, and each is used only if the
     * file still exists, so a deleted saved file falls through to the second check.
     */
    public String getExistingFilePath(EmailAttachmentFile attachmentFile) {
        String key = FileUtils.getAttachmentKey(attachmentFile);
        // pathSave attachment
        String path = EmailSharedPreference.INSTANCE.getPathSaveAttachFile(key);
        if (!MyTextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        path = attachmentFile.getPathDownloaded();
        if (!MyTextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        return "";
    }

    public boolean isDownloading(){
        return downloading;
    }

    public void setResultListener(OnGetDownloadFileResult resultListener) {
        this.resultListener = resultListener;
    }
}
