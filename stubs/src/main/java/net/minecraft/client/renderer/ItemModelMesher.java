// Stand-in for Minecraft 1.8.9's ItemModelMesher (not Minecraft's code): one plain coloured-quad model per item; chests use the built-in renderer.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.model.IBakedModel;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class ItemModelMesher {
    private final Map<Item, IBakedModel> models = new HashMap<Item, IBakedModel>();

    public IBakedModel func_178089_a(ItemStack stack) {
        Item item = stack == null ? null : stack.func_77973_b();
        IBakedModel model = models.get(item);
        if (model == null) {
            String name = item == null ? "" : item.func_77658_a();
            models.put(item, model = new Model(0xFF000000 | name.hashCode() & 0xFFFFFF, "tile.chest".equals(name)));
        }
        return model;
    }

    /** A flat quad of one colour (ARGB), derived from the item's name. */
    public static class Model implements IBakedModel {
        public final int color;
        private final boolean builtIn;

        Model(int color, boolean builtIn) {
            this.color = color;
            this.builtIn = builtIn;
        }

        public boolean func_177553_d() { return builtIn; }
    }
}
