/*
 * A single test runs TextMathHelper's documented examples as assertions, so changing any of those
 * rules makes it fail.
 */
package app.util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** TextMathHelper's rules, with the examples its comments give. */
public class TextMathHelperTest {

    @Test
    public void rules() {
        assertEquals(11, TextMathHelper.scaleInt(7, 3, 2, 1));
        assertEquals(-9, TextMathHelper.scaleInt(-7, 3, 2, 1));
        assertEquals(6, TextMathHelper.lengthPlus(null, 2));
        assertEquals(10f, TextMathHelper.mapValue(5, 2, 3, 1), 0f);
        assertEquals("B", TextMathHelper.mapCharAt("ab", 1, c -> Character.toUpperCase((Character) c) + ""));
        // mapCharAt must throw IndexOutOfBoundsException for index 2 of "ab" without calling the
        // transform. The fail() inside the lambda catches a transform call made before the bounds
        // check.
        try {
            TextMathHelper.mapCharAt("ab", 2, c -> {
                fail("transform ran");
                return null;
            });
            fail("no exception");
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
