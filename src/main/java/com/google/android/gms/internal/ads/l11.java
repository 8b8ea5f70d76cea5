/*
 * A message with two sub-message fields, each tracked by a presence bit in zzc. A single default
 * instance is registered in the static block. Builders come from x, parsing from y, and s serves
 * the runtime's per-index requests from that instance.
 */
package com.google.android.gms.internal.ads;

import util.HashUtils;

public final class l11 extends l51 {
    private static final l11 zza = new l11();
    private int zzd;
	private p11 zze;
    private o21 zzf;
    private static volatile l61 zzb;
	private int zzc;
	
	static {
		l51.k(l11.class, zza);
	}
	
	public static l61 B() {
		return zza.h();
	}
	

	/**
	 * Sets the field and bit 0 of zzc. D uses bit 1, so setting both gives zzc == 3.
	 */
	public static void C(l11 message, p11 value) {
		message.zze = value;
		message.zzc |= 1;
	}	
	
	public static void D(l11 message, o21 value) {
		message.zzf = value;
		message.zzc |= 2;
	}

	public static k11 x() {
		return (k11) zza.g();
	}
	
	public static l11 y(u41 input, e51 registry) throws w51 {
		return ((l11) l51.o(zza, input, registry));
	}
	
	// Dispatches the runtime operations of the message by their index
	@Override
	public final Object s(int method, l51 other) {
		switch(HashUtils.getMethodIndex(method)){
			case 0: {
				return (byte)1;
			}
			case 2: {
				Object[] objects = new Object[] {"", "", "", ""};
				return new p61(zza, "", objects);
			}	
			case 3:
				return new l11();
			case 4:{
				return new k11(l11.zza);
			}
			case 5:
				return l11.zza;
			// The parser is created lazily with double-checked locking. zzb is volatile, so a
			// thread that skips the lock sees a fully built instance.
			case 6:{
				l61 parser = zzb;
				if(parser == null) {
					synchronized(l11.class) {
						parser = l11.zzb;
						if(parser == null) {
							parser = new k51();
							zzb = parser;
						}
					}
				}
				return parser;
			}
		}
		
		// Any other index throws NullPointerException.
		throw null;
	}
		
	/**
	 * Falls back to o21.y() while zzf is unset. z does the same for zze with p11.y().
	 */
	public final o21 A() {
		return this.zzf == null ? o21.y() : this.zzf;
	}

	public final int w() {
		return this.zzd;
	}
	
	public final p11 z() {
		return this.zze == null ? p11.y() : this.zze;
	}
}
