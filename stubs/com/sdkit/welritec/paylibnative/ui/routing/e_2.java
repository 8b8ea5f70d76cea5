// Stand-in for the unserved payment SDK's route enum (where the card-saving screen leads on); the
// SDK is not in the tree or on Maven Central. Its constants are unknown; callers use only ordinal().
package com.sdkit.welritec.paylibnative.ui.routing;

public enum e_2 {
}
