package scarsignals;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.a_2;

/**
 * Hands a ready query to the receiver, or the error message to the result; either way the
 * callbacks are told that the request ended.
 */
public class QuerySignalListener implements SignalCallback {
    private final a_2 signalCallbacks;
    private final SignalReceiver receiver;
    private final SignalCollectionResult result;

    public QuerySignalListener(a_2 signalCallbacks, SignalReceiver receiver, SignalCollectionResult result) {
        this.signalCallbacks = signalCallbacks;
        this.receiver = receiver;
        this.result = result;
    }

    @Override
    public void onSignalReady(String placementId, String query, QueryInfo queryInfo) {
        receiver.onSignalReceived(placementId, query);
        signalCallbacks.signalDone();
    }

    @Override
    public void onSignalError(String message) {
        result.setErrorMessage(message);
        signalCallbacks.signalDone();
    }
}
