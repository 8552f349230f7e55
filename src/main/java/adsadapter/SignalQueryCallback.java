/*
 * Adapts the SDK's query-generation callback to a SignalCallback. A failure message is forwarded
 * as a signal error, and a success is forwarded as a ready signal tagged with the stored placement
 * id.
 */
package adsadapter;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import scarsignals.SignalCallback;

/**
 * SCAR callback to handle signal results
 */
public class SignalQueryCallback extends QueryInfoGenerationCallback {
    private String placementId;
    private SignalCallback signalListener;

    public SignalQueryCallback(String placementId, SignalCallback callback) {

        this.placementId = placementId;
        this.signalListener = callback;
    }

    @Override
    public void onFailure(String message) {
        signalListener.onSignalError(message);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // Passes both the query string and the whole QueryInfo.
        signalListener.onSignalReady(placementId, queryInfo.getQuery(), queryInfo);
    }
}
