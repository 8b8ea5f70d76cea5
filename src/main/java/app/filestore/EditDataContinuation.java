/*
 * Runs one of two small suspend blocks, picked by switchIndex. Mode 0 writes the String held in
 * key into the file of the FileDataSource held in payload. Mode 1 stores payload under the
 * Preferences.Key held in key, or removes that key when payload is null. invoke first calls create
 * to get a fresh instance of the same mode, with the call's first argument bound as receiver, and
 * then runs invokeSuspend on that copy, so one instance can be invoked many times without sharing
 * receiver state.
 */
package app.filestore;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import app.io.FileUtils;

import com.vk.push.core.filedatastore.FileDataSource;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class EditDataContinuation extends SuspendLambda implements Function2 {
    public final int switchIndex;
    public final Object payload;
    /**
     * Set only by create; invoke never uses its own instance as the receiver holder, only the copy
     * that create returns.
     */
    public Object receiver;
    public final Object key;

    public EditDataContinuation(Object payload, Object key, Continuation continuation, int i) {
        // Arity 2 matches the receiver and the continuation that invoke takes.
        super(2, continuation);
        this.switchIndex = i;
        this.payload = payload;
        this.key = key;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.switchIndex;
        Object obj1 = this.key;
        Object obj2 = this.payload;
        switch (i) {
            case 0:
                // These casts throw ClassCastException if mode 0 was built with anything other
                // than a FileDataSource and a String.
                EditDataContinuation editDataContinuation = new EditDataContinuation((FileDataSource) obj2, (String) obj1, continuation, 0);
                editDataContinuation.receiver = obj;
                return editDataContinuation;
            default:
                EditDataContinuation editDataContinuation2 = new EditDataContinuation(obj2, (Preferences.Key) obj1, continuation, 1);
                editDataContinuation2.receiver = obj;
                return editDataContinuation2;
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.switchIndex;
        switch (i) {
            case 0:
                EditDataContinuation editDataContinuation = (EditDataContinuation) create((CoroutineScope) obj, (Continuation) obj2);
                return editDataContinuation.invokeSuspend(Unit.INSTANCE);
            default:
                // Mode 1 ignores what invokeSuspend returns and always hands back Unit, while mode
                // 0 returns the Result from invokeSuspend.
                EditDataContinuation editDataContinuation2 = (EditDataContinuation) create((MutablePreferences) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                editDataContinuation2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object objCreateFailure;
        int i = this.switchIndex;
        Object obj2 = this.key;
        switch (i) {
            case 0:
                // Rethrows if the coroutine was resumed with a failure, before any write happens.
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                FileDataSource fileDataSource = (FileDataSource) this.payload;
                String str = (String) obj2;
                try {
                    FileUtils.writeText(FileDataSource._access$getFileSource(fileDataSource), str);
                    objCreateFailure = Unit.INSTANCE;
                } catch (Throwable th) {
                    // Write errors are caught and returned as a failed Result rather than thrown,
                    // so callers must inspect the Result.
                    objCreateFailure = ResultKt.createFailure(th);
                }
                return new Result(objCreateFailure);
            default:
                Preferences.Key preferencesKey = (Preferences.Key) obj2;
                ResultKt.throwOnFailure(obj);
                MutablePreferences mutablePreferences = (MutablePreferences) this.receiver;
                Object obj3 = this.payload;
                // A null payload means delete: with key k, payload null removes k, while payload 5
                // sets k to 5.
                if (obj3 != null) {
                    mutablePreferences.set(preferencesKey, obj3);
                } else {
                    mutablePreferences.remove(preferencesKey);
                }
                return Unit.INSTANCE;
        }
    }
}
