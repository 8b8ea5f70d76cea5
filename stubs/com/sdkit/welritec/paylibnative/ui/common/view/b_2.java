// Stand-in for the unserved payment SDK's error-screen action (what the payment error screen offers
// after an error); the SDK is not in the tree or on Maven Central. Only the called members are here.
package com.sdkit.welritec.paylibnative.ui.common.view;

public abstract class b_2 implements android.os.Parcelable {
    // Passed to the next screen in a Bundle; the stand-in writes only its class name.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(getClass().getName());
    }

    public static final class a_2 extends b_2 {
        public static final a_2 b = new a_2();

        private a_2() {
        }
    }

    public static final class h_2 extends b_2 {
        public static final h_2 b = new h_2();

        private h_2() {
        }
    }

    public static final class i extends b_2 {
        public static final i b = new i();

        private i() {
        }
    }
}
