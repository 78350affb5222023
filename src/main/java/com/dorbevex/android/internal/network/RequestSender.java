/*
 * Sends HTTP requests that expect a JSON object back, and downloads in-app campaign archives,
 * retrying each with a growing pause. A caller sets the url, the optional content and the method
 * on one instance, then calls sendRequest. sendRequest repeats handleRequest until it returns a
 * parsed JSONObject or the try count runs out. handleRequest applies the shared header map, writes
 * the content as the body and hands the response stream to readStream. requestInAppContent
 * likewise repeats downloadInAppCampaign, which saves the body to a file, unzips it into that
 * campaign's output folder and deletes the archive.
 */
package com.dorbevex.android.internal.network;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.object.campaigns.InAppCampaign;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.UnzipUtility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class RequestSender {
    private static final String TAG = DorbeVex.class.getSimpleName();
    private static final int BUFFER_SIZE = 1024*64; // 64 KB

    /**
     * Both values are in milliseconds. The wait after failed attempt n (counting from 0) is
     * min((n+1)^2 * STEP, MAX), so the cap first applies after the eighth failure.
     */
    private static final int MAX_WAIT_TIME_BETWEEN_RETRY = 300000;
    private static final int STEP_WAIT_TIME_BETWEEN_RETRY = 5000;
    private String requestMethod = "POST";

    /**
     * Number of attempts for both retry loops; zero or less means no attempt is made, so
     * sendRequest returns null and requestInAppContent does nothing.
     */
    private int requestTryCount = Configuration.getRequestRetryCount();

    /**
     * Headers copied onto every connection in handleRequest; the map starts with Accept and
     * APIContext, and addProperty can add entries or replace them.
     */
    private Map<String, String> requestProperties;

    private URL url;
    private String content;

    public void setRequestTryCount(int requestTryCount) {
        this.requestTryCount = requestTryCount;
    }

    /**
     * isDebug picks the APIContext header value: DEV when true, PROD otherwise.
     */
    public RequestSender(boolean isDebug) {
        requestProperties = new HashMap<>();
        requestProperties.put("Accept", "application/json");
        requestProperties.put("APIContext", isDebug?"DEV":"PROD");
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    /**
     * Returns the first non-null response, or null when every attempt failed; with a try count of
     * 1 it returns right after that one failure without waiting.
     */
    JSONObject sendRequest() {
        JSONObject response = null;

        for(int i = 0; i < requestTryCount; i++) {
            Ln.d(TAG, "Launch request " + i);

            response = handleRequest();
            if(response != null) {
                Ln.d(TAG, "Successful request " + i);
                break;
            }

            if(requestTryCount == 1) {
                break;
            }
            else {
                //sleep before retrying

                int stepTime = (i+1)*STEP_WAIT_TIME_BETWEEN_RETRY;
                // Worked example: after attempt 0 the wait is 1*5000 = 5 s, after attempt 1 it is
                // 2*10000 = 20 s and after attempt 2 it is 3*15000 = 45 s; after attempt 7,
                // 8*40000 = 320000 is capped at 300000 ms.
                int timeBeforeRetry = Math.min((i+1) * stepTime, MAX_WAIT_TIME_BETWEEN_RETRY);
                Ln.d(TAG, "Request attempt n°" + i + " failed. Will retry in " + (timeBeforeRetry*1./1000) + " seconds");
                try {
                    Thread.sleep(timeBeforeRetry);
                }
                catch(InterruptedException ex) {
                    // An interrupt only cuts the wait short; the loop goes on to the next attempt.
                    Ln.e(TAG, "Exception while waiting for next retry", ex);
                }

            }
        }

        return response;
    }

    // APIs
    public JSONObject handleRequest() {
        // Makes one attempt and returns null on any failure: no url, a connection or write error,
        // an unreadable input stream, or a body that does not parse as a JSON object.
        Ln.d(TAG, "sendRequest("+ url+ ", "+content);
        HttpURLConnection conn = null;
        if(url == null) {
            return null;
        }

        try {
            conn = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set; the read timeout stays at the connection's default.
            conn.setConnectTimeout(Configuration.getRequestTimeout());

            for(Map.Entry<String, String> entry : requestProperties.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // Output is enabled only when there is a body, so a request without content sends
            // none.
            if(content != null) {
                conn.setDoOutput(true);
            }
            conn.setDoInput(true);
            conn.setRequestMethod(getRequestMethod());

        } catch (IOException e) {
            // If the failure came after openConnection returned, conn is already set and the
            // attempt goes on with whatever settings were applied before the error.
            Ln.e(TAG, "Cannot open connection to URL in sendRequest()", e);
        }
        if(conn == null) {
            return null;
        }

        try {
            // A failed connect is only logged; the later getOutputStream or getResponseCode call
            // connects again or throws, and a throw ends the attempt with null.
            conn.connect();
        }
        catch(IOException ex) {
            Ln.e(TAG, "Cannot connect to server", ex);
        }

        if(content != null) {
            try {
                OutputStream os = new BufferedOutputStream(conn.getOutputStream());
                // The body is encoded with the platform default charset.
                os.write(content.toString().getBytes());
                os.flush();
                os.close();
            }
            catch(IOException ex) {
                Ln.e(TAG, "Cannot write content in input stream", ex);
                conn.disconnect();
                return null;
            }
        }
        else {
            Ln.d(TAG, "No content for this request : " + url.toString());
        }

        InputStream is = null;

        try {
            // The status code is only logged; for error statuses HttpURLConnection's
            // getInputStream throws, so the IOException branch returns null.
            int response = conn.getResponseCode();
            Ln.d(TAG, "Server response code : " + response);

            is = new BufferedInputStream(conn.getInputStream());
            return readStream(is);
        } catch (IOException e) {
            Ln.e(TAG, "Cannot read input stream from URL in sendRequest()", e);
        } catch (JSONException e) {
            Ln.e(TAG, "Cannot read input stream from URL in sendRequest()", e);
        } finally {
            conn.disconnect();
        }

        return null;
    }

    /**
     * Read a stream which contains a JSON, and return it
     * @param in Stream to use to parse the JSON
     * @return The JSON which has been parsed
     * @throws IOException If an error occurred when it tried to pass the stream
     * @throws JSONException If an error occurred when it tried to parse the data as a JSON
     */
    private static JSONObject readStream(InputStream in) throws IOException, JSONException {
        // Lines are joined without their separators, which JSON tolerates because raw line breaks
        // may only appear between tokens; bytes are decoded with the platform default charset.
        BufferedReader reader = null;
        StringBuilder json = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }

        } catch (IOException e) {
            throw e;
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Ln.d(TAG, "Response received :"+json.toString());
        // An empty body, or one whose top-level value is not an object, makes this throw
        // JSONException.
        return new JSONObject(new JSONTokener(json.toString()));
    }

    /**
     * Returns the live map, so a caller's changes reach later requests.
     */
    Map<String, String> getRequestProperties() {
        return requestProperties;
    }

    // Equivalent of setRequestProperty()
    public void addProperty(String key, String value) {
        // An existing key, such as Accept, is overwritten.
        requestProperties.put(key, value);
    }

    ///In App download campaign
    public void requestInAppContent(InAppCampaign inAppCampaign){
        // Stops at the first successful download; unlike sendRequest it has no special case for a
        // count of 1, and it reports no result to the caller.
        for(int i = 0; i < requestTryCount; i++) {

            boolean isSuccess = downloadInAppCampaign(inAppCampaign);
            if(isSuccess) break;

            //sleep before retrying
            int stepTime = (i+1)*STEP_WAIT_TIME_BETWEEN_RETRY;
            int timeBeforeRetry = Math.min((i+1) * stepTime, MAX_WAIT_TIME_BETWEEN_RETRY);
            Ln.d(TAG, "Request attempt n°" + i + " failed. Will retry in " + (timeBeforeRetry*1./1000) + " seconds");
            try {
                Thread.sleep(timeBeforeRetry);
            }
            catch(InterruptedException ex) {
                Ln.e(TAG, "Exception while waiting for next retry", ex);
            }
        }
    }

    /**
     * Reads the url field, so setUrl must come first; a null url throws inside the try and yields
     * false, as does any other exception, including one from the unzip.
     */
    public boolean downloadInAppCampaign(InAppCampaign inAppCampaign){
        // This call is outside the try, so an exception from it reaches the caller instead of
        // producing false.
        File inFolder = InAppTemplateManager.getInFolder(inAppCampaign.getIdentifier());
        HttpURLConnection c = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            c = (HttpURLConnection) url.openConnection();
            c.connect();

            inputStream = c.getInputStream();

            // createNewFile does nothing if the file already exists; the FileOutputStream then
            // truncates it.
            inFolder.createNewFile();
            fos = new FileOutputStream(inFolder);

            int numread = 0;
            byte[] buf = new byte[BUFFER_SIZE];

            // Copies in 64 KB chunks until read returns -1 at the end of the stream.
            while ((numread = inputStream.read(buf)) > 0) {
                fos.write(buf, 0, numread);
            }

            // The streams are closed before unzipping so the archive is complete on disk; the
            // finally block closes them again, which has no effect.
            inputStream.close();
            fos.close();

            UnzipUtility unzip = new UnzipUtility(inFolder.getAbsolutePath(), InAppTemplateManager.getOutFolder(inAppCampaign.getIdentifier()).getAbsolutePath());
            unzip.unzip();

            Ln.d("IN_APP_CAMPAIGN","Download in-app campaign Success");
            return true;
        }catch (Exception e){
            e.printStackTrace();
            Ln.d("IN_APP_CAMPAIGN","Download in-app campaign Error :"+e.getMessage());
            return false;
        }finally {
            if (fos != null) {
                try { fos.close(); } catch (IOException ignored) { }
            }
            if (inputStream != null) {
                try { inputStream.close(); } catch (IOException ignored) { }
            }
            if (c != null) {
                c.disconnect();
            }
            // The downloaded archive is deleted on success and on failure alike, so only the
            // unzipped output remains.
            inFolder.delete();
        }
    }
}
