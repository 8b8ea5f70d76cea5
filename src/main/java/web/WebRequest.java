/*
 * Describes one web request by method code, url, optional headers, optional body text and optional
 * wait in seconds. The constructor checks method and url before storing anything. equals, hashCode
 * and toString cover all five fields.
 */
package web;

import java.util.Map;

import enums.EnumUtils;

import hashcodes.StringHash;

import hashing.HashUtils;

import runtime.Intrinsics;

public final class WebRequest {
    public final String bodyString;
    public final Map headers;
    public final int method;
    public final String url;
    public final Long waitSec;
    public WebRequest(final int method, final String url, final Map headers, final String bodyString, final Long waitSec) {
        super();
        // method is an int code, checked through EnumUtils under the name method, not by an object
        // null check.
        EnumUtils.checkParameter(method, "method");
        Intrinsics.checkNotNullParameter(url, "url");
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.bodyString = bodyString;
        this.waitSec = waitSec;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof WebRequest) {
            final WebRequest webRequest = (WebRequest) o;
            // method is compared as an int; the rest use Intrinsics.areEqual, so null headers,
            // body or waitSec match only null.
            return this.method == webRequest.method && Intrinsics.areEqual(this.url, webRequest.url) && Intrinsics.areEqual(this.headers, webRequest.headers) && Intrinsics.areEqual(this.bodyString, webRequest.bodyString) && Intrinsics.areEqual(this.waitSec, webRequest.waitSec);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash starts from HashUtils.ordinalHash(method) times 31 and folds in url through
        // StringHash.combine. Headers, body and waitSec then each add as hash*31 + fieldHash, with
        // null counting as 0.
        final int n = StringHash.combine(this.url, HashUtils.ordinalHash(this.method) * 31);
        final Map headers = this.headers;
        final int n2 = (n + ((headers == null) ? 0 : headers.hashCode())) * 31;
        final String bodyString = this.bodyString;
        final int hashCode = (n2 + ((bodyString == null) ? 0 : bodyString.hashCode())) * 31;
        final Long waitSec = this.waitSec;
        int hashCode2;
        if (waitSec == null) {
            hashCode2 = 0;
        } else {
            // Long.hashCode XORs the high and low 32 bits, so a wait of 30 seconds adds exactly
            // 30.
            hashCode2 = waitSec.hashCode();
        }
        return hashCode + hashCode2;
    }

    @Override
    public final String toString() {
        final StringBuilder stringBuilder = new StringBuilder("WebRequest(method=");
        // The method is printed by name through EnumUtils.toName instead of as its int code.
        stringBuilder.append(EnumUtils.toName(this.method));
        stringBuilder.append(", url=");
        stringBuilder.append(this.url);
        stringBuilder.append(", headers=");
        stringBuilder.append(this.headers);
        stringBuilder.append(", bodyString=");
        stringBuilder.append(this.bodyString);
        stringBuilder.append(", waitSec=");
        stringBuilder.append(this.waitSec);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
