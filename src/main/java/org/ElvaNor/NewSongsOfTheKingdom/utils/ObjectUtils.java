/*
 * Null-tolerant equality: two nulls are equal, one null is not, otherwise equals decides.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

public class ObjectUtils {

    public static boolean objectsEqual(Object object1, Object object2) {
        return (object1 == null && object2 == null) || (object1 != null && object2 != null &&
                object1.equals(object2));
    }
}
