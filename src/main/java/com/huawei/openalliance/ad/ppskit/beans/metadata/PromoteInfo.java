/*
 * Holds a promotion's integer type and name as a @DataKeep bean with plain accessors.
 */
package com.huawei.openalliance.ad.ppskit.beans.metadata;

import com.huawei.openalliance.ad.ppskit.annotations.DataKeep;
import com.huawei.openalliance.ad.ppskit.utils.StringTool;

@DataKeep
public class PromoteInfo {
    private int type;
    private String name;

    public int getType() {
        return type;
    }

    /**
     * The name is stored raw by setName and passed through StringTool.normalize on every read, so
     * the result may differ from the stored value.
     */
    public String getName() {
        return StringTool.normalize(name);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
