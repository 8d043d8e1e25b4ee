// Stand-in for the maker's LeivsNetwork sync: delivers a copy of a server config map to a player's
// client, where the last one each player received is kept, in the order of delivery.
package de.privario.leivsnetwork.sync;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.level.ServerPlayer;

public final class LeivSyncServer {
    public static final Map<ServerPlayer, Map<String, String>> RECEIVED = new LinkedHashMap<>();

    private LeivSyncServer() {}

    public static void sendServerConfigTo(ServerPlayer player, Map<String, String> config) {
        RECEIVED.remove(player);
        RECEIVED.put(player, new TreeMap<>(config));
    }
}
