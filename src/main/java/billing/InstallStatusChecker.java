/*
 * Reports whether a store build is installed. It reads the Context held by the
 * RuStoreInstallStatusDataSource and asks PackageChecker about two store package names.
 */
package billing;

import android.content.Context;
import datasource.RuStoreInstallStatusDataSource;
import kotlin.jvm.internal.Intrinsics;
import packages.PackageChecker;

public final class InstallStatusChecker {

    public final RuStoreInstallStatusDataSource dataSource;

    public InstallStatusChecker(RuStoreInstallStatusDataSource dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }

    // 1 when a store build is installed, otherwise 2
    public final int getStoreType() {
        final RuStoreInstallStatusDataSource source = this.dataSource;
        // getClass() throws NullPointerException at this point if the source is null.
        source.getClass();
        final Context context = source.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // The QA package name is checked first, and finding either name returns 1.
        if (PackageChecker.isInstalled(context, "ru.vk.store.qa") || PackageChecker.isInstalled(context, "ru.vk.store")) {
            return 1;
        }
        return 2;
    }
}
