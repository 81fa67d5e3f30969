/*
 * Keeps static references to the application and to one database session, and sets both in
 * onCreate; code that runs before that gets null from either getter.
 */
package com.gallavo.common.base;

import android.app.Application;

import com.gallavo.common.db.DaoMaster;
import com.gallavo.common.db.DaoSession;

/**
 * The application: reachable everywhere as a Context, and the holder of the local database.
 */
public class BaseApplication extends Application {

    private static final String DB_NAME = "carplus.db";

    private static BaseApplication instance;

    private static DaoSession daoSession;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // One session is opened for the whole process and shared by every caller of getDaoSession.
        daoSession = DaoMaster.newDevSession(this, DB_NAME);
    }
}
