/*
 * Runs client-side gameplay helpers from ticks and render events: a sprint latch that holds a
 * vanilla key binding down, hold-to-zoom, a particle option override, a chunk-border toggle,
 * waypoints with an automatic death point, and armour and potion threshold alerts with a sound.
 * tick expects both phases: END only advances the server connection, and the other phase runs the
 * per-tick logic. Game options that get overwritten keep their original value in a nullable field,
 * or a flag for sprint, until the feature stops, then the value is written back. Changing world
 * resets the alerts, the sprint latch, the death flag and the server state.
 */
package com.calvevik.client.features;

import com.calvevik.client.HudController;
import com.calvevik.client.ScorchClient;
import com.calvevik.client.model.ClientConfig;
import com.calvevik.client.model.Durability;
import com.calvevik.client.model.FeatureSettings;
import com.calvevik.client.model.ThresholdAlerts;
import com.calvevik.client.model.WaypointStore;
import com.calvevik.client.ui.WaypointScreen;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public final class FeatureController {
  public final HudController owner;
  public final ServerHudConnection server = new ServerHudConnection();
  public final WaypointStore waypoints;
  /**
   * All four bindings are registered with the client in the constructor.
   */
  public final KeyBinding sprintKey = new KeyBinding("Scorch Toggle Sprint", Keyboard.KEY_V, "Scorch Client");
  public final KeyBinding zoomKey = new KeyBinding("Scorch Hold Zoom", Keyboard.KEY_C, "Scorch Client");
  public final KeyBinding waypointKey = new KeyBinding("Scorch Waypoints", Keyboard.KEY_P, "Scorch Client");
  public final KeyBinding bordersKey = new KeyBinding("Scorch Chunk Borders", Keyboard.KEY_B, "Scorch Client");
  /**
   * Toggle state; forcedSprint records that this class pressed the vanilla binding, so it is
   * released only once after the latch drops.
   */
  public boolean sprintLatched;
  private boolean forcedSprint;
  private boolean dead;
  /**
   * Original option values; non-null means the option is currently overridden and must be
   * restored.
   */
  private Float sensitivity;
  private Integer particles;
  /**
   * Last seen world, compared by identity each tick to detect a world change.
   */
  private Object world;
  private final ThresholdAlerts alerts = new ThresholdAlerts();
  /**
   * Time of the last warning sound from System.nanoTime, used for the cooldown in warnings; starts
   * at 0.
   */
  private long soundAt;

  public FeatureController(HudController owner) {
    this.owner = owner;
    waypoints = new WaypointStore(owner.mc.field_71412_D.toPath().resolve("config/scorchclient"));
    for (KeyBinding key : new KeyBinding[] {sprintKey, zoomKey, waypointKey, bordersKey}) {
      ClientRegistry.registerKeyBinding(key);
    }
  }

  public FeatureSettings settings() {
    return owner.config.profile().features;
  }

  /**
   * Returns -0.3 when there is no controller or lowFire is off. Otherwise it lowers by (1 -
   * fireHeight) * 0.75, so a fireHeight of 0.6 gives -0.3 - 0.3 = -0.6.
   */
  public static float fireOffset() {
    HudController owner = ScorchClient.controller;
    if (owner == null || !owner.config.profile().features.lowFire) {
      return -0.3F;
    }
    return -0.3F - (1 - owner.config.profile().features.fireHeight) * 0.75F;
  }

  /**
   * Both the FOV in fov and the sensitivity in tick are divided by zoomFactor, so a factor of 4
   * turns an FOV of 70 into 17.5.
   */
  public boolean zooming() {
    return settings().zoom && owner.inputEligible() && zoomKey.func_151470_d();
  }

  @SubscribeEvent
  public void fov(EntityViewRenderEvent.FOVModifier event) {
    if (zooming()) {
      event.setFOV(event.getFOV() / settings().zoomFactor);
    }
  }

  // mouse buttons are bound as negative codes offset by 100
  private boolean physical(KeyBinding key) {
    int code = key.func_151463_i();
    // A code of 0 reads as not pressed, and a code of -99 checks mouse button 1.
    return code > 0 ? Keyboard.isKeyDown(code) : code < 0 && code + 100 >= 0 && Mouse.isButtonDown(code + 100);
  }

  public void tick(TickEvent.Phase phase) {
    if (phase == TickEvent.Phase.END) {
      server.tick();
      return;
    }
    FeatureSettings features = settings();
    if (world != owner.mc.field_71441_e) {
      world = owner.mc.field_71441_e;
      alerts.clear();
      sprintLatched = false;
      dead = false;
      server.state.clear();
    }
    boolean eligible = owner.inputEligible();
    boolean toggle = sprintKey.func_151468_f();
    boolean open = waypointKey.func_151468_f();
    boolean borders = bordersKey.func_151468_f();
    // The latch is cleared whenever input is not eligible or the setting is off, so it never
    // survives either.
    if (eligible && features.toggleSprint) {
      if (toggle) {
        sprintLatched = !sprintLatched;
      }
    } else {
      sprintLatched = false;
    }
    KeyBinding vanilla = owner.mc.field_71474_y.field_151444_V;
    if (sprintLatched) {
      KeyBinding.func_74510_a(vanilla.func_151463_i(), true);
      forcedSprint = true;
    } else if (forcedSprint) {
      // The binding is set back to the physical state of its own key rather than to false, so a
      // player still holding the real key keeps it pressed.
      KeyBinding.func_74510_a(vanilla.func_151463_i(), physical(vanilla));
      forcedSprint = false;
    }
    if (zooming()) {
      // The original value is captured only on the first zoomed tick, so dividing again each tick
      // never compounds: 0.5 with factor 4 stays at 0.125.
      if (sensitivity == null) {
        sensitivity = owner.mc.field_71474_y.field_74341_c;
      }
      owner.mc.field_71474_y.field_74341_c = sensitivity / settings().zoomFactor;
    } else if (sensitivity != null) {
      owner.mc.field_71474_y.field_74341_c = sensitivity;
      sensitivity = null;
    }
    // A negative particles setting means no override.
    if (eligible && features.particles >= 0) {
      if (particles == null) {
        particles = owner.mc.field_71474_y.field_74362_aa;
      }
      owner.mc.field_71474_y.field_74362_aa = features.particles;
    } else if (particles != null) {
      owner.mc.field_71474_y.field_74362_aa = particles;
      particles = null;
    }
    if (eligible && borders) {
      features.chunkBorders = !features.chunkBorders;
      try {
        owner.store.save(owner.config);
      } catch (Exception ex) {
        // If saving throws, the flip is undone so the in-memory setting matches the stored config.
        features.chunkBorders = !features.chunkBorders;
      }
    }
    if (eligible && open) {
      owner.mc.func_147108_a(new WaypointScreen(owner));
    }
    if (owner.mc.field_71439_g == null) {
      return;
    }
    boolean dying = owner.mc.field_71439_g.field_70128_L || owner.mc.field_71439_g.func_110143_aJ() <= 0;
    // A point is added only on the tick the player goes from alive to dying, because dead holds
    // the previous tick's value. A failed save sets a notice instead of throwing.
    if (dying && !dead && features.deathWaypoint) {
      try {
        waypoints.add(point("Last Death", 0xff493f, true));
      } catch (Exception ex) {
        waypoints.notice = "Death waypoint could not be saved";
      }
    }
    dead = dying;
    // Alerts are still sampled while ineligible or dead; only the sound depends on eligibility.
    warnings(eligible && !dead);
  }

  public String scope() {
    // Singleplayer scopes use a local: prefix; multiplayer uses the lowercased server field, or
    // unknown when no server data exists. The caller must have a player, because the scope also
    // uses that player's value.
    String server =
        owner.mc.func_71356_B()
            ? "local:" + owner.mc.func_71401_C().func_71270_I()
            : owner.mc.func_147104_D() == null ? "unknown" : owner.mc.func_147104_D().field_78845_b.toLowerCase(Locale.ROOT);
    return owner.mc.field_71439_g.func_110124_au().toString() + "|" + server;
  }

  public List<WaypointStore.Point> points() {
    return owner.mc.field_71439_g == null
        ? Collections.emptyList()
        : waypoints.points(scope(), owner.mc.field_71439_g.field_71093_bK);
  }

  /**
   * Records the current position, dimension and scope, so it needs a non-null player.
   */
  public WaypointStore.Point point(String name, int color, boolean death) {
    WaypointStore.Point waypoint = new WaypointStore.Point();
    waypoint.name = name;
    waypoint.color = color;
    waypoint.death = death;
    waypoint.scope = scope();
    waypoint.dimension = owner.mc.field_71439_g.field_71093_bK;
    waypoint.x = owner.mc.field_71439_g.field_70165_t;
    waypoint.y = owner.mc.field_71439_g.field_70163_u;
    waypoint.z = owner.mc.field_71439_g.field_70161_v;
    return waypoint;
  }

  private void warnings(boolean eligible) {
    FeatureSettings features = settings();
    boolean sound = false;
    alerts.begin();
    ClientConfig.Widget armor = owner.config.profile().widgets.get("armor");
    for (int i = 0; i < 4; i++) {
      ItemStack item = owner.mc.field_71439_g.field_71071_by.field_70460_b[i];
      if (item != null) {
        Durability durability =
            new Durability(
                item.func_77958_k(),
                item.func_77952_i(),
                item.func_77942_o() && item.func_77978_p().func_74767_n("Unbreakable"));
        // The key is the slot number and the second value is the item id joined with its tag. The
        // alert holds while the durability percentage is at or below the armor widget's danger
        // value.
        sound |= alerts.sample("armor" + i, item.func_77973_b().func_77658_a() + String.valueOf(item.func_77978_p()), durability.damageable && durability.ratio() * 100 <= armor.danger);
      }
    }
    for (PotionEffect effect : owner.mc.field_71439_g.func_70651_bq()) {
      if (features.watches(effect.func_76456_a()) && !effect.func_100011_g()) {
        // Potion durations are in ticks, so potionSeconds of 10 alerts at 200 ticks or fewer.
        sound |= alerts.sample("potion" + effect.func_76456_a(), Integer.toString(effect.func_76458_c()), effect.func_76459_b() > 0 && effect.func_76459_b() <= features.potionSeconds * 20);
      }
    }
    alerts.end();
    long now = System.nanoTime();
    // 3_000_000_000 ns gives at most one sound every 3 seconds.
    if (sound && eligible && features.warningSound && now - soundAt >= 3_000_000_000L) {
      owner.mc.field_71439_g.func_85030_a("note.pling", 0.15F, 1.25F);
      soundAt = now;
    }
  }

  @SubscribeEvent
  public void renderWorld(RenderWorldLastEvent event) {
    if (owner.mc.field_71439_g != null && !owner.mc.field_71474_y.field_74330_P) {
      // A new NavigationRenderer is built for each frame that passes the check.
      new NavigationRenderer(this).render(event.partialTicks);
    }
  }
}
