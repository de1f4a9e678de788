/*
 * Contract for rules that rewrite a glyph row in place.
 */
package text.shaping.bengali;

import lib.text.layout.glyph.Glyph;

import java.util.List;

public interface ShapingRule {
  void apply(List<Glyph> row);
}
