/*
 * Database record of one ad exposure: the impression time plus the creative, creative unique id,
 * slot, app and caller package it belongs to. It extends BaseRecord, and its getters and setters
 * store and return each value unchanged, with no checks on null or empty strings.
 */
package com.huawei.openalliance.ad.ppskit.beans.metadata;

import com.huawei.openalliance.ad.ppskit.annotations.DataKeep;
import com.huawei.openalliance.ad.ppskit.db.bean.BaseRecord;

@DataKeep
public class SdkExposureHistoryRecord extends BaseRecord {
    /**
     * These two public constants equal the names of the impTime and callerPkg fields, so other
     * code can refer to those fields by string.
     */
    public static final String IMPTIME = "impTime";
    public static final String CALLERPKG = "callerPkg";

    private long impTime;
    private String creativeId;
    /**
     * Set independently of creativeId; nothing here links or checks the two ids against each
     * other.
     */
    private String creativeUniqueId;
    private String slotId;
    private String appId;
    private String callerPkg;

    public long getImpTime() {
        return impTime;
    }

    public String getAppId() {
        return appId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getCreativeUniqueId() {
        return creativeUniqueId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getCallerPkg() {
        return callerPkg;
    }

    public void setImpTime(long impTime) {
        this.impTime = impTime;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setCreativeUniqueId(String creativeUniqueId) {
        this.creativeUniqueId = creativeUniqueId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setCallerPkg(String callerPkg) {
        this.callerPkg = callerPkg;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
