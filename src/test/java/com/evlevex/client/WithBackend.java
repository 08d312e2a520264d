package com.evlevex.client;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;

/** A test class that runs the app extends this: the local backend starts before its tests and stops after them. */
public abstract class WithBackend {

    /**
     * Both hooks use Start's static port, so every class of a run talks to one address.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        Start.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Start.stopBackend();
    }
}
