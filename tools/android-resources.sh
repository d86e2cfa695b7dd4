#!/bin/bash
# Unpacks the Android libraries (AARs and the apklib) that Maven copied into target/aar,
# puts their classes on the class path (target/classes, or target/test-classes for test-only
# ones), and runs aapt over the app's res/ and theirs to make R and the resources package
# that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
TARGET="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
OUT="$TARGET/aar/unpacked"
mkdir -p "$OUT" "$TARGET/classes" "$TARGET/test-classes/com/android/tools" \
         "$TARGET/generated-sources/r" "$TARGET/generated-sources/apklib"

unpack() { # $1 archive, $2 classes dir
    local name dir
    name="$(basename "$1")"; name="${name%.*}"
    dir="$OUT/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -qo "$1" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        touch "$dir/.done"
    fi
}

RES_ARGS=()
PACKAGES=()
for aar in "$TARGET"/aar/main/*.aar; do
    unpack "$aar" "$TARGET/aar/classes"
    name="$(basename "$aar" .aar)"
    dir="$OUT/$name"
    # AndroidX resources clash with the Support Library; only their classes are needed (DFU).
    if [[ "$name" != androidx.* ]] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
    # Raw assets of the libraries (e.g. the date picker's fonts) go into one folder for aapt -A.
    if [[ "$name" != androidx.* ]] && [ -d "$dir/assets" ]; then
        mkdir -p "$TARGET/aar/assets"
        cp -r "$dir/assets/." "$TARGET/aar/assets/"
    fi
done
for aar in "$TARGET"/aar/all/*.aar; do
    [ -f "$TARGET/aar/main/$(basename "$aar")" ] || unpack "$aar" "$TARGET/test-classes"
done
for apklib in "$TARGET"/aar/main/*.apklib; do
    [ -f "$apklib" ] || continue
    name="$(basename "$apklib" .apklib)"
    dir="$OUT/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$apklib" -d "$dir"
        # Only the indicator the app uses joins the build (IcsLinearLayout no longer compiles
        # against the current LinearLayout).
        mkdir -p "$TARGET/generated-sources/apklib/com/viewpagerindicator"
        cp "$dir"/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java \
            "$TARGET/generated-sources/apklib/com/viewpagerindicator/"
        touch "$dir/.done"
    fi
    RES_ARGS+=(-S "$dir/res")
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

mkdir -p "$TARGET/aar/classes"
cp -ru "$TARGET/aar/classes/." "$TARGET/classes/"

EXTRA="$(IFS=:; echo "${PACKAGES[*]}")"
aapt package -f -m --auto-add-overlay \
    -M "$BASE/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
    $([ -d "$TARGET/aar/assets" ] && echo -A "$TARGET/aar/assets") \
    --extra-packages "$EXTRA" \
    -J "$TARGET/generated-sources/r" \
    -F "$TARGET/resources.ap_"

echo "android_resource_apk=$TARGET/resources.ap_" \
    > "$TARGET/test-classes/com/android/tools/test_config.properties"
