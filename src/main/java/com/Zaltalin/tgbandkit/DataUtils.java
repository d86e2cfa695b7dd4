/*
 * Converts between Java numbers and the fixed-width byte arrays of the protocol, and reads
 * TGBandConstants.DATA_BYTE_ORDER on every call to pick the byte order. Serializers split a value
 * into bytes with shifts and masks. Parsers either rebuild the value with shifts or reverse
 * little-endian input so BigInteger can read it as big-endian. All methods are static and keep no
 * state.
 */
package com.Zaltalin.tgbandkit;

import java.math.BigInteger;
import java.nio.ByteOrder;

/**
 * Serialización y parseo de los tipos de datos utilizados en el protocolo.
 *
 */
public class DataUtils
{
  // Serialización ----

  public static byte serializeIntToUnsignedInt8(final int num)
  {
    // Only the low 8 bits are kept: 300 becomes 0x2C (44), and -1 becomes 0xFF.
    return (byte) (num & 0xFF);
  }

  @SuppressWarnings("WeakerAccess")
  public static byte[] serializeShortToSignedInt16(final short num)
  {
    byte bytes[] = new byte[2];
    if (TGBandConstants.DATA_BYTE_ORDER.equals(ByteOrder.LITTLE_ENDIAN))
    {
      // For 0x1234 this gives bytes[0]=0x34 and bytes[1]=0x12.
      bytes[0] = (byte) (num & 0xFF);
      bytes[1] = (byte) ((num >> 8) & 0xFF);
    }
    else
    {
      bytes[1] = (byte) (num & 0xFF);
      bytes[0] = (byte) ((num >> 8) & 0xFF);
    }
    return bytes;
  }

  public static byte[] serializeIntToUnsignedInt16(final int num)
  {
    // The cast keeps the low 16 bits, so 40000 (0x9C40) still serializes to 0x40,0x9C in
    // little-endian order, while 65536 wraps to 0.
    return serializeShortToSignedInt16((short) num);
  }

  /**
   * Only the low 32 bits of num are written and higher bits are dropped.
   */
  public static byte[] serializeLongToUnsignedInt32(final long num)
  {
    byte bytes[] = new byte[4];
    if (TGBandConstants.DATA_BYTE_ORDER.equals(ByteOrder.LITTLE_ENDIAN))
    {
      bytes[0] = (byte) (num & 0xFF);
      bytes[1] = (byte) ((num >> 8) & 0xFF);
      bytes[2] = (byte) ((num >> 16) & 0xFF);
      bytes[3] = (byte) ((num >> 24) & 0xFF);
    }
    else
    {
      bytes[3] = (byte) (num & 0xFF);
      bytes[2] = (byte) ((num >> 8) & 0xFF);
      bytes[1] = (byte) ((num >> 16) & 0xFF);
      bytes[0] = (byte) ((num >> 24) & 0xFF);
    }
    return bytes;
  }

  public static byte[] serializeFloatToFloat32(final float num)
  {
    byte bytes[] = new byte[4];
    // The IEEE 754 bit pattern is split like a 32-bit integer, so floats use the same byte order
    // as integers.
    int bits = Float.floatToIntBits(num);
    if (TGBandConstants.DATA_BYTE_ORDER.equals(ByteOrder.LITTLE_ENDIAN))
    {
      bytes[0] = (byte) (bits & 0xFF);
      bytes[1] = (byte) ((bits >> 8) & 0xFF);
      bytes[2] = (byte) ((bits >> 16) & 0xFF);
      bytes[3] = (byte) ((bits >> 24) & 0xFF);
    }
    else
    {
      bytes[3] = (byte) (bits & 0xFF);
      bytes[2] = (byte) ((bits >> 8) & 0xFF);
      bytes[1] = (byte) ((bits >> 16) & 0xFF);
      bytes[0] = (byte) ((bits >> 24) & 0xFF);
    }
    return bytes;
  }

  // Parsing ----

  public static int parseUnsignedInt8(final byte entry)
  {
    // The mask undoes sign extension, so byte 0xFF yields 255 rather than -1.
    return entry & 0xFF;
  }

  public static long parseUnsignedInt32(final byte[] entry)
  {
    byte[] converted = entry;
    // BigInteger expects big-endian bytes, so {0x01,0x00,0x00,0x00} is reversed to {0,0,0,1} and
    // parses as 1.
    if (TGBandConstants.DATA_BYTE_ORDER.equals(ByteOrder.LITTLE_ENDIAN)) converted = reverseByteArray(entry);
    // Signum 1 reads the bytes as a positive magnitude, so 0xFFFFFFFF gives 4294967295 rather than
    // -1.
    return new BigInteger(1, converted).longValue();
  }

  public static int parseUnsignedInt16(final byte[] entry)
  {
    byte[] converted = entry;
    if (TGBandConstants.DATA_BYTE_ORDER.equals(ByteOrder.LITTLE_ENDIAN)) converted = reverseByteArray(entry);
    return new BigInteger(1, converted).intValue();
  }

  public static float parseFloat32(final byte entry[])
  {
    float out;
    if (TGBandConstants.DATA_BYTE_ORDER.equals(ByteOrder.LITTLE_ENDIAN))
    {
      // Needs at least four bytes, and any beyond entry[3] are ignored; entry[0] is the least
      // significant byte.
      int bits =  ((entry[0] & 0xFF)
        | ((entry[1] & 0xFF) << 8)
        | ((entry[2] & 0xFF) << 16)
        | ((entry[3] & 0xFF) << 24));
      out = Float.intBitsToFloat(bits);
    }
    else
    {
      int bits = ((entry[3] & 0xFF)
        | ((entry[2] & 0xFF) << 8)
        | ((entry[1] & 0xFF) << 16)
        | ((entry[0] & 0xFF) << 24));
      out = Float.intBitsToFloat(bits);
    }
    return out;
  }

  private static byte[] reverseByteArray(final byte[] input)
  {
    byte[] output = new byte[input.length];
    for (byte i = 0; i < input.length; i++) output[i] = input[input.length - 1 - i];
    return output;
  }
}
