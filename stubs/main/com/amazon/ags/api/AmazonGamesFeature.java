// Stand-in for Amazon GameCircle's sign-in service SDK: the services a game asks for.
package com.amazon.ags.api;

public enum AmazonGamesFeature {
    Achievements, Leaderboards, Whispersync
}
