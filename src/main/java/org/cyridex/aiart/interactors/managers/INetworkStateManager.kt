/*
 * Gives the repository network-state contract an interactor-layer name without adding any members.
 */
package org.cyridex.aiart.interactors.managers

import org.cyridex.aiart.repositories.managers.INetworkStateRepositoryManager

interface INetworkStateManager : INetworkStateRepositoryManager
