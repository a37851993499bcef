// Stand-in for the Azure mobile services client's TableOperationCallback: hears the result of a
// table insert on the main thread (the row the service stored, or null and a MobileServiceException).
package com.microsoft.windowsazure.mobileservices;

public interface TableOperationCallback<E> {
    void onCompleted(E entity, Exception exception, ServiceFilterResponse response);
}
