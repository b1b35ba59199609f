/*
 * Holds the proto file's static hooks; registerAllExtensions leaves the given registry unchanged.
 */
package com.dratara.pb;

import com.google.protobuf.ExtensionRegistryLite;

public final class GpsServiceOuterClass {
  private GpsServiceOuterClass() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
