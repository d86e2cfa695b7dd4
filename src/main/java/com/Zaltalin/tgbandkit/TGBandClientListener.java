/*
 * Callbacks that report a client's bonding, connection, service discovery and readiness progress.
 */
package com.Zaltalin.tgbandkit;

public interface TGBandClientListener {

    void onDisconnected();
    void onConnected();
    void onDiscoveringServices();
    void onDiscoverServicesError();
    void onBondingOngoing();
    void onBondingError();
    void onBondingSuccess();
    void onClientReady(TGBandClient client);


}
