package com.common.activities;

class MembershipDetails$92$1 implements java.lang.Runnable {
    final MembershipDetails$92 webClient;

    MembershipDetails$92$1(MembershipDetails$92 membershipDetails$92) {
        this.webClient = membershipDetails$92;
    }

    @java.lang.Override
    public void run() {
        if (this.webClient.owner.pinResult.length() > 0) {
            java.util.HashMap queryParams;
            String[] split = this.webClient.owner.pinResult.split("\\|");
            String str = split[0];
            String queryString = com.velverio.patron.CommApp.ReplaceNullsWithEmpty(split[1]);
            if (str.equals("1")) {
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
                this.webClient.owner.new GetPointsAsyncTask(false, pin, this.webClient.useBiometric).execute(new java.lang.Void[0]);
            }
        }
    }
}
