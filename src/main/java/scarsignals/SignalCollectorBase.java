package scarsignals;

import android.content.Context;

import com.unity3d.scar.adapter.common.a_2;

/**
 * Collects SCAR signals from an ad SDK, for any placement or for one placement.
 */
public abstract class SignalCollectorBase {

    public abstract void getSignal(Context context, boolean isInterstitial, a_2 signalCallbacks, SignalCollectionResult signalCollectionError);

    public abstract void getPlacementSignal(Context context, String placementId, boolean isInterstitial, a_2 signalCallbacks, SignalCollectionResult signalCollectionError);

    /**
     * Puts the message in the result and tells the callbacks that the request ended.
     */
    protected void reportSignalFailure(String message, a_2 signalCallbacks, SignalCollectionResult signalCollectionError) {
        signalCollectionError.setErrorMessage(message);
        signalCallbacks.signalDone();
    }
}
