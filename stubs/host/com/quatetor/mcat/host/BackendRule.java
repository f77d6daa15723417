package com.quatetor.mcat.host;

import org.junit.rules.ExternalResource;

import java.io.IOException;

/**
 * Test helper: a fresh backend stand-in for each test, with the app pointed at it (mcat.backend); after the test, the
 * screens StartApp opened are finished and the stand-in stops.
 */
public class BackendRule extends ExternalResource {

    private Backend backend;

    @Override
    protected void before() throws IOException {
        backend = Backend.start();
        System.setProperty("mcat.backend", backend.url());
    }

    @Override
    protected void after() {
        StartApp.finishAll();
        backend.stop();
    }

    public Backend get() {
        return backend;
    }
}
