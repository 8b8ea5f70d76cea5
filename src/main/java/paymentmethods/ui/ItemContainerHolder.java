package paymentmethods.ui;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import z1.i1_2;

public final class ItemContainerHolder extends i1_2 {
    public final ViewGroup container;

    public ItemContainerHolder(ViewGroup viewGroup) {
        super(viewGroup);
        // The container fills the parent's width and wraps its content's height. Any layout params
        // set earlier are replaced.
        viewGroup.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        this.container = viewGroup;
    }
}
