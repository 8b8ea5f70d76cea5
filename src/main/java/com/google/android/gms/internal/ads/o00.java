package com.google.android.gms.internal.ads;

/**
 * Returns one of the values of {@link m00}, selected by the index {@code a}.
 */
public final class o00 implements e91 {
	public final int a;
	public final m00 b;

	public o00(m00 source, int index) {
		this.a = index;
		this.b = source;
	}

	@Override
	public final Object N() {
		switch (a) {
			case 0:
				return b.c;
			case 1:
				return b.g;
			case 2:
				return b.d;
			default:
				return b.a();
		}
	}
}
