#!/usr/bin/env bash
# Android steps that Maven has no plugin for: unpacks the AARs that Maven copied to target/aars
# (their classes into target/classes), rewrites the support-library AARs to androidx, links the
# resources with Debian's aapt, writes the R classes and Robolectric's test_config.properties.
# Usage: android-prep.sh BASEDIR R_PACKAGE JETIFIER_CLASSPATH JAVA
set -euo pipefail
base=$1 pkg=$2 jcp=$3 java=$4
t=$base/target
cd "$base"
mkdir -p "$t/test-classes/com/android/tools"
printf 'android_resource_apk=%s\n' "$t/android/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"

aars=$(cd "$t" && ls -l aars aars-support | awk '{print $5, $9}')
sig=$( { echo "$aars"; { find src/main/res src/main/assets src/main/AndroidManifest.xml build -type f -printf "%p %T@ %s\n" 2>/dev/null || true; } | sort; } | md5sum)
if [ -f "$t/android-prep.stamp" ] && [ "$(cat "$t/android-prep.stamp")" = "$sig" ]; then
    echo "android-prep: up to date"; exit 0
fi

if [ ! -f "$t/aar.stamp" ] || [ "$(cat "$t/aar.stamp")" != "$aars" ]; then
    rm -rf "$t/classes" "$t/aar" "$t/aars-jetified"
    mkdir -p "$t/classes" "$t/aar" "$t/aars-jetified"
    jargs=()
    for a in "$t"/aars-support/*.aar; do jargs+=("$a" "$t/aars-jetified/$(basename "$a")"); done
    "$java" -cp "$jcp" build/Jetify.java "${jargs[@]}"
    for a in "$t"/aars/*.aar "$t"/aars-jetified/*.aar; do
        d=$t/aar/$(basename "$a" .aar)
        unzip -q -o "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qq -o "$j" -d "$t/classes" -x 'META-INF/*' 'module-info.class' 2>/dev/null || true
        done
        if [ -d "$d/res" ]; then
            # aapt1 rejects three forms that newer libraries use.
            find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr) format="[^"]*" (name="android:[^"]+")#\1 \2#g; s#(<attr name="android:[^"]+") format="[^"]*"#\1#g' {} +
            find "$d/res" -type f -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
    done
    echo "$aars" > "$t/aar.stamp"
fi

libres=()
for d in "$t"/aar/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && libres+=(-S "$d/res")
done
out=$t/generated-sources/aapt
rm -rf "$out"; mkdir -p "$out" "$t/android"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${libres[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
    --custom-package "$pkg" -J "$out" --output-text-symbols "$t/android" -F "$t/android/resources.ap_"

for d in "$t"/aar/*/; do
    [ -s "$d/R.txt" ] || continue
    lib=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -z "$lib" ] || [ "$lib" = "$pkg" ] && continue
    mkdir -p "$out/${lib//.//}"
    awk -v pkg="$lib" -f build/rgen.awk "$t/android/R.txt" "$d/R.txt" > "$out/${lib//.//}/R.java"
done
echo "$sig" > "$t/android-prep.stamp"
echo "android-prep: done"
