/*
 * Stand-in for PRDownloader (not served): download(url, dirPath, fileName) really fetches the
 * address into dirPath/fileName on a worker thread and calls the listeners on the main looper.
 */
package com.downloader;

import android.content.Context;

public class PRDownloader {
    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** This stand-in keeps no records of past downloads, so there is nothing to clean. */
    public static void cleanUp(int days) {
    }
}
