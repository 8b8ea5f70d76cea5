/*
 * Serializable @DataKeep bean holding four long coupon fields and one string extension, with no
 * accessors declared here.
 */
package com.huawei.openalliance.ad.ppskit.beans.metadata;

import com.huawei.openalliance.ad.ppskit.annotations.DataKeep;

import java.io.Serializable;

@DataKeep
public class QponInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible class
     * changes.
     */
    private static final long serialVersionUID = -1779748486310686224L;
    private long qponType;

    private long qponValue;

    private String qponExt;

    private long qponThreshold;

    private long qponTime;
}
