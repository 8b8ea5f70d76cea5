/*
 * Checked exception carrying an integer code; the character-coding constructor wraps its cause and
 * fixes the code at 1007.
 */
package app.errors3;

import java.nio.charset.CharacterCodingException;

public class CodedException extends Exception {
    public final int code;

    public CodedException(int code) {
        this.code = code;
    }

    public CodedException(CharacterCodingException cause) {
        super(cause);
        this.code = 1007;
    }

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }
}
