// Stand-in for Amazon GameCircle's sign-in service SDK: why the service is not ready.
package com.amazon.ags.api;

public enum AmazonGamesStatus {
    CANNOT_BIND
}
