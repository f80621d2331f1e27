// Stand-in for Minecraft 1.8.9's NBTTagCompound (not Minecraft's code): named byte, string and compound tags; prints like vanilla ({Unbreakable:1b}).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    /**
     * Keeps insertion order; vanilla's hash map gives toString no fixed key order.
     */
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public boolean hasKey(String key) { return tags.containsKey(key); }
    public void setBoolean(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    /**
     * Only byte tags count here; vanilla also reads other numeric tags.
     */
    public boolean func_74767_n(String key) { Object v = tags.get(key); return v instanceof Byte && (Byte) v != 0; }
    public void setString(String key, String value) { tags.put(key, value); }
    public String getString(String key) { Object v = tags.get(key); return v instanceof String ? (String) v : ""; }
    public void setTag(String key, NBTBase tag) { tags.put(key, tag); }
    public NBTTagCompound getCompoundTag(String key) { Object v = tags.get(key); return v instanceof NBTTagCompound ? (NBTTagCompound) v : new NBTTagCompound(); }

    @Override public String toString() {
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, Object> e : tags.entrySet()) {
            Object v = e.getValue();
            if (out.length() > 1) out.append(',');
            out.append(e.getKey()).append(':').append(v instanceof Byte ? v + "b" : v instanceof String ? '"' + ((String) v).replace("\"", "\\\"") + '"' : v);
        }
        return out.append('}').toString();
    }
}
