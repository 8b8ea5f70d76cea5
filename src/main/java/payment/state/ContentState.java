/*
 * Payment result state that wraps one content object and takes its equality, hash and text from
 * that object.
 */
package payment.state;

public final class ContentState extends PaymentResult2 {

    public final Object content;

    public ContentState(Object content) {
        super();
        // Rejecting null here lets hashCode call content.hashCode without a check of its own.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentState)) {
            return false;
        }
        ContentState o = (ContentState) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(content, o.content)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.content.hashCode();
    }

    public String toString() {
        return "Content(content=" + this.content + ")";
    }
}
