package adsapi;

/**
 * An ad network for a host: the host is handed in before initAds, and the provider casts it to
 * what it needs (on Android the launcher activity).
 */
public abstract class AdProvider {

    protected final String name;
    public Object host;

    public AdProvider(String name) {
        this.name = name;
    }

    public abstract void initAds();
}
