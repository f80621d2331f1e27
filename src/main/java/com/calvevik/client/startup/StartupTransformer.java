/*
 * Injects StartupSplash calls into Forge's splash thread run method and Minecraft's splash screen
 * method. In Forge's method, a drawProgress call goes after the first GL11.glDisable that follows
 * a glEnd, and drawBar's black text constant becomes the light font color. In Minecraft's method,
 * drawVanilla goes right before the updateDisplay call. A method that already calls StartupSplash
 * returns the original bytes. If no anchor is found, the class is logged and left unchanged.
 */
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
 * Hooks the startup banner into Forge's splash progress renderer and vanilla's splash screen.
 * If the expected calls are not found, the original loading screen is left unchanged.
 */
public final class StartupTransformer implements IClassTransformer {
   private static final String HOOK = "com/calvevik/client/startup/StartupSplash";

   @Override public byte[] transform(String name, String transformedName, byte[] bytes) {
      // Null input passes through.
      if(bytes == null) return null;
      boolean forge = "net.minecraftforge.fml.client.SplashProgress$3".equals(transformedName);
      boolean vanilla = "net.minecraft.client.Minecraft".equals(transformedName);
      if(!forge && !vanilla) return bytes;

      ClassNode node = new ClassNode();
      new ClassReader(bytes).accept(node, 0);
      for(MethodNode method : node.methods) {
         if((forge && !"run".equals(method.name)) || (vanilla && !"drawSplashScreen".equals(method.name)
               && !"func_180510_a".equals(method.name) && !("a".equals(method.name)
               && "(Lbmj;)V".equals(method.desc))))
            continue;
         AbstractInsnNode instruction = method.instructions.getFirst();
         while(instruction != null) {
            if(instruction instanceof MethodInsnNode && HOOK.equals(
                  ((MethodInsnNode)instruction).owner)) return bytes;
            instruction = instruction.getNext();
         }
         boolean quadEnded = false;
         instruction = method.instructions.getFirst();
         while(instruction != null) {
            if(instruction instanceof MethodInsnNode) {
               MethodInsnNode call = (MethodInsnNode)instruction;
               // Once any glEnd has been seen, the next glDisable call becomes the anchor.
               if(forge && "org/lwjgl/opengl/GL11".equals(call.owner) && "glEnd".equals(call.name)) quadEnded = true;
               if(forge && quadEnded && "org/lwjgl/opengl/GL11".equals(call.owner)
                     && "glDisable".equals(call.name)) {
                  method.instructions.insert(call, new MethodInsnNode(Opcodes.INVOKESTATIC, HOOK,
                     "drawProgress", "()V", false));
                  readableProgressText(node);
                  // Returning after the first insertion gives at most one hook per class.
                  return write(node, bytes);
               }
               if(vanilla && ("updateDisplay".equals(call.name) || "func_175601_h".equals(call.name))
                     && "()V".equals(call.desc)) {
                  method.instructions.insertBefore(call, new MethodInsnNode(Opcodes.INVOKESTATIC, HOOK,
                     "drawVanilla", "()V", false));
                  return write(node, bytes);
               }
            }
            instruction = instruction.getNext();
         }
      }
      // Reached when no candidate method contains a matching anchor.
      System.err.println("[Scorch Client] Unrecognized startup renderer; kept its original loading screen.");
      return bytes;
   }

   /**
    * Replaces the black (constant 0) text color passed to the splash font renderer in drawBar
    * with the light font color.
    */
   private void readableProgressText(ClassNode node) {
      for(MethodNode method : node.methods) {
         if(!"drawBar".equals(method.name)) continue;
         AbstractInsnNode instruction = method.instructions.getFirst();
         while(instruction != null) {
            if(instruction instanceof MethodInsnNode) {
               MethodInsnNode call = (MethodInsnNode)instruction;
               if("net/minecraftforge/fml/client/SplashProgress$SplashFontRenderer".equals(call.owner)
                     && "(Ljava/lang/String;III)I".equals(call.desc)) {
                  AbstractInsnNode color = call.getPrevious();
                  while(color != null && color.getOpcode() < 0) color = color.getPrevious();
                  if(color != null && color.getOpcode() == Opcodes.ICONST_0) {
                     method.instructions.set(color, new LdcInsnNode(0xF5EFE9));
                  }
               }
            }
            instruction = instruction.getNext();
         }
      }
   }

   private byte[] write(ClassNode node, byte[] original) {
      // Flag 0 is enough because the inserted calls take and return nothing, and LDC pushes one
      // int just as ICONST_0 did.
      ClassWriter writer = new ClassWriter(new ClassReader(original), 0);
      node.accept(writer);
      return writer.toByteArray();
   }
}
