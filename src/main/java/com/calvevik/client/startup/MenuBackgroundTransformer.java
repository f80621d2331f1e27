/*
 * Adds calls to static ScorchMenuBackground methods in the background drawing of GuiScreen,
 * GuiSlot and Forge's GuiScrollingList. For each method not already hooked, it builds an
 * instruction list that pushes bounds read from the class's own int fields and then calls a hook
 * method. In the three vanilla cases the list is inserted before the method's last RETURN. In
 * Forge's drawScreen it goes right after the dirt backdrop is flushed. A field that cannot be
 * found skips only that method, and a class with no change is returned as given.
 */
package com.calvevik.client.startup;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class MenuBackgroundTransformer implements IClassTransformer {
   private static final String HOOK = "com/calvevik/client/ui/ScorchMenuBackground";

   @Override public byte[] transform(String name, String transformedName, byte[] bytes) {
      if(bytes == null) return null;
      boolean screen = "net.minecraft.client.gui.GuiScreen".equals(transformedName);
      boolean slot = "net.minecraft.client.gui.GuiSlot".equals(transformedName);
      boolean forge = "net.minecraftforge.fml.client.GuiScrollingList".equals(transformedName);
      if(!screen && !slot && !forge) return bytes;

      ClassNode node = new ClassNode();
      new ClassReader(bytes).accept(node, 0);
      boolean changed = false;
      for(MethodNode method : node.methods) {
         // The check is per method, so on a repeat pass hooked methods are skipped while others in
         // the same class can still be patched.
         if(hooked(method)) continue;
         InsnList hook = new InsnList();
         AbstractInsnNode anchor = null;
         try {
            // The screen hook receives width and height, in that order.
            if(screen && "(I)V".equals(method.desc) && named(method, "drawBackground", "func_146278_c", "c")) {
               field(hook, node, "width", "field_146294_l", "l");
               field(hook, node, "height", "field_146295_m", "m");
               call(hook, "screen", "(II)V");
            } else if(slot && "drawContainerBackground".equals(method.name)) {
               bounds(hook, node, false);
               call(hook, "list", "(IIII)V");
            } else if(slot && "(IIII)V".equals(method.desc) && named(method, "overlayBackground", "func_148136_c", "c")) {
               field(hook, node, "left", "field_148152_e", "g");
               field(hook, node, "width", "field_148155_a", "b");
               // Locals 1 to 4 are the four int parameters after this in slot 0. The hook
               // therefore gets left, width and then those four in declared order.
               for(int local = 1; local <= 4; local++) hook.add(new VarInsnNode(Opcodes.ILOAD, local));
               call(hook, "overlay", "(IIIIII)V");
            } else if(forge && "drawScreen".equals(method.name) && "(IIF)V".equals(method.desc)) {
               // A null anchor means no dirt flush was found, and the method is left as it is.
               anchor = forgeDirtFlush(method);
               if(anchor == null) continue;
               bounds(hook, node, true);
               call(hook, "list", "(IIII)V");
               // Inserting after the Tessellator draw places the hook over the flushed backdrop.
               // The continue skips the RETURN placement below.
               method.instructions.insert(anchor, hook);
               changed = true;
               continue;
            } else {
               continue;
            }
         } catch(IllegalArgumentException skipped) {
            System.err.println("[Scorch Client] Unrecognized menu fields; original background retained.");
            continue;
         }

         // Walks back from the end to the last void RETURN. Only that return gets the hook, and a
         // method with no RETURN is left alone.
         anchor = method.instructions.getLast();
         while(anchor != null && anchor.getOpcode() != Opcodes.RETURN) anchor = anchor.getPrevious();
         if(anchor != null) {
            method.instructions.insertBefore(anchor, hook);
            changed = true;
         }
      }
      if(!changed) return bytes;
      // COMPUTE_MAXS is needed because the pushed values can exceed the original max stack. The
      // overlay hook, for example, pushes six ints.
      ClassWriter writer = new ClassWriter(new ClassReader(bytes), ClassWriter.COMPUTE_MAXS);
      node.accept(writer);
      return writer.toByteArray();
   }

   private boolean named(MethodNode method, String... names) {
      for(String name : names) if(name.equals(method.name)) return true;
      return false;
   }

   private boolean hooked(MethodNode method) {
      for(AbstractInsnNode n : method.instructions.toArray())
         if(n instanceof MethodInsnNode && HOOK.equals(((MethodInsnNode)n).owner)) return true;
      return false;
   }

   private void call(InsnList hook, String name, String desc) {
      hook.add(new MethodInsnNode(Opcodes.INVOKESTATIC, HOOK, name, desc, false));
   }

   /**
    * Names are tried in order, and the first that exists as an int field in this class wins. That
    * field is loaded from this with ALOAD 0 and GETFIELD. If none matches, the exception aborts
    * the current method's hook.
    */
   private void field(InsnList hook, ClassNode node, String... names) {
      for(String name : names) {
         for(FieldNode field : node.fields) {
            if(field.name.equals(name) && field.desc.equals("I")) {
               hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
               hook.add(new FieldInsnNode(Opcodes.GETFIELD, node.name, field.name, "I"));
               return;
            }
         }
      }
      throw new IllegalArgumentException("Missing background bound");
   }

   /**
    * Pushes left, top, right and bottom, matching the (IIII)V list hook. Forge's class is looked
    * up by plain names only.
    */
   private void bounds(InsnList hook, ClassNode node, boolean forge) {
      if(forge) {
         for(String name : new String[] {"left", "top", "right", "bottom"}) field(hook, node, name);
      } else {
         field(hook, node, "left", "field_148152_e", "g");
         field(hook, node, "top", "field_148153_b", "d");
         field(hook, node, "right", "field_148151_d", "f");
         field(hook, node, "bottom", "field_148154_c", "e");
      }
   }

   // Finds the Tessellator draw call that follows the first read of the options background
   // texture, i.e. the flush of the dirt backdrop.
   private AbstractInsnNode forgeDirtFlush(MethodNode method) {
      // Stays true once the background texture field has been read, so only a draw call after that
      // point can match.
      boolean seenBackground = false;
      for(AbstractInsnNode n : method.instructions.toArray()) {
         if(n instanceof FieldInsnNode) {
            FieldInsnNode f = (FieldInsnNode)n;
            if(f.getOpcode() == Opcodes.GETSTATIC && (f.name.equals("optionsBackground") || f.name.equals("field_110325_k")))
               seenBackground = true;
         }
         if(seenBackground && n instanceof MethodInsnNode) {
            MethodInsnNode m = (MethodInsnNode)n;
            // A draw with no arguments on either Tessellator owner name counts as the flush.
            if((m.name.equals("draw") || m.name.equals("func_78381_a")) && m.desc.equals("()V")
                  && (m.owner.equals("net/minecraft/client/renderer/Tessellator") || m.owner.equals("bfx")))
               return n;
         }
      }
      // No read of the background, or no draw after it, yields null.
      return null;
   }
}
