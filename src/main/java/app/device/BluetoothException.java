package app.device;

public class BluetoothException extends Exception {
    /**
     * 1 means no permission or adapter, 2 means a search is already running.
     */
    public int errorCode;

    /*
    Error code 1 = No permission or no BluetoothAdapter
    Error code 2 = Search already running
     */
    public BluetoothException(String exeptionName, int code) {
        super(exeptionName);
        // Callers tell failure kinds apart by errorCode rather than by the message.
        this.errorCode = code;
    }
}
