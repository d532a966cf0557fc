/*
 * Checks that opening the home screen after login requests MyService, and that each simulated GPS
 * fix is both posted on EventBus and stored by the backend. The test registers itself on EventBus
 * to collect the posted fixes. It expects the values produced by the map SDK's
 * CoordinateConverter, not the raw GPS coordinates.
 */
package com.bravinix.paidanapp;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.bravinix.backend.BackendStandIn;
import com.bravinix.paidanapp.bean.LocationBean;
import com.bravinix.paidanapp.service.MyService;
import com.bravinix.paidanapp.ui.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the location service that HomeActivity starts, as 王强 (c1003). */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    @After
    public void close() {
        Backend.close();
    }

    /**
     * onLocation adds to this list in the order the fixes are posted.
     */
    private final List<LocationBean> posted = new ArrayList<>();

    @Subscribe
    public void onLocation(LocationBean fix) {
        posted.add(fix);
    }

    /**
     * Reads a field whatever its access level; a static field is read by passing a null owner.
     */
    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The fix the stand-in holds for c1003: no route the app calls reads it back, so its state is read. */
    private static String recorded() throws ReflectiveOperationException {
        // Walks from Backend's private server field into the backend's seed data. The field names
        // are given as strings, so renaming any of those fields breaks this helper only at
        // runtime.
        Object seed = field(field(null, Backend.class, "server"), BackendStandIn.class, "seed");
        for (Object courier : (List<?>) field(seed, seed.getClass(), "couriers")) {
            if ("c1003".equals(field(courier, courier.getClass(), "uuid"))) {
                // Joined as "lat,lng" with Java's default double formatting, the same format the
                // test builds from the converted fix.
                return field(courier, courier.getClass(), "lat") + "," + field(courier, courier.getClass(), "lng");
            }
        }
        // Returns null when c1003 is absent, so the wait never matches and times out.
        return null;
    }

    @Test
    public void eachFixIsPostedAndUploaded() throws Exception {
        HomeActivity home = Backend.open(HomeActivity.class, Backend.login("15000150003", "wq123456"));
        // Robolectric records the service start without running the service, so the test builds
        // MyService itself from the same intent.
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        // Registered before the service is created, so no early fix is missed.
        EventBus.getDefault().register(this);
        ServiceController<MyService> service = Robolectric.buildService(MyService.class, started).create();
        try {
            LocationManager manager = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
            double[][] fixes = {{30.2741, 120.1551}, {30.2801, 120.1402}};
            for (int i = 0; i < fixes.length; i++) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(fixes[i][0]);
                fix.setLongitude(fixes[i][1]);
                // Gives the fix a current elapsed-realtime timestamp, as a real fix would carry.
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(manager).simulateLocation(fix);
                LatLng bd = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(fixes[i][0], fixes[i][1])).convert();
                // A final copy of the expected count, for use inside the lambda.
                int n = i + 1;
                // Waits until the n-th fix has been posted and the backend's stored position
                // equals the converted coordinates.
                Backend.idleUntil(() -> posted.size() == n && (bd.latitude + "," + bd.longitude).equals(recorded()));
                // With a delta of 0, the posted values must equal the converter's output exactly.
                assertEquals(bd.latitude, posted.get(i).getLat(), 0);
                assertEquals(bd.longitude, posted.get(i).getLng(), 0);
                // the service asks for a fix each minute
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            }
        } finally {
            // Runs even when the test fails, so neither the service nor this subscriber carries
            // over into later tests.
            service.destroy();
            EventBus.getDefault().unregister(this);
        }
    }
}
