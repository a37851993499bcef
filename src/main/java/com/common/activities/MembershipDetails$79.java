package com.common.activities;

class MembershipDetails$79 extends com.google.gson.reflect.TypeToken<java.util.HashMap<java.lang.String, java.lang.Object>> {
    MembershipDetails$79() {
    }
}
