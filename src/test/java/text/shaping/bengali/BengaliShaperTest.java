/*
 * Unit tests of BengaliShaper on glyph rows built by row, where each glyph is 500 wide with
 * bearing 0 and holds one string, and read back by chars. The shaper takes two maps: metrics, from
 * code point to {advance, bearing}, for the glyphs it creates, and overrides, from string to a
 * ready glyph, which wins over the metrics. The last test checks the ordering of
 * LongestFirstComparator on its own.
 */
package text.shaping.bengali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import lib.text.layout.glyph.Glyph;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BengaliShaperTest {
    private static final String KA = "\u0995";
    /**
     * These are instance fields, and JUnit makes a new instance for each test, so an override put
     * by one test does not reach the others.
     */
    private final Map<Integer, int[]> metrics = new HashMap<>();
    private final Map<String, Glyph> overrides = new HashMap<>();

    public BengaliShaperTest() {
        // Metrics for the parts of the two-part vowel signs: in Unicode, U+09CB decomposes to
        // U+09C7 + U+09BE and U+09CC to U+09C7 + U+09D7.
        metrics.put(0x09C7, new int[]{300, 10});
        metrics.put(0x09BE, new int[]{250, 5});
        metrics.put(0x09D7, new int[]{200, 4});
    }

    @Test
    public void twoPartVowelIsSplitAndItsFirstPartMovedBeforeTheBase() {
        List<Glyph> row = row(KA, "\u09CB");
        new BengaliShaper(metrics, overrides).apply(row);
        assertEquals(Arrays.asList("\u09C7", KA, "\u09BE"), chars(row));
        // The split glyphs take their advance and bearing from the metrics: advance 300 for the
        // leading U+09C7 and bearing 5 for U+09BE.
        assertEquals(300, row.get(0).advance);
        assertEquals(5, row.get(2).bearing);

        row = row(KA, "\u09CC");
        new BengaliShaper(metrics, overrides).apply(row);
        assertEquals(Arrays.asList("\u09C7", KA, "\u09D7"), chars(row));
    }

    @Test
    public void preBaseVowelMovesOnePlaceOnly() {
        List<Glyph> row = row(KA, "\u09BF");
        new BengaliShaper(metrics, overrides).apply(row);
        assertEquals(Arrays.asList("\u09BF", KA), chars(row));

        // The pre-base sign moves before the consonant directly ahead of it, not to the start of
        // the row, and the KA after it stays in place.
        row = row("\u0997", KA, "\u09C8", "\u0995");
        new BengaliShaper(metrics, overrides).apply(row);
        assertEquals(Arrays.asList("\u0997", "\u09C8", KA, KA), chars(row));
    }

    @Test
    public void anOverrideIsUsedBeforeTheMetrics() {
        Glyph special = new Glyph(999, 1, "\u09C7");
        overrides.put("\u09C7", special);
        List<Glyph> row = row(KA, "\u09CB");
        new BengaliShaper(metrics, overrides).apply(row);
        assertSame(special, row.get(0));
    }

    @Test
    public void longestStringsSortFirst() {
        List<String> strings = new ArrayList<>(Arrays.asList("a", "abc", "ab", "b"));
        strings.sort(new LongestFirstComparator());
        // The equal-length "a" and "b" keep their input order, which is also alphabetical, so this
        // does not show which rule decides ties.
        assertEquals(Arrays.asList("abc", "ab", "a", "b"), strings);
    }

    private static List<Glyph> row(String... chars) {
        List<Glyph> row = new ArrayList<>();
        for (String c : chars) {
            row.add(new Glyph(500, 0, c));
        }
        return row;
    }

    private static List<String> chars(List<Glyph> row) {
        List<String> chars = new ArrayList<>();
        for (Glyph glyph : row) {
            chars.add(glyph.chars);
        }
        return chars;
    }
}
