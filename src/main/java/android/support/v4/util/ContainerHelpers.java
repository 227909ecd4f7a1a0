package android.support.v4.util;

final class ContainerHelpers {

    /** Null-safe equals: two nulls are equal, a null and a non-null are not. */
    static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
