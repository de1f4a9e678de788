/*
 * Base for rules that move trigger glyphs one place left. While scanning a row, if the next
 * glyph's chars are in getTriggers, it swaps that glyph with the current one and skips past the
 * pair, so each trigger moves at most one place.
 */
package text.shaping.bengali;

import lib.text.layout.glyph.Glyph;

import java.util.List;

abstract class PairSubstitution implements ShapingRule {
  private Glyph getNext(List<Glyph> row, int i) {
    if ((i + 1) < row.size()) {
      return row.get(i + 1);
    } else {
      return null;
    }
  }

  abstract List<String> getTriggers();

  @Override
  public void apply(List<Glyph> row) {
    for (int i = 0; i < row.size(); i++) {
      Glyph curr = row.get(i);
      Glyph next = getNext(row, i);

      // Move a trigger glyph in front of the glyph it follows
      if (next != null) {
        if (getTriggers().contains(next.chars)) {
          row.set(i, next);
          row.set(i + 1, curr);
          // Skips the swapped pair. Example: row [K, T] with T a trigger becomes [T, K], and the
          // scan resumes at index 2.
          i++;
        }
      }
    }
  }
}
