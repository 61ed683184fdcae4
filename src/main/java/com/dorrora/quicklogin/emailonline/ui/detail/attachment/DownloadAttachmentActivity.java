/*
 * Shows one mail attachment and makes sure a local copy exists before it can be used. onCreate
 * reads the mail and the attachment from the intent, then asks DownloadAttachmentHelper for a copy
 * already on the device; with none, startDownload runs the download and the callbacks in
 * downloadResult move the progress bar, then either record the path and enable Open and Save or
 * show Retry. filePath is the state that the callbacks and both buttons share. openFile hands it
 * to another app through a FileProvider URI, while pickSaveLocation asks for a target document
 * whose URI onActivityResult passes, with filePath, to moveFileToDocument.
 */
package com.dorrora.quicklogin.emailonline.ui.detail.attachment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.entity.EmailAttachmentFile;
import com.dorrora.quicklogin.emailonline.helpers.FileUtils;
import com.dorrora.quicklogin.emailonline.helpers.LogUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils;
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity;

import java.io.File;
import java.util.Locale;

/**
 * One attachment of a mail ("SELECTED_EMAIL" + "CURR_ATTACH_FILE" extras): a copy already on the
 * device is used as it is, otherwise it is downloaded with progress. The local copy can then be
 * opened in another app or saved to a place the user picks.
 */
public class DownloadAttachmentActivity extends BaseActivity {
    /**
     * Request code that lets onActivityResult tell the save-location result apart from any other
     * result; only this code leads to moveFileToDocument.
     */
    private static final int REQUEST_SAVE_FILE = 1;

    private Toolbar mToolbar;
    private ImageView imvThumbnail;
    private TextView tvFileName;
    private TextView tvFileSize;
    private TextView tvStatus;
    private ProgressBar progressDownload;
    private Button btnOpen;
    private Button btnSave;
    private Button btnRetry;

