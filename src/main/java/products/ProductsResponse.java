/*
 * Result of a products request, carrying request metadata, a status code, error message and
 * description, an error list and the product list. The first four are exposed through the
 * ErrorInfo getters. Equality, hashing and toString cover all six fields, and each reference field
 * may be null.
 */
package products;

import java.util.ArrayList;
import java.util.List;

import request.ErrorInfo;
import request.RequestMeta;

import kotlin.jvm.internal.Intrinsics;

public final class ProductsResponse implements ErrorInfo {
    public final int code;
    public final String errorDescription;
    public final String errorMessage;
    public final List errors;
    public final RequestMeta meta;
    public final List products;
    /**
     * Both lists are stored by reference, so later changes made through the caller's lists show up
     * here.
     */
    public ProductsResponse(final RequestMeta meta, final int code, final String errorMessage, final String errorDescription, final ArrayList errors, final ArrayList products) {
        super();
        this.meta = meta;
        this.code = code;
        this.errorMessage = errorMessage;
        this.errorDescription = errorDescription;
        this.errors = errors;
        this.products = products;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProductsResponse)) {
            return false;
        }
        final ProductsResponse productsResponse = (ProductsResponse) o;
        // code is compared as an int; every other field goes through Intrinsics.areEqual, where
        // null matches only null.
        return Intrinsics.areEqual(this.meta, productsResponse.meta) && this.code == productsResponse.code && Intrinsics.areEqual(this.errorMessage, productsResponse.errorMessage) && Intrinsics.areEqual(this.errorDescription, productsResponse.errorDescription) && Intrinsics.areEqual(this.errors, productsResponse.errors) && Intrinsics.areEqual(this.products, productsResponse.products);
    }

    @Override
    public final int getCode() {
        return this.code;
    }

    @Override
    public final String getErrorDescription() {
        return this.errorDescription;
    }

    @Override
    public final String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public final RequestMeta getMeta() {
        return this.meta;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        final RequestMeta meta = this.meta;
        final int n = 0;
        if (meta == null) {
            hashCode = 0;
        } else {
            // Only meta.traceId feeds the hash, so equal meta objects must share a traceId for
            // equal responses to hash alike.
            hashCode = meta.traceId.hashCode();
        }
        // Each field folds in as hash*31 + fieldHash, with null fields counting as 0. For example,
        // a null meta with code 200 gives (0*31+200)*31 = 6200 before errorMessage is added.
        final int n2 = (hashCode * 31 + this.code) * 31;
        final String errorMessage = this.errorMessage;
        int hashCode2;
        if (errorMessage == null) {
            hashCode2 = 0;
        } else {
            hashCode2 = errorMessage.hashCode();
        }
        final int n3 = (n2 + hashCode2) * 31;
        final String errorDescription = this.errorDescription;
        int hashCode3;
        if (errorDescription == null) {
            hashCode3 = 0;
        } else {
            hashCode3 = errorDescription.hashCode();
        }
        final int n4 = (n3 + hashCode3) * 31;
        final List errors = this.errors;
        int hashCode4;
        if (errors == null) {
            hashCode4 = 0;
        } else {
            hashCode4 = errors.hashCode();
        }
        final int n5 = (n4 + hashCode4) * 31;
        final List products = this.products;
        int hashCode5;
        if (products == null) {
            // n is the constant 0, so a null products list adds nothing, like the other null
            // fields.
            hashCode5 = n;
        } else {
            hashCode5 = products.hashCode();
        }
        return n5 + hashCode5;
    }

    @Override
    public final String toString() {
        // Fields are printed in constructor order, and a null field appears as the text null.
        final StringBuilder stringBuilder = new StringBuilder("ProductsResponse(meta=");
        stringBuilder.append(this.meta);
        stringBuilder.append(", code=");
        stringBuilder.append(this.code);
        stringBuilder.append(", errorMessage=");
        stringBuilder.append(this.errorMessage);
        stringBuilder.append(", errorDescription=");
        stringBuilder.append(this.errorDescription);
        stringBuilder.append(", errors=");
        stringBuilder.append(this.errors);
        stringBuilder.append(", products=");
        stringBuilder.append(this.products);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
