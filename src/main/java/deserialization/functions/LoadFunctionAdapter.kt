/*
 * Holds one shared reference to MemberLoader's loadFunction member, for passing as a function
 * value.
 */
package deserialization.functions

import deserialization.MemberLoader

object LoadFunctionAdapter {

    val instance = (MemberLoader::loadFunction)
}
