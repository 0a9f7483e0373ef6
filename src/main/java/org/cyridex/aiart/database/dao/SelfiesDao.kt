package org.cyridex.aiart.database.dao

import androidx.room.Dao

@Dao
abstract class SelfiesDao
