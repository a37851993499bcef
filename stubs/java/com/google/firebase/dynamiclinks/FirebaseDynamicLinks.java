// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (the served library resolves links
// through Google Play services and Google's servers, which are not here). It shadows the
// library's class of the same name, whose other classes stay in use:
//   FirebaseDynamicLinks.getInstance().getDynamicLink(uri)
// resolves a long dynamic link from what it carries: its "link" query parameter is the deep
// link of the PendingDynamicLinkData. A URI without one is not a dynamic link (null data, as the
// library answers). The Task is complete; its listeners run on the main thread.
// Only the members that the app calls are here.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null)
            instance = new FirebaseDynamicLinks();
        return instance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLink) {
        // The deep link is read straight from the URI's link parameter, so a short link, which the
        // library resolves through its servers, gives null data here.
        String link = dynamicLink != null && dynamicLink.isHierarchical() ? dynamicLink.getQueryParameter("link") : null;
        if (link == null || link.length() == 0)
            return Tasks.forResult(null);
        // The click time is the moment of this call and the minimum app version is 0, where the
        // library takes both from the resolved link.
        return Tasks.<PendingDynamicLinkData>forResult(new PendingDynamicLinkData(link, 0, System.currentTimeMillis(), null) {
        });
    }
}
