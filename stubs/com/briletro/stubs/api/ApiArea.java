// API replacement (stubs/): one backend area of the server. A class in package com.briletro.stubs.api
// that implements this (public, no-argument constructor) is found and registered by ApiServer itself.
package com.briletro.stubs.api;

public interface ApiArea {

    /** Adds this area's routes, e.g. server.route("POST", "/v1/auth/signin", this::signIn). */
    void register(ApiServer server);
}
