/*
 * Declares a suspending call that turns a key string into an encrypted header value.
 */
package org.cyridex.aiart.api.managers

interface IMetaKeyRequestEncryptionManager {
    suspend fun getEncryptedHeaderKey(head: String): String
}
