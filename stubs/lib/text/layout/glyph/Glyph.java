package lib.text.layout.glyph;

/**
 * Stand-in for the outside text-layout library's glyph: the characters it draws and its metrics.
 */
public class Glyph {
    public final int advance;
    public final int bearing;
    public final String chars;

    public Glyph(int advance, int bearing, String chars) {
        this.advance = advance;
        this.bearing = bearing;
        this.chars = chars;
    }
}
