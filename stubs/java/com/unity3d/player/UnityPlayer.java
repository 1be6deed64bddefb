/* Stand-in for the Unity engine's player: UnitySendMessage prints each message and keeps it for the example and tests. */
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    /** "<object>.<method>: <text>", oldest first. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String text) {
        String line = gameObject + "." + method + ": " + text;
        System.out.println(line);
        messages.add(line);
    }
}
