/*
 * One Function1 class holds a captured string and runs one of many small bodies chosen by variant.
 * Variants 0, 1, 2, 6 and 7 set semantics on a SemanticsReceiver through the typed invoke
 * overload. Variants 3 and 4 are string-equality predicates, and every other value declares
 * parameters on a FunctionBuilder through buildFunction, passing text as the first argument.
 * invoke returns a Boolean for the predicates and Unit otherwise.
 */
package components

import functions.ArgTypes
import functions.FunctionBuilder
import kotlin.jvm.internal.Lambda
import semantics.SemanticsKeys
import semantics.SemanticsReceiver
import semantics.SemanticsSetters
import values.ValueKind

/** Shared lambda class; [variant] selects which body runs. */
class FunctionSpecLambda(@JvmField val text: String, @JvmField val variant: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

   /**
    * Each branch casts p1 to the type it expects, so an argument of the wrong type throws
    * ClassCastException.
    */
   override fun invoke(p1: Any?): Any? {
      when (variant) {
         0 -> invoke(p1 as SemanticsReceiver)
         1 -> invoke(p1 as SemanticsReceiver)
         2 -> invoke(p1 as SemanticsReceiver)
         // A null input returns false, because text is non-null.
         3 -> return (p1 as String?) == text
         // Only the pair's second element is compared, and the first is ignored.
         4 -> return (p1 as Pair<*, *>).second == text
         6 -> invoke(p1 as SemanticsReceiver)
         7 -> invoke(p1 as SemanticsReceiver)
         else -> buildFunction(p1 as FunctionBuilder)
      }
      return Unit
   }

   /**
    * Variant 7 falls into the else branch, so 0, 6 and 7 all set the description plus role 5.
    * Variant 2 sets only the description, and 1 stores text under stringKey.
    */
   fun invoke(receiver: SemanticsReceiver) {
      when (variant) {
         0 -> {
            SemanticsSetters.setDescription(receiver, text)
            SemanticsSetters.setRole(receiver, 5)
         }
         1 -> SemanticsKeys.stringKey.setValue(receiver, text)
         2 -> SemanticsSetters.setDescription(receiver, text)
         6 -> {
            SemanticsSetters.setDescription(receiver, text)
            SemanticsSetters.setRole(receiver, 5)
         }
         else -> {
            SemanticsSetters.setDescription(receiver, text)
            SemanticsSetters.setRole(receiver, 5)
         }
      }
   }

   /**
    * Reached for variant 5, negative values and 8 and above. Of these, 5, negatives and 28 and up
    * take the else branch, which declares two required parameters and a Boolean result.
    */
   fun buildFunction(builder: FunctionBuilder) {
      when (variant) {
         8 -> builder.required(text, ArgTypes.common, ArgTypes.common)
         9 -> builder.required(text, ArgTypes.common)
         10 -> {
            // Two separate required calls here, unlike variant 8, which passes both ArgTypes in
            // one call.
            builder.required(text, ArgTypes.common)
            builder.required(text, ArgTypes.common)
         }
         11 -> {
            builder.required(text, ArgTypes.common)
            builder.optional(text, ArgTypes.common)
         }
         12 -> {
            builder.required(text, ArgTypes.common)
            builder.required(text, ArgTypes.common)
            builder.optional(text, ArgTypes.common)
         }
         13 -> builder.optional(text, ArgTypes.common)
         14 -> {
            builder.required(text, ArgTypes.common, ArgTypes.common)
            // The Boolean return kind is set after the parameters, as in variants 21 and 27.
            builder.returns(ValueKind.BOOLEAN)
         }
         // Variants 15 and 16 make the same call, as do 8 and 17, and 19 and 20.
         15 -> builder.optional(text, ArgTypes.common, ArgTypes.common)
         16 -> builder.optional(text, ArgTypes.common, ArgTypes.common)
         17 -> builder.required(text, ArgTypes.common, ArgTypes.common)
         18 -> builder.required(text, ArgTypes.common, ArgTypes.common, ArgTypes.common)
         19 -> {
            builder.required(text, ArgTypes.common)
            builder.required(text, ArgTypes.common)
            builder.optional(text, ArgTypes.alternate)
         }
         20 -> {
            builder.required(text, ArgTypes.common)
            builder.required(text, ArgTypes.common)
            builder.optional(text, ArgTypes.alternate)
         }
         21 -> {
            builder.required(text, ArgTypes.common)
            builder.required(text, ArgTypes.common)
            builder.required(text, ArgTypes.common)
            builder.returns(ValueKind.BOOLEAN)
         }
         22 -> builder.required(text, ArgTypes.common, ArgTypes.common, ArgTypes.common, ArgTypes.common)
         23 -> builder.optional(text, ArgTypes.common, ArgTypes.extended)
         24 -> builder.optional(text, ArgTypes.extended)
         25 -> builder.required(text, ArgTypes.common, ArgTypes.extended)
         26 -> builder.optional(text, ArgTypes.alternate)
         27 -> {
            builder.required(text, ArgTypes.common)
            builder.returns(ValueKind.BOOLEAN)
         }
         else -> {
            builder.required(text, ArgTypes.common)
            builder.required(text, ArgTypes.common)
            builder.returns(ValueKind.BOOLEAN)
         }
      }
   }
}
