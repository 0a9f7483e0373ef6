/*
 * Packs a DAO save call and its arguments into a Kotlin Function1 that takes only a Continuation,
 * so the call can be handed to code that runs it later. The kind set at construction decides which
 * DAO's static save helper runs and how owner and payload are cast.
 */
package org.cyridex.aiart.database.dao;

import kotlin.coroutines.Continuation;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.cyridex.aiart.database.model.avatars.examples.AvatarExampleDb;


public final class DaoListActionFunction implements Function1 {
    public final int kind;
    public final Object owner;

    public final List items;

    public final Object payload;

    public DaoListActionFunction(Object owner, List items, List payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
        this.payload = payload;
    }

    /**
     * Fixes kind at 0, the only branch that casts payload to AvatarExampleDb rather than to List.
     */
    public DaoListActionFunction(AvatarExampleDao_Impl owner, AvatarExampleDb payload, List items) {
        this.kind = 0;
        this.owner = owner;
        this.payload = payload;
        this.items = items;
    }

    // kind selects which DAO save routine runs with the given continuation.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object continuation) {
        int kind = this.kind;
        List list = this.items;
        Object payload = this.payload;
        Object owner = this.owner;
        // Owner must be the DAO class for its kind, or the cast throws ClassCastException. Kind 3,
        // or any value above 2, goes to the selfies helper.
        switch (kind) {
            case 0:
                return AvatarExampleDao_Impl.invokeSaveAvatarExamplesWithInfo((AvatarExampleDao_Impl) owner, (AvatarExampleDb) payload, list, (Continuation) continuation);
            case 1:
                return AvatarExampleDao_Impl.invokeSaveAvatarExamples((AvatarExampleDao_Impl) owner, list, (List) payload, (Continuation) continuation);
            case 2:
                return DynamicStylesDao_Impl.saveStylesResult((DynamicStylesDao_Impl) owner, list, (List) payload, (Continuation) continuation);
            default:
                return SelfiesDao_Impl.invokeSaveSelfies((SelfiesDao_Impl) owner, list, (List) payload, (Continuation) continuation);
        }
    }
}
