package com.sdkit.welritec.paylibnative.ui.common.view;

/**
 * Style of the payment sheet's action button.
 */
public class ActionStyle {
}
