/*
 * Picks a logger factory from the level given at construction: level 1 gets a CachingLoggerFactory
 * whose loggers record into a queue until delegated, and any other level uses an ActionQueue.
 */
package app.logging;

import events.ActionQueue;

import java.util.concurrent.ConcurrentHashMap;

import logger.LoggerFactory;

public final class LoggerFactoryHolder {
    public final int level;
    public final LoggerFactory loggerFactory;

    public LoggerFactoryHolder(int level) {
        this.level = level;
        switch (level) {
            case 1:
                this.loggerFactory = new CachingLoggerFactory();
                new ConcurrentHashMap();
                new ThreadLocal();
                new LoggingContext();
                return;
            default:
                this.loggerFactory = new ActionQueue();
                new ConcurrentHashMap();
                return;
        }
    }
}
