/*
 * Lets TagPackPositiveDao_Impl hand its save-tag-packs step to a transaction runner as a Kotlin
 * Function1 of a Continuation, carrying the DAO and the list to save.
 */
package org.cyridex.aiart.database.dao;

import kotlin.coroutines.Continuation;

import java.util.List;

import kotlin.jvm.functions.Function1;


public final class SaveListFunction implements Function1 {
    public final int kind;
    public final Object owner;

    public final List items;

    public SaveListFunction(Object owner, List items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    // kind selects which DAO save routine runs with the given continuation.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object continuation) {
        int kind = this.kind;
        List list = this.items;
        Object owner = this.owner;
        // The switch has only a default branch, so every kind, including the 4 that saveTagPacks
        // passes, reaches invokeSaveTagPacks.
        switch (kind) {
            default:
                return TagPackPositiveDao_Impl.invokeSaveTagPacks((TagPackPositiveDao_Impl) owner, list, (Continuation) continuation);
        }
    }
}
