/*
 * Extends Backend without adding or overriding anything, so only its type differs.
 */
package modern;

import backend.Backend;

public class ModernBackend extends Backend {
}
