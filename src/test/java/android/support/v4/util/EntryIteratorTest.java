/*
 * Checks MapIterator against a three-key list-backed MapCollections by tracing how remove() steps
 * the position back, so that iteration goes on with the element that shifted into the removed slot
 * instead of skipping it.
 */
package android.support.v4.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EntryIteratorTest {

    /** Keys held in a list, each key its own value. */
    private static final class KeyList extends MapCollections {

        final List<Object> keys = new ArrayList<>(Arrays.asList("a", "b", "c"));

        @Override
        int colGetSize() {
            return keys.size();
        }

        @Override
        Object colGetEntry(int index, int offset) {
            return keys.get(index);
        }

        @Override
        void colRemoveAt(int index) {
            keys.remove(index);
        }

        @Override
        Object colSetValue(int index, Object value) {
            return keys.set(index, value);
        }
    }

    @Test
    public void removeDropsTheCurrentEntryAndGoesOnWithTheNext() {
        KeyList container = new KeyList();
        // end is fixed here at 2, one less than the three keys, and index starts at -1.
        MapIterator iterator = new MapIterator(container);
        iterator.next();
        iterator.next();
        // Two next() calls leave index at 1 ("b"), so remove() drops "b", steps index back to 0
        // and lowers end to 1.
        iterator.remove();

        assertEquals(Arrays.asList("a", "c"), container.keys);
        // next() moves index to 1, where "c" now sits; hasNext() then compares 1 < 1 and is false.
        assertEquals("c", iterator.next().getKey());
        assertFalse(iterator.hasNext());
    }
}
