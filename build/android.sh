#!/usr/bin/env bash
# Android build steps Maven has no plugin for here: unpacks the AARs (classes onto the class
# paths, res for aapt), makes R for the app and each library package with Debian's aapt plus the
# resource package Robolectric loads, and builds the native api_config stand-in.
# Usage: android.sh <build directory> <framework-res.apk>
set -euo pipefail
T=$1; FRAMEWORK=$2
cd "$(dirname "$0")/.."
APP=com.galsarex.watch_free_movies_shows
GEN=$T/generated-sources/r
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/native" "$GEN"

# Unpacked AARs are kept while the AAR list stays the same.
stamp=$(ls "$T/aars/main" "$T/aars/test" | md5sum | cut -d' ' -f1)
if [ "$(cat "$T/aar/.stamp" 2>/dev/null)" != "$stamp" ]; then
    rm -rf "$T/aar"; mkdir -p "$T/aar"
    for kind in main test; do
        dest=$T/classes; [ $kind = test ] && dest=$T/test-classes
        for aar in "$T/aars/$kind"/*.aar; do
            d=$T/aar/$kind/$(basename "$aar" .aar)
            mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
            for jar in "$d"/classes.jar "$d"/libs/*.jar; do
                [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
            done
            if [ -d "$d/res" ]; then
                # Three text fixes so aapt v1 reads what newer aapt2 wrote.
                find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
                    -e 's/<id name=/<item type="id" name=/g' \
                    -e 's/(<attr name="android:[A-Za-z_]+") format="[^"]*"/\1/g' \
                    -e 's/<attr format="[^"]*" (name="android:[A-Za-z_]+")/<attr \1/g' {} +
                find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's/="@id\//="@+id\//g' {} +
            fi
        done
    done
    echo "$stamp" > "$T/aar/.stamp"
fi

res_args=(-S src/main/res)
packages=()
for d in "$T"/aar/main/*/; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res_args+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    "${res_args[@]}" -J "$GEN" -F "$T/resources.ap_"

# Library R classes: each inner class extends the app's, so library code reads the same ids.
R=$GEN/${APP//.//}/R.java
sed -i 's/public static final class \([a-z]*\) {/public static class \1 {/' "$R"
inner=$(sed -n 's/.*public static class \([a-z]*\) {.*/\1/p' "$R")
for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
    [ "$p" = "$APP" ] && continue
    mkdir -p "$GEN/${p//.//}"
    {
        echo "package $p;"
        echo "public final class R {"
        for c in $inner; do echo "    public static final class $c extends $APP.R.$c {}"; done
        echo "}"
    } > "$GEN/${p//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP
PROPS

JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" \
    stubs/native/api_config.c -o "$T/native/libapi_config.so"
