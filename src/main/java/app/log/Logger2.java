/*
 * Logging contract with info and warning levels, each taking a tag and a message.
 */
package app.log;

public interface Logger2 {
    void i(String tag, String msg);

    void w(String tag, String msg);

}
