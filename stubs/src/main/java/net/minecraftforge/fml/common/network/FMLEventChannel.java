// Stand-in for FML's FMLEventChannel (not Forge's code): one plugin channel; registered handlers get its incoming payloads.
package net.minecraftforge.fml.common.network;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class FMLEventChannel {
    final EventBus bus = new EventBus();

    public void register(Object handler) { bus.register(handler); }
}
