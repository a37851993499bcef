// Stand-in for the file loader library's FileRequestListener: FileLoader calls onLoad with the
// fetched file, or onError (the Throwable always has a message), on the main thread.
package com.krishna.fileloader.listener;

import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

public interface FileRequestListener<T> {
    void onLoad(FileLoadRequest request, FileResponse<T> response);

    void onError(FileLoadRequest request, Throwable t);
}
