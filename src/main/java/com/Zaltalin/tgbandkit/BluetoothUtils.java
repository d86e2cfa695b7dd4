package com.Zaltalin.tgbandkit;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.support.annotation.Nullable;

/**
 * Utilidades relacionadas con Bluetooth
 *
 */
public class BluetoothUtils
{
  /**
   * Each group is one or two hex digits followed by a colon or end of input, six times, so
   * "AA:BB:CC:DD:EE:FF" and "A:B:C:D:E:F" match. Lowercase hex digits are rejected because the
   * class holds only A-F.
   */
  private static final String MAC_REGEX = "([\\dA-F]{1,2}(?:\\:|$)){6}";

  /**
   * Comprueba si una cadena es una direccion MAC (AA:BB:CC:DD:EE:FF) valida.
   *
   * @param address Cadena a comprobar
   * @return True si la cadena contiene una direccion MAC valida
   */
  public static boolean isValidAddress(@Nullable String address)
  {
    if (address == null)
      return false;

    try
    {
      // matches() needs the whole string to match, so a seventh group or trailing text makes the
      // result false.
      return address.matches(MAC_REGEX);
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /**
   * Comprueba si un nombre coincide con el prefijo de un dispositivo TGBand.
   *
   * @param name Nombre del dispositivo a comprobar.
   * @return True si el dispositivo tiene un nombre que coincide con el prefijo de un TGBand.
   */
  public static boolean isValidDeviceName(@Nullable String name)
  {
    if (name == null)
      return false;

    try
    {
      // The prefix check is case-sensitive, so a name starting "TGBand" does not pass.
      return name.startsWith(TGBandConstants.DEVICE_NAME);
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /**
   * Obtiene un BluetoothAdapter a partir de un {@link Context}.
   *
   * @param context Context del que sacar el adaptador.
   * @return BluetoothAdapter del dispositivo.
   */
  @Nullable
  public static BluetoothAdapter getBluetoothAdapterFromContext(Context context)
  {
    // getSystemService can return null when Bluetooth is unavailable, which is why this method is
    // @Nullable.
    BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    if (bluetoothManager != null)
    {
      return bluetoothManager.getAdapter();
    }
    return null;
  }
}
