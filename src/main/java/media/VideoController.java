/*
 * Declares an empty video controller type with no state or behavior.
 */
package media;

public class VideoController {
}
