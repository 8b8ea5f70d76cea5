/*
 * Describes a style package by a version string, a SHA-256 digest string and an integer size, as a
 * @DataKeep bean whose accessors store values unchanged.
 */
package com.huawei.openalliance.ad.ppskit.beans.metadata;

import com.huawei.openalliance.ad.ppskit.annotations.DataKeep;

@DataKeep
public class StylePackageInfo {

    private String version;

    /**
     * Kept as text; nothing here checks its format or compares it against any content.
     */
    private String sha256;

    /**
     * Held as an int, so a size can be at most Integer.MAX_VALUE.
     */
    private int size;

    public String getVersion() {
        return version;
    }

    public String getSha256() {
        return sha256;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
