/*
 * Reports download progress as bytes read, total length and a done flag.
 */
package com.norvaza.speech.craft.utils.download;

public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
