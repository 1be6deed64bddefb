/* Stand-in for the Unity video renderer. */
package com.unity3d.video;

public class MoblieVideo {
    public static void RenderPlayer(int id) {
    }

    public static void RendererSetupPlayer(int width, int height) {
    }

    public static void RendererDestroyPlayer(int id) {
    }

    public static int _GetWidth(int id) {
        return 0;
    }

    public static int _GetHeight(int id) {
        return 0;
    }

    public static int _GetTextureHandle(int id) {
        return 0;
    }

    public static long _GetDuration(int id) {
        return 0;
    }

    public static int _GetFrameCount(int id) {
        return 0;
    }

    public static float _GetVideoDisplayRate(int id) {
        return 0;
    }

    public static boolean _CanPlay(int id) {
        return false;
    }
}
