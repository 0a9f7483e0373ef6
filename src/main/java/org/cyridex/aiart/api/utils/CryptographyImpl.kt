/*
 * Encrypts and decrypts strings with AES/CBC/PKCS7 keys kept in the Android Keystore under aliases
 * chosen by the caller, and passes the ciphertext and IV around as Base64 text with no line wraps.
 * Each call to encrypt deletes any key under the alias and generates a new one with a fresh
 * 16-byte IV. Because of this, decrypt works only for the latest encrypt under that alias. One
 * ReentrantLock guards the shared Cipher and key store across encrypt, decrypt and removeKey.
 * Since encrypt reaches removeKey through generateSecretKey, the lock must be reentrant.
 */
package org.cyridex.aiart.api.utils

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.SecureRandom
import java.util.concurrent.locks.ReentrantLock
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import kotlin.concurrent.withLock
import timber.log.Timber

class CryptographyImpl : ICryptography {
    /**
     * A single stateful Cipher is shared, so each init and doFinal pair runs while the lock is
     * held.
     */
    private val cipher by lazy {
        Cipher.getInstance(ALGORITHM_AES_TRANSFORMATION)
    }

    /**
     * The Android Keystore must be loaded with load(null) before it can be queried.
     */
    private val keyStore by lazy {
        KeyStore.getInstance(ANDROID_KEY_STORE).apply {
            load(null)
        }
    }

    private val keyGenerator by lazy {
        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
    }

    /**
     * Unsynchronized initialization is enough here because only generateIvBytes uses it, and that
     * runs inside encrypt under the lock.
     */
    private val secureRandom by lazy(mode = LazyThreadSafetyMode.NONE) {
        SecureRandom()
    }

    private val lock = ReentrantLock()

    private fun generateIvBytes() = ByteArray(IV_BYTES_SIZE).apply {
        secureRandom.nextBytes(this)
    }

    /**
     * The key is restricted to CBC and PKCS7 to match the cipher transformation. Disabling
     * randomized encryption lets encrypt pass its own IV to cipher.init.
     */
    private fun generateSecretKey(keyAlias: String): SecretKey {
        removeKey(keyAlias)

        return keyGenerator.apply {
            val keyGenSpec = KeyGenParameterSpec.Builder(
                /* keystoreAlias = */ keyAlias,
                /* purposes = */ KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setRandomizedEncryptionRequired(false)
                .build()
            init(keyGenSpec)
        }.generateKey()
    }

    /**
     * Returns null when the alias is missing, when the entry is not a secret key, or when the key
     * store throws KeyStoreException.
     */
    private fun getSecretKey(keyAlias: String): SecretKey? {
        return try {
            (keyStore.getEntry(keyAlias, null) as? KeyStore.SecretKeyEntry)?.secretKey
        } catch (ignore: KeyStoreException) {
            null
        }
    }

    /**
     * Catches KeyStoreException and BadPaddingException, logs them and returns null. Any other
     * exception propagates to the caller.
     */
    private inline fun <T : Any?> runCryptoSafeOperation(operation: () -> T): T? {
        return try {
            operation()
        } catch (ignore: KeyStoreException) {
            Timber.e(ignore)
            null
        } catch (ignore: BadPaddingException) {
            Timber.e(ignore)
            null
        }
    }

    private fun String.toBase64Bytes(): ByteArray {
        return Base64.decode(this, Base64.NO_WRAP)
    }

    private fun ByteArray.toBase64String(): String {
        return Base64.encodeToString(this, Base64.NO_WRAP)
    }

    /**
     * Returns null when no key exists for the alias or when doFinal fails the padding check.
     * Exceptions from cipher.init are not caught here.
     */
    override fun decrypt(
        keyAlias: String,
        encryptedData: String,
        iv: String,
    ): String? = lock.withLock {
        val key = getSecretKey(keyAlias) ?: return null
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv.toBase64Bytes()))
        runCryptoSafeOperation {
            cipher.doFinal(encryptedData.toBase64Bytes()).decodeToString()
        }
    }

    override fun encrypt(
        keyAlias: String,
        data: String,
    ): ICryptography.EncryptedData = lock.withLock {
        val iv = generateIvBytes()
        val key = generateSecretKey(keyAlias)
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        // toByteArray uses UTF-8, which decodeToString mirrors in decrypt. PKCS7 pads up to whole
        // 16-byte blocks, so 5 bytes become 16 and 16 bytes become 32.
        val encryptedData = cipher.doFinal(data.toByteArray()).toBase64String()
        val encryptedIv = iv.toBase64String()
        ICryptography.EncryptedData(encryptedData, encryptedIv)
    }

    /**
     * If the alias is absent, nothing happens.
     */
    override fun removeKey(keyAlias: String) = lock.withLock {
        if (keyStore.containsAlias(keyAlias)) {
            keyStore.deleteEntry(keyAlias)
        }
    }

    companion object {
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
        private const val ALGORITHM_AES_TRANSFORMATION = "${KeyProperties.KEY_ALGORITHM_AES}/" +
                "${KeyProperties.BLOCK_MODE_CBC}/" +
                KeyProperties.ENCRYPTION_PADDING_PKCS7

        /**
         * 16 bytes is the AES block size, which is the IV length CBC requires.
         */
        private const val IV_BYTES_SIZE = 16
    }
}
