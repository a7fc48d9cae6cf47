// Stand-in for the OUYA console's game-data service: one facade for the process, keeping each
// key's last stored value.
package tv.ouya.console.api;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class OuyaFacade {

    private static final OuyaFacade instance = new OuyaFacade();
    private final Map<String, String> gameData = new HashMap<String, String>();

    public static OuyaFacade getInstance() {
        return instance;
    }

    // The developer id and public key register the game with the console's services.
    public void init(Context context, Bundle developerInfo) {
    }

    public synchronized String getGameData(String key) {
        return gameData.get(key);
    }

    public synchronized void putGameData(String key, String value) {
        gameData.put(key, value);
    }
}
