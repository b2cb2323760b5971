#!/usr/bin/env bash
# Run by Maven in target/ after the AARs are copied to target/aars: unpacks each AAR, puts its
# classes on the class path, makes R and resources.ap_ with Debian's aapt, and tells Robolectric
# where they are.
set -e
mkdir -p aar classes generated-sources/r test-classes/com/android/tools
for a in aars/*.aar; do
  d=aar/$(basename "$a" .aar)
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
done
for j in aar/*/classes.jar aar/*/libs/*.jar; do
  [ ! -f "$j" ] || unzip -qo "$j" -d classes -x 'META-INF/*'
done
# Debian's aapt rejects <id name="x"/> in the values of some AARs.
sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' aar/*/res/values/values.xml
res=(); packages=
for d in $(ls -d aar/* | sort); do
  [ ! -d "$d/res" ] || res+=(-S "$d/res")
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
app=$(cd .. && pwd)
aapt package -f -m --auto-add-overlay -M "$app/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -A "$app/src/main/assets" -S "$app/src/main/res" "${res[@]}" \
  --extra-packages "${packages#:}" -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$app/src/main/AndroidManifest.xml" "$PWD/resources.ap_" com.forefo.evening_dress_hijab_ideas \
  > test-classes/com/android/tools/test_config.properties
