#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources).
# Unpacks the AARs that dependency:copy-dependencies put in target/aars (main) and target/test-aars
# (test scope, the main ones among them skipped), puts their classes into target/classes or
# target/test-classes, and compiles src/main/res with every AAR's res through aapt into the R
# classes of the app and of each library, and into target/resources.ap_ for Robolectric.
# Arguments: the framework-res.apk to compile against, the folder for R.java.
set -euo pipefail
framework_res=$1
r_dir=$2
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/aar" "$r_dir"

unpack() { # aar, folder that gets its classes
    local d="$t/aar/$(basename "$1" .aar)"
    rm -rf "$d"
    unzip -qo "$1" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    return 0
}

res=()
packages=()
for aar in "$t"/aars/*.aar; do
    unpack "$aar" "$t/classes"
    d="$t/aar/$(basename "$aar" .aar)"
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for aar in "$t"/test-aars/*.aar; do
    [ -f "$t/aars/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$r_dir" -F "$t/resources.ap_"
