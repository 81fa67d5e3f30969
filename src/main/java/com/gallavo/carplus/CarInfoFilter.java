/*
 * Holds the current car search filter: a time string plus integer type and level values. The
 * setters and getters only store and read the fields. reset sets the time to an empty string and
 * both numbers to 0, and the @Inject constructor lets Dagger create instances.
 */
package com.gallavo.carplus;

import com.gallavo.common.NoProGuard;

import javax.inject.Inject;

@NoProGuard
public class CarInfoFilter {
    private static final String ALL_TIME = "";
    private static final int ALL_TYPE = 0;
    private static final int ALL_LEVEL = 0;

    /**
     * Until reset or a setter runs, mTime is null while the numbers are already 0, so a fresh
     * filter and a reset one differ only in the time field.
     */
    private String mTime;
    private int mType;
    private int mLevel;

    @Inject
    public CarInfoFilter() {
    }

    /**
     * 重置
     */
    public void reset() {
        mTime = ALL_TIME;
        mType = ALL_TYPE;
        mLevel = ALL_LEVEL;
    }

    public void setSearchTime(String time) {
        this.mTime = time;
    }

    public void setSearchType(int type) {
        this.mType = type;
    }

    public void setSearchLevel(int level) {
        this.mLevel = level;
    }

    public String getSearchTime() {
        return mTime;
    }

    public int getSearchType() {
        return mType;
    }

    public int getSearchLevel() {
        return mLevel;
    }
}
