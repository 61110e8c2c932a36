#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) in target/: unpacks each AAR to a folder of its own, puts
# its classes on the class path (target/classes), has aapt make R for the app and every AAR package
# and the resource apk, and tells Robolectric where they are.
# Arguments: project folder, framework-res.apk, app package.
set -eu
base=$1 framework=$2 package=$3
rm -rf aar generated-sources/r
mkdir -p aar classes generated-sources/r test-classes/com/android/tools
res=(-S "$base/src/main/res")
packages=()
for archive in aars/*.aar; do
  dir=aar/$(basename "$archive" .aar)
  unzip -qo "$archive" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes -x 'META-INF/*'; fi
  done
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -I "$framework" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F app.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/app.apk" "$package" > test-classes/com/android/tools/test_config.properties
