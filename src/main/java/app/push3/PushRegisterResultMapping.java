/*
 * Maps RegisterForPushesResult ordinals to small case numbers: OK to 1, ALREADY_REGISTERED to 2,
 * every other constant to 0.
 */
package app.push3;

import com.vk.push.core.push.RegisterForPushesResult;

public abstract class PushRegisterResultMapping {
    public static final int[] $SwitchMap$com$vk$push$core$push$RegisterForPushesResult;

    static {
        int[] map = new int[RegisterForPushesResult.values().length];
        // A constant absent at run time raises NoSuchFieldError, which is caught so its entry
        // stays 0 and initialization completes.
        try {
            map[RegisterForPushesResult.OK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[RegisterForPushesResult.ALREADY_REGISTERED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$vk$push$core$push$RegisterForPushesResult = map;
    }

}
