#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into $1/aars onto the class path
# ($1/classes) and runs aapt: R for the app and for each AAR, and the resources.ap_ Robolectric reads.
set -euo pipefail
T=$1
mkdir -p "$T/unpacked-aars" "$T/classes" "$T/generated-sources/r"
res=() pkgs=()
for aar in "$T"/aars/*.aar; do
    d="$T/unpacked-aars/$(basename "$aar" .aar)"
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$T/classes"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -A src/main/assets -S src/main/res "${res[@]}" -J "$T/generated-sources/r" -F "$T/classes/resources.ap_" \
    ${extra:+--extra-packages "$extra"}
