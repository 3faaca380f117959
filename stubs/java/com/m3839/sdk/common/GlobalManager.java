// Stand-in for the common module's GlobalManager: a real HTTP POST client and the API host setting.
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.HandlerUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class GlobalManager {
    /**
     * The setting that holds the API base URL, ending in "/".
     */
    public static final String API_HOST_PROPERTY = "hykb.api.host";

    private static final GlobalManager INSTANCE = new GlobalManager();

    public static GlobalManager getInstance() {
        return INSTANCE;
    }

    public HttpManager getHttpManager() {
        return new HttpManager();
    }

    public ApiConfig getApiConfig() {
        return new ApiConfig();
    }

    public void handlerApiHeader(Map<String, String> headers) {
    }

    public static class ApiConfig {
        public Host apiSDK3839Host() {
            return new Host(System.getProperty(API_HOST_PROPERTY));
        }
    }

    public static class Host {
        public final String url;

        public Host(String url) {
            this.url = url;
        }
    }

    /**
     * Posts the params form-encoded on a worker thread; the listener is called on the main thread.
     */
    public static class HttpManager {
        public void requestPost(final String url, final Map<String, ?> params,
                                final Map<String, String> headers, final OnHttpRequestListener listener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int code = -1;
                    String body;
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                        StringBuilder form = new StringBuilder();
                        for (Map.Entry<String, ?> param : params.entrySet()) {
                            if (form.length() > 0) {
                                form.append('&');
                            }
                            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                        }
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                        }
                        code = connection.getResponseCode();
                        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                        body = bytes.toString("UTF-8");
                    } catch (Exception e) {
                        body = String.valueOf(e);
                    }
                    final int status = code;
                    final String text = body;
                    HandlerUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (status == HttpURLConnection.HTTP_OK) {
                                listener.onResponseSuccess(text);
                            } else {
                                listener.onResponseError(status, text);
                            }
                        }
                    });
                }
            }).start();
        }
    }
}
