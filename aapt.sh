#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each AAR's classes on the class path, then makes with
# Debian's aapt the final R classes of the app, the framework and every AAR with resources, and the
# resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
B=$1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/classes" "$B/generated-sources/r" "$B/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=com.bradatec.AFiyFrame
for a in "$B"/aars/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$B/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 reads no short <id name="x"/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
# signatures and manifests of the jars go; Kotlin's module files (top-level functions) stay
rm -f "$B"/classes/META-INF/*.SF "$B"/classes/META-INF/*.RSA "$B"/classes/META-INF/*.DSA "$B"/classes/META-INF/MANIFEST.MF
# AARs that only the tests use (Robolectric's androidx.test)
for a in "$B"/test-aars/*.aar; do
  if [ ! -f "$B/aars/$(basename "$a")" ]; then
    unzip -qo "$a" classes.jar -d "$B/test-aars/x" && unzip -qo "$B/test-aars/x/classes.jar" -d "$B/test-classes"
  fi
done
rm -rf "$B/test-aars/x"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$B/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$pkgs" -F "$B/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.evlevex.client
PROPS
