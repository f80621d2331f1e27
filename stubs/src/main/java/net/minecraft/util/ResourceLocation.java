// Stand-in for Minecraft 1.8.9's ResourceLocation (not Minecraft's code): a "domain:path" resource id, domain "minecraft" by default.
package net.minecraft.util;

public class ResourceLocation {
    private final String domain, path;

    /**
     * Minecraft lowercases the domain; this stub doesn't.
     */
    public ResourceLocation(String location) {
        int colon = location.indexOf(':');
        domain = colon < 0 ? "minecraft" : location.substring(0, colon);
        path = location.substring(colon + 1);
    }

    public String getResourceDomain() { return domain; }
    public String getResourcePath() { return path; }

    @Override public String toString() { return domain + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation && toString().equals(o.toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
}
