// Stand-in for the file loader library's FileLoader:
//   FileLoader.with(ctx).load(url).fromDirectory(dir, 1).asFile(listener)
// fetches an http(s) or file: URL off the main thread into <filesDir>/<dir>/<name from the URL>
// (a file already fetched there is reused) and calls the listener's onLoad or onError on the
// main thread;
//   FileLoader.deleteWith(ctx).fromDirectory(dir, 1).deleteAllFiles()
// empties that directory. Directory type 1 (the only one the app passes) is the app's internal
// files directory. Only the members that the app calls are here.
package com.krishna.fileloader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class FileLoader {

    /** Directory type for the app's internal files directory. */
    private static final int DIR_INTERNAL = 1;

    private final Context context;
    private String uri;
    private String directoryName = "";
    private int directoryType = DIR_INTERNAL;

    private FileLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FileLoader with(Context context) {
        return new FileLoader(context);
    }

    public static FileLoader deleteWith(Context context) {
        return new FileLoader(context);
    }

    public FileLoader load(String uri) {
        this.uri = uri;
        return this;
    }

    public FileLoader fromDirectory(String directoryName, int directoryType) {
        this.directoryName = directoryName;
        this.directoryType = directoryType;
        return this;
    }

    /** Fetches the URL into its file off the main thread; the listener hears on the main thread. */
    public void asFile(final FileRequestListener<File> listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileLoadRequest request = null;
                try {
                    request = new FileLoadRequest(uri, new File(directory(), fileName(uri)));
                    final File file = fetch(request);
                    final FileLoadRequest done = request;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoad(done, new FileResponse<File>(file));
                        }
                    });
                } catch (Throwable t) {
                    // Callers read getMessage() without a null check.
                    final Throwable error = t.getMessage() != null ? t : new IOException(t.toString(), t);
                    final FileLoadRequest failed = request;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(failed, error);
                        }
                    });
                }
            }
        }, "FileLoader").start();
    }

    /** Deletes every file in the directory. */
    public void deleteAllFiles() {
        File[] files = directory().listFiles();
        if (files == null)
            return;
        for (File file : files) {
            if (file.isFile() && !file.delete())
                throw new IllegalStateException("Could not delete " + file);
        }
    }

    private File directory() {
        // Other directory types, which the library maps to cache or external storage, are rejected
        // here.
        if (directoryType != DIR_INTERNAL)
            throw new IllegalArgumentException("Unsupported directory type " + directoryType);
        return new File(context.getFilesDir(), directoryName);
    }

    // The URL's last path segment, behind the hash of the whole URL so that equal names from
    // different places do not share a file.
    private static String fileName(String uri) {
        if (uri == null || uri.length() == 0)
            throw new IllegalArgumentException("unexpected url: " + uri);
        String name = Uri.parse(uri).getLastPathSegment();
        if (name == null || name.length() == 0)
            name = "file";
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        return Integer.toHexString(uri.hashCode()) + "_" + name;
    }

    private static File fetch(FileLoadRequest request) throws IOException {
        File target = request.getFile();
        if (target.isFile() && target.length() > 0)
            return target;
        File dir = target.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("Could not create " + dir);
        URL url;
        try {
            url = new URL(request.getUri());
        } catch (MalformedURLException e) {
            throw new IOException("unexpected url: " + request.getUri(), e);
        }
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (connection instanceof HttpURLConnection) {
            HttpURLConnection http = (HttpURLConnection) connection;
            int code = http.getResponseCode();
            if (code >= 400) {
                // The server's own text (e.g. "The specified blob does not exist.") goes into the
                // message; the callers look for it.
                String body = read(http.getErrorStream());
                throw new IOException("HTTP " + code + " " + http.getResponseMessage()
                        + (body.length() > 0 ? ": " + body : ""));
            }
        }
        // Written to a part file first, so an interrupted fetch never looks like a fetched file.
        File part = File.createTempFile(target.getName(), ".part", dir);
        try {
            InputStream in = connection.getInputStream();
            try {
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1)
                        out.write(buffer, 0, n);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            if (!part.renameTo(target))
                throw new IOException("Could not save " + target);
        } finally {
            part.delete();
        }
        return target;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null)
            return "";
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1 && out.size() < 4096)
                out.write(buffer, 0, n);
            return out.toString("UTF-8").trim();
        } finally {
            in.close();
        }
    }
}
