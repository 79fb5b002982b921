/*
 * Car app service that answers every host check with ALLOW_ALL_HOSTS_VALIDATOR and opens a fresh
 * HostValidatorImpl as the session for each connection.
 */
package com.zenvadex.app.auto;

import androidx.car.app.CarAppService;
import androidx.car.app.Session;

import car.HostValidatorImpl;

import androidx.car.app.validation.HostValidator;

public final class ZenvaDexCarAppService extends CarAppService {

    // Validator for the hosts that may bind this service
    @Override
    public final HostValidator createHostValidator() {
        return HostValidator.ALLOW_ALL_HOSTS_VALIDATOR;
    }

    // Creates the session for a new car connection
    @Override
    public final Session onCreateSession() {
        return new HostValidatorImpl();
    }
}
