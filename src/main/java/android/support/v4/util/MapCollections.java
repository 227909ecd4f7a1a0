package android.support.v4.util;

/**
 * The container that MapIterator walks: entries by index, each with a key (offset 0) and a value
 * (offset 1).
 */
abstract class MapCollections {

    abstract int colGetSize();

    abstract Object colGetEntry(int index, int offset);

    abstract void colRemoveAt(int index);

    abstract Object colSetValue(int index, Object value);
}
