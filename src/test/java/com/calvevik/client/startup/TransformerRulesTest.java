/*
 * Builds minimal classes with ASM, each shaped like the game or Forge class a transformer targets,
 * and checks the rewritten bytecode by counting call sites and inspecting instructions at fixed
 * indexes. rewrites holds the shared contract: matching goes by the transformed name, other
 * classes get back the very same array, and a second pass over the transformer's own output
 * returns that output unchanged. The negative cases keep the target name but drop or duplicate the
 * anchor instructions and expect the input array back untouched, so a class is either fully
 * patched or left alone.
 */
package com.calvevik.client.startup;

import static org.junit.jupiter.api.Assertions.*;
import static org.objectweb.asm.Opcodes.*;

import net.minecraft.launchwrapper.IClassTransformer;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/** Each transformer on classes shaped as it expects, and with its anchor missing or ambiguous. */
class TransformerRulesTest {
  static final String GL = "org/lwjgl/opengl/GL11", RENDERER = "net/minecraft/client/renderer/ItemRenderer", ITEM = "net/minecraft/client/renderer/entity/RenderItem";
  static final String DRAW = "(Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/item/ItemStack;Lnet/minecraft/client/renderer/block/model/ItemCameraTransforms$TransformType;)V";
  static final String BASE = "(Lnet/minecraft/client/resources/model/IBakedModel;Lnet/minecraft/item/ItemStack;)V";
  static final String BUILT_IN = "net/minecraft/client/renderer/tileentity/TileEntityItemStackRenderer";

  /**
   * Every call built here is a non-interface call, and method appends a RETURN so each body forms
   * a complete void method.
   */
  static MethodInsnNode call(int opcode, String owner, String name, String desc) { return new MethodInsnNode(opcode, owner, name, desc, false); }
  static MethodNode method(String name, String desc, AbstractInsnNode... body) {
    MethodNode m = new MethodNode(ACC_PUBLIC, name, desc, null, null);
    for (AbstractInsnNode insn : body) m.instructions.add(insn);
    m.instructions.add(new InsnNode(RETURN)); return m;
  }
  /**
   * Fields are public ints declared by name only, and COMPUTE_MAXS lets ASM work out the stack and
   * local sizes, which the built bodies never set.
   */
  static byte[] type(String name, String[] intFields, MethodNode... methods) {
    ClassNode n = new ClassNode(); n.version = V1_8; n.access = ACC_PUBLIC; n.name = name; n.superName = "java/lang/Object";
    for (String field : intFields) n.fields.add(new FieldNode(ACC_PUBLIC, field, "I", null, null));
    for (MethodNode m : methods) n.methods.add(m);
    ClassWriter w = new ClassWriter(ClassWriter.COMPUTE_MAXS); n.accept(w); return w.toByteArray();
  }
  static ClassNode read(byte[] bytes) { ClassNode n = new ClassNode(); new ClassReader(bytes).accept(n, 0); return n; }
  /**
   * Counts call instructions by owner and name across every method, ignoring descriptors, so calls
   * inside added methods count too.
   */
  static int calls(byte[] bytes, String owner, String name) {
    int count = 0;
    for (MethodNode m : read(bytes).methods) for (AbstractInsnNode i : m.instructions.toArray())
      if (i instanceof MethodInsnNode && ((MethodInsnNode) i).owner.equals(owner) && ((MethodInsnNode) i).name.equals(name)) count++;
    return count;
  }
  /** Rewrites the target, leaves another class name alone, and a second pass changes nothing. */
  static byte[] rewrites(IClassTransformer t, String name, byte[] bytes) {
    // An unrelated transformed name returns the identical array, so nothing is parsed or rebuilt
    // for it.
    assertSame(bytes, t.transform(name, "some.other.Type", bytes));
    byte[] once = t.transform(name, name, bytes);
    assertNotSame(bytes, once);
    assertSame(once, t.transform(name, name, once), "a second pass changes nothing");
    return once;
  }

