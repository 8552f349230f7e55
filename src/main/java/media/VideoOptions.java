/*
 * Declares a final, empty video options type holding no settings at all.
 */
package media;

public final class VideoOptions {
}
