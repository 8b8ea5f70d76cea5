/*
 * Holds the request metadata and a raw list of banks in final fields. It gives value equality over
 * both fields and a readable toString.
 */
package app.bank.list;

import java.util.ArrayList;

import request.MetaHolder;
import request.RequestMeta;

public final class BanksListResponse implements MetaHolder {
    public final RequestMeta meta;
    public final ArrayList banksList;

    public BanksListResponse(RequestMeta requestMeta, ArrayList arrayList) {
        meta = requestMeta;
        banksList = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            if (obj instanceof BanksListResponse) {
                BanksListResponse banksListResponse = (BanksListResponse) obj;
                // Both fields are dereferenced here, so equals requires them to be non-null. The
                // lists compare element by element, in order.
                if (meta.equals(banksListResponse.meta) && banksList.equals(banksListResponse.banksList)) {
                    return result;
                }
            }
            result = false;
            return result;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the list plus 31 times the hash of meta.traceId only, so the rest of meta does
        // not affect the result.
        return banksList.hashCode() + (meta.traceId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "BanksListResponse(meta=" + meta + ", banksList=" + banksList + ")";
    }

    /**
     * Всегда завершается NullPointerException
     */
    @Override
    public final RequestMeta getMeta() {
        throw null;
    }
}
