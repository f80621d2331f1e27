// Stand-in for Forge's EntityViewRenderEvent (not Forge's code): camera events; FOVModifier lets handlers change the frame's FOV.
package net.minecraftforge.client.event;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Forge's event also carries the entity renderer and the block at the camera; this stub has only
 * the entity and partial ticks.
 */
public class EntityViewRenderEvent extends Event {
    public final Entity entity;
    public final double renderPartialTicks;

    public EntityViewRenderEvent(Entity entity, double renderPartialTicks) {
        this.entity = entity;
        this.renderPartialTicks = renderPartialTicks;
    }

    public static class FOVModifier extends EntityViewRenderEvent {
        private float fov;

        public FOVModifier(Entity entity, float fov, double renderPartialTicks) {
            super(entity, renderPartialTicks);
            this.fov = fov;
        }

        public float getFOV() { return fov; }

        public void setFOV(float fov) { this.fov = fov; }
    }
}
