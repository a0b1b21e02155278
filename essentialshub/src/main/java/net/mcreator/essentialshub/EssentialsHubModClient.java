/*
 * Fabric client entry point that runs the overlays' client setup first, then the shared client
 * hook, which registers the HUD keys.
 */
package net.mcreator.essentialshub;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.mcreator.essentialshub.init.EssentialsHubModOverlays;

@Environment(EnvType.CLIENT)
public class EssentialsHubModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		EssentialsHubModOverlays.clientLoad();
		EssentialsHubInit.clientLoad();
	}
}
