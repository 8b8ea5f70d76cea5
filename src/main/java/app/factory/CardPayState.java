/*
 * Immutable value holding one ActionStyle. Equality, hash code and text form all depend only on
 * that style, so two states with equal styles are interchangeable as map keys or flow values.
 */
package app.factory;

import com.sdkit.welritec.paylibnative.ui.common.view.ActionStyle;

public final class CardPayState {
    public final ActionStyle actionStyle;

    public CardPayState(ActionStyle actionStyle) {
        this.actionStyle = actionStyle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CardPayState)) {
            return false;
        }

        CardPayState otherState = (CardPayState) other;

        // areEqual also accepts null on either side.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.actionStyle, otherState.actionStyle);
    }

    @Override
    public final int hashCode() {
        return this.actionStyle.hashCode();
    }

    @Override
    public final String toString() {
        return "CardPayState(actionStyle=" + this.actionStyle + ")";
    }
}
