/*
 * Swaps the vanilla main menu for ScorchMainMenu whenever an opening event is about to show it.
 */
package com.calvevik.client.ui;

import net.minecraft.client.gui.GuiMainMenu;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** Replaces vanilla's main menu with ScorchMainMenu when it opens. */
public final class StartupMenuHooks {
    /**
     * It runs at lowest priority, after other handlers, and checks the exact class, so cancelled
     * events and other menu subclasses are left alone.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void open(final GuiOpenEvent event) {
        if (!event.isCanceled() && event.gui != null && event.gui.getClass() == GuiMainMenu.class) {
            event.gui = new ScorchMainMenu();
        }
    }
}
