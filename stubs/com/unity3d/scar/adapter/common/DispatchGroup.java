package com.unity3d.scar.adapter.common;

/**
 * Stand-in for the Unity SCAR adapter's DispatchGroup (no registry serves the adapter): left
 * (leave()) each time one signal request ends, with a query or with an error.
 */
public interface DispatchGroup {
    void leave();
}