  @Test void startupHooksTheVanillaAndForgeSplash() {
    StartupTransformer t = new StartupTransformer();
    MethodNode splash = method("drawSplashScreen", "(Lnet/minecraft/client/renderer/texture/TextureManager;)V", new VarInsnNode(ALOAD, 0), call(INVOKEVIRTUAL, "net/minecraft/client/Minecraft", "func_175601_h", "()V"));
    byte[] vanilla = rewrites(t, "net.minecraft.client.Minecraft", type("net/minecraft/client/Minecraft", new String[0], splash));
    // Index 1 is right after the ALOAD 0, so the drawVanilla hook sits ahead of the func_175601_h
    // call that follows.
    AbstractInsnNode hook = read(vanilla).methods.get(0).instructions.get(1);
    assertEquals("drawVanilla", ((MethodInsnNode) hook).name, "the banner is drawn before updateDisplay");
    byte[] noUpdate = type("net/minecraft/client/Minecraft", new String[0], method("drawSplashScreen", "()V"));
    // Without the func_175601_h call there is no anchor, and the same array comes back.
    assertSame(noUpdate, t.transform("", "net.minecraft.client.Minecraft", noUpdate));

    String font = "net/minecraftforge/fml/client/SplashProgress$SplashFontRenderer";
    // run holds the glEnd followed by glDisable(3553) that anchors the progress hook, and drawBar
    // pushes a null receiver, "Loading" and three int zeros for drawString.
    MethodNode run = method("run", "()V", call(INVOKESTATIC, GL, "glEnd", "()V"), new LdcInsnNode(3553), call(INVOKESTATIC, GL, "glDisable", "(I)V"));
    MethodNode bar = method("drawBar", "()V", new InsnNode(ACONST_NULL), new LdcInsnNode("Loading"), new InsnNode(ICONST_0), new InsnNode(ICONST_0), new InsnNode(ICONST_0),
        call(INVOKEVIRTUAL, font, "drawString", "(Ljava/lang/String;III)I"), new InsnNode(POP));
    byte[] forge = rewrites(t, "net.minecraftforge.fml.client.SplashProgress$3", type("net/minecraftforge/fml/client/SplashProgress$3", new String[0], run, bar));
    assertEquals(1, calls(forge, "com/calvevik/client/startup/StartupSplash", "drawProgress"));
    MethodNode drawBar = read(forge).methods.get(1);
    // Instructions 0 to 4 are the receiver, the string and the three ints; only index 4, the last
    // int, becomes the colour constant, and index 3 keeps its zero.
    assertEquals(0xF5EFE9, ((LdcInsnNode) drawBar.instructions.get(4)).cst, "the label colour becomes readable");
    assertEquals(ICONST_0, drawBar.instructions.get(3).getOpcode());
    byte[] noQuad = type("net/minecraftforge/fml/client/SplashProgress$3", new String[0], method("run", "()V", new LdcInsnNode(3553), call(INVOKESTATIC, GL, "glDisable", "(I)V")));
    assertSame(noQuad, t.transform("", "net.minecraftforge.fml.client.SplashProgress$3", noQuad), "glDisable before any glEnd is no anchor");
  }

  @Test void featureReplacesEveryFireOffset() {
    FeatureTransformer t = new FeatureTransformer();
    // Two -0.3 constants and one 0.3 go in, and two fireOffset calls come out; since a lone 0.3 is
    // no anchor, both -0.3 values are the ones replaced.
    MethodNode fire = method("func_78442_d", "(F)V", new LdcInsnNode(-0.3F), new InsnNode(POP), new LdcInsnNode(0.3F), new InsnNode(POP), new LdcInsnNode(-0.3F), new InsnNode(POP));
    byte[] once = rewrites(t, "net.minecraft.client.renderer.ItemRenderer", type(RENDERER, new String[0], fire));
    assertEquals(2, calls(once, "com/calvevik/client/features/FeatureController", "fireOffset"));
    byte[] none = type(RENDERER, new String[0], method("func_78442_d", "(F)V", new LdcInsnNode(0.3F), new InsnNode(POP)));
    assertSame(none, t.transform("", "net.minecraft.client.renderer.ItemRenderer", none));
  }

