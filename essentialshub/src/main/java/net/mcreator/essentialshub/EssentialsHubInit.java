/*
 * Static startup hooks: clientLoad prints a console marker, then registers the HUD overlay's key
 * bindings; serverLoad receives the server but runs no code.
 */
package net.mcreator.essentialshub;

import net.mcreator.essentialshub.client.screens.PlayerInfoHUDOverlay;
import net.minecraft.server.MinecraftServer;

public class EssentialsHubInit {
    public static void init() {
        // The new instance is discarded, and the class has no fields or constructor logic.
        new EssentialsHubInit();
    }

    // Executado apenas no cliente
    public static void clientLoad() {
        System.out.println("[HUD] clientLoad rodou");
        PlayerInfoHUDOverlay.registerKeys();
    }

    // Executado apenas no servidor
    public static void serverLoad(MinecraftServer server) {
    }


}
