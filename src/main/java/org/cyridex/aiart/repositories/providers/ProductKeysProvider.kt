/*
 * Implements both key interfaces and answers each billing key query from a companion constant or
 * an IProductKeysProvider list.
 */
package org.cyridex.aiart.repositories.providers

import billing.IBillingKeysProvider

class ProductKeysProvider : IBillingKeysProvider, IProductKeysProvider {
    companion object {
        /**
         * Base64 public key text, returned unchanged as decodedKey.
         */
        private const val CONSOLE_RSA_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAr5s6D7/n2Sh/P2cP8ohNwFzeezVX+2iQVuYmreWLD3YmvQujBNeCD6+8o1h6AYD7MOplMrqOki7W/AdJVBnneOC/zbHADaGYO8QZDWYarMsWTS4Q2Cc+Fb/alzooACbWNbtEx6fdoicmbXQFU/naV/pI8ZtqMNlJYhH64sPx982O6NG6OjjvdHRfwAujipVaoAKDeaeq9svCuOA4TvsYzK4LS20161mcHfduxLN0Z3wq7a7h6gtqcPUK5CTNTu8vVba5xAMyvX35R7FwKzlvFHEeFa56xniLYV/1X8QX4XWJcb+0l6FWrrUXM2R0/uiX2WT2UDkBxUSNjtruLjzgrwIDAQAB"
    }

    override val decodedKey: String
        get() = CONSOLE_RSA_KEY
    /**
     * Every getter returns the same shared list instance. Lifetime products are reported as
     * non-consumable, and the avatars list is reported as consumable.
     */
    override val nonConsumableKeys: List<String>
        get() = IProductKeysProvider.PRODUCT_LIFETIME_IDS

    override val subscriptionKeys: List<String>
        get() = IProductKeysProvider.SUBSCRIPTIONS_PRODUCT_IDS

    override val consumableKeys: List<String>
        get() = IProductKeysProvider.PRODUCTS_IDS_INAPPS
}
