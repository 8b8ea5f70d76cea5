/*
 * Runs camera autofocus repeatedly with a growing pause between attempts. The constructor checks
 * the camera's current focus mode against SUPPORTED_FOCUS_MODES and calls onAutoFocus itself to
 * start the first cycle. onAutoFocus starts an AutoFocusTask that sleeps and then calls
 * camera.autoFocus with this manager as the callback, so each completed focus schedules the next
 * task. focusRequested, read and written under the manager's monitor, gates every step, and
 * stopAutoFocus clears it to break the loop. The pause goes 1, 2, 3, 4, 4… seconds, and this class
 * never resets it.
 */
package app.device;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.os.AsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Executor;

/**
 * Периодически запускает автофокусировку камеры.
 * Интервал между попытками растёт от 1-ой до 4-х секунд.
 */
public final class AutoFocusManager implements Camera.AutoFocusCallback {

    public static final Collection<String> SUPPORTED_FOCUS_MODES;
    private static final long AUTOFOCUS_MAX_DELAY = 4000L;
    private static final long AUTOFOCUS_INITIAL_DELAY = 1000L;

    static {
        // Only the auto and macro modes are added; the capacity of 4 is just the initial list
        // size.
        SUPPORTED_FOCUS_MODES = new ArrayList<String>(4);
        // These are the modes we can depend.
        SUPPORTED_FOCUS_MODES.add(Camera.Parameters.FOCUS_MODE_AUTO);
        SUPPORTED_FOCUS_MODES.add(Camera.Parameters.FOCUS_MODE_MACRO);
    }

    public long autoFocusDelay = AUTOFOCUS_INITIAL_DELAY;
    public final Camera camera;
    public AutoFocusTask autoFocusTask;
    public boolean focusRequested;
    public final boolean autoFocusSupported;

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
        String currentFocusMode = camera.getParameters().getFocusMode();
        // If the current mode is not listed, focusRequested starts false, so the onAutoFocus call
        // below returns at once and no task is ever scheduled.
        autoFocusSupported = SUPPORTED_FOCUS_MODES.contains(currentFocusMode);
        focusRequested = autoFocusSupported;
        // The false result is ignored; this call only starts the first delayed cycle.
        onAutoFocus(false, camera);
    }

    /**
     * Отменяет автофокусировку и ожидающую задачу фокусировки.
     */
    public synchronized void stopAutoFocus() {
        if (autoFocusSupported) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException re) {
                // камера может бросить исключение, оно только логируется
                re.printStackTrace();
            }
        }
        if (autoFocusTask != null) {
            // cancel(true) interrupts a task that is sleeping; the task swallows the interrupt and
            // then re-checks focusRequested under the same lock, which is false once this method
            // returns.
            autoFocusTask.cancel(true);
            autoFocusTask = null;
        }
        focusRequested = false;
    }

    /**
     * Callback from mCamera.autoFocus(this);
     * Планирует следующую автофокусировку.
     */
    public synchronized void onAutoFocus(boolean focused, Camera camera) {
        if (!focusRequested)
            return;

        autoFocusTask = new AutoFocusTask();
        try {
            Class<?> asyncTaskClass = AsyncTask.class;
            // The task runs on AsyncTask's thread-pool executor, fetched through reflection; if
            // the lookup or the start throws, the exception is only printed and no further cycle
            // is scheduled.
            Field executor = asyncTaskClass.getField("THREAD_POOL_EXECUTOR");
            Object taskExecutor = executor.get(asyncTaskClass);

            autoFocusTask.executeOnExecutor((Executor) taskExecutor, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class AutoFocusTask extends AsyncTask<Object,Object,Object> {
        /** {@inheritDoc} */
        @Override
        public Object doInBackground(Object... objects) {
            try {
                // The delay is read before it is increased, so the waits are 1000, 2000, 3000,
                // then 4000 ms on every later cycle, because 4000 is not below the cap.
                Thread.sleep(autoFocusDelay);
                if (autoFocusDelay < AUTOFOCUS_MAX_DELAY)
                    autoFocusDelay += AUTOFOCUS_INITIAL_DELAY;
            } catch (InterruptedException e) {
                // continue
            }
            // Re-checks under the manager's lock, so a stopAutoFocus that ran during the sleep
            // prevents the focus call.
            synchronized (AutoFocusManager.this) {
                if (focusRequested) {
                    focus();
                }
            }
            return null;
        }

        private void focus() {
            synchronized (AutoFocusManager.this) {
                if (autoFocusSupported) {
                    focusRequested = true;
                    try {
                        // Passing the manager as the callback makes the camera re-enter
                        // onAutoFocus when focusing ends, which schedules the next task.
                        camera.autoFocus(AutoFocusManager.this);
                    } catch (RuntimeException re) {
                        // камера может бросить исключение, оно только логируется
                        re.printStackTrace();
                    }
                }
            }
        }
    }
}
