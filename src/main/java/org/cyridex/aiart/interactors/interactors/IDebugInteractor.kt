/*
 * Debug operations for interactors, with exactly the debug repository's contract.
 */
package org.cyridex.aiart.interactors.interactors

import org.cyridex.aiart.repositories.api.IDebugRepository

interface IDebugInteractor : IDebugRepository
