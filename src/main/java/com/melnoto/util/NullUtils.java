package com.melnoto.util;

import java.util.Collection;
import java.util.Map;

public class NullUtils {

    /**
     * True when every argument holds a value: not null, and not an empty (trimmed) string,
     * collection or map. With no argument there is nothing missing, so it is true.
     */
    public static boolean isNotNull(Object... objects) {
        if (objects == null) {
            return false;
        }
        for (Object object : objects) {
            if (object == null) {
                return false;
            }
            if (object instanceof CharSequence && object.toString().trim().length() == 0) {
                return false;
            }
            if (object instanceof Collection && ((Collection) object).isEmpty()) {
                return false;
            }
            if (object instanceof Map && ((Map) object).isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
