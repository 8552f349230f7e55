package app.slots;

/**
 * Abstract base keeping a Slot array visible only to subclasses.
 */
public abstract class SlotTable {
   private Slot[] slots;

   protected final Slot[] getSlots() {
      return this.slots;
   }
}
