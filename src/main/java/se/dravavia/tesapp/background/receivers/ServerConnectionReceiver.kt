/*
 * Reacts to any received broadcast by resetting the app-wide connection listener to disconnected,
 * notifying its callback, then asking it to recheck the connection.
 */
package se.dravavia.tesapp.background.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import se.dravavia.tesapp.managers.ConnectionListener

import se.dravavia.tesapp.TESApp

class ServerConnectionReceiver : BroadcastReceiver() {

    lateinit var connectionListener: ConnectionListener

    override fun onReceive(context: Context, intent: Intent) {
        val app = context.applicationContext as TESApp
        connectionListener = TESApp.component.connectionListenerProvider.get()

        connectionListener.connected = false
        // Posted rather than called directly, so onConnectionChanged runs on the handler's thread.
        connectionListener.handler.post(connectionListener.callback::onConnectionChanged)
        connectionListener.checkConnection()
    }
}
