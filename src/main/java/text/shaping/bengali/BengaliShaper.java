/*
 * Shapes a glyph row in two passes. First, each glyph matching either of the two code points named
 * in apply is split into two glyphs. Then PairSubstitution.apply moves each glyph listed in
 * vowelSigns ahead of the glyph before it. New glyphs come from glyphOverrides keyed by the
 * character as a string, or else are built from glyphMetrics.
 */
package text.shaping.bengali;

import lib.text.layout.glyph.Glyph;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Splits Bengali two-part vowel signs into their components and reorders
 * pre-base vowel signs.
 */
public class BengaliShaper extends PairSubstitution {
  /**
   * Returned by getTriggers. The first character of both split pairs appears here, so pieces
   * inserted by the split are reordered by the second pass.
   */
  private static final String[] vowelSigns = {
      "\u09BF",
      "\u09C7",
      "\u09C8"
  };

  /**
   * Keyed by char code, with [0] as advance and [1] as bearing; a character missing from this map
   * and from the overrides makes info null and throws.
   */
  private final Map<Integer, int[]> glyphMetrics;

  private final Map<String, Glyph> glyphOverrides;

  public BengaliShaper(Map<Integer, int[]> glyphMetrics, Map<String, Glyph> glyphOverrides) {
    this.glyphMetrics = glyphMetrics;
    this.glyphOverrides = glyphOverrides;
  }

  private Glyph lookupGlyph(char c) {
    Glyph glyph;
    String key = String.valueOf(c);
    glyph = glyphOverrides.get(key);
    if (glyph != null) {
      return glyph;
    }

    int[] info = glyphMetrics.get((int) c);
    int advance = info[0];
    int bearing = info[1];

    glyph = new Glyph(advance, bearing, key);

    return glyph;
  }

  /**
   * Overwrites the glyph at i and inserts the second glyph after it, so the row grows by one and
   * later indices shift right.
   */
  private void replaceWithPair(int i, List<Glyph> row, char c1, char c2) {
    Glyph glyph1 = lookupGlyph(c1);
    Glyph glyph2 = lookupGlyph(c2);

    row.set(i, glyph1);
    row.add(i + 1, glyph2);
  }

  @Override
  public List<String> getTriggers() {
    return Arrays.asList(vowelSigns);
  }

  @Override
  public void apply(List<Glyph> row) {
    // row.size() is read on each pass because splits grow the row; the inserted glyph at i+1 is
    // visited next but matches neither code point.
    for (int i = 0; i < row.size(); i++) {
      Glyph glyph = row.get(i);

      // U+09CB => U+09C7 + U+09BE
      if (glyph.chars.equals("\u09CB")) {
        replaceWithPair(i, row, '\u09C7', '\u09BE');
      }

      // U+09CC => U+09C7 + U+09D7
      else if (glyph.chars.equals("\u09CC")) {
        replaceWithPair(i, row, '\u09C7', '\u09D7');
      }
    }

    // Reordering runs only after splitting, so it sees the separated pieces.
    super.apply(row);
  }
}
