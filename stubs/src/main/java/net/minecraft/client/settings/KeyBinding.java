// Stand-in for Minecraft 1.8.9's KeyBinding (not Minecraft's code): a named key with held state and a count of unconsumed presses, looked up by key code.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyBinding implements Comparable<KeyBinding> {
    private static final List<KeyBinding> ALL = new ArrayList<KeyBinding>();
    private static final Map<Integer, KeyBinding> BY_CODE = new HashMap<Integer, KeyBinding>();
    private final String description, category;
    private int keyCode, presses;
    private boolean pressed;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
        ALL.add(this);
        BY_CODE.put(keyCode, this);
    }

    public static void func_74507_a(int keyCode) {
        KeyBinding binding = keyCode == 0 ? null : BY_CODE.get(keyCode);
        if (binding != null) binding.presses++;
    }

    public static void func_74510_a(int keyCode, boolean pressed) {
        KeyBinding binding = keyCode == 0 ? null : BY_CODE.get(keyCode);
        if (binding != null) binding.pressed = pressed;
    }

    public static void func_74506_a() {
        for (KeyBinding binding : ALL) {
            binding.pressed = false;
            binding.presses = 0;
        }
    }

    public static void func_74508_b() {
        BY_CODE.clear();
        for (KeyBinding binding : ALL) BY_CODE.put(binding.keyCode, binding);
    }

    public boolean func_151470_d() { return pressed; }

    public boolean func_151468_f() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public int func_151463_i() { return keyCode; }

    public void func_151462_b(int keyCode) { this.keyCode = keyCode; }

    public String func_151464_g() { return description; }

    @Override public int compareTo(KeyBinding other) {
        // Compares the raw keys; vanilla compares their translated text, so orders can differ.
        int byCategory = category.compareTo(other.category);
        return byCategory != 0 ? byCategory : description.compareTo(other.description);
    }
}
