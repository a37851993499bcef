// Stand-in for the Azure mobile services client's ServiceFilterResponse: the status and text of
// the service's answer to a call (status 200 when a file: service URL was read).
package com.microsoft.windowsazure.mobileservices;

/**
 * A class whose getStatus gives a plain int here, unlike the SDK's ServiceFilterResponse
 * interface, whose getStatus gives a StatusLine.
 */
public class ServiceFilterResponse {
    private final int status;
    private final String content;

    public ServiceFilterResponse(int status, String content) {
        this.status = status;
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
