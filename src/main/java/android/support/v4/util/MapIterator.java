package android.support.v4.util;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterator that hands itself out as the current Map.Entry. Every entry method reads position
 * index of collection, so an entry is only valid until the next call to next() or remove().
 */
final class MapIterator implements Iterator, Map.Entry {

    // Last accessed index
    int index;

	// Whether the current entry may be accessed
    boolean entryValid;

	// The collection we are iterating over
    final MapCollections collection;

    // Index of the last entry
    int end;

    /**
     * index starts at -1 so the first next() lands on index 0. end is fixed here and only lowered
     * by remove().
     */
    MapIterator(MapCollections container) {
        this.collection = container;
        entryValid = false;
        end = container.colGetSize() - 1;
        index = -1;
    }

    @Override
    public final boolean equals(Object object) {
        if (!entryValid) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }

        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry that = (Map.Entry) object;
        return ContainerHelpers.equal(that.getKey(), collection.colGetEntry(index, 0))
                && ContainerHelpers.equal(that.getValue(), collection.colGetEntry(index, 1));
    }

    @Override
    public final Object getKey() {
        if (!entryValid) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
        return collection.colGetEntry(index, 0);
    }

    @Override
    public final Object getValue() {
        if (!entryValid) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
        return collection.colGetEntry(index, 1);
    }

    @Override
    public final boolean hasNext() {
        // With an empty container end and index are both -1, so iteration yields nothing.
        return index < end;
    }

    @Override
    public final int hashCode() {
        if (!entryValid) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
        Object key = collection.colGetEntry(index, 0);
        Object value = collection.colGetEntry(index, 1);
        // Key and value hashes are XORed, with null counting as 0, as Map.Entry requires.
        return (key == null ? 0 : key.hashCode())
                ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public final Map.Entry next() {
        index++;
        entryValid = true;
        return this;
    }

    @Override
    public final void remove() {
        if (!entryValid) {
            throw new IllegalStateException();
        }
        // Removing at index and then stepping index back makes the next next() return the element
        // that shifts into the removed slot. Clearing entryValid makes a second remove() throw
        // until next() is called again.
        collection.colRemoveAt(index);
        index--;
        end--;
        entryValid = false;
    }

    @Override
    public final Object setValue(Object object) {
        if (!entryValid) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
        return collection.colSetValue(index, object);
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