    /**
     * setResultListener is called in onCreate before getExistingFilePath and startDownload, so the
     * callbacks are in place before a download can begin.
     */
    private final DownloadAttachmentHelper downloadHelper = new DownloadAttachmentHelper();
    private Email email;
    private EmailAttachmentFile attachFile;
    /**
     * Path of the local copy; "" until it exists.
     */
    private String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_attachment);
        bindViews();
        setupToolbar();

        // attachFile is dereferenced right after this with no null check, so the intent must carry
        // CURR_ATTACH_FILE; email is only passed on to the helper when a download starts.
        email = getIntent().getParcelableExtra("SELECTED_EMAIL");
        attachFile = getIntent().getParcelableExtra("CURR_ATTACH_FILE");

        tvFileName.setText(attachFile.getName());
        // The size text comes from the attachment's declared size, not from a local file, so it
        // shows before any download.
        tvFileSize.setText(FileUtils.formatFileSize(attachFile.getSize()));

        downloadHelper.setResultListener(downloadResult);
        // An empty result means there is no local copy and a download starts; otherwise the stored
        // path is used and no download is started.
        filePath = downloadHelper.getExistingFilePath(attachFile);
        if (TextUtils.isEmpty(filePath)) {
            startDownload();
        } else {
            showDownloaded();
        }
    }

    private void bindViews() {
        mToolbar = findViewById(R.id.toolbar);
        imvThumbnail = findViewById(R.id.imvThumbnail);
        tvFileName = findViewById(R.id.tvFileName);
        tvFileSize = findViewById(R.id.tvFileSize);
        tvStatus = findViewById(R.id.tvStatus);
        progressDownload = findViewById(R.id.progressDownload);
        btnOpen = findViewById(R.id.btnOpen);
        btnSave = findViewById(R.id.btnSave);
        btnRetry = findViewById(R.id.btnRetry);

        btnOpen.setOnClickListener(v -> openFile());
        btnSave.setOnClickListener(v -> pickSaveLocation());
        // Retry reuses startDownload, which resets the bar to 0 and disables Open and Save again,
        // so a second attempt starts from the same state as the first.
        btnRetry.setOnClickListener(v -> startDownload());
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        // The title is hidden so the toolbar shows only the back arrow.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void startDownload() {
        // Open and Save stay disabled while filePath may still be empty; showDownloaded enables
        // them again.
        btnRetry.setVisibility(View.GONE);
        btnOpen.setEnabled(false);
        btnSave.setEnabled(false);
        progressDownload.setProgress(0);
        progressDownload.setVisibility(View.VISIBLE);
        tvStatus.setText(R.string.lbl_downloading);
        // The result comes back through downloadResult, and the target folder is asked of
        // FileUtils on each attempt.
        downloadHelper.downloadAttachment(email, attachFile, FileUtils.getDownloadPath());
    }

    private void showDownloaded() {
        progressDownload.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        tvStatus.setText(R.string.lbl_downloaded);
        btnOpen.setEnabled(true);
        btnSave.setEnabled(true);
        // Only image files get a thumbnail; for other types the image view keeps whatever the
        // layout gives it.
        if (FileUtils.isImage(filePath)) {
            MyViewUtils.loadImage(this, filePath, imvThumbnail);
        }
    }

    // Not the activity itself: OnGetDownloadFileResult.onStart would clash with Activity.onStart.
    private final OnGetDownloadFileResult downloadResult = new OnGetDownloadFileResult() {
        @Override
        public void onStart() {
            // startDownload has already shown the progress bar.
        }

        @Override
        public void onProgress(Integer progress) {
            // The download reports the bytes read so far, shown as a share of the attachment size.
            long size = attachFile.getSize();
            // A size of 0 or less leaves the bar where it is rather than dividing by zero.
            if (size > 0) {
                // Example: 512000 bytes read of a 1024000-byte attachment gives 512000 * 100 /
                // 1024000 = 50. The 100L makes the product a long so large byte counts do not
                // overflow an int, and min caps the bar at 100 if more bytes arrive than the
                // declared size.
                progressDownload.setProgress((int) Math.min(100, progress * 100L / size));
            }
        }

        @Override
        public void onSuccess(String path) {
            // A mail without the named part also ends in success, with no file written.
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                // Sent through onError so a missing file gets the same failure label and Retry
                // button as a failed download.
                onError("no file for " + attachFile.getName());
                return;
            }
            // filePath is set here only after the file is confirmed to exist.
            filePath = path;
            showDownloaded();
        }

        @Override
        public void onError(String error) {
            // The error text goes only to the debug log; the user sees the fixed failure label.
            // Open and Save keep their state, which after startDownload is disabled.
            LogUtils.debug(downloadHelper.logTag, error);
            progressDownload.setVisibility(View.GONE);
            tvStatus.setText(R.string.lbl_download_attachment_failed);
            btnRetry.setVisibility(View.VISIBLE);
        }
    };

    private String getMimeType() {
        String extension = MimeTypeMap.getFileExtensionFromUrl(new File(filePath).getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }

    private void openFile() {
        // The authority is the package name plus .provider and has to match a FileProvider
        // declared for the app with a path that covers the download folder, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType());
        // The receiving app can read the content URI only through this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.lbl_no_app_to_open_file, Toast.LENGTH_SHORT).show();
        }
    }

    // The user picks the target document; the copy happens in onActivityResult.
    private void pickSaveLocation() {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The type and the attachment's name are only suggestions to the picker; the user may
        // change the name.
        intent.setType(getMimeType());
        intent.putExtra(Intent.EXTRA_TITLE, attachFile.getName());
        try {
            startActivityForResult(intent, REQUEST_SAVE_FILE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.lbl_save_attachment_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens when the picker was cancelled, gave back no URI, or the result belongs
        // to another request.
        if (requestCode != REQUEST_SAVE_FILE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The chosen document's URI goes in as a string together with the local path, and only the
        // boolean result chooses the toast.
        boolean saved = downloadHelper.moveFileToDocument(filePath, data.getData().toString());
        Toast.makeText(this, saved ? R.string.lbl_attachment_saved : R.string.lbl_save_attachment_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen stops a download still running.
        if (downloadHelper.isDownloading()) {
            downloadHelper.cancelDownload();
        }
        super.onDestroy();
    }
}
