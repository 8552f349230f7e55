package scarsignals;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.DispatchGroup;

/**
 * Hands a ready query to the receiver, or the error message to the result; either way the
 * dispatch group is left, as the request ended.
 */
public class QuerySignalListener implements SignalCallback {
    private final DispatchGroup dispatchGroup;
    private final SignalReceiver receiver;
    private final SignalCollectionResult result;

    public QuerySignalListener(DispatchGroup dispatchGroup, SignalReceiver receiver, SignalCollectionResult result) {
        this.dispatchGroup = dispatchGroup;
        this.receiver = receiver;
        this.result = result;
    }

    @Override
    public void onSignalReady(String placementId, String query, QueryInfo queryInfo) {
        receiver.onSignalReceived(placementId, query);
        dispatchGroup.leave();
    }

    @Override
    public void onSignalError(String message) {
        result.setErrorMessage(message);
        dispatchGroup.leave();
    }
}
