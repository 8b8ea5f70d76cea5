// Stand-in for the unserved payment SDK's long-polling data; the SDK is not in the tree or on Maven
// Central. Callers only hold it in a field, so the stand-in has no members.
package com.sdkit.welritec.paylibnative.ui.core.longpolling;

public final class LongPollingData {
}
