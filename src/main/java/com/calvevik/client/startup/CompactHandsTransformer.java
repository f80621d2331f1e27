/*
 * Rewrites ItemRenderer's first-person render method so that its one renderItem call goes to a
 * static CompactHands.render hook instead. The class is read into a tree, and every method with
 * descriptor (F)V and either the mapped or the SRG name is scanned for matching virtual calls. The
 * class is rewritten only when exactly one match exists and no call to the hook is present yet.
 * Otherwise the original bytes are returned unchanged.
 */
package com.calvevik.client.startup;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

public final class CompactHandsTransformer implements IClassTransformer {
   private static final String RENDERER = "net/minecraft/client/renderer/ItemRenderer";
   private static final String HOOK = "com/calvevik/client/features/CompactHands";
   private static final String DRAW =
         "(Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/item/ItemStack;Lnet/minecraft/client/renderer/block/model/ItemCameraTransforms$TransformType;)V";

   public byte[] transform(String name, String transformedName, byte[] bytes) {
      if (bytes == null || !"net.minecraft.client.renderer.ItemRenderer".equals(transformedName)) return bytes;

      ClassNode node = new ClassNode();
      new ClassReader(bytes).accept(node, 0);
      MethodNode firstPerson = null;
      MethodInsnNode draw = null;
      int found = 0;
      for (MethodNode method : node.methods) {
         if (!"(F)V".equals(method.desc)
               || (!"renderItemInFirstPerson".equals(method.name) && !"func_78440_a".equals(method.name))) {
            continue;
         }
         firstPerson = method;
         for (AbstractInsnNode instruction : method.instructions.toArray()) {
            if (!(instruction instanceof MethodInsnNode)) continue;
            MethodInsnNode call = (MethodInsnNode)instruction;
            // Any existing call to the hook owner means the class was already patched, so a second
            // pass returns the original bytes.
            if (HOOK.equals(call.owner)) return bytes;
            // A virtual call leaves the receiver on the stack, where it becomes the hook's first
            // argument.
            if (call.getOpcode() == Opcodes.INVOKEVIRTUAL && RENDERER.equals(call.owner)
                  && DRAW.equals(call.desc)
                  && ("renderItem".equals(call.name) || "func_178099_a".equals(call.name))) {
               draw = call;
               found++;
            }
         }
      }
      // If there are zero matches or more than one, the class is left unchanged rather than
      // guessing which call to replace.
      if (firstPerson == null || found != 1) return bytes;

      // The hook descriptor is DRAW with the ItemRenderer type spliced in after "(", giving four
      // arguments. These are the same four stack values the virtual call consumed: the receiver
      // plus three arguments.
      firstPerson.instructions.set(draw, new MethodInsnNode(Opcodes.INVOKESTATIC, HOOK,
            "render", "(Lnet/minecraft/client/renderer/ItemRenderer;" + DRAW.substring(1), false));
      // Flag 0 computes neither maxes nor frames. That holds here because the swapped call pops
      // exactly what the old one did.
      ClassWriter writer = new ClassWriter(new ClassReader(bytes), 0);
      node.accept(writer);
      return writer.toByteArray();
   }
}
