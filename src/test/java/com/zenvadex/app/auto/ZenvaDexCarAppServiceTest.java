/*
 * Checks the screen that the car app service shows for a stored reading. Each test stores values
 * through the media browser test's store helper. Then shownScreen builds the service with
 * Robolectric, binds it, connects as a car host and reads the MessageTemplate of the session's
 * screen, whose title and message are compared as plain strings.
 */
package com.zenvadex.app.auto;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.car.app.CarAppService;
import androidx.car.app.model.MessageTemplate;

import com.zenvadex.app.media.ZenvaDexMediaBrowserServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A car host binds the service, connects, and shows the screen of the session it opens. */
@RunWith(RobolectricTestRunner.class)
public class ZenvaDexCarAppServiceTest {
    /**
     * Builds a fresh service on every call, so a test calls it after store for the screen to
     * reflect that test's values.
     */
    static MessageTemplate shownScreen() {
        ZenvaDexCarAppService service = Robolectric.buildService(ZenvaDexCarAppService.class).create().get();
        CarAppService.HostBinder host = (CarAppService.HostBinder) service.onBind(new Intent("androidx.car.app.CarAppService"));
        return host.connect("com.google.android.projection.gearhead", 10123, new Intent()).onGetTemplate();
    }

    @Test
    public void sessionScreenShowsTheValue() throws Exception {
        ZenvaDexMediaBrowserServiceTest.store(true, "en", 130, 1, 120, 11);
        MessageTemplate screen = shownScreen();

        assertEquals("130 \u2191 mg/dL", screen.getTitle().toString());
        assertEquals("Alex - In range - 1 min ago - +5 / 5m\n70-180 mg/dL", screen.getMessage().toString());
    }

    @Test
    public void withTheCarDisplayOffTheScreenOnlyAsksToOpenTheApp() throws Exception {
        ZenvaDexMediaBrowserServiceTest.store(false, "en", 130, 1);
        MessageTemplate screen = shownScreen();
        assertEquals("ZenvaDex", screen.getTitle().toString());
        assertEquals("Open ZenvaDex", screen.getMessage().toString());
    }
}
