package com.e1c.mobile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Reads the printer's reply to ~HS (three STX...ETX strings) into driver.response, then wakes the
 * thread waiting in PrinterDriverZPL.readStatus. response stays null when the stream fails or ends
 * first.
 */
public final class StatusReaderThread extends Thread {
    public final PrinterDriverZPL driver;
    /** The thread that started this one; it waits on PrinterDriverZPL.lock for the reply. */
    public final Thread waiter = Thread.currentThread();

    public StatusReaderThread(PrinterDriverZPL driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        try {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            int strings = 0;
            int b;
            while (strings < 3 && (b = driver.input.read()) != -1) {
                reply.write(b);
                if (b == 3)
                    ++strings;
            }
            if (strings == 3)
                driver.response = reply.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        synchronized (PrinterDriverZPL.lock) {
            // The waiter may not be waiting yet: a notify sent before its wait would be lost.
            while (waiter.isAlive() && waiter.getState() != Thread.State.WAITING) {
                try {
                    PrinterDriverZPL.lock.wait(10);
                } catch (InterruptedException e) {
                    break;
                }
            }
            PrinterDriverZPL.lock.notifyAll();
        }
    }
}
