package scarsignals;

import android.content.Context;

import com.unity3d.scar.adapter.common.DispatchGroup;

/**
 * Collects SCAR signals from an ad SDK, for any placement or for one placement.
 */
public abstract class SignalCollectorBase {

    public abstract void getSignal(Context context, boolean isInterstitial, DispatchGroup dispatchGroup, SignalCollectionResult signalCollectionError);

    public abstract void getPlacementSignal(Context context, String placementId, boolean isInterstitial, DispatchGroup dispatchGroup, SignalCollectionResult signalCollectionError);

    /**
     * Puts the message in the result and leaves the dispatch group: the request ended.
     */
    protected void reportSignalFailure(String message, DispatchGroup dispatchGroup, SignalCollectionResult signalCollectionError) {
        signalCollectionError.setErrorMessage(message);
        dispatchGroup.leave();
    }
}
