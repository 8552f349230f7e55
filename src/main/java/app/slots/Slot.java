/*
 * Declares an empty final class that has no fields or methods.
 */
package app.slots;

public final class Slot {
}
