/*
 * Runs 300 ms after PinValidationWebClient hands a PIN query to the owner, and reads the owner's
 * pinResult split at '|' into a status and a query string, e.g. "1|pin=1234" gives "1" and
 * "pin=1234". An empty result or any status but "1" does nothing. Otherwise the query's "pin"
 * entry, or "" when absent, goes with the client's useBiometric flag to a new GetPointsAsyncTask
 * on the owner.
 */
package com.common.activities;

class PinValidationClickTask implements java.lang.Runnable {
    final PinValidationWebClient webClient;

    PinValidationClickTask(PinValidationWebClient webClient) {
        this.webClient = webClient;
    }

    @java.lang.Override
    public void run() {
        if (this.webClient.owner.pinResult.length() > 0) {
            java.util.HashMap queryParams;
            String[] split = this.webClient.owner.pinResult.split("\\|");
            String status = split[0];
            String queryString = com.velverio.patron.CommApp.ReplaceNullsWithEmpty(split[1]);
            if (status.equals("1")) {
                String pin = "";
                if (queryString.length() > 0) {
                    queryParams = com.velverio.patron.CommApp.parseQueryString("?" + queryString);
                    if (queryParams != null) {
                        Object obj = queryParams.get("pin");
                        if (obj != null) {
                            pin = obj.toString();
                        }
                    }
                }
                this.webClient.owner.new GetPointsAsyncTask(false, pin, this.webClient.useBiometric).execute();
            }
        }
    }
}
