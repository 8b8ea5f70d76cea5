/*
 * Snapshot of the invoice details screen: the invoice, the payment button, and six flags covering
 * visibility, brand loading, sandbox and the offer block. copyState derives a new snapshot from an
 * existing one with invoice details visible, keeping the source's brand and sandbox flags. The
 * state mapper uses it to move between loading and content. equals, hashCode and toString cover
 * all eight fields and accept a null invoice or button.
 */
package app.invoice.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Состояние экрана с деталями инвойса
 */
public final class InvoiceDetailsViewState {

    /**
     * {@link app.invoice.ui.InvoiceVO}
     */
    public final InvoiceVO invoice;

    /**
     * {@link app.invoice.ui.PaymentButton}
     */
    public final PaymentButton paymentButton;

    /**
     * Видны ли детали инвойса
     */
    public final boolean invoiceDetailsVisible;

    /**
     * Является ли индикатор загрузки видимым
     */
    public final boolean loadingViewVisible;

    /**
     * Видны ли способы оплаты
     */
    public final boolean torlaNorVisible;

    /**
     * нужно ли загружать информацию о бренде
     */
    public final boolean needToLoadBrandInfo;

    /**
     * является ли sandboxed
     */
    public final boolean isSandbox;

    /**
     * виден ли блок оферты
     */
    public final boolean offerInfoVisible;

    public InvoiceDetailsViewState(InvoiceVO invoiceVO,
                                   PaymentButton paymentButton,
                                   boolean invoiceDetailsVisible,
                                   boolean loadingViewVisible,
                                   boolean torlaNorVisible,
                                   boolean needToLoadBrandInfo,
                                   boolean isSandbox,
                                   boolean offerInfoVisible) {
        this.invoice = invoiceVO;
        this.paymentButton = paymentButton;
        this.invoiceDetailsVisible = invoiceDetailsVisible;
        this.loadingViewVisible = loadingViewVisible;
        this.torlaNorVisible = torlaNorVisible;
        this.needToLoadBrandInfo = needToLoadBrandInfo;
        this.isSandbox = isSandbox;
        this.offerInfoVisible = offerInfoVisible;
    }

    /**
     * Копирует состояние с видимыми деталями инвойса; при установленном бите 2 в mask кнопка берется из исходного состояния
     */
    public static InvoiceDetailsViewState copyState(InvoiceDetailsViewState invoiceDetailsViewState,
                                                   InvoiceVO invoiceVO, PaymentButton paymentButton, boolean loadingViewVisible,
                                                   boolean torlaNorVisible, boolean offerInfoVisible, int mask) {
        // Only the value-2 bit of mask is read. For example, mask 98 keeps the source button and
        // ignores the argument, while mask 96 uses the argument. Other bits have no effect here.
        PaymentButton button = (mask & 2) != 0 ? invoiceDetailsViewState.paymentButton : paymentButton;
        // invoiceDetailsVisible is always true here, whatever the source holds.
        // needToLoadBrandInfo and isSandbox are carried over from the source.
        return new InvoiceDetailsViewState(invoiceVO, button, true, loadingViewVisible, torlaNorVisible, invoiceDetailsViewState.needToLoadBrandInfo, invoiceDetailsViewState.isSandbox, offerInfoVisible);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof InvoiceDetailsViewState) {
                InvoiceDetailsViewState invoiceDetailsViewState = (InvoiceDetailsViewState) obj;
                // The invoice and button are compared null-safely, and all six booleans must match
                // exactly.
                if (Intrinsics.areEqual(invoice, invoiceDetailsViewState.invoice)
                        && Intrinsics.areEqual(paymentButton, invoiceDetailsViewState.paymentButton)
                        && invoiceDetailsVisible == invoiceDetailsViewState.invoiceDetailsVisible
                        && loadingViewVisible == invoiceDetailsViewState.loadingViewVisible
                        && torlaNorVisible == invoiceDetailsViewState.torlaNorVisible
                        && needToLoadBrandInfo == invoiceDetailsViewState.needToLoadBrandInfo
                        && isSandbox == invoiceDetailsViewState.isSandbox
                        && offerInfoVisible == invoiceDetailsViewState.offerInfoVisible) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = invoice == null ? 0 : invoice.hashCode();
        PaymentButton button = paymentButton;
        // Each field folds in as hash * 31 + part, with booleans counted as 1 or 0. For example, a
        // null invoice and button with only invoiceDetailsVisible true give partialHash 1.
        int partialHash = (((hashCode * 31) + (button != null ? button.hashCode() : 0)) * 31) + (invoiceDetailsVisible ? 1 : 0);
        // The same fold continues over the remaining five flags in declaration order, so
        // reordering the fields changes every hash.
        int fullHash = (((((((((partialHash * 31) + (loadingViewVisible ? 1 : 0)) * 31) + (torlaNorVisible ? 1 : 0)) * 31) + (needToLoadBrandInfo ? 1 : 0)) * 31) + (isSandbox ? 1 : 0)) * 31) + (offerInfoVisible ? 1 : 0);
        return fullHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InvoiceDetailsViewState(invoice=");
        sb.append(invoice);
        sb.append(", paymentButton=");
        sb.append(paymentButton);
        sb.append(", invoiceDetailsVisible=");
        sb.append(invoiceDetailsVisible);
        sb.append(", loadingViewVisible=");
        sb.append(loadingViewVisible);
        sb.append(", torlaNorVisible=");
        sb.append(torlaNorVisible);
        sb.append(", needToLoadBrandInfo=");
        sb.append(needToLoadBrandInfo);
        sb.append(", isSandbox=");
        sb.append(isSandbox);
        sb.append(", offerInfoVisible=");
        sb.append(offerInfoVisible);
        sb.append(')');
        return sb.toString();
    }
}
