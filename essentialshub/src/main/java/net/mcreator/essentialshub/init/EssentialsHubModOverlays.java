/*
 * Registers the player info HUD as a client-side HUD element, so its render method draws it every
 * frame.
 */
package net.mcreator.essentialshub.init;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.mcreator.essentialshub.client.screens.PlayerInfoHUDOverlay;
import net.minecraft.resources.Identifier;

@Environment(EnvType.CLIENT)
public class EssentialsHubModOverlays {
	public static void clientLoad() {
		// addLast puts the element after those already registered, so it is drawn after them.
		HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("essentialshub", "player_info_hud"), PlayerInfoHUDOverlay::render);
	}
}
