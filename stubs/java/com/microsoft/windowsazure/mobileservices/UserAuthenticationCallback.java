// Stand-in for the Azure mobile services client's UserAuthenticationCallback: hears the result
// of MobileServiceClient.login on the main thread (user, or null and the exception).
package com.microsoft.windowsazure.mobileservices;

public interface UserAuthenticationCallback {
    void onCompleted(MobileServiceUser user, Exception exception, ServiceFilterResponse response);
}
