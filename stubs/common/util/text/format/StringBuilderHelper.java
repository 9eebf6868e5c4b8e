/*
 * Stand-in for common.util.text.format.StringBuilderHelper (a small utility library, not
 * served): starts a StringBuilder.
 */
package common.util.text.format;

public class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
