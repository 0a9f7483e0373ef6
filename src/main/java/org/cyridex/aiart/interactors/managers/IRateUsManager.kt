/*
 * Gives the repository rate-us contract an interactor-layer name without adding any members.
 */
package org.cyridex.aiart.interactors.managers

import org.cyridex.aiart.repositories.managers.IRateUsRepositoryManager

interface IRateUsManager : IRateUsRepositoryManager
