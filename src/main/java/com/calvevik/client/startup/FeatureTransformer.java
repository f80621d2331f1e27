package com.calvevik.client.startup;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Replaces the fixed -0.3 offset of the first-person fire overlay with the live
 * offset from FeatureController.
 */
public final class FeatureTransformer implements IClassTransformer {
   @Override public byte[] transform(String name, String transformedName, byte[] bytes){
      if(bytes == null || !"net.minecraft.client.renderer.ItemRenderer".equals(transformedName)) return bytes;
      ClassNode node = new ClassNode();
      new ClassReader(bytes).accept(node, 0);
      boolean changed = false;

      for(MethodNode method : node.methods) {
         if(!"(F)V".equals(method.desc) || (!"renderFireInFirstPerson".equals(method.name) && !"func_78442_d".equals(method.name))) continue;
         // Already hooked: leave the class untouched.
         for(AbstractInsnNode insn : method.instructions.toArray()) {
            if(insn instanceof MethodInsnNode && ((MethodInsnNode)insn).owner.equals(
                  "com/calvevik/client/features/FeatureController")) return bytes;
         }
         for(AbstractInsnNode insn : method.instructions.toArray()) {
            // Every -0.3F constant in the method is replaced, not only the first, and each then
            // reads the offset at render time.
            if(insn instanceof LdcInsnNode && Float.valueOf(-0.3F).equals(((LdcInsnNode)insn).cst)) {
               // A static no-argument call returning a float leaves the stack as the constant did,
               // so max stack needs no recompute.
               method.instructions.set(insn, new MethodInsnNode(Opcodes.INVOKESTATIC, "com/calvevik/client/features/FeatureController",
                     "fireOffset", "()F", false));
               changed = true;
            }
         }
      }
      // When nothing matched, the input bytes are returned and the class is not re-serialised.
      if(!changed) return bytes;
      ClassWriter writer = new ClassWriter(0);
      node.accept(writer);
      return writer.toByteArray();
   }
}
