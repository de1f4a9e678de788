/*
 * Declares an empty marker interface that requires no methods.
 */
package text.shaping.bengali;

public interface ShapingMarker {
}
