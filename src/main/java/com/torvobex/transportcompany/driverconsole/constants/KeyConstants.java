package com.torvobex.transportcompany.driverconsole.constants;

/**
 * Process-wide state of the tracking threads, shared by every instance of the signal services.
 */
public class KeyConstants {

    public static Thread socketThread;
    public static Thread sendingThread;
    public static Thread signalGeneratorThread;
    public static boolean isSocketConnected = false;
}
