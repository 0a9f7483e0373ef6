/*
 * Builds an encrypted header value by serializing an EncryptMetaKey holding a time one minute
 * ahead of now to JSON. That JSON is RSA-encrypted with the public key passed in as head, and the
 * ciphertext is returned as Base64. The PEM text is stripped of its BEGIN/END markers and all
 * whitespace, Base64-decoded and read as an X.509 key. A fresh OAEP cipher then encrypts the
 * payload, and no state is kept between calls.
 */
package org.cyridex.aiart.api.managers

import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher

import kotlin.text.Regex

import kotlinx.serialization.json.Json

class MetaKeyRequestEncryptionManager(
    private val json: Json,
) : IMetaKeyRequestEncryptionManager {
    /**
     * The head argument is the PEM public key, and the time is computed on each call: a clock of
     * 1,000,000 ms puts 1,060,000 in the payload.
     */
    override suspend fun getEncryptedHeaderKey(head: String): String {
        return encryptStringWithPublicKey(
            input = json.encodeToString(
                EncryptMetaKey.serializer(),
                EncryptMetaKey(
                    System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1)
                )
            ),
            head
        )
    }

    private fun convertPublicKeyPEMToPublicKey(publicKeyPEM: String): PublicKey {
        val key = publicKeyPEM
            .replace(START_KEY_EXTRA, "")
            .replace(END_KEY_EXTRA, "")
            .replace(Regex("\\s+"), "")

        val spec = X509EncodedKeySpec(Base64.getDecoder().decode(key))
        val kf = KeyFactory.getInstance("RSA")

        return kf.generatePublic(spec)
    }

    private fun encryptStringWithPublicKey(input: String, publicKeyPEM: String): String {
        val publicKey = convertPublicKeyPEMToPublicKey(publicKeyPEM)

        val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)

        val encryptedBytes = cipher.doFinal(input.toByteArray())
        val encryptedString = Base64.getEncoder().encodeToString(encryptedBytes)

        return encryptedString
    }

    private companion object {
        @Deprecated("Because we check extra tokens now in JS")
        const val START_KEY_EXTRA = "-----BEGIN PUBLIC KEY-----"
        @Deprecated("Because we check extra tokens now in JS")
        const val END_KEY_EXTRA = "-----END PUBLIC KEY-----"
    }
}
