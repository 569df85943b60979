/*
 * Checks the two parcelables and AdUnitMatcher under Robolectric. Parcels are built either by
 * writing an object and rewinding, or by hand through ParcelWriter with fields out of order and an
 * extra one, so the readers must skip ids they do not know. A recorded length that is too short
 * must make reading throw IllegalStateException.
 */
package app.ads;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import safeparcel.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Writes with flags 0 and rewinds to position 0, because createFromParcel reads from the
     * current position.
     */
    static Parcel written(android.os.Parcelable p) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    /** Field 1 "a", an unknown field 7 and field 2 as written by field2. */
    static Parcel withUnknownField(java.util.function.Consumer<Parcel> field2) {
        Parcel parcel = Parcel.obtain();
        // Field 7 is written ahead of field 1, so the reader meets an unknown id before any id it
        // knows.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 7, "unknown", false);
        ParcelWriter.writeString(parcel, 1, "a", false);
        field2.accept(parcel);
        ParcelWriter.finishHeader(parcel, start);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void parcelablesRoundTripThroughCreator() {
        StringIntParcelable si = StringIntParcelable.CREATOR.createFromParcel(written(new StringIntParcelable("abc", 7)));
        assertEquals("abc", si.text);
        assertEquals(7, si.count);
        StringPairParcelable sp = StringPairParcelable.CREATOR.createFromParcel(written(new StringPairParcelable("k", "v")));
        assertEquals("k", sp.firstValue);
        assertEquals("v", sp.secondValue);
        sp = StringPairParcelable.CREATOR.createFromParcel(written(new StringPairParcelable(null, "v")));
        assertNull(sp.firstValue);
        assertEquals("v", sp.secondValue);
    }

    @Test
    public void readersSkipUnknownFieldAndRejectWrongEnd() {
        StringIntParcelable si = StringIntParcelable.CREATOR.createFromParcel(withUnknownField(p -> {
            // A field header written as a raw int rather than through ParcelWriter, then the value
            // 5 that must come back as count.
            p.writeInt(262146);
            p.writeInt(5);
        }));
        assertEquals("a", si.text);
        assertEquals(5, si.count);
        StringPairParcelable sp = StringPairParcelable.CREATOR.createFromParcel(
                withUnknownField(p -> ParcelWriter.writeString(p, 2, "b", false)));
        assertEquals("a", sp.firstValue);
        assertEquals("b", sp.secondValue);

        // a header whose recorded end falls inside the last field
        Parcel parcel = written(new StringIntParcelable("abc", 7));
        // The test treats the int at offset 4 as the recorded length: dataSize minus the 8 leading
        // bytes is the true length, and 4 less puts the end inside the data.
        parcel.setDataPosition(4);
        parcel.writeInt(parcel.dataSize() - 8 - 4);
        parcel.setDataPosition(0);
        assertThrows(IllegalStateException.class, () -> StringIntParcelable.CREATOR.createFromParcel(parcel));
        Parcel pair = written(new StringPairParcelable("k", "v"));
        pair.setDataPosition(4);
        pair.writeInt(pair.dataSize() - 8 - 4);
        pair.setDataPosition(0);
        assertThrows(IllegalStateException.class, () -> StringPairParcelable.CREATOR.createFromParcel(pair));
    }

    @Test
    public void matcherPicksFirstIncludedNotExcludedMapping() throws Exception {
        // A pattern must match from the start of the id: "ca-app" matches "ca-app-pub/1" though
        // "[" comes before it, "pub" found later does not match, and a null array matches nothing.
        assertTrue(AdUnitMatcher.matchesAnyPattern(new JSONArray("[\"[\", \"ca-app\"]"), "ca-app-pub/1"));
        assertFalse(AdUnitMatcher.matchesAnyPattern(new JSONArray("[\"pub\"]"), "ca-app-pub/1"));
        assertFalse(AdUnitMatcher.matchesAnyPattern(null, "ca-app-pub/1"));
        // Mappings under "m" are tried in order: "x" misses, the entry with no including list does
        // not match, B wins for "ad/1", and its exclusion passes "ad/no" on to C.
        JSONObject config = new JSONObject("{\"m\":["
                + "{\"including\":[\"x\"],\"effective_ad_unit_id\":\"A\"},"
                + "{\"excluding\":[],\"effective_ad_unit_id\":\"N\"},"
                + "{\"including\":[\"ad/\"],\"excluding\":[\"ad/no\"],\"effective_ad_unit_id\":\"B\"},"
                + "{\"including\":[\"ad/\"],\"effective_ad_unit_id\":\"C\"}]}");
        assertEquals("B", AdUnitMatcher.findEffectiveAdUnitId(config, "ad/1", "m"));
        assertEquals("C", AdUnitMatcher.findEffectiveAdUnitId(config, "ad/no", "m"));
        // An id no entry matches, a missing key and a null config all give the empty string.
        assertEquals("", AdUnitMatcher.findEffectiveAdUnitId(config, "zz", "m"));
        assertEquals("", AdUnitMatcher.findEffectiveAdUnitId(config, "ad/1", "other"));
        assertEquals("", AdUnitMatcher.findEffectiveAdUnitId(null, "ad/1", "m"));
    }
}
