/*
 * Namespace only: it holds one nested listener that links a permission request to the code waiting
 * on it.
 */
package com.game.classes;

/**
 * Callback interfaces shared by the activities.
 */
public class ComInterfaces {

    /**
     * Registered before a permission request. InvokeRequiredMethod receives the name of the
     * permission that was granted, e.g. Manifest.permission.CAMERA, so the listener can run the
     * action that needed it.
     */
    public interface ActivityActionLister {
        void InvokeRequiredMethod(String action);
    }
}
