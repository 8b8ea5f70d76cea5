/*
 * Throwable that carries the SmsConfirmConstraints for an SMS code confirmation; it passes no
 * message to Throwable, so getMessage returns null.
 */
package app.smscode;

import com.sdkit.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints;

import kotlin.jvm.internal.Intrinsics;

public final class SmsCodeVerificationException extends Throwable {
  public final SmsConfirmConstraints constraints;

  public SmsCodeVerificationException(SmsConfirmConstraints constraints) {
    Intrinsics.checkNotNullParameter(constraints, "constraints");
    this.constraints = constraints;
  }

  /**
   * Equality compares only constraints, so two instances with equal constraints are equal
   * regardless of stack trace or cause.
   */
  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof SmsCodeVerificationException)) {
      return false;
    } else {
      SmsCodeVerificationException that = (SmsCodeVerificationException) other;
      return Intrinsics.areEqual(this.constraints, that.constraints);
    }
  }

  @Override
  public int hashCode() {
    return this.constraints.hashCode();
  }

  @Override
  public String toString() {
    return "SmsCodeVerificationException(constraints=" + this.constraints + ')';
  }
}
