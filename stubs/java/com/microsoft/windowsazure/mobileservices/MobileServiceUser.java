// Stand-in for the Azure mobile services client's MobileServiceUser: the user a login returned
// (userId) and the token that later table reads send in the X-ZUMO-AUTH header.
package com.microsoft.windowsazure.mobileservices;

public class MobileServiceUser {
    /**
     * The user id is fixed once built here, with no setUserId, unlike the SDK's MobileServiceUser,
     * which can change it.
     */
    private final String userId;
    private String authenticationToken;

    public MobileServiceUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }
}
