/*
 * Outcome that pairs any value with an integer tag; neither is checked.
 */
package app.flow;

public final class Tagged extends Outcome {

    public final int tag;

    public final Object value;

    public Tagged(int tag, Object value) {
        this.value = value;
        this.tag = tag;
    }
}
