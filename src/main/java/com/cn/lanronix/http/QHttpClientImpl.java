/*
 * Posts a url-encoded form with HttpURLConnection on a shared pool thread and reports back through
 * a RequestHandler. Before connecting, rebase can swap the url's scheme and host for a server
 * named in a system property. The background step sets result for an HTTP 200 whose body parses as
 * JSON. It sets response for any other status or any exception. onFinish then calls the handler's
 * onFinish when result is set and onFail otherwise.
 */
package com.cn.lanronix.http;

import com.cn.lanronix.data.QResult;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.ThreadPoolFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Sends the params as a url-encoded form on a pool thread; the handler is called on the main
 * thread with the reqId.
 */
public class QHttpClientImpl implements QHttpClient
{
    /** The setting that points the app's fixed hosts at another server, e.g. http://127.0.0.1:8080 */
    public static final String SERVER_SETTING = "lanronix.server";

    /**
     * Puts the server of the setting in place of the url's scheme and host; the url stays as it
     * is when the setting is not made.
     */
    public static String rebase(String url)
    {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }

    @Override
    public void executeByPost(final String reqId, final String url, final Map<String, String> postparams,
                              final List<QHttpHeader> QHttpHeaders, final RequestHandler handler)
    {
        ThreadPoolFactory.getNormalPool().execute(new QAsyncTask() {
            private QResult result;
            private QResponse response;

            @Override
            public void doInBackground() {
                // status stays 0 when the failure comes before any response code, and QResponse
                // reports 0 as no answer.
                int status = 0;
                try {
                    StringBuilder form = new StringBuilder();
                    if (postparams != null) {
                        for (Map.Entry<String, String> e : postparams.entrySet()) {
                            if (form.length() > 0) {
                                form.append('&');
                            }
                            // Keys and values are encoded as UTF-8 and a null value is sent empty,
                            // so {a=null, b=x y} gives "a=&b=x+y".
                            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                        }
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(rebase(url)).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(30000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    // This is set before the caller's headers, so a QHttpHeader with the same name
                    // replaces it.
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    if (QHttpHeaders != null) {
                        for (QHttpHeader h : QHttpHeaders) {
                            conn.setRequestProperty(h.name, h.value);
                        }
                    }
                    // Getting the output stream opens the connection. The stream is closed even
                    // when the write throws.
                    OutputStream out = conn.getOutputStream();
                    try {
                        out.write(form.toString().getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                    status = conn.getResponseCode();
                    // A status of 400 or more carries its body on the error stream. That stream
                    // may be null, and the loop below then leaves the body empty.
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    try {
                        for (int n; in != null && (n = in.read(buf)) > 0; ) {
                            bytes.write(buf, 0, n);
                        }
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                    // The body is decoded as UTF-8 whatever charset the server names.
                    String body = bytes.toString("UTF-8");
                    L.debug("nettask", "reqId:" + reqId + " response:" + body);
                    // Only 200 counts as success. Any other status, 2xx or 3xx included, goes to
                    // onFail with its body.
                    if (status == HttpURLConnection.HTTP_OK) {
                        result = new QResult(body);
                    } else {
                        response = new QResponse(status, body);
                    }
                } catch (Exception e) {
                    // This covers connection errors, timeouts and a 200 body that is not JSON, and
                    // the exception's text becomes the body.
                    response = new QResponse(status, String.valueOf(e));
                }
            }

            @Override
            public void onFinish(boolean isCanceled) {
                // With no handler the answer is read and then dropped.
                if (handler == null) {
                    return;
                }
                if (result != null) {
                    handler.onFinish(result, reqId);
                } else {
                    handler.onFail(response, reqId);
                }
            }
        });
    }
}
