/*
 * JUnit runs before ahead of each test and after once the test ends, even on failure, so every
 * test gets its own server and starts with an empty token. before must start the server first,
 * because every address written afterwards comes from its baseUrl. after clears the three system
 * properties before stopping the server. Tests use state to shape the data, signIn to act as a
 * member and await to wait for answers.
 */
package com.briletro.manis;

import android.os.Looper;

import com.briletro.manis.sdk.utils.ManisSession;
import com.briletro.redemptionsdk.Redemption;
import com.briletro.redemptionsdk.utilities.Session;
import com.briletro.stubs.api.ApiServer;
import com.briletro.stubs.api.ApiState;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API replacement (stubs/) on a free loopback port for one test, from a fresh copy of
 * stubs/data.json, and points every base address at it: the ACTIVE_ENV session values of the app and of the
 * redemption SDK, and the briletro.api.url property of the campaign and reward SDKs; the JVM's HTTP proxy
 * is the replacement too, for the plain http:// addresses the code names (loopback addresses go direct).
 * Use as {@code @Rule public ApiServerRule api = new ApiServerRule();} in a Robolectric test.
 */
public class ApiServerRule extends ExternalResource {

    private ApiServer server;

    @Override
    protected void before() throws Throwable {
        server = new ApiServer().start();
        ManisSession.init(RuntimeEnvironment.getApplication());
        ManisSession.setSession(ManisSession.SessionName.ACTIVE_ENV, server.baseUrl());
        ManisSession.setSession(ManisSession.SessionName.TOKEN, "");
        // The redemption SDK is created before its Session is written, just as ManisSession.init
        // comes before setSession above.
        Redemption.getInstance(RuntimeEnvironment.getApplication());
        Session.setSession(Session.SessionName.ACTIVE_ENV, server.baseUrl());
        System.setProperty("briletro.api.url", server.baseUrl());
        URI base = URI.create(server.baseUrl());
        System.setProperty("http.proxyHost", base.getHost());
        System.setProperty("http.proxyPort", String.valueOf(base.getPort()));
    }

    @Override
    protected void after() {
        System.clearProperty("briletro.api.url");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    public ApiServer server() {
        return server;
    }

    public ApiState state() {
        return server.state();
    }

    /** Signs the member with this id of the data file in on the server and in the session; returns the token. */
    public String signIn(int memberId) {
        JsonObject member = state().find("members", "id", memberId);
        String token = state().issueToken(member);
        ManisSession.setSession(ManisSession.SessionName.TOKEN, token);
        return token;
    }

    /** Runs the main looper until the condition holds (answers of the server arrive there); fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before any idling, so one that already holds returns at once.
        // Otherwise each round fails once past the deadline, then runs queued main-looper work and
        // sleeps 10 ms so background threads can deliver.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for the API replacement", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait ends without failing, leaving the
                // caller to check the condition.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
