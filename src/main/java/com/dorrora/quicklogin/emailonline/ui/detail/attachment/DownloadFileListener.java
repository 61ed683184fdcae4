/*
 * Download callback type: ApiListener plus start and progress hooks that subclasses must
 * implement.
 */
package com.dorrora.quicklogin.emailonline.ui.detail.attachment;

import com.dorrora.quicklogin.emailonline.helpers.ApiListener;

public abstract class DownloadFileListener<T> extends ApiListener {

    public abstract void onStart();

    public abstract void onProgress(Integer progress);
}
