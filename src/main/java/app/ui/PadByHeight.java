/*
 * Read and write two flags named for top and bottom padding.
 */
package app.ui;

public interface PadByHeight {
   boolean isPadTopByHeight();

   boolean isPadBottomByHeight();

   void setPadTopByHeight(boolean enabled);

   void setPadBottomByHeight(boolean enabled);
}
