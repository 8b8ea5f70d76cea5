/*
 * Stand-in for com.huawei.openalliance.ad.ppskit.annotations.DataKeep of Huawei Ads Kit (PPS kit),
 * which Maven Central does not serve: the marker that its data beans carry.
 */
package com.huawei.openalliance.ad.ppskit.annotations;

public @interface DataKeep {
}
