/* Stand-in for the Unity native plugin (libUnityPlugin): the JNI side of com.unity3d.plugin.PluginJNI. */
#include <jni.h>
#include <stdlib.h>

static jobject assets;

JNIEXPORT void JNICALL Java_com_unity3d_plugin_PluginJNI_init(JNIEnv *env, jobject self, jobject assetManager) {
    if (assets != NULL) {
        (*env)->DeleteGlobalRef(env, assets);
    }
    assets = assetManager != NULL ? (*env)->NewGlobalRef(env, assetManager) : NULL;
}

/* The asset's bytes, read through AssetManager.open and InputStream.read; NULL when it can't be opened. */
JNIEXPORT jbyteArray JNICALL Java_com_unity3d_plugin_PluginJNI_loadFile(JNIEnv *env, jobject self, jstring name) {
    if (assets == NULL || name == NULL) {
        return NULL;
    }
    jmethodID open = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, assets), "open", "(Ljava/lang/String;)Ljava/io/InputStream;");
    jobject stream = (*env)->CallObjectMethod(env, assets, open, name);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jclass streamClass = (*env)->GetObjectClass(env, stream);
    jmethodID read = (*env)->GetMethodID(env, streamClass, "read", "([B)I");
    jmethodID close = (*env)->GetMethodID(env, streamClass, "close", "()V");
    jbyteArray chunk = (*env)->NewByteArray(env, 8192);
    char *data = NULL;
    jsize size = 0;
    jint n;
    while ((n = (*env)->CallIntMethod(env, stream, read, chunk)) > 0) {
        char *grown = realloc(data, size + n);
        if (grown == NULL) {
            break;
        }
        data = grown;
        (*env)->GetByteArrayRegion(env, chunk, 0, n, (jbyte *) data + size);
        size += n;
    }
    jbyteArray bytes = NULL;
    if ((*env)->ExceptionCheck(env) || n > 0) {
        (*env)->ExceptionClear(env);
    } else {
        bytes = (*env)->NewByteArray(env, size);
        (*env)->SetByteArrayRegion(env, bytes, 0, size, (jbyte *) data);
    }
    free(data);
    (*env)->CallVoidMethod(env, stream, close);
    (*env)->ExceptionClear(env);
    return bytes;
}
