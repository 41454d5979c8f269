/*
 * Shown while the device is offline. On API 24 and above, it listens for the default network and
 * opens SecondActivity, closing itself, once a network becomes available. The callback is kept in
 * a field so onDestroy can unregister it.
 */
package com.client.russia.film.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.client.soviet.sovietfilms.R;

public class NetDisableInfoActivity extends AppCompatActivity {
    private ConnectivityManager.NetworkCallback networkCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.net_disable_layout);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);


        // Below API 24, or with no ConnectivityManager, no callback is registered and this screen
        // stays until the user leaves it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && connectivityManager != null) {
            try {
                // The field is assigned before registration runs. If registering throws, the catch
                // below resets it to null so onDestroy does not unregister a callback that was
                // never registered.
                connectivityManager.registerDefaultNetworkCallback(networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        Intent mainIntent = new Intent(NetDisableInfoActivity.this, SecondActivity.class);
                        startActivity(mainIntent);
                        // finish() takes this screen off the back stack, so pressing back from the
                        // list does not return here.
                        finish();
                    }

                    @Override
                    public void onLost(Network network) {
                        // Losing the network while this screen is open changes nothing, because it
                        // is already showing the offline state.
                        super.onLost(network);
                    }
                });
            } catch (Exception e) {
                networkCallback = null;
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A callback left registered would outlive this screen and open the list on every reconnect.
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        }
    }
}
