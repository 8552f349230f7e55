package scarsignals;

/**
 * Receives the query collected for a placement.
 */
public interface SignalReceiver {

    void onSignalReceived(String placementId, String query);
}
