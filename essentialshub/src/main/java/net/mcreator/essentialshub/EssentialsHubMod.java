/*
 * Wires the mod into Fabric: runs common setup at load and defers serverLoad until a server has
 * started.
 */
package net.mcreator.essentialshub;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

public class EssentialsHubMod implements ModInitializer {
	@Override
	public void onInitialize() {
		EssentialsHubInit.init();
		ServerLifecycleEvents.SERVER_STARTED.register(EssentialsHubInit::serverLoad);
	}
}
