/*
 * Defines three named marker objects, each one shared instance, distinguishable from ordinary
 * values.
 */
package app.slots;

import kotlinx.coroutines.internal.Symbol;

public abstract class Sentinels {
   public static final Symbol nullMarker = new Symbol("NULL");
   public static final Symbol uninitializedMarker = new Symbol("UNINITIALIZED");
   public static final Symbol doneMarker = new Symbol("DONE");
}
