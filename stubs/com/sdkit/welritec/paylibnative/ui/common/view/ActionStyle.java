// Stand-in for the payment library's ActionStyle (the style of the payment sheet's action button);
// the library is not in the tree or on Maven Central. Only the type is used.
package com.sdkit.welritec.paylibnative.ui.common.view;

public class ActionStyle {
}
