package com.quanoto.idnice;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import stub.backend.BackendServer;

/** Where a job test starts: the backend replacement on loopback for the class, the app reset and signed out before each test. */
public abstract class AppTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startSignedOut() {
        AppTestSupport.resetApp(server);
    }
}
