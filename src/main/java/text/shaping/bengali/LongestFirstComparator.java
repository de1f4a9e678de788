package text.shaping.bengali;

import java.util.Comparator;

/**
 * Comparator that sorts larger strings first and smaller strings later.
 */
public class LongestFirstComparator implements Comparator<String> {
  @Override
  public int compare(String o1, String o2) {
    if (o2.length() > o1.length()) {
      return 1;
    } else if (o1.length() > o2.length()) {
      return -1;
    } else {
      // Equal lengths fall back to lexical order, so distinct strings never compare as 0.
      return o1.compareTo(o2);
    }
  }
}
