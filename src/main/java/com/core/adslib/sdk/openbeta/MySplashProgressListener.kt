package com.core.adslib.sdk.openbeta

/**
 * Receives the splash countdown from AppOpenManager.startSplashCountdown: the total once, then
 * the progress, then the end.
 */
interface MySplashProgressListener {

    fun onCountdownFinished()
    /**
     * Always called with 100, once, before the first progress update.
     */
    fun onTotalProgress(totalProgress: Int)
    fun onProgressUpdate(progress: Int)
}
