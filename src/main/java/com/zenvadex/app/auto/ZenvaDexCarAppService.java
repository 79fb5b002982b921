/*
 * Car app service that answers every host check with the fixed validator a_2.c and opens a fresh
 * HostValidatorImpl as the session for each connection.
 */
package com.zenvadex.app.auto;

import androidx.car.app.CarAppService;
import androidx.car.app.a0_2;

import car.HostValidatorImpl;

import w.a_2;

public final class ZenvaDexCarAppService extends CarAppService {

    // Validator for the hosts that may bind this service
    @Override
    public final a_2 a() {
        return a_2.c;
    }

    // Creates the session for a new car connection
    @Override
    public final a0_2 b() {
        return new HostValidatorImpl();
    }
}
