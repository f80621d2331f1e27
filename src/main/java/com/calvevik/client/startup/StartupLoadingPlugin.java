/*
 * Supplies FML with the five transformer classes to register and opts out of every other plugin
 * hook by returning null or doing nothing. The exclusion prefix keeps classes in this package from
 * passing through the transformers. That includes StartupSplash, which StartupTransformer targets
 * only as a call owner.
 */
package com.calvevik.client.startup;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * Coremod plugin that registers the startup, tier item, feature, menu background and compact
 * hands transformers.
 */
@IFMLLoadingPlugin.Name("Scorch Startup Branding")
@IFMLLoadingPlugin.MCVersion("1.8.9")
@IFMLLoadingPlugin.SortingIndex(1001)
@IFMLLoadingPlugin.TransformerExclusions("com.calvevik.client.startup.")
public final class StartupLoadingPlugin implements IFMLLoadingPlugin {
   @Override public String[] getASMTransformerClass() {
      // This array is the registration order. FeatureTransformer and CompactHandsTransformer both
      // rewrite ItemRenderer, each on the bytes it is handed.
      return new String[]{StartupTransformer.class.getName(), TierItemTransformer.class.getName(),
            FeatureTransformer.class.getName(), MenuBackgroundTransformer.class.getName(),
            CompactHandsTransformer.class.getName()};
   }

   @Override public String getModContainerClass() { return null; }
   @Override public String getSetupClass() { return null; }
   @Override public void injectData(Map<String, Object> data) {}
   @Override public String getAccessTransformerClass() { return null; }
}
