/*
 * Comparator with two orderings chosen by kind, each reading its reference data from source. Kind
 * 0 orders PaymentWay values by their index in an ArrayList. Any other kind orders MaterialButtons
 * that belong to a MaterialButtonToggleGroup.
 */
package ui.payment;

import app.torlanor.PaymentWay;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.ArrayList;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OrderComparator implements Comparator {
    public final int kind;
    public final Object source;

    public OrderComparator(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Integer num;
        int compareTo;
        Object obj3 = obj;
        Object obj4 = obj2;
        switch (this.kind) {
            case 0:
                PaymentWay paymentWay = (PaymentWay) obj3;
                ArrayList arrayList = (ArrayList) this.source;
                // Values absent from the list get Integer.MAX_VALUE, so they sort after every
                // listed value and tie with each other. For the list [B, A], B gets 0, A gets 1
                // and an unlisted C gets MAX_VALUE, giving the order B, A, C.
                int indexOf = arrayList.indexOf(paymentWay);
                if (indexOf != -1) {
                    num = Integer.valueOf(indexOf);
                } else {
                    num = null;
                }
                Integer first = num != null ? num.intValue() : Integer.MAX_VALUE;
                int indexOf2 = arrayList.indexOf((PaymentWay) obj4);
                Integer num2 = indexOf2 != -1 ? Integer.valueOf(indexOf2) : null;
                return ComparisonsKt.compareValues(first, num2 != null ? num2.intValue() : Integer.MAX_VALUE);
            default:
                MaterialButton materialButton = (MaterialButton) obj3;
                MaterialButton materialButton2 = (MaterialButton) obj4;
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.source;
                // Boolean ordering puts false before true, so buttons whose o is false come first.
                // Ties then place unpressed buttons before pressed ones, and any remaining tie
                // falls to each button's child index in the group.
                int compareTo2 = Boolean.valueOf(materialButton.o).compareTo(Boolean.valueOf(materialButton2.o));
                if (compareTo2 == 0) {
                    compareTo2 = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                    if (compareTo2 == 0) {
                        compareTo2 = Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton)).compareTo(Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton2)));
                    }
                }
                compareTo = compareTo2;
                break;
        }
        return compareTo;
    }
}
