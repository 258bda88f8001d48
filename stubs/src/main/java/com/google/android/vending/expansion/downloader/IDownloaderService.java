/*
 * Stand-in for Google's expansion downloader library (com.google.android.vending.expansion.downloader),
 * which no registry serves: the service's interface that ClawActivity and its listeners call.
 */
package com.google.android.vending.expansion.downloader;

public interface IDownloaderService {
    /** Lets the download use mobile data. */
    int FLAGS_DOWNLOAD_OVER_CELLULAR = 1;

    void requestPauseDownload();

    void requestContinueDownload();

    void setDownloadFlags(int flags);
}
