/*
 * Three levels an operation can demand: biometrics only, biometrics or credentials, none.
 */
package app.biometry;

public enum BiometryRequirement {
  ONLY_BIOMETRICS, BIOMETRICS_OR_CREDENTIALS, NONE
}
