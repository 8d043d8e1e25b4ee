// Stand-in for the maker's LeivsNetwork sync: delivers a server config map to a player's client,
// where the last one each player received is kept, and lists every delivery in order.
package de.privario.leivsnetwork.sync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.level.ServerPlayer;

public final class LeivSyncServer {
    public static final Map<ServerPlayer, Map<String, String>> RECEIVED = new HashMap<>();
    public static final List<String> DELIVERIES = new ArrayList<>();

    private LeivSyncServer() {}

    public static void sendServerConfigTo(ServerPlayer player, Map<String, String> config) {
        Map<String, String> copy = new TreeMap<>(config);
        RECEIVED.put(player, copy);
        DELIVERIES.add(player.name + " <- " + copy);
    }
}
