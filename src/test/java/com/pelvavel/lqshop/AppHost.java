/*
 * Starts the app the way StartTest does, with the local backend running. It prints the backend's
 * URL and then every text the main screen shows, in layout order.
 */
package com.pelvavel.lqshop;

import com.pelvavel.lqshop.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of the README's start command: with the backend stand-in on 127.0.0.1, Robolectric
 * creates the manifest's launcher activity, follows the start to the main screen and prints what it shows.
 * Not part of the test suite (the pom leaves it out); run it with -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Rule
    public Server server = new Server();

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in on " + server.backend.url());
        MainActivity main = StartTest.start();
        System.out.println("== " + main.getClass().getSimpleName() + " shows:");
        // Server.texts lays the screen out at a fixed size first, so the list does not depend on a
        // display.
        for (String text : Server.texts(main)) {
            System.out.println(text);
        }
    }
}
