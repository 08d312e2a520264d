/*
 * Logs each OkHttp exchange as two messages: one before chain.proceed and one after it returns.
 * The Builder's level sets how much each message holds. The interceptor keeps the Builder object
 * itself rather than copying its values. Setter calls on that Builder after build therefore still
 * change how an existing interceptor behaves.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * OkHttp 日志拦截器：按 Level 打印请求与返回（BASIC 方法、地址、状态码与耗时；
 * HEADERS 另加请求头；BODY 另加请求体与返回体）。loggable 为 false 时不打印。
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "LoggingI";
    /**
     * At most 1 MiB of the response body is copied for the log.
     */
    private static final long MAX_BODY = 1024 * 1024;

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // When logging is off, or the level is NONE, the request passes straight through with no
        // buffering and no timing.
        if (!builder.loggable || builder.level == Level.NONE)
            return chain.proceed(request);

        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url());
        if (builder.level == Level.HEADERS || builder.level == Level.BODY)
            sb.append('\n').append(request.headers());
        if (builder.level == Level.BODY && request.body() != null) {
            // The request body is written into a separate Buffer only for the log, and is decoded
            // as UTF-8 whatever its content type.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            sb.append('\n').append(buffer.readUtf8());
        }
        log(sb.toString());

        // The timing covers only chain.proceed, meaning the rest of the chain and the network. It
        // does not include the request logging above.
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        // The same StringBuilder is cleared and reused for the response message.
        sb.setLength(0);
        sb.append("<-- ").append(response.code()).append(' ').append(request.url()).append(" (").append(ms).append("ms)");
        if (builder.level == Level.HEADERS || builder.level == Level.BODY)
            sb.append('\n').append(response.headers());
        if (builder.level == Level.BODY && response.body() != null)
            sb.append('\n').append(response.peekBody(MAX_BODY).string());
        log(sb.toString());
        return response;
    }

    private void log(String msg) {
        if (!TextUtils.isEmpty(msg))
            I.log(builder.type, TAG, msg, false);
    }

    public static class Builder {
        /**
         * Defaults: BASIC level, type 4, and logging on.
         */
        private Level level = Level.BASIC;
        private int type = 4;
        private boolean loggable = true;

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /**
         * 日志类型（4 为 INFO，其他为 WARNING）
         */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