  @Test void compactHandsSwapsTheOneItemDraw() {
    CompactHandsTransformer t = new CompactHandsTransformer();
    // The draw loads this and three nulls before func_178099_a with the DRAW descriptor; after the
    // rewrite there is one CompactHands.render call and no func_178099_a call left.
    AbstractInsnNode[] draw = { new VarInsnNode(ALOAD, 0), new InsnNode(ACONST_NULL), new InsnNode(ACONST_NULL), new InsnNode(ACONST_NULL), call(INVOKEVIRTUAL, RENDERER, "func_178099_a", DRAW) };
    byte[] once = rewrites(t, "net.minecraft.client.renderer.ItemRenderer", type(RENDERER, new String[0], method("func_78440_a", "(F)V", draw)));
    assertEquals(1, calls(once, "com/calvevik/client/features/CompactHands", "render"));
    assertEquals(0, calls(once, RENDERER, "func_178099_a"));
    AbstractInsnNode[] twice = { new VarInsnNode(ALOAD, 0), new InsnNode(ACONST_NULL), new InsnNode(ACONST_NULL), new InsnNode(ACONST_NULL), call(INVOKEVIRTUAL, RENDERER, "func_178099_a", DRAW),
        new VarInsnNode(ALOAD, 0), new InsnNode(ACONST_NULL), new InsnNode(ACONST_NULL), new InsnNode(ACONST_NULL), call(INVOKEVIRTUAL, RENDERER, "renderItem", DRAW) };
    // Two draws with the DRAW descriptor under different names make the target ambiguous, so the
    // class comes back untouched.
    byte[] ambiguous = type(RENDERER, new String[0], method("renderItemInFirstPerson", "(F)V", twice));
    assertSame(ambiguous, t.transform("", "net.minecraft.client.renderer.ItemRenderer", ambiguous));
  }

  @Test void tierItemRoutesBothDrawsAndAddsTheBridge() {
    TierItemTransformer t = new TierItemTransformer();
    MethodNode model = method("func_175036_a", BASE);
    // The render body passes its arguments to func_175036_a in swapped order, local 2 and then
    // local 1, through INVOKESPECIAL, and afterwards hands a stack to the built-in renderer.
    MethodNode render = method("func_180454_a", "(Lnet/minecraft/item/ItemStack;Lnet/minecraft/client/resources/model/IBakedModel;)V", new VarInsnNode(ALOAD, 0), new VarInsnNode(ALOAD, 2), new VarInsnNode(ALOAD, 1),
        call(INVOKESPECIAL, ITEM, "func_175036_a", BASE), new InsnNode(ACONST_NULL), new VarInsnNode(ALOAD, 1), call(INVOKEVIRTUAL, BUILT_IN, "func_179022_a", "(Lnet/minecraft/item/ItemStack;)V"));
    byte[] once = rewrites(t, "net.minecraft.client.renderer.entity.RenderItem", type(ITEM, new String[0], model, render));
    ClassNode node = read(once);
    assertTrue(node.interfaces.contains("com/calvevik/client/items/TierBaseRenderer"));
    assertEquals(1, calls(once, "com/calvevik/client/items/TierItemRenderer", "renderBaked"));
    assertEquals(1, calls(once, "com/calvevik/client/items/TierItemRenderer", "renderBuiltIn"));
    // Both draws are routed through TierItemRenderer, and the TierBaseRenderer interface is added
    // alongside them.
    assertEquals(1, calls(once, ITEM, "func_175036_a"), "only the bridge still calls renderModel");
    MethodNode bakedOnly = method("func_180454_a", "(Lnet/minecraft/item/ItemStack;Lnet/minecraft/client/resources/model/IBakedModel;)V", new VarInsnNode(ALOAD, 0), new VarInsnNode(ALOAD, 2), new VarInsnNode(ALOAD, 1), call(INVOKESPECIAL, ITEM, "func_175036_a", BASE));
    // With the built-in draw missing, the baked draw alone does not trigger a rewrite.
    byte[] partial = type(ITEM, new String[0], method("func_175036_a", BASE), bakedOnly);
    assertSame(partial, t.transform("", "net.minecraft.client.renderer.entity.RenderItem", partial), "never partly patched");
  }

