/*
 * Blocking HTTP helper. post and delete both go through service, which creates the request via the
 * Method enum, attaches UTF-8 form-encoded fields for POST, runs it on a fresh client with a 30
 * second connect and read timeout, and returns the body. Every failure, including a status other
 * than 200, surfaces as a RuntimeException; SimpleAsyncTask turns that into the delegate's failure
 * callback.
 */
package com.welvalin.pcs.smartpush.androidsdk.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpPostClient {

    /**
     * In milliseconds; used both as the connection timeout and as the socket read timeout.
     */
    private static final int DEFAULT_SO_TIMEOUT = 30 * 1000;

    public static String post(String url, Map<String, String> params) {
        return service(Method.POST, url, params);
    }

    public static String delete(String url) {
        return service(Method.DELETE, url, null);
    }

    private static String service(Method method, String url, Map<String, String> params) {
        Log.d("SmartPush", "[" + method + "] Request" + ": url = '" + url + "', params = " + params);

        String encoding = HTTP.UTF_8;
        String content = null;
        // A new client is built for each request, so no connection or state is shared between
        // calls.
        HttpClient httpclient = getHttpClient(DEFAULT_SO_TIMEOUT);
        HttpUriRequest request = method.getRequestInstance(url);

        request.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=" + encoding);
        BufferedReader in = null;
        try {
            // Only POST gets a body, and only when params is non-null; an empty map gives an empty
            // form. Pairs follow the map's iteration order.
            if (request instanceof HttpPost) {
                if (params != null) {
                    List<NameValuePair> nvps = new ArrayList<NameValuePair>(params.size());
                    for (String key : params.keySet()) {
                        String value = params.get(key);
                        nvps.add(new BasicNameValuePair(key, value));
                    }
                    ((HttpPost) request).setEntity(new UrlEncodedFormEntity(nvps, encoding));
                }
            }
            HttpResponse httpresponse = httpclient.execute(request);
            StringBuilder responseStringBuilder = new StringBuilder();

            in = new BufferedReader(new InputStreamReader(httpresponse.getEntity().getContent()));

            String line;
            while ((line = in.readLine()) != null) {
                responseStringBuilder.append(line);
                responseStringBuilder.append("\n");
            }
            // Logged before the status check, so error bodies also appear in the debug log.
            Log.d("SmartPush", "[" + method + "] Response" + ": " + responseStringBuilder.toString().trim());

            int statusCode = httpresponse.getStatusLine().getStatusCode();
            // Any other code counts as failure, including other 2xx codes such as 201 or 204.
            if (statusCode != HttpStatus.SC_OK) {
                throw new RuntimeException("Unable to request " + url + ". HTTP Response code: " + statusCode);
            }

            content = responseStringBuilder.toString();
        } catch (Exception e) {
            // Also catches the status exception thrown just above, so that one ends up wrapped
            // again as the cause.
            throw new RuntimeException("Unable to request " + url, e);
        } finally {
            // Runs on success and failure alike; errors from close are swallowed so they cannot
            // replace the result or the original exception.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignore) {
                }
            }
        }
        return content;
    }

    private static HttpClient getHttpClient(int timeout) {

        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
        HttpConnectionParams.setSoTimeout(httpParameters, timeout);
        HttpClient httpClient = new DefaultHttpClient(httpParameters);

        // Applies the JVM proxy properties when http.proxyHost is set; http.proxyPort must then
        // hold a number, or parseInt throws and the request fails.
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null) {
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                new HttpHost(System.getProperty("http.proxyHost"), Integer.parseInt(System
                    .getProperty("http.proxyPort"))));
        }
        return httpClient;
    }

    /**
     * Maps each HTTP verb to its request class. getRequestInstance creates an instance by
     * reflection through the class's String constructor, and any failure there, such as an
     * unparsable URL, becomes a RuntimeException.
     */
    private enum Method {
        POST(HttpPost.class), DELETE(HttpDelete.class);

        private final Class<? extends HttpUriRequest> clazz;

        private Method(Class<? extends HttpUriRequest> clazz) {
            this.clazz = clazz;
        }

        public HttpUriRequest getRequestInstance(String url) {
            try {
                return clazz.getConstructor(String.class).newInstance(url);
            } catch (Exception e) {
                throw new RuntimeException("Unable to instantiate class for method " + this + " and url "
                    + url, e);
            }
        }
    }
}
