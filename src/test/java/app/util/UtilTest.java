/*
 * Checks three small helpers: Base64Codec's plain and URL-safe output and its null case,
 * JsonMapWriter's quoting, null values and escaping, and TimeUnits' conversion from milliseconds
 * to seconds with its negative marker.
 */
package app.util;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void base64EncodesPlainAndUrlSafe() {
        assertEquals("aGk=\n", Base64Codec.encode("hi".getBytes(StandardCharsets.US_ASCII)));
        // The bits of 0xfb 0xff split into 6-bit groups 62, 63 and 60; the URL-safe alphabet
        // writes these as '-', '_' and '8', and no line break follows.
        assertEquals("-_8=", Base64Codec.encodeUrlSafe(new byte[]{(byte) 0xfb, (byte) 0xff}));
        assertNull(Base64Codec.encode(null));
    }

    @Test
    public void jsonMapWriterQuotesValuesAndWritesNull() {
        HashMap<String, String> values = new HashMap<>();
        values.put("a", "1");
        values.put("b", null);
        StringBuilder json = new StringBuilder("x=");
        JsonMapWriter.appendMap(json, values);
        assertEquals("x={\"a\":\"1\",\"b\":null}", json.toString());
    }

    @Test
    public void jsonMapWriterEscapesQuotesBackslashesAndNewlines() throws Exception {
        HashMap<String, String> values = new HashMap<>();
        values.put("k\"", "a\"b\\c\nd");
        StringBuilder json = new StringBuilder();
        JsonMapWriter.appendMap(json, values);
        // Parsing the output back with org.json checks that the escapes are valid JSON without
        // pinning how they are spelled.
        assertEquals("a\"b\\c\nd", new JSONObject(json.toString()).getString("k\""));
    }

    @Test
    public void millisToSecondsKeepsTheUnsetMarker() {
        assertEquals(2, TimeUnits.millisToSeconds(2500));
        // 2500 drops its remainder to give 2, but -1 comes back as -1 rather than the 0 that
        // integer division by 1000 would give.
        assertEquals(-1, TimeUnits.millisToSeconds(-1));
    }
}
