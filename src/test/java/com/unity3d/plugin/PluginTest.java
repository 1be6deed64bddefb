/*
 * Exercises PluginUnity's asset calls and PluginJNI's video player and memory calls under
 * Robolectric. Asset lookups succeed only after Initialise(activity). Players are numbered from 1
 * in setup order, and memory comes from the ActivityManager.MemoryInfo set on the shadow, reported
 * in KB.
 */
package com.unity3d.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.syvitia.cog.AppTestBase;

import org.junit.Test;

public class PluginTest extends AppTestBase {
    @Test
    public void assetsLoadThroughTheNativeLibraryAfterInitialise() throws Exception {
        launch();
        PluginUnity plugin = new PluginUnity();
        // Before Initialise even an existing asset reads as absent.
        assertFalse(plugin.ExistFile("hello.txt"));

        plugin.Initialise(activity);
        byte[] expected = activity.getAssets().open("hello.txt").readAllBytes();
        assertTrue(expected.length > 0);
        // Compared with the bytes read straight from the activity's assets; a missing asset gives
        // null and false.
        assertArrayEquals(expected, plugin.LoadFile("hello.txt"));
        assertTrue(plugin.ExistFile("hello.txt"));
        assertNull(plugin.LoadFile("missing.txt"));
        assertFalse(plugin.ExistFile("missing.txt"));
    }

    @Test
    public void videoPlayersTakeTheSurfaceSizeAndCountFramesUntilDestroyed() {
        // The first setup becomes player 1 at 640x360; two renders make its frame count 2, and
        // player 2 does not exist yet.
        PluginJNI.RendererSetupPlayer(640, 360);
        PluginJNI.RenderPlayer(1);
        PluginJNI.RenderPlayer(1);
        assertEquals(640, PluginJNI.GetVideoWidth(1));
        assertEquals(360, PluginJNI.GetVideoHeight(1));
        assertEquals(2, PluginJNI.GetVideoFrameCount(1));
        assertTrue(PluginJNI.VideoCanPlay(1));
        assertFalse(PluginJNI.VideoCanPlay(2));

        PluginJNI.RendererSetupPlayer(320, 180);
        PluginJNI.RenderPlayer(2);
        assertEquals(320, PluginJNI.GetVideoWidth(2));
        assertEquals(640, PluginJNI.GetVideoWidth(1));
        // Each player has its own texture handle, and setting up player 2 leaves player 1's size
        // unchanged.
        assertNotEquals(PluginJNI.GetVideoTextureHandle(1), PluginJNI.GetVideoTextureHandle(2));

        // After destroy, player 1 reads as absent (cannot play, 0 frames) while player 2 still
        // plays.
        PluginJNI.RendererDestroyPlayer(1);
        assertFalse(PluginJNI.VideoCanPlay(1));
        assertEquals(0, PluginJNI.GetVideoFrameCount(1));
        assertTrue(PluginJNI.VideoCanPlay(2));
    }

    @Test
    public void memoryIsTheDevicesInKbOrMinusOneWithoutAnActivity() {
        launch();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2147483648 bytes / 1024 = 2097152 KB and 536870912 / 1024 = 524288 KB; a null context
        // gives -1 for both.
        memory.totalMem = 2147483648L;
        memory.availMem = 536870912L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(2097152f, PluginJNI.GetTotalMemory(activity), 0f);
        assertEquals(524288f, PluginJNI.GetFreeMemory(activity), 0f);
        assertEquals(-1f, PluginJNI.GetTotalMemory(null), 0f);
        assertEquals(-1f, PluginJNI.GetFreeMemory(null), 0f);
    }
}
