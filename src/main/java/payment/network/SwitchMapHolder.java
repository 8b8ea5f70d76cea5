/*
 * Builds a shared lookup table once at class load: slot 0 maps to 1, slot 1 maps to 2, and any
 * further slots stay 0.
 */
package payment.network;

import util.HashUtils;

public abstract class SwitchMapHolder {

  // Maps enum ordinals to switch branch numbers.
  public static final int[] mapping;

  static {
    int[] is = new int[HashUtils.newArray(2).length];
    try {
      is[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      is[1] = 2;
    } catch (NoSuchFieldError e) {}
    mapping = is;
  }

}
