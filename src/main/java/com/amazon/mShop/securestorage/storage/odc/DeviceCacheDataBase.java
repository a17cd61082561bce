/*
 * Gives the process a single Room database named "odc_db", built lazily with double-checked
 * locking on LOCK; the volatile field lets other threads see the finished instance. The
 * application context is used so no shorter-lived context is held. A schema version change without
 * a migration wipes the database.
 */
package com.amazon.mShop.securestorage.storage.odc;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class DeviceCacheDataBase extends RoomDatabase {
    private static final String DB_NAME = "odc_db";
    private static volatile DeviceCacheDataBase deviceCacheDataBase;
    private static final Object LOCK = new Object();

    public static DeviceCacheDataBase getInstance(final Context context) {
        if (deviceCacheDataBase == null) {
            synchronized (LOCK) {
                if (deviceCacheDataBase == null) {
                    deviceCacheDataBase = Room.databaseBuilder(context.getApplicationContext(), DeviceCacheDataBase.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return deviceCacheDataBase;
    }

    public abstract SecureCacheManagerDataDao getSecureCacheManagerDataDao();
}
