/*
 * Makes a new Backend on each createBackend call, with no caching.
 */
package factory;

import backend.Backend;

public class BaseFactory {

    public Backend createBackend() {
        return new Backend();
    }
}
