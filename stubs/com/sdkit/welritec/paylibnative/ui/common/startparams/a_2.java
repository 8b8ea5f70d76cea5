// Stand-in for the unserved payment SDK's screen start parameters (what a payment screen is opened
// with); the SDK is not in the tree or on Maven Central. Only the type is used.
package com.sdkit.welritec.paylibnative.ui.common.startparams;

public abstract class a_2 {
}
