/*
 * Adapts a RelationMap-consuming call to Kotlin's Function1 so it can be passed as a lambda. The
 * stored kind picks which of two static AvatarExampleDao_Impl helpers receives the stored owner
 * and the map.
 */
package org.cyridex.aiart.database.dao;

import kotlin.jvm.functions.Function1;

import collection.RelationMap;

public final class AvatarExampleQueryFunction implements Function1 {
    public final int kind;
    public final AvatarExampleDao_Impl owner;

    public AvatarExampleQueryFunction(AvatarExampleDao_Impl owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        AvatarExampleDao_Impl owner = this.owner;
        // Any argument other than a RelationMap fails here with ClassCastException.
        RelationMap relations = (RelationMap) obj;
        // Only 0 selects fetchExampleImageRelationshipsAsUnit; every other kind falls to the
        // default branch.
        switch (kind) {
            case 0:
                return AvatarExampleDao_Impl.fetchExampleImageRelationshipsAsUnit(owner, relations);
            default:
                return AvatarExampleDao_Impl.fetchExampleRelationshipsAsUnit(owner, relations);
        }
    }
}
