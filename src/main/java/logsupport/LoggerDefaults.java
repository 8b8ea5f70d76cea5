/*
 * Maps a numeric log level to the matching isXxxEnabled check of a Logger2, so each logger can
 * answer isLevelEnabled without repeating this switch.
 */
package logsupport;

import logger.Logger2;

/**
 * Shared answer of Logger2.isLevelEnabled: asks the logger's own check for that level.
 */
public final class LoggerDefaults {
    private LoggerDefaults() {
    }

    public static boolean isEnabledForLevel(Logger2 logger, int level) {
        switch (level) {
            case 1:
                return logger.isErrorEnabled();
            case 2:
                return logger.isWarnEnabled();
            case 3:
                return logger.isInfoEnabled();
            case 4:
                return logger.isDebugEnabled();
            case 5:
                return logger.isTraceEnabled();
            // Only levels 1 to 5 are accepted; for example, level 6 throws
            // IllegalArgumentException("Level [6] not recognized.") instead of answering false.
            default:
                throw new IllegalArgumentException("Level [" + level + "] not recognized.");
        }
    }
}
