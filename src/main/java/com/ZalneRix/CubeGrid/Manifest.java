/*
 * Exposes one permission name as a compile-time string constant, grouped under a nested permission
 * class.
 */
package com.ZalneRix.CubeGrid;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.blbr.wbsgs.openadsdk.permission.TT_PANGOLIN";
  }
}
