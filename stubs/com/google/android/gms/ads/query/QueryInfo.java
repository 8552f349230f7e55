package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in for the ad SDK's QueryInfo (no registry serves the SDK): generate builds the query at
 * once from the format and the request (or reports MobileAds' load error); getQuery() is the query.
 */
public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public static void generate(Context context, AdFormat format, AdRequest adRequest, QueryInfoGenerationCallback callback) {
        String error = MobileAds.getLoadError();
        if (error != null) {
            callback.onFailure(error);
        } else {
            callback.onSuccess(new QueryInfo(format.name() + ";" + adRequest.getRequestAgent() + ";" + adRequest.getKeywords()));
        }
    }

    public String getQuery() {
        return query;
    }
}
