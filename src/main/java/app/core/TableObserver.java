/*
 * Turns a set of invalidated table ids into the names of the tables this observer watches, and
 * posts Token.INSTANCE to the tracker's notifier when any watched table is invalidated. The
 * tableIds and tableNames arrays are parallel and must have equal length. A precomputed singleton
 * name set serves the one-table case without building a new set.
 */
package app.core;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import builders.MutableSetBuilder;
import collections.Empty;
import app.core2.Store;
import runtime.NullChecks;
import signals.Notifier;
import types.Token;
import util.Sets;

public final class TableObserver {
    public final Store tracker;
    public final int[] tableIds;
    public final String[] tableNames;
    public final Set tableSet;

    public TableObserver(Store tracker, int[] tableIds, String[] tableNames) {
        this.tracker = tracker;
        this.tableIds = tableIds;
        this.tableNames = tableNames;
        // Computed before the length check; empty names give Empty.SET, and otherwise the set
        // holds only the first name.
        this.tableSet = tableNames.length == 0 ? Empty.SET : Collections.singleton(tableNames[0]);
        if (tableIds.length != tableNames.length) {
            throw new IllegalStateException("Check failed.");
        }
    }

    public final void onTablesInvalidated(Set invalidatedTablesIds) {
        Collection tableSet;
        NullChecks.requireParameter(invalidatedTablesIds, "invalidatedTablesIds");
        int[] objArr = this.tableIds;
        // Three paths: no watched tables always gives an empty set, one table reuses the cached
        // singleton, and several tables collect each matching name into a frozen set.
        if (objArr.length == 0) {
            tableSet = Empty.SET;
        } else if (objArr.length != 1) {
            MutableSetBuilder invalidatedTables = new MutableSetBuilder();
            int position = 0;
            for (int index = 0; index < objArr.length; index++) {
                int next = position + 1;
                if (invalidatedTablesIds.contains(objArr[index])) {
                    // position always equals index, so names line up with ids by array position.
                    invalidatedTables.add(this.tableNames[position]);
                }
                position = next;
            }
            tableSet = Sets.freeze(invalidatedTables);
        } else {
            tableSet = invalidatedTablesIds.contains(objArr[0]) ? this.tableSet : Empty.SET;
        }
        // Posts once no matter how many tables matched; only emptiness matters, and the names are
        // not passed on.
        if (!tableSet.isEmpty()) {
            Object obj = this.tracker.notifier;
            Token token = Token.INSTANCE;
            ((Notifier) obj).post(token);
        }
    }
}
