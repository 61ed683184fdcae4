/*
 * Callbacks to which DownloadAttachmentHelper passes a download's start, progress, saved path or
 * error.
 */
package com.dorrora.quicklogin.emailonline.ui.detail.attachment;

public interface OnGetDownloadFileResult {
    void onStart();

    void onProgress(Integer progress);

    void onSuccess(String path);

    void onError(String error);
}
