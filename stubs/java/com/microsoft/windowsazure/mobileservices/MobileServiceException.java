// Stand-in for the Azure mobile services client's MobileServiceException: every failure of a
// login or table read reaches the callback as one of these (the message is never null).
package com.microsoft.windowsazure.mobileservices;

public class MobileServiceException extends Exception {
    public MobileServiceException(String message) {
        super(message);
    }

    public MobileServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
