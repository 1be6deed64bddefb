/* Stand-in for the Unity video renderer: players by id, sized by the surface set up before them, counting the frames they render. */
package com.unity3d.video;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import standin.Server;

public class MoblieVideo {
    /** Frames a second the stand-in renders at. */
    private static final float DISPLAY_RATE = 30f;

    private static final class Player {
        final int width;
        final int height;
        final int texture;
        int frames;

        Player(int width, int height, int texture) {
            this.width = width;
            this.height = height;
            this.texture = texture;
        }
    }

    private static Map<Integer, Player> players() {
        return Server.state("video.players", HashMap::new);
    }

    /** The surface's width and height, and the last texture handle given out. */
    private static int[] surface() {
        return Server.state("video.surface", () -> new int[3]);
    }

    private static Player player(int id) {
        Player player = players().get(id);
        return player != null ? player : new Player(0, 0, 0);
    }

    public static void RenderPlayer(int id) {
        Player player = players().get(id);
        if (player == null) {
            int[] surface = surface();
            player = new Player(surface[0], surface[1], ++surface[2]);
            players().put(id, player);
            Log.i("MoblieVideo", "player " + id + " created " + player.width + "x" + player.height);
        }
        player.frames++;
    }

    public static void RendererSetupPlayer(int width, int height) {
        surface()[0] = width;
        surface()[1] = height;
    }

    public static void RendererDestroyPlayer(int id) {
        if (players().remove(id) != null) {
            Log.i("MoblieVideo", "player " + id + " destroyed");
        }
    }

    public static int _GetWidth(int id) {
        return player(id).width;
    }

    public static int _GetHeight(int id) {
        return player(id).height;
    }

    public static int _GetTextureHandle(int id) {
        return player(id).texture;
    }

    /** Milliseconds of video rendered so far. */
    public static long _GetDuration(int id) {
        return (long) (player(id).frames * 1000 / DISPLAY_RATE);
    }

    public static int _GetFrameCount(int id) {
        return player(id).frames;
    }

    public static float _GetVideoDisplayRate(int id) {
        return players().containsKey(id) ? DISPLAY_RATE : 0;
    }

    public static boolean _CanPlay(int id) {
        return players().containsKey(id);
    }
}
