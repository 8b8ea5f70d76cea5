/*
 * Runs one of two background jobs, chosen by kind. For kind 0 the payload is a LogWriteManager:
 * the thread first writes the manager's tag, level, message and flags under the shared lock. It
 * then calls printLoop over and over while the manager's running flag stays true, and finally
 * writes an end event and clears running. Any other kind treats the payload as text to upload.
 */
package logging;

import android.util.Log;

import upload.LogUploader;

public final class LogWriterThread extends Thread {

    public final int kind;
    public final Object payload;

    public LogWriterThread(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // kind 0 drives the print worker of a LogWriteManager; any other kind hands a string to LogUploader
        switch (kind) {
            case 0: {
                LogWriteManager thiz = (LogWriteManager) payload;
                // Holds LogWriteManager.lock during the first write so that it is serialized with
                // any other code that synchronizes on that lock.
                synchronized (LogWriteManager.lock) {
                    LogWriter w = ((LogWriteManager) payload).writer;
                    w.write(thiz.tag, thiz.level, thiz.message, thiz.flags);
                }
                // Each normal return from printLoop loops back to recheck running. A caught
                // InterruptedException, Exception or Error instead logs which kind stopped the
                // worker and leaves the loop.
                while (thiz.running) {
                    String s = "PrintWoker InterruptedException";
                    try {
                        LogWriteManager.printLoop((LogWriteManager) payload, thiz);
                        continue;
                    } catch (InterruptedException e) {
                    } catch (Exception e) {
                        s = "PrintWoker IllegalMonitorStateException";
                    } catch (Error e) {
                        s = "PrintWoker Error";
                    }
                    Log.i("LogWriteManager", s);
                    break;
                }
                Log.i("LogWriteManager", "PrintWoker end.");
                // However the loop ended, the end event is written and flushed only when the
                // manager still has a writer, and running is then cleared.
                LogWriter writer = ((LogWriteManager) payload).writer;
                if (writer != null) {
                    LogEvent event = new LogEvent();
                    event.level = "I";
                    event.tag = "LogWriteManager";
                    event.message = "PrintWoker end.";
                    event.type = "log";
                    writer.writeRecord(event);
                    ((LogWriteManager) payload).writer.flush();
                }
                ((LogWriteManager) payload).running = false;
                return;
            }
            // Any kind other than 0 expects payload to be a String and sends it through a new
            // LogUploader built with a null argument.
            default: {
                (new LogUploader(null)).send((String) payload);
                return;
            }
        }
    }
}
