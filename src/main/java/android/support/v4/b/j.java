package android.support.v4.b;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterator that hands itself out as the current Map.Entry. Every entry method reads position b of
 * d, so an entry is only valid until the next call to next() or remove().
 */
final class j implements Iterator, Map.Entry {

    // Last accessed index
    int b;

	// Whether the current entry may be accessed
    boolean c_2;

	// The collection we are iterating over
    final f d;

    // Index of the last entry
    int a;

    /**
     * b starts at -1 so the first next() lands on index 0. a is fixed here and only lowered by
     * remove().
     */
    j(f container) {
        this.d = container;
        c_2 = false;
        a = container.colGetSize() - 1;
        b = -1;
    }

    @Override
    public final boolean equals(Object object) {
        if (!c_2) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }

        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry that = (Map.Entry) object;
        return c.equal(that.getKey(), d.colGetEntry(b, 0))
                && c.equal(that.getValue(), d.colGetEntry(b, 1));
    }

    @Override
    public final Object getKey() {
        if (!c_2) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
        return d.colGetEntry(b, 0);
    }

    @Override
    public final Object getValue() {
        if (!c_2) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
        return d.colGetEntry(b, 1);
    }

    @Override
    public final boolean hasNext() {
        // With an empty container a and b are both -1, so iteration yields nothing.
        return b < a;
    }

    @Override
    public final int hashCode() {
        if (!c_2) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
        Object key = d.colGetEntry(b, 0);
        Object value = d.colGetEntry(b, 1);
        // Key and value hashes are XORed, with null counting as 0, as Map.Entry requires.
        return (key == null ? 0 : key.hashCode())
                ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public final Map.Entry next() {
        b++;
        c_2 = true;
        return this;
    }

    @Override
    public final void remove() {
        if (!c_2) {
            throw new IllegalStateException();
        }
        // Removing at b and then stepping b back makes the next next() return the element that
        // shifts into the removed slot. Clearing c_2 makes a second remove() throw until next() is
        // called again.
        d.colRemoveAt(b);
        b--;
        a--;
        c_2 = false;
    }

    @Override
    public final Object setValue(Object object) {
        if (!c_2) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
        return d.colSetValue(b, object);
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
