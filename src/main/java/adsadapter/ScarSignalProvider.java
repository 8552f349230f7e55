/*
 * Collects ad query signals by asking the mobile ads SDK to generate QueryInfo for a placement.
 * Requests without a placement id fail at once through reportSignalFailure. Requests with one
 * build a fresh AdRequest and route the result through SignalQueryCallback. That callback passes
 * it to a QuerySignalListener, which wraps the dispatch group, the receiver given to the
 * constructor and the error sink.
 */
package adsadapter;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import scarsignals.QuerySignalListener;
import scarsignals.SignalCollectionResult;
import scarsignals.SignalCollectorBase;
import scarsignals.SignalReceiver;

/**
 * Class requests signals from the GMA v1950 SDK
 */
public class ScarSignalProvider extends SignalCollectorBase {
    /**
     * The receiver given to every QuerySignalListener this provider creates.
     */
    private SignalReceiver listener;

    /**
     * Constructs ScarSignalProvider
     * @param listener
     */
    public ScarSignalProvider(SignalReceiver listener) {
        this.listener = listener;
    }

    @Override
    public void getSignal(Context context, boolean isInterstitial, com.unity3d.scar.adapter.common.DispatchGroup dispatchGroup, SignalCollectionResult signalCollectionError) {
        // Fails without querying anything, because this overload has no placement id.
        reportSignalFailure("GMA v1950 - SCAR signal retrieval required a placementId", dispatchGroup, signalCollectionError);
    }

    @Override
    public void getPlacementSignal(Context context, String placementId, boolean isInterstitial, com.unity3d.scar.adapter.common.DispatchGroup dispatchGroup, SignalCollectionResult signalCollectionError) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Interstitial requests use the INTERSTITIAL format and every other request uses REWARDED;
        // the result comes back through SignalQueryCallback.
        QueryInfo.generate(context, isInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, adRequest, new SignalQueryCallback(placementId, new QuerySignalListener(dispatchGroup, listener, signalCollectionError)));
    }
}
