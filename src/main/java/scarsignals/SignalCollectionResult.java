package scarsignals;

/**
 * Holds the error of a signal collection, if one failed.
 */
public class SignalCollectionResult {
    private String errorMessage;

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
