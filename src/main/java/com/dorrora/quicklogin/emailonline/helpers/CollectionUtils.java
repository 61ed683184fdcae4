/*
 * Two static checks that treat null and zero size alike, so callers need no separate null test.
 */
package com.dorrora.quicklogin.emailonline.helpers;

import java.util.List;
import java.util.Map;

/**
 * Null-or-empty checks for lists and maps.
 */
public class CollectionUtils {

    public static boolean isEmpty(List<?> list) {
        // The null test runs first, so isEmpty is never called on a null list.
        return list == null || list.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
