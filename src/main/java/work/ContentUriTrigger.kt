/*
 * Value type pairing a content URI with a descendants flag; two triggers are equal only when both
 * are exactly this class and both fields match.
 */
package work

import android.net.Uri

class ContentUriTrigger(
    val triggerForDescendants: Boolean,
    /**
     * The content URI of interest.
     */
    val uri: Uri
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (null == other || ContentUriTrigger::class.java != other.javaClass) {
            return false
        }
        val that = other as ContentUriTrigger
        return (uri == that.uri
                && triggerForDescendants == that.triggerForDescendants)
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        // 1231 and 1237 are the constants java.lang.Boolean.hashCode uses for true and false.
        result = 31 * result + if (triggerForDescendants) 1231 else 1237
        return result
    }
}
