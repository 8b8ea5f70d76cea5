/*
 * Stand-in for ru.rustore.sdk.billingclient.impl.domain.model.UnauthorizedProductType of the RuStore
 * billing SDK, which Maven Central does not serve. Only the constant the program names.
 */
package ru.rustore.sdk.billingclient.impl.domain.model;

public enum UnauthorizedProductType {
    UNKNOWN
}
