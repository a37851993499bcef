// Stand-in for the file loader library's FileLoadRequest: one load, the URL to fetch and the
// file it is saved to; handed back to the listener with the result.
package com.krishna.fileloader.request;

import java.io.File;

public class FileLoadRequest {
    private final String uri;
    private final File file;

    public FileLoadRequest(String uri, File file) {
        this.uri = uri;
        this.file = file;
    }

    public String getUri() {
        return uri;
    }

    public File getFile() {
        return file;
    }
}
