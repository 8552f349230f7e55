/*
 * Has no members; BaseFactory.createBackend makes a new one on each call.
 */
package backend;

public class Backend {
}
