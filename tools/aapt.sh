#!/usr/bin/env bash
# Unpacks the AARs onto the class path and links the app's resources with aapt into R and
# target/resources.ap_, then tells Robolectric where they are.
set -e
cd "$(dirname "$0")/.."
t=target; rm -rf $t/aar; mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(); pkgs=(); n=0
IFS=: read -ra aars <<< "$1"
for a in "${aars[@]}"; do
  [ -f "$a" ] || continue
  n=$((n + 1)); d=$t/aar/$n-$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes -x 'META-INF/*'; done
  case "$a" in */com/android/support/*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    sed -i 's|<id name=|<item type="id" name=|g; s|</id>|</item>|g' "$d"/res/values*/*.xml 2>/dev/null || true
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r ${extra:+--extra-packages "$extra"} -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
