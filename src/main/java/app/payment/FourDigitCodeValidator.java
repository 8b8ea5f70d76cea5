package app.payment;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class FourDigitCodeValidator {
   // The compiled pattern is only null-checked and not kept.
   static
   {
      // Matches exactly four ASCII digits: "0420" matches, "420" and "04200" do not.
      Pattern pattern = Pattern.compile("^[0-9]{4}$");
      Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
   }
}
