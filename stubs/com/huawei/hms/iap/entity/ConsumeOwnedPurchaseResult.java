/*
 * Stand-in for com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult of Huawei In-App Purchases (HMS IAP SDK), which Maven Central
 * does not serve. Called members only.
 */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
