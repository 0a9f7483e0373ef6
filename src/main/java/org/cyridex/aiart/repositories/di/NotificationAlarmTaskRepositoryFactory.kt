/*
 * Builds the notification alarm task repository for Koin by pairing a local alarm task data source
 * with a local notifications prefs source, each resolved by type from the calling scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.local.notification_alarm_task.INotificationAlarmTaskLocalDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.INotificationsPrefsLocalDataSource
import org.cyridex.aiart.repositories.api.INotificationAlarmTaskRepository
import org.cyridex.aiart.repositories.impl.NotificationAlarmTaskRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationAlarmTaskRepositoryFactory : Function2<Scope, ParametersHolder, INotificationAlarmTaskRepository> {
	/**
	 * If either type lacks a Koin definition, get fails and no repository is built.
	 */
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): INotificationAlarmTaskRepository = NotificationAlarmTaskRepositoryImpl(
		notificationAlarmTaskLocalDataSource = scope.get<INotificationAlarmTaskLocalDataSource>(),
		notificationsPrefsLocalDataSource = scope.get<INotificationsPrefsLocalDataSource>(),
	)
}
