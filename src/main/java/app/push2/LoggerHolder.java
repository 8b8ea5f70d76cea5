/*
 * Holds a Logger set up in one of two ways. The scope-based constructor asks the given logger for
 * one made via createLogger(this); the repository-based constructor keeps the given logger as it
 * is.
 */
package app.push2;

import com.vk.push.common.Logger;

import storage.RoomStatement;

import runtime.Intrinsics;

import app.push3.Session;
import scoping.Scope;

public final class LoggerHolder {
    public final Logger logger;

    public LoggerHolder(Scope scope, Session session, LoggerHolder parent, Logger logger) {
        Intrinsics.checkNotNull(scope, "scope");
        Intrinsics.checkNotNull(logger, "logger");
        // this is passed before construction finishes, so createLogger sees a holder whose logger
        // field is still unset.
        this.logger = logger.createLogger(this);
    }

    public LoggerHolder(RoomStatement testPushRepository, Logger logger) {
        Intrinsics.checkNotNull(testPushRepository, "testPushRepository");
        Intrinsics.checkNotNull(logger, "logger");
        this.logger = logger;
    }
}
