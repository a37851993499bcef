// Stand-in for the Azure mobile services client's TableQueryCallback: hears the rows of a table
// read on the main thread (rows and their count, or null, 0 and a MobileServiceException).
package com.microsoft.windowsazure.mobileservices;

import java.util.List;

public interface TableQueryCallback<E> {
    void onCompleted(List<E> result, int count, Exception exception, ServiceFilterResponse response);
}
