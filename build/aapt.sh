#!/bin/bash
# Unpacks the AARs that the pom copied to target/aars and links resources with Debian's aapt.
# Each AAR's classes go to target/classes (those of the test-only AARs that Robolectric brings,
# androidx.test monitor and espresso-idling-resource, to target/test-aar-classes, which surefire
# adds to the test class path; in target/test-classes its scan would load them as tests); the
# app's res/ and assets/ are linked with every AAR's res/ into target/generated-sources/r (R for
# the app and for each AAR package) and target/app.ap_ (the resource apk Robolectric reads).
# Usage: aapt.sh <project dir> <target dir>
set -euo pipefail
base=$1
target=$2
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-aar-classes" "$gen"

aar_res=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aars/$name
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    case $name in
        monitor|espresso-idling-resource)
            unzip -q -o "$dir/classes.jar" -d "$target/test-aar-classes"
            continue
            ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ]; then
        aar_res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

# Until the app's res/ exists javac still runs (and reports the missing R).
if [ ! -d "$base/src/main/res" ]; then
    echo "aapt.sh: no src/main/res, R not generated" >&2
    exit 0
fi
assets=()
if [ -d "$base/src/main/assets" ]; then
    assets=(-A "$base/src/main/assets")
fi

# Constant ids (no --non-constant-id): the app switches on R.id values.
aapt package -f -m --auto-add-overlay -J "$gen" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${aar_res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/app.ap_"
