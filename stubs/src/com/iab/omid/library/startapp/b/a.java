package com.iab.omid.library.startapp.b;

import com.iab.omid.library.startapp.adsession.b;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the ad SDK's registry of ad sessions (not the real SDK): this app shows no ads,
 * so it holds no sessions.
 */
public final class a {
    private static final a instance = new a();
    private final Collection<b> sessions = new ArrayList<>();

    public static a a() {
        return instance;
    }

    public Collection<b> b() {
        return sessions;
    }
}
