/*
 * Rewrites each outgoing request. It sets the token header when there is a token, and, when a
 * listener is given and the request has a body, it wraps the body so that every write of it is
 * counted and reported. The token and the listener are fixed at construction, so a changed token
 * needs a new interceptor.
 */
package com.gallavo.common.http.interceptor;

import com.gallavo.common.http.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends the token in the Authorization header and reports the bytes of the request body as they are
 * written.
 */
public class TokenInterceptor implements Interceptor {

    private final ProgressListener listener;
    private final String token;

    /**
     * @param listener told of the body's progress, or null
     * @param token    the user's token, or null when logged out
     */
    public TokenInterceptor(ProgressListener listener, String token) {
        this.listener = listener;
        this.token = token;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        if (token != null) {
            // header replaces any Authorization value the request already had.
            builder.header("Authorization", token);
        }
        if (listener != null && original.body() != null) {
            // The method is kept and only the body is replaced, so the request goes out as before,
            // with its writes counted.
            builder.method(original.method(), new ProgressRequestBody(original.body(), listener));
        }
        return chain.proceed(builder.build());
    }

    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final ProgressListener listener;

        ProgressRequestBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once before writing; it is -1 when the wrapped body does not know its size.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // written is cumulative: a 10000-byte body written as 8192 and then 1808 bytes
                    // reports (8192, 10000) and then (10000, 10000).
                    listener.onProgress(written, total);
                }
            });
            body.writeTo(counting);
            // Flushing pushes the bytes still held in the counting buffer through the forwarding
            // sink, so the last progress report fires and the whole body reaches OkHttp.
            counting.flush();
        }
    }
}
