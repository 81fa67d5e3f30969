/*
 * Dagger factory for CarInfoFilter. Every get() builds a new filter, so callers share no filter
 * state, while getFactory hands out one stateless factory.
 */
package com.gallavo.carplus;

import dagger.internal.Factory;

public final class CarInfoFilterFactory implements Factory<CarInfoFilter> {

    private static final CarInfoFilterFactory INSTANCE = new CarInfoFilterFactory();

    public CarInfoFilter create() {
        return new CarInfoFilter();
    }

    @Override
    public CarInfoFilter get() {
        return create();
    }

    public static Factory<CarInfoFilter> getFactory() {
        return INSTANCE;
    }
}
