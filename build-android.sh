#!/usr/bin/env bash
# Unpacks each AAR that Maven copied, puts its classes in the app's class folder (androidx.test's
# monitor stays apart, for the tests only), and runs Debian's aapt over the app's res/ and each
# AAR's res/: R.java for the app and every library package, and the resource apk Robolectric loads.
# usage: build-android.sh AAR_DIR FRAMEWORK_RES_APK TARGET_DIR CLASSES_DIR
set -euo pipefail
aars=$1 framework=$2 target=$3 classes=$4
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$classes" "$target/generated-sources/r"
args=() packages=()
for aar in "$aars"/*.aar; do
    lib=${aar%.aar}
    if [ ! -d "$lib" ]; then
        mkdir -p "$lib"
        (cd "$lib" && jar xf "$aar")
        case "$lib" in
            */monitor-*) ;;
            *) [ -f "$lib/classes.jar" ] && (cd "$classes" && jar xf "$lib/classes.jar") ;;
        esac
    fi
    [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ] || continue
    args+=(-S "$lib/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
    # androidx.cardview keeps its own R.java in src/main/java
    [ "$pkg" = androidx.cardview ] || packages+=("$pkg")
done
aapt package -f -m --auto-add-overlay \
    -M "$here/src/main/AndroidManifest.xml" -S "$here/src/main/res" "${args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
