package scarsignals;

import com.google.android.gms.ads.query.QueryInfo;

/**
 * Told how one signal request for a placement ended.
 */
public interface SignalCallback {

    void onSignalReady(String placementId, String query, QueryInfo queryInfo);

    void onSignalError(String message);
}
