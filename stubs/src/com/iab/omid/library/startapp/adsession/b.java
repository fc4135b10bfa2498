package com.iab.omid.library.startapp.adsession;

/**
 * Stand-in for the ad SDK's ad session (not the real SDK): f() gives the session's state
 * publisher, which takes whether the session is active.
 */
public final class b {
    private final Publisher publisher = new Publisher();

    public Publisher f() {
        return publisher;
    }

    public static final class Publisher {
        boolean active;

        public void a(boolean active) {
            this.active = active;
        }
    }
}
