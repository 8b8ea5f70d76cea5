package messages;

/**
 * Debug-log message written before the device info of a request for invoiceId is collected.
 */
public final class CollectDeviceInfoLog {
    public final String invoiceId;

    public CollectDeviceInfoLog(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    @Override
    public String toString() {
        return "collectDeviceInfo(invoiceId=" + invoiceId + ")";
    }
}
