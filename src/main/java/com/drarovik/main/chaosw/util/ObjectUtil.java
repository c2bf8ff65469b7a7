/*
 * Treats null, empty text, empty collections and empty maps as empty.
 */
package com.drarovik.main.chaosw.util;

import java.util.Collection;
import java.util.Map;

public class ObjectUtil {
    public static boolean isNullOrEmpty(Object object) {
        if (object == null) return true;
        if (object instanceof CharSequence) return ((CharSequence) object).length() == 0;
        if (object instanceof Collection) return ((Collection) object).isEmpty();
        if (object instanceof Map) return ((Map) object).isEmpty();
        // Every other type, numbers and arrays included, is never empty: isNullOrEmpty(0) is
        // false, as is " ", whose length is one.
        return false;
    }
}
