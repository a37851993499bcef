/*
 * Gson type token for turning JSON into a HashMap from String to Object.
 */
package com.common.activities;

class RequestMapType extends com.google.gson.reflect.TypeToken<java.util.HashMap<java.lang.String, java.lang.Object>> {
    RequestMapType() {
    }
}
