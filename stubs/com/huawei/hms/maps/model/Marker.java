/*
 * Stand-in for com.huawei.hms.maps.model.Marker of Huawei Mobile Services (HMS Map Kit),
 * which Maven Central does not serve. Called members only.
 */
package com.huawei.hms.maps.model;

public class Marker {
}
