/*
 * A Play services client for the IGassService binder interface. It passes 116 to GmsClientBase and
 * returns its constructor value from f. r and s supply the interface descriptor and the start
 * action.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import gmsbase.GmsClientBase;

import gmsconnection.ConnectionCallbacks;
import gmsconnection.ConnectionFailedListener;

public final class oo0 extends GmsClientBase {
	public final int z;

	public oo0(int z, Context ctx, Looper looper, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
		super(116, ctx, looper, connectionCallbacks, connectionFailedListener);
		this.z = z;
	}

	@Override
	public final int f() {
		return z;
	}

	@Override
	public final IInterface l(IBinder binder) {
		// A null binder gives null. A local interface object of type po0 is reused when the binder
		// lives in this process; otherwise the binder is wrapped in a new po0 with the same
		// descriptor.
		if (binder == null)
			return null;

		IInterface result = binder.queryLocalInterface("com.google.android.gms.gass.internal.IGassService");
		if (result instanceof po0)
			return (po0)result;
		return new po0(binder, "com.google.android.gms.gass.internal.IGassService", 0);
	}

	@Override
	public final String r() {
		return "com.google.android.gms.gass.internal.IGassService";
	}

	@Override
	public final String s() {
		return "com.google.android.gms.gass.START";
	}
}
