package http;

/**
 * How long a request may wait for its answer: DEFAULT answers at once, EXTENDED and POLLING let
 * the server hold the request for the given number of seconds.
 */
public enum RequestMode {
    DEFAULT,
    EXTENDED,
    POLLING
}
