/*
 * Stand-in for Google's expansion downloader library (com.google.android.vending.expansion.downloader),
 * which no registry serves: the client callback that ClawActivity implements, with the states it reads.
 */
package com.google.android.vending.expansion.downloader;

public interface IDownloaderClient {
    int STATE_COMPLETED = 5;
    int STATE_PAUSED_BY_REQUEST = 7;
    int STATE_PAUSED_NEED_CELLULAR_PERMISSION = 9;
    int STATE_FAILED_UNLICENSED = 15;

    void onDownloadStateChanged(int newState);
}
