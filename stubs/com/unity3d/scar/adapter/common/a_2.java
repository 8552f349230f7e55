package com.unity3d.scar.adapter.common;

/**
 * Stand-in for the Unity SCAR adapter's signal callbacks (class a_2; no registry serves the
 * adapter): told each time one signal request ends, with a query or with an error.
 */
public interface a_2 {
    void signalDone();
}
