/*
 * Bundles three DynamicStylesDao_Impl relation fetchers behind one Kotlin Function1 taking a
 * RelationMap, each called with the stored owner. Kind 0 picks fetchAspectRatiosUnit, kind 1 picks
 * fetchInfoUnit, and any other value picks fetchPromptsUnit.
 */
package org.cyridex.aiart.database.dao;

import kotlin.jvm.functions.Function1;

import collection.RelationMap;

public final class DynamicStylesQueryFunction implements Function1 {
    public final int kind;
    public final DynamicStylesDao_Impl owner;

    public DynamicStylesQueryFunction(DynamicStylesDao_Impl owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        DynamicStylesDao_Impl owner = this.owner;
        // A non-RelationMap argument fails this cast with ClassCastException.
        RelationMap relations = (RelationMap) obj;
        switch (kind) {
            case 0:
                return DynamicStylesDao_Impl.fetchAspectRatiosUnit(owner, relations);
            case 1:
                return DynamicStylesDao_Impl.fetchInfoUnit(owner, relations);
            default:
                return DynamicStylesDao_Impl.fetchPromptsUnit(owner, relations);
        }
    }
}
