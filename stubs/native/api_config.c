/*
 * Stand-in for the app's native library "api_config", which Const loads and whose source and
 * values are not part of this project. Each getter returns a setting from the environment
 * (API_CONFIG_<NAME>, empty when unset), so the values point at the stand-ins on this machine.
 * Settings that Const decodes as Base64 (JONUR, GUIDEUR) are given Base64 encoded.
 */
#include <jni.h>
#include <stdlib.h>

#define GETTER(method, setting) \
    JNIEXPORT jstring JNICALL Java_com_galsarex_watch_1free_1movies_1shows_Utils_Const_##method( \
            JNIEnv *env, jclass cls) { \
        const char *value = getenv("API_CONFIG_" setting); \
        return (*env)->NewStringUTF(env, value ? value : ""); \
    }

GETTER(getApKey, "APKEY")
GETTER(getTerms, "TERMS")
GETTER(getJonUr, "JONUR")
GETTER(getGuideUr, "GUIDEUR")
GETTER(getMovie1, "MOVIE1")
GETTER(getMovie2, "MOVIE2")
GETTER(getMovie3, "MOVIE3")
GETTER(getMovie4, "MOVIE4")
GETTER(getShow1, "SHOW1")
GETTER(getShow2, "SHOW2")
GETTER(getShow3, "SHOW3")
GETTER(getShow4, "SHOW4")
