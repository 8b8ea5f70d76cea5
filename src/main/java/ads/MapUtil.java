package ads;

import java.util.Map;

/**
 * Fills code tables two entries at a time.
 */
public final class MapUtil {
    private MapUtil() {
    }

    public static void putEntries(int firstKey, Map map, String firstValue, int secondKey, String secondValue) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }
}
