// Stand-in for the Azure mobile services client's MobileServiceClient: talks to the service at
// the given URL. login(provider, token, callback) POSTs the token to <url>/login/<provider>;
// getTable(E.class).execute(callback) GETs <url>/tables/<E's simple name> and reads the JSON
// array into E objects with Gson; getTable(E.class).insert(row, callback) POSTs the row as JSON
// to <url>/tables/<name> and reads the answer as the stored row. Calls carry the app key
// (X-ZUMO-APPLICATION) and, once a user is set, its token (X-ZUMO-AUTH). A file: URL is read as a
// folder instead: <dir>/login/<provider>.json and <dir>/tables/<name>.json, of which a query gets
// one page as a service gives it: $top rows, or 50 without $top; an insert adds the
// row to the JSON array <filesDir>/mobsvc/tables/<name>.json in the app's files directory. Work
// runs off the main thread; callbacks run on it, with failures as MobileServiceException. Only the
// members that the app calls are here.
package com.microsoft.windowsazure.mobileservices;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;

public class MobileServiceClient {

    private final String appUrl;
    private final boolean isFileUrl;
    private final String appKey;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile MobileServiceUser currentUser;

    /** Throws MalformedURLException for an empty or malformed URL. */
    public MobileServiceClient(String appUrl, String appKey, Context context) throws MalformedURLException {
        URL url = new URL(appUrl);
        this.isFileUrl = "file".equals(url.getProtocol());
        this.appUrl = appUrl.endsWith("/") ? appUrl.substring(0, appUrl.length() - 1) : appUrl;
        this.appKey = appKey;
        this.context = context;
    }

    /**
     * Logs in with a provider's token. The answer's userId (top level or under "user") and
     * authenticationToken make the user, who also becomes the current user.
     */
    public void login(final String provider, final JsonObject oAuthToken, final UserAuthenticationCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MobileServiceUser user = null;
                Exception error = null;
                ServiceFilterResponse response = null;
                try {
                    response = call("/login/" + provider, oAuthToken == null ? "{}" : oAuthToken.toString());
                    JsonObject answer = JsonParser.parseString(response.getContent()).getAsJsonObject();
                    JsonObject userJson = answer.has("user") && answer.get("user").isJsonObject()
                            ? answer.getAsJsonObject("user") : answer;
                    JsonElement userId = userJson.get("userId");
                    if (userId == null || userId.isJsonNull())
                        throw new MobileServiceException("The login answer has no userId");
                    user = new MobileServiceUser(userId.getAsString());
                    JsonElement token = answer.get("authenticationToken");
                    if (token != null && !token.isJsonNull())
                        user.setAuthenticationToken(token.getAsString());
                    currentUser = user;
                } catch (Exception e) {
                    error = asServiceException(e);
                }
                final MobileServiceUser result = user;
                final Exception exception = error;
                final ServiceFilterResponse answer = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(result, exception, answer);
                    }
                });
            }
        }, "MobileServiceLogin").start();
    }

    public void setCurrentUser(MobileServiceUser user) {
        currentUser = user;
    }

    public <E> MobileServiceTable<E> getTable(Class<E> clazz) {
        return new MobileServiceTable<E>(this, clazz);
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** GETs (body null) or POSTs (JSON body) a path of the service; a file: service reads <path>.json. */
    ServiceFilterResponse call(String path, String body) throws MobileServiceException {
        try {
            if (isFileUrl) {
                String[] query = path.split("\\?\\$top=");
                String content = read(new URL(appUrl + query[0] + ".json").openStream());
                if (!query[0].startsWith("/tables/"))
                    return new ServiceFilterResponse(200, content);
                JsonArray rows = JsonParser.parseString(content).getAsJsonArray(), page = new JsonArray();
                int top = query.length > 1 ? Integer.parseInt(query[1]) : 50;
                for (int i = 0; i < rows.size() && i < top; i++)
                    page.add(rows.get(i));
                return new ServiceFilterResponse(200, page.toString());
            }
            URLConnection connection = new URL(appUrl + path).openConnection();
            if (!(connection instanceof HttpURLConnection))
                throw new MobileServiceException("Unsupported service URL: " + appUrl);
            HttpURLConnection http = (HttpURLConnection) connection;
            http.setConnectTimeout(15000);
            http.setReadTimeout(30000);
            http.setRequestProperty("Accept", "application/json");
            http.setRequestProperty("X-ZUMO-APPLICATION", appKey);
            MobileServiceUser user = currentUser;
            if (user != null && user.getAuthenticationToken() != null)
                http.setRequestProperty("X-ZUMO-AUTH", user.getAuthenticationToken());
            if (body != null) {
                http.setRequestMethod("POST");
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json");
                OutputStream out = http.getOutputStream();
                try {
                    out.write(body.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            int status = http.getResponseCode();
            String content = read(status >= 400 ? http.getErrorStream() : http.getInputStream());
            if (status >= 400)
                throw new MobileServiceException("HTTP " + status + " " + http.getResponseMessage()
                        + (content.length() > 0 ? ": " + content : ""));
            return new ServiceFilterResponse(status, content);
        } catch (IOException e) {
            throw asServiceException(e);
        }
    }

    /** POSTs a row to a table path of the service; a file: service adds it to <filesDir>/mobsvc<path>.json. */
    ServiceFilterResponse insert(String path, String row) throws MobileServiceException {
        if (!isFileUrl)
            return call(path, row);
        try {
            File table = new File(context.getFilesDir(), "mobsvc" + path + ".json");
            JsonArray rows = table.exists() ? JsonParser.parseString(new String(Files.readAllBytes(table.toPath()), "UTF-8")).getAsJsonArray() : new JsonArray();
            rows.add(JsonParser.parseString(row));
            table.getParentFile().mkdirs();
            Files.write(table.toPath(), rows.toString().getBytes("UTF-8"));
            return new ServiceFilterResponse(201, row);
        } catch (IOException e) {
            throw asServiceException(e);
        }
    }

    static MobileServiceException asServiceException(Exception e) {
        if (e instanceof MobileServiceException)
            return (MobileServiceException) e;
        return new MobileServiceException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
    }

    private static String read(InputStream in) throws IOException {
        if (in == null)
            return "";
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
