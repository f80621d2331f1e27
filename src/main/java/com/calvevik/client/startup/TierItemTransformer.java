/*
 * Rewrites the bytecode of the class whose transformed name is
 * net.minecraft.client.renderer.entity.RenderItem as it loads, and returns every other class
 * unchanged. It finds the model-rendering and item-rendering methods by descriptor and name.
 * Inside the item-rendering method, it swaps the model-rendering call and the
 * TileEntityItemStackRenderer stack call for static calls into TierItemRenderer. It then tags the
 * class with the TierBaseRenderer interface and adds a scorchRenderBase method that reaches the
 * original model-rendering code directly. If any lookup fails, or the class already carries the
 * interface, the input bytes come back as they were.
 */
package com.calvevik.client.startup;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/** Routes RenderItem's baked-model and built-in item rendering through TierItemRenderer. */
public final class TierItemTransformer implements IClassTransformer {
    private static final String RENDERER = "net/minecraft/client/renderer/entity/RenderItem";
    private static final String MODEL = "Lnet/minecraft/client/resources/model/IBakedModel;";
    private static final String STACK = "Lnet/minecraft/item/ItemStack;";
    /**
     * One descriptor, taking a baked model and a stack and returning void, is shared by the
     * located method, the call being matched and the added bridge.
     */
    private static final String BASE = "(Lnet/minecraft/client/resources/model/IBakedModel;Lnet/minecraft/item/ItemStack;)V";
    private static final String HOOK = "com/calvevik/client/items/TierItemRenderer";

    @Override public byte[] transform(final String name, final String transformedName, final byte[] input) {
        if (input == null || !"net.minecraft.client.renderer.entity.RenderItem".equals(transformedName)) return input;
        ClassNode node = new ClassNode();
        new ClassReader(input).accept(node, 0);
        // The interface marks the class as already rewritten, so a second pass returns early
        // instead of adding a duplicate bridge method.
        if (node.interfaces.contains("com/calvevik/client/items/TierBaseRenderer")) return input;
        MethodNode base = null, render = null;
        for (MethodNode method : node.methods) {
            // Either name form is accepted for each method; if several methods match, the last one
            // in the class is kept.
            if (BASE.equals(method.desc) && (method.name.equals("renderModel") || method.name.equals("func_175036_a"))) base = method;
            if (("(" + STACK + MODEL + ")V").equals(method.desc) && (method.name.equals("renderItem") || method.name.equals("func_180454_a"))) render = method;
        }
        if (base == null || render == null) return input;
        MethodInsnNode baked = null, builtIn = null;
        // The whole body is scanned, so if a matching call appears more than once, only its last
        // occurrence is replaced.
        for (AbstractInsnNode instruction = render.instructions.getFirst(); instruction != null; instruction = instruction.getNext()) {
            if (!(instruction instanceof MethodInsnNode)) continue;
            MethodInsnNode call = (MethodInsnNode) instruction;
            // The call name is compared with the located method's own name, so this works
            // whichever name form the class uses.
            if (RENDERER.equals(call.owner) && call.name.equals(base.name) && BASE.equals(call.desc)) baked = call;
            if ("net/minecraft/client/renderer/tileentity/TileEntityItemStackRenderer".equals(call.owner)
                    && (call.name.equals("renderByItem") || call.name.equals("func_179022_a"))
                    && ("(" + STACK + ")V").equals(call.desc)) builtIn = call;
        }
        if (baked == null || builtIn == null) return input;
        // The instance call's receiver is already on the stack beneath the model and the stack, so
        // it simply becomes the hook's first argument and no other instructions are needed.
        render.instructions.set(baked, new MethodInsnNode(Opcodes.INVOKESTATIC, HOOK, "renderBaked",
                "(Lnet/minecraft/client/renderer/entity/RenderItem;" + MODEL + STACK + ")V", false));
        // Likewise, the TileEntityItemStackRenderer receiver becomes the first argument of
        // renderBuiltIn.
        render.instructions.set(builtIn, new MethodInsnNode(Opcodes.INVOKESTATIC, HOOK, "renderBuiltIn",
                "(Lnet/minecraft/client/renderer/tileentity/TileEntityItemStackRenderer;" + STACK + ")V", false));
        node.interfaces.add("com/calvevik/client/items/TierBaseRenderer");
        MethodNode bridge = new MethodNode(Opcodes.ACC_PUBLIC | Opcodes.ACC_SYNTHETIC, "scorchRenderBase", BASE, null, null);
        bridge.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
        bridge.instructions.add(new VarInsnNode(Opcodes.ALOAD, 1));
        bridge.instructions.add(new VarInsnNode(Opcodes.ALOAD, 2));
        // INVOKESPECIAL runs RenderItem's own method without virtual dispatch, so an override in a
        // subclass is bypassed.
        bridge.instructions.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, RENDERER, base.name, BASE, false));
        bridge.instructions.add(new InsnNode(Opcodes.RETURN));
        // There are three references on the stack and three locals (this plus two parameters);
        // with writer flags of 0 these values are not recomputed.
        bridge.maxStack = 3;
        bridge.maxLocals = 3;
        node.methods.add(bridge);
        // The writer takes the original reader to seed its constant pool. With no COMPUTE flags,
        // frames are kept as they are; this holds because the swapped calls leave the stack shape
        // unchanged and the bridge has no branches.
        ClassWriter output = new ClassWriter(new ClassReader(input), 0);
        node.accept(output);
        return output.toByteArray();
    }
}
