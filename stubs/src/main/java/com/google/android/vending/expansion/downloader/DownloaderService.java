/*
 * Stand-in for Google's expansion downloader library and Google Play's download servers, which can't be
 * had here. It downloads nothing: it only reports the states that a real download would reach first.
 * Without a connected Wi-Fi network and without leave to use mobile data it waits for that leave;
 * otherwise it fails as unlicensed, since the licence stand-in refuses and Play hands out no file.
 * Reports reach the client on the main thread.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class DownloaderService implements IDownloaderService {
    private final Context context;
    private final IDownloaderClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int flags;

    private DownloaderService(Context context, IDownloaderClient client) {
        this.context = context;
        this.client = client;
    }

    /** Starts the download service for the client and hands back its service. */
    public static IDownloaderService start(Context context, IDownloaderClient client) {
        DownloaderService service = new DownloaderService(context, client);
        service.requestContinueDownload();
        return service;
    }

    @Override
    public void requestPauseDownload() {
        report(IDownloaderClient.STATE_PAUSED_BY_REQUEST);
    }

    @Override
    public void requestContinueDownload() {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        boolean wifi = network != null && network.isConnected()
                && network.getType() == ConnectivityManager.TYPE_WIFI;
        if (!wifi && (flags & FLAGS_DOWNLOAD_OVER_CELLULAR) == 0) {
            report(IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION);
        } else {
            report(IDownloaderClient.STATE_FAILED_UNLICENSED);
        }
    }

    @Override
    public void setDownloadFlags(int flags) {
        this.flags = flags;
    }

    private void report(final int state) {
        handler.post(() -> client.onDownloadStateChanged(state));
    }
}
