/*
 * Supplies a fixed backend base URL, and passes the integer context with the name welritecContext
 * to EnumUtils.checkEnumNotNull.
 */
package app.di;

import checks.EnumUtils;

import welritec.BackendConfig;

public final class WelritecBackendConfig implements BackendConfig {

    @Override
    public final String getBaseUrl() {
        return "https://smartpay.ecom.sberbank.ru:8443/rustore/mobile/";
    }

    @Override
    public final void validateContext(int i) {
        EnumUtils.checkEnumNotNull(i, "welritecContext");
    }
}
