package logging;

/**
 * Source of the payment flow's loggers.
 */
public interface LoggerFactory {
}
