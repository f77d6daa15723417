/*
 * Passes the wrapped body's type and length through unchanged. On the first source() call it wraps
 * the body's source in a counting source and caches it, so every later read goes through the same
 * counter. Each read adds the bytes it got and, when the length is known and positive, reports a
 * percent with the running count and the total.
 */
package com.alsadex.lib_network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body and reports download progress as its bytes are read, the reading
 * counterpart of {@link ProgressRequestBody}.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody delegate;
    private final ProgressListener listener;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(delegate.source()) {
                long bytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // End of stream returns -1. Adding 0 then keeps the count at the total, and
                    // the report sent on that last read repeats the final numbers.
                    bytesRead += read == -1 ? 0 : read;
                    long total = contentLength();
                    if (listener != null && total > 0) {
                        // The multiply is done in long before dividing, so large bodies don't
                        // overflow. For example, 512 of 2048 bytes gives 51200 / 2048 = 25. An
                        // unknown length (-1) or a length of 0 sends no report.
                        listener.onProgress((int) (100 * bytesRead / total), bytesRead, total);
                    }
                    return read;
                }
            });
        }
        return source;
    }
}
