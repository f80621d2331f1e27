package com.calvevik.client;

import com.calvevik.client.ui.StartupMenuHooks;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

/** The mod Forge loads from the coremod jar: creates the HUD controller and registers its handlers. */
@Mod(modid = "scorchclient", name = "Scorch Client", version = "1.0.0", clientSideOnly = true, acceptedMinecraftVersions = "[1.8.9]")
public final class ScorchClient {
  /**
   * Null until initialization, which CompactHands and FeatureController.fireOffset check for.
   */
  public static HudController controller;

  @Mod.EventHandler
  public void init(FMLInitializationEvent event) {
    // Until this runs, controller stays null.
    controller = new HudController(Minecraft.func_71410_x());
    // Features are registered on their own, because registering the controller covers only its own
    // handlers.
    MinecraftForge.EVENT_BUS.register(controller);
    MinecraftForge.EVENT_BUS.register(controller.features);
    MinecraftForge.EVENT_BUS.register(new StartupMenuHooks());
  }
}
