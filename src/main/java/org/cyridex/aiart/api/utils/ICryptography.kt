/*
 * Encrypts text under a named key and returns the ciphertext with its IV. Decrypt needs both to
 * recover the text, or returns null.
 */
package org.cyridex.aiart.api.utils

interface ICryptography {

    fun encrypt(
        keyAlias: String,
        data: String,
    ): EncryptedData

    fun decrypt(
        keyAlias: String,
        encryptedData: String,
        iv: String,
    ): String?

    fun removeKey(keyAlias: String)

    data class EncryptedData(
        val data: String,
        val iv: String,
    )
}
