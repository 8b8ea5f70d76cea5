package router;

import util.HashUtils;

/**
 * Switch map from the ordinals of an error action's screen kind to the cases of the payment error
 * screen's action button, one case for each of the nine kinds, in their order.
 */
public abstract class WhenMappings {

    public static final int[] errorActionTypes;

    static {
        int[] map = new int[HashUtils.newArray(9).length];
        for (int i = 0; i < map.length; i++) {
            map[i] = i + 1;
        }
        errorActionTypes = map;
    }
}
