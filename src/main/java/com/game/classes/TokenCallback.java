/*
 * Two-method callback through which the caller of the token request learns its outcome.
 */
package com.game.classes;

import com.google.gson.JsonObject;

/**
 * Result of the request for the mobile app service token. onSuccess gets the token response as
 * JSON; onFailure gets the error that ended the request.
 */
public interface TokenCallback {
    void onSuccess(JsonObject response);

    void onFailure(Throwable error);
}
