// Stand-in for Forge's MouseEvent (not Forge's code): posted for each in-game LWJGL mouse event, filled from Mouse's current event.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;
import org.lwjgl.input.Mouse;

@Cancelable
public class MouseEvent extends Event {
    public final int x = Mouse.getEventX(), y = Mouse.getEventY(), dx = Mouse.getEventDX(), dy = Mouse.getEventDY();
    public final int dwheel = Mouse.getEventDWheel(), button = Mouse.getEventButton();
    public final boolean buttonstate = Mouse.getEventButtonState();
    public final long nanoseconds = Mouse.getEventNanoseconds();
}
