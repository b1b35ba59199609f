/*
 * Defines the two status codes a HandleSatus can carry, plus UNRECOGNIZED, which
 * HandleSatus.getStatus returns for stored numbers that match neither code, and maps each constant
 * to and from its wire number.
 */
package com.dratara.pb;

import com.google.protobuf.Internal;

public enum Satus
    implements Internal.EnumLite {
  SUCCESS(0),
  FAILED(1),
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>SUCCESS = 0;</code>
   */
  public static final int SUCCESS_VALUE = 0;
  /**
   * <code>FAILED = 1;</code>
   */
  public static final int FAILED_VALUE = 1;


  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static Satus valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Only 0 and 1 map to constants; anything else, including UNRECOGNIZED's own -1, returns null.
   */
  public static Satus forNumber(int value) {
    switch (value) {
      case 0: return SUCCESS;
      case 1: return FAILED;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<Satus>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Lets the runtime look up constants by number by delegating to forNumber.
   */
  private static final Internal.EnumLiteMap<
      Satus> internalValueMap =
        new Internal.EnumLiteMap<Satus>() {
          public Satus findValueByNumber(int number) {
            return Satus.forNumber(number);
          }
        };

  private final int value;

  private Satus(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:com.dratara.pb.satus)
}
