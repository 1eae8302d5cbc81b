/*
 * Tells HttpClient never to follow redirects, so a 3xx comes back as it is and callers treat it as
 * a failure status.
 */
package com.talnerix.mp1.net;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 禁止处理重定向
 * 
 */
/*package*/final class NoRedirectHandler implements RedirectHandler {

    public final boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        // Always reject request redirect.
        return false;
    }

    public final URI getLocationURI(HttpResponse response, HttpContext context) {
        // Not consulted, since HttpClient asks for a location only after isRedirectRequested
        // returns true.
        return null;
    }

}
