/*
 * Stand-in for net.tsz.afinal.FinalHttp (afinal, not served by Maven Central): only the members
 * this app calls, doing the requests with HttpURLConnection.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.HttpEntity;
import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * An HTTP client: each request runs on a background thread and its callbacks run on the main
 * thread. Headers added to the client go with every later request.
 */
public class FinalHttp {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "FinalHttp");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> headers = new LinkedHashMap<>();
    private int timeout = 10000;
    private int retryCount = 5;
    private String charset = "UTF-8";

    /** Connect and read timeout, in milliseconds. */
    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** How often a request whose connection failed is tried again. */
    public void configRequestExecutionRetryCount(int count) {
        retryCount = count;
    }

    /** Charset of the reply text. */
    public void configCharset(String charSet) {
        charset = charSet;
    }

    /**
     * The app passes the platform's default Apache factory (SSLSocketFactory.getSocketFactory()),
     * which trusts the system's certificate authorities; HttpsURLConnection's default socket
     * factory applies the same trust, so https requests use that one.
     */
    public void configSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
    }

    /** Adds or replaces a header sent with every later request. */
    public void addHeader(String header, String value) {
        synchronized (headers) {
            headers.put(header, value);
        }
    }

    /**
     * POSTs the entity to url. contentType, when not null, is sent as the Content-Type;
     * otherwise the entity's own. onSuccess gets the reply body as a String.
     */
    public <T> void post(final String url, final HttpEntity entity, final String contentType,
                         final AjaxCallBack<T> callBack) {
        final Map<String, String> requestHeaders;
        synchronized (headers) {
            requestHeaders = new LinkedHashMap<>(headers);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        execute(url, entity, contentType, requestHeaders, callBack);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void execute(String url, HttpEntity entity, String contentType,
                             Map<String, String> requestHeaders, final AjaxCallBack<T> callBack) {
        for (int attempt = 0; ; attempt++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                connection.setRequestMethod("POST");
                for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                String type = contentType;
                if (type == null && entity != null && entity.getContentType() != null) {
                    type = entity.getContentType().getValue();
                }
                if (type != null) {
                    connection.setRequestProperty("Content-Type", type);
                }
                connection.setDoOutput(entity != null);
                try {
                    connection.connect();
                } catch (ConnectException e) {
                    // Nothing was sent yet, so trying again cannot send the request twice.
                    if (attempt < retryCount) {
                        continue;
                    }
                    throw e;
                }
                if (entity != null) {
                    OutputStream out = connection.getOutputStream();
                    entity.writeTo(out);
                    out.close();
                }
                final int status = connection.getResponseCode();
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                final String body = in == null ? "" : readText(in);
                if (status >= 300) {
                    final String message = body.isEmpty() ? connection.getResponseMessage() : body;
                    deliverFailure(callBack, new IOException("HTTP " + status + ": " + message),
                            status, message);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess((T) body);
                        }
                    });
                }
                return;
            } catch (final IOException e) {
                deliverFailure(callBack, e, 0, String.valueOf(e.getMessage()));
                return;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    private void deliverFailure(final AjaxCallBack<?> callBack, final Throwable t, final int errorNo,
                                final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(t, errorNo, message);
            }
        });
    }

    private String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), charset);
        } finally {
            in.close();
        }
    }
}
