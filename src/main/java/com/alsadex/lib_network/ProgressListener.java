/*
 * Reports transfer progress as a whole percent plus byte counts.
 */
package com.alsadex.lib_network;

public interface ProgressListener {
    void onProgress(int percent, long writeByteCounts, long contentLength);
}
