/*
 * Keeps a 128 by 128 grid of block colours in which cell (x, z) is world block (originX + x,
 * originZ + z). center re-centres the grid on the player and carries over the colours that are
 * still in view. next hands out cell indexes in a scattered order that covers the whole grid every
 * 16384 calls.
 */
package com.calvevik.client.model;

import java.util.Arrays;

public final class MinimapGrid {
  public static final int SIZE = 128, UNKNOWN = 0xFF17191D;
  public final int[] colors = new int[SIZE * SIZE];
  public int originX, originZ; private boolean positioned; private int cursor;
  public MinimapGrid() { clear(); }
  public void clear() { Arrays.fill(colors, UNKNOWN); positioned = false; cursor = 0; }

  public void center(double playerX, double playerZ) {
    int nextX = (int) Math.floor(playerX) - SIZE / 2;
    int nextZ = (int) Math.floor(playerZ) - SIZE / 2;
    if (positioned && nextX == originX && nextZ == originZ) return;
    int[] old = colors.clone();
    Arrays.fill(colors, UNKNOWN);
    int shiftX = nextX - originX, shiftZ = nextZ - originZ;
    // Moving the origin by +1 in x copies old column x+1 into column x, leaving the far edge
    // UNKNOWN. The first placement, or a jump of a full grid or more, keeps nothing.
    if (positioned && Math.abs(shiftX) < SIZE && Math.abs(shiftZ) < SIZE) {
      for (int z = 0; z < SIZE; z++) for (int x = 0; x < SIZE; x++) {
        int sourceX = x + shiftX, sourceZ = z + shiftZ;
        if (sourceX >= 0 && sourceZ >= 0 && sourceX < SIZE && sourceZ < SIZE)
          colors[z * SIZE + x] = old[sourceZ * SIZE + sourceX];
      }
    }
    originX = nextX; originZ = nextZ; positioned = true;
  }

  /** Deterministic prime-stride sampler that rotates the complete map each scan cycle. */
  public int next() { int result = (cursor * 73) & (SIZE * SIZE - 1); cursor = (cursor + 1) & (SIZE * SIZE - 1); return result; }

  /**
   * Shades by slope against the height passed as north. For example, a red channel of 200 at 1.08
   * gives 216. Channels are capped at 255, and alpha is forced opaque.
   */
  public static int shade(int color, int height, int north) {
    double brightness = height > north ? 1.08 : height < north ? 0.72 : 0.91;
    return 0xFF000000 | (Math.min(255, (int) (((color >> 16) & 255) * brightness)) << 16)
        | (Math.min(255, (int) (((color >> 8) & 255) * brightness)) << 8) | Math.min(255, (int) ((color & 255) * brightness));
  }
}
