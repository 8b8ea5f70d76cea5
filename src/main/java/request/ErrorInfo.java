/*
 * Adds an int code, an error description and a message to the request metadata from MetaHolder.
 */
package request;

public interface ErrorInfo extends MetaHolder {
    int getCode();

    String getErrorDescription();

    String getErrorMessage();
}
