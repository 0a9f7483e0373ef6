/*
 * One class that serves four roles, each set up by a different constructor: it compares type
 * constructors using two callable descriptors, switches a connectivity receiver on a Context,
 * builds MediaCodec adapters from two HandlerThread suppliers, and writes visited field indices
 * into a StringBuilder. The fields first, second and flag hold different things in each role. Each
 * method casts them to what its own constructor stored, so calling a method on an instance built
 * by another constructor fails with ClassCastException.
 */
package codec

import action.ActionHelper
import android.content.Context
import android.content.IntentFilter
import android.media.MediaCodec
import android.net.ConnectivityManager
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import base.Supplier
import checker.TypeConstructorEquality
import descriptors.CallableDescriptor
import descriptors.TypeParameterDescriptor
import fields.Field
import fields.FieldSet
import fields.FieldVisitor
import java.io.IOException
import matchers.DescriptorPairMatcher
import mediacodec.AdapterFactory
import mediacodec.CodecAdapter
import mediacodec.CodecConfig
import mediacodec.HandlerThreadSupplier
import resolve.DescriptorEquivalence
import tracing.TraceUtil
import types.TypeConstructor
import view.ViewAction

class CodecAdapterFactory : AdapterFactory, ViewAction, FieldVisitor, TypeConstructorEquality {
    val first: Any
    val second: Any
    var flag: Boolean = false

    /**
     * In this role flag is the allowCopies setting that areEqual passes on.
     */
    constructor(first: CallableDescriptor, second: CallableDescriptor, flag: Boolean) {
        this.flag = flag
        this.first = first
        this.second = second
    }

    /**
     * flag keeps its default false, meaning the receiver starts unregistered; the receiver is
     * given this factory, the handler and the listener.
     */
    constructor(context: Context, handler: Handler, listener: CodecCallback) {
        first = context.applicationContext
        second = ConnectivityReceiver(this, handler, listener)
    }

    /**
     * Suppliers 0 and 1 for the same index provide the two HandlerThreads that each created
     * adapter receives.
     */
    constructor(index: Int, flag: Boolean) {
        val firstSupplier = HandlerThreadSupplier(index, 0)
        val secondSupplier = HandlerThreadSupplier(index, 1)
        first = firstSupplier
        second = secondSupplier
        this.flag = flag
    }

    constructor(fieldSet: FieldSet, builder: StringBuilder) {
        second = fieldSet
        first = builder
        flag = true
    }

    override fun visitField(index: Int, field: Field) {
        // The first entry is written without a leading separator.
        if (flag) {
            flag = false
        } else {
            (first as StringBuilder).append(", ")
        }
        (first as StringBuilder).append(index)
    }

    override fun areEqual(c1: TypeConstructor, c2: TypeConstructor): Boolean {
        val allowCopies = flag
        val a = first as CallableDescriptor
        val b = second as CallableDescriptor
        val result: Boolean
        // Equal constructors return true at once. Otherwise only a pair of type parameters can
        // match, judged by DescriptorEquivalence with the two callables wrapped in a matcher.
        if (c1 == c2) {
            result = true
        } else {
            val descriptor1 = c1.declarationDescriptor
            val descriptor2 = c2.declarationDescriptor
            result = if (descriptor1 is TypeParameterDescriptor && descriptor2 is TypeParameterDescriptor)
                DescriptorEquivalence.areTypeParametersEquivalent(
                    descriptor1,
                    descriptor2,
                    allowCopies,
                    DescriptorPairMatcher(14, a, b),
                )
            else false
        }
        return result
    }

    @Throws(IOException::class)
    override fun createAdapter(config: CodecConfig): CodecAdapter {
        val name = config.codecInfo.name
        var adapter: CodecAdapter? = null
        var codec: MediaCodec? = null
        try {
            // The trace section is named after the codec, for example createCodec:<name>, and it
            // is closed before configure runs.
            TraceUtil.beginSection("createCodec:$name")
            codec = MediaCodec.createByCodecName(name)
            adapter = CodecAdapter(
                codec,
                (first as Supplier<*>).get() as HandlerThread,
                (second as Supplier<*>).get() as HandlerThread,
                flag,
            )
            TraceUtil.endSection()
            CodecAdapter.configure(adapter, config.mediaFormat, config.surface, config.crypto)
            return adapter
        } catch (e: Exception) {
            if (adapter == null) {
                if (codec != null) {
                    codec.release()
                }
            } else {
                adapter.release()
            }
            throw e
        }
    }

    fun setEnabled(enabled: Boolean) {
        // flag tracks whether the receiver is registered, so repeated calls never register or
        // unregister twice.
        if (enabled && !flag) {
            (first as Context).registerReceiver(
                second as ConnectivityReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
            )
            flag = true
        } else if (!enabled && flag) {
            (first as Context).unregisterReceiver(second as ConnectivityReceiver)
            flag = false
        }
    }

    override fun perform(view: View): Boolean {
        ActionHelper.handle(first)
        throw NullPointerException()
    }
}
