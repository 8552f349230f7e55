package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ad SDK's initialization status (no registry serves the SDK): it carries nothing.
 */
public class InitializationStatus {
}