  @Test void menuBackgroundHooksScreensListsAndForgeLists() {
    MenuBackgroundTransformer t = new MenuBackgroundTransformer();
    // GuiScreen is patched when it has both named int fields and func_146278_c; dropping the
    // second field leaves the class as it was.
    byte[] screen = rewrites(t, "net.minecraft.client.gui.GuiScreen", type("net/minecraft/client/gui/GuiScreen", new String[] { "field_146294_l", "field_146295_m" }, method("func_146278_c", "(I)V")));
    assertEquals(1, calls(screen, "com/calvevik/client/ui/ScorchMenuBackground", "screen"));
    byte[] noHeight = type("net/minecraft/client/gui/GuiScreen", new String[] { "field_146294_l" }, method("func_146278_c", "(I)V"));
    assertSame(noHeight, t.transform("", "net.minecraft.client.gui.GuiScreen", noHeight), "unrecognised fields keep the original background");
    // A GuiSlot with these five fields and both methods gains exactly one call each to list and to
    // overlay.
    byte[] slot = rewrites(t, "net.minecraft.client.gui.GuiSlot", type("net/minecraft/client/gui/GuiSlot", new String[] { "left", "top", "right", "bottom", "width" },
        method("drawContainerBackground", "(Lnet/minecraft/client/renderer/Tessellator;)V"), method("func_148136_c", "(IIII)V")));
    assertEquals(1, calls(slot, "com/calvevik/client/ui/ScorchMenuBackground", "list"));
    assertEquals(1, calls(slot, "com/calvevik/client/ui/ScorchMenuBackground", "overlay"));
    String list = "net/minecraftforge/fml/client/GuiScrollingList";
    // The backdrop read is the GETSTATIC of field_110325_k, and the hook belongs after the
    // func_78381_a draw that follows it, not the draw before it.
    MethodNode draw = method("drawScreen", "(IIF)V", new InsnNode(ACONST_NULL), call(INVOKEVIRTUAL, "net/minecraft/client/renderer/Tessellator", "func_78381_a", "()V"),
        new org.objectweb.asm.tree.FieldInsnNode(GETSTATIC, "net/minecraft/client/gui/Gui", "field_110325_k", "Lnet/minecraft/util/ResourceLocation;"), new InsnNode(POP),
        new InsnNode(ACONST_NULL), call(INVOKEVIRTUAL, "net/minecraft/client/renderer/Tessellator", "func_78381_a", "()V"), new InsnNode(ACONST_NULL), new InsnNode(POP));
    byte[] forge = rewrites(t, "net.minecraftforge.fml.client.GuiScrollingList", type(list, new String[] { "left", "top", "right", "bottom" }, draw));
    MethodNode hooked = read(forge).methods.get(0);
    // Indexes 0 to 5 are the original instructions up to the second draw, which leaves eight
    // instructions before the hook: an ALOAD 0 and GETFIELD pair for each of the four fields.
    assertEquals("list", ((MethodInsnNode) hooked.instructions.get(14)).name, "the hook follows the draw after the backdrop read, past four field loads");
    // A list that draws but never reads the backdrop is left alone.
    byte[] noBackdrop = type(list, new String[] { "left", "top", "right", "bottom" }, method("drawScreen", "(IIF)V", new InsnNode(ACONST_NULL), call(INVOKEVIRTUAL, "net/minecraft/client/renderer/Tessellator", "func_78381_a", "()V")));
    assertSame(noBackdrop, t.transform("", "net.minecraftforge.fml.client.GuiScrollingList", noBackdrop));
  }
}
