/*
 * Runs one of two actions, chosen by the variant that each constructor fixes. Variant 0 starts a
 * biometric or device-credential check and reports to a CipherSampleReader. Any other variant gets
 * a future from FutureResolver for a ResolverCallback on this task and runs an ExecutorRunnable
 * with them on the holder's executor. The cipher, text and owner fields are typed Object so the
 * two constructors can store different kinds of values, and run casts them back according to
 * variant.
 */
package com.e1c.mobile;

import java.util.List;

import javax.crypto.Cipher;

import futures.FutureResolver;
import futures.ResolverCallback;
import futures.ResultFuture;
import futures.TaskExecutorHolder;
import tasks.ExecutorRunnable;

public final class AuthTask implements Runnable
{
    public final int variant;
    public final int code;
    public final Object cipher;
    public final Object text;
    public final Object owner;

    public AuthTask(TaskExecutorHolder executorHolder, List firstItems, List secondItems, int code) {
        variant = 1;
        owner = executorHolder;
        cipher = firstItems;
        text = secondItems;
        this.code = code;
    }

    @Override
    public final void run()
    {
        switch (variant) {
            case 0:
                String encString = (String)text;
                CipherSampleReader reader = (CipherSampleReader)owner;
                // Code 2 uses the cipher-backed biometric prompt and code 3 asks for the device
                // credential. Any other code reports status 0 with a null message straight to the
                // reader, without any prompt.
                if(code == 2) {
                    Biometrics.showBiometricPrompt((Cipher)cipher, encString, reader);
                } else if(code == 3) {
                    Biometrics.verifyDeviceCredential(encString, reader);
                } else {
                    reader.onResult(0, null);
                }
                break;
            default:
                ResultFuture future = FutureResolver.getFuture(new ResolverCallback(this));
                ((TaskExecutorHolder)owner).executor.execute(new ExecutorRunnable(1, this, future));
        }
    }

    public AuthTask(int code, Cipher cipher, String text, CipherSampleReader reader) {
        variant = 0;
        this.code = code;
        this.cipher = cipher;
        this.text = text;
        owner = reader;
    }
}
