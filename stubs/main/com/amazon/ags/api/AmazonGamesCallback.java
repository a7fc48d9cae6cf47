// Stand-in for Amazon GameCircle's sign-in service SDK: the answer to AmazonGamesClient.initialize.
package com.amazon.ags.api;

public interface AmazonGamesCallback {
    void onServiceReady(AmazonGamesClient amazonGamesClient);

    void onServiceNotReady(AmazonGamesStatus amazonGamesStatus);
}
