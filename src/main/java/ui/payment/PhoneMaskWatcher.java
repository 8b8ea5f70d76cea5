/*
 * beforeTextChanged records whether an edit removes text and where; afterTextChanged then rewrites
 * the Editable against the 18-character mask and reports the result through onTextChange. The
 * updating flag makes both methods skip the callbacks Android fires for the watcher's own edits.
 * The deleting and deletePosition fields carry a deletion from the first call to the second.
 */
package ui.payment;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the input in the "+7 (###) ###-##-##" phone format while the user types or deletes.
 */
public final class PhoneMaskWatcher implements TextWatcher {

    public boolean updating;
    public boolean deleting;
    public Integer deletePosition;
    public String lastText;
    public final Function1 onTextChange;

    public PhoneMaskWatcher(Function1 r1) {
        this.onTextChange = r1;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "editable");
        if (!this.updating) {
            this.updating = true;
            int i;
            // Walks at most 18 positions, the length of the mask. Typing 9 into an empty field
            // inserts +, 7, a space and ( in turn, until the 9 sits in the first digit slot and
            // the text reads +7 (9.
            for (i = 0; i < editable.length() && i < 18; i++) {
                if ("+7 (###) ###-##-##".charAt(i) == '#') {
                    if (!Character.isDigit(editable.charAt(i))) {
                        editable.delete(i, i + 1);
                        // Steps back so the character that shifted into this slot is checked as
                        // well.
                        i--;
                    }
                } else if (editable.charAt(i) != "+7 (###) ###-##-##".charAt(i)) {
                    Integer num = this.deletePosition;
                    if (num != null && num.intValue() == i) {
                        this.deletePosition = null;
                        // Deleting a mask character also removes the literal run before it and one more character.
                        while (--i >= 0 && i < editable.length()
                                && editable.charAt(i) == "+7 (###) ###-##-##".charAt(i)) {
                            editable.delete(i, i + 1);
                        }
                        if (i >= 0 && editable.length() > i) {
                            editable.delete(i, i + 1);
                        }
                    } else {
                        editable.insert(i, String.valueOf("+7 (###) ###-##-##".charAt(i)));
                    }
                }
            }
            // After a deletion, mask literals left at the end are stripped. Deleting the 3 from +7
            // (912) 3 leaves a trailing space and ), and this loop removes both to give +7 (912.
            if (this.deleting) {
                while (--i >= 0 && i < editable.length() && editable.charAt(i) == "+7 (###) ###-##-##".charAt(i)) {
                    editable.delete(i, i + 1);
                }
            }
            if (editable.length() > 18) {
                editable.delete(18, editable.length());
            }
            this.deleting = false;
            this.updating = false;
            String text = editable.toString();
            // The callback fires only when the text differs from the text last seen.
            if (!Intrinsics.areEqual(text, this.lastText)) {
                this.onTextChange.invoke(text);
            }
            this.lastText = text;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
        if (!this.updating) {
            // An edit counts as a deletion when fewer characters are inserted than removed, as
            // with a backspace, where count is 1 and after is 0.
            this.deleting = i3 < i2;
            this.deletePosition = !this.deleting ? null : Integer.valueOf(i);
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }
}
