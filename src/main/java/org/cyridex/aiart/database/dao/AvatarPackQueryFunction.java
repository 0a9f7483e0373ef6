/*
 * Wraps two relation-loading helpers of AvatarPackDao_Impl as a single Kotlin Function1 over a
 * RelationIndex. The constructor's kind chooses the helper, and the stored owner is passed as its
 * first argument.
 */
package org.cyridex.aiart.database.dao;

import kotlin.jvm.functions.Function1;

import collection.RelationIndex;

public final class AvatarPackQueryFunction implements Function1 {
    public final int kind;
    public final AvatarPackDao_Impl owner;

    public AvatarPackQueryFunction(AvatarPackDao_Impl owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        AvatarPackDao_Impl owner = this.owner;
        RelationIndex relations = (RelationIndex) obj;
        // Only 0 picks fetchRawImageRelations; every other kind, not just 1, reaches
        // fetchCompleteImageRelations.
        switch (kind) {
            case 0:
                return AvatarPackDao_Impl.fetchRawImageRelations(owner, relations);
            default:
                return AvatarPackDao_Impl.fetchCompleteImageRelations(owner, relations);
        }
    }
}
