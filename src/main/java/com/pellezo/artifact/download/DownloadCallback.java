package com.pellezo.artifact.download;

/**
 * Result of a Downloader job, delivered on the main thread.
 */
public interface DownloadCallback<T> {
    /**
     * @param result the path of the downloaded file
     */
    void onSuccess(T result);

    void onFailure(String msg);
}
