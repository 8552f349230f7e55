/*
 * Declares an empty abstract class that has no fields or methods.
 */
package ads2;

public abstract class NativeAdImage {
}
