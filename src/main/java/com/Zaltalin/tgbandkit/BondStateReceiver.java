package com.Zaltalin.tgbandkit;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

/**
 * Broadcast receiver que lanza un callback cuando el dispositivo indicado pasa a estado emparejado.
 *
 */
public class BondStateReceiver extends BroadcastReceiver
{
  private final Callback callback;
  private final IntentFilter filter;
  private final BluetoothDevice device;

  /**
   * Constructor del receiver.
   * El intent filter del receiver ya se configura con las acciones detectadas.
   * El objeto debe registrarse/desregistrarse como receiver para que comience a funcionar.
   *
   * @param device Dispositivo al que hay que comprobar el cambio de estado.
   * @param callback Callback a disparar cuando exista un cambio de estado en el emparejamiento.
   */
  @SuppressWarnings("WeakerAccess")
  public BondStateReceiver(BluetoothDevice device, @NonNull Callback callback)
  {
    this.callback = callback;
    //Añadir acciones al filtro
    filter = new IntentFilter();
    this.device = device;
    filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
  }

  /**
   * Obtiene el IntentFilter configurado para el BroadcastReceiver, de forma que se filtren los broadcasts recibidos.
   * Este mismo filtro debe usarse al registrar el BroadcastReceiver.
   *
   * @return IntentFilter del BroadcastReceiver.
   */
  @SuppressWarnings("WeakerAccess")
  public IntentFilter getIntentFilter()
  {
    return filter;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // A missing bond-state extra reads as BOND_NONE, so such an intent never fires the callback.
    int current = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
    BluetoothDevice extra = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    // ACTION_BOND_STATE_CHANGED is broadcast for every device, so intents for any other device are
    // ignored. When the stored device is null, no intent matches.
    if ((extra != null) && (extra.equals(device)))
    {
      // Only the transition into BOND_BONDED is reported; BOND_BONDING and BOND_NONE are dropped,
      // so unpairing is never signalled.
      if (current == BluetoothDevice.BOND_BONDED)
        callback.onBondedState();
    }
  }

  /**
   * Callback a notificar por el receiver.
   */
  public interface Callback
  {
    void onBondedState();
  }
}
