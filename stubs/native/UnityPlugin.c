/* Stand-in for the Unity native plugin (libUnityPlugin): the JNI side of com.unity3d.plugin.PluginJNI. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_unity3d_plugin_PluginJNI_init(JNIEnv *env, jobject self, jobject assetManager) {
}

JNIEXPORT jbyteArray JNICALL Java_com_unity3d_plugin_PluginJNI_loadFile(JNIEnv *env, jobject self, jstring name) {
    return NULL;
}
