package org.cyridex.aiart.presentation.uikit.util

import kotlin.random.Random

/**
 * Ten digits plus 26 lower and 26 upper case letters give 62 characters, each drawn with equal
 * chance.
 */
private val charPool: List<Char> = ('0'..'9') + ('a'..'z') + ('A'..'Z')

/**
 * Generate a random string of length [length] of numbers, lower case and upper case letters.
 */
fun randomString(length: Int): String = (1..length)
    .map { charPool[Random.nextInt(0, charPool.size)] }
    .joinToString("")
