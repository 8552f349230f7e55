package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ad SDK's AdRequest and its Builder (no registry serves the SDK). It keeps what
 * it is given: e(..) the request setting, b(..) network extras for an adapter, d(..) a keyword.
 */
public class AdRequest {
    private final String requestSetting;
    private final Map<Class<?>, Bundle> networkExtras;
    private final Set<String> keywords;

    private AdRequest(Builder builder) {
        requestSetting = builder.requestSetting;
        networkExtras = new HashMap<>(builder.networkExtras);
        keywords = Collections.unmodifiableSet(new LinkedHashSet<>(builder.keywords));
    }

    public String getRequestSetting() {
        return requestSetting;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public Set<String> getKeywords() {
        return keywords;
    }

    public static class Builder {
        private String requestSetting;
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        private final Set<String> keywords = new LinkedHashSet<>();

        public Builder e(String requestSetting) {
            this.requestSetting = requestSetting;
            return this;
        }

        public Builder b(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public Builder d(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
