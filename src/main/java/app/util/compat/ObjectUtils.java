/*
 * Static helpers for null-tolerant equality, overflow-free comparison and argument checks that
 * throw on null or non-positive values, plus one shared Equivalence whose test is equalObjects.
 */
package app.util.compat;

import app.functions.Equivalence;

/**
 * Object工具类
 */
public final class ObjectUtils {

    /**
     * Returns the single shared instance under an unchecked cast; it only calls equals, so it
     * behaves the same for any T.
     */
    @SuppressWarnings("unchecked")
    public static<T> Equivalence<T,T> equivalence() {
        return (Equivalence<T, T>)EQUALS_EQUIVALENCE;
    }
    /**
     * True for two nulls or the same reference; otherwise delegates to element1.equals, so a null
     * first argument with a non-null second gives false.
     */
    public static boolean equalObjects(Object element1, Object element2) {
        return element1 == element2
                || (element1 != null && element1.equals(element2));
    }

    /**
     * Explicit comparisons avoid the overflow that subtraction would hit, e.g. Integer.MIN_VALUE
     * minus 1.
     */
    public static int compareInts(int int1, int int2) {
        return int1 < int2 ? -1 : (int1 > int2 ? 1 : 0);
    }
    public static int compareLongs(long long1, long long2) {
        return long1 < long2 ? -1 : (long1 > long2 ? 1 : 0);
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
    /**
     * Zero counts as invalid; the message reads like "count > 0 required but it was 0".
     */
    public static int requirePositiveInt(int i, String message) {
        if (i <= 0) {
            throw new IllegalArgumentException(message + " > 0 required but it was " + i);
        }
        return i;
    }
    public static long requirePositiveLong(long l, String message) {
        if (l <= 0) {
            throw new IllegalArgumentException(message + " > 0 required but it was " + l);
        }
        return l;
    }

    /**
     * Shared by every call to equivalence(); it holds no state.
     */
    static final Equivalence<Object,Object> EQUALS_EQUIVALENCE = new DefaultEquivalence();
    static final class DefaultEquivalence implements Equivalence<Object, Object> {
        @Override
        public boolean equivalent(Object a, Object b) {
            return ObjectUtils.equalObjects(a, b);
        }
    }
}
