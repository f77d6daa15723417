/*
 * Wraps another request body so that bytes written to the network are counted and reported to a
 * ProgressListener; length and media type are taken from the wrapped body.
 */
package com.alsadex.lib_network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    private RequestBody delegate;
    private ProgressListener listener;

    public ProgressRequestBody(RequestBody delegate,ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    private Sink wrapSink(Sink sink){
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long totalLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The total is fetched lazily on the first write and asked again while it is still
                // 0.
                if(totalLength == 0){
                    totalLength = contentLength();
                }
                bytesWritten += byteCount;
                if(listener != null){
                    // Multiplying before dividing keeps precision in long arithmetic: 8192 of
                    // 32768 bytes gives 819200 / 32768 = 25 percent. Integer division truncates,
                    // so 100 appears only once every byte is written.
                    listener.onProgress(Long.valueOf(100 * bytesWritten / totalLength).intValue(),bytesWritten,totalLength);
                }
            }
        };
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo (a retry or redirect writes the body again) wraps the sink it is given, so
        // the count starts over. flush pushes any buffered bytes through the counting sink before
        // returning.
        BufferedSink counting = Okio.buffer(wrapSink(sink));
        delegate.writeTo(counting);
        counting.flush();
    }
}
