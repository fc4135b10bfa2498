#!/bin/bash
# Unpacks the AAR libraries (classes for javac and the tests, res for aapt), then runs
# Debian's aapt over the app's and the libraries' resources: R.java and the resource
# apk that Robolectric loads (named in test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
rm -rf $T/aar $T/ids && mkdir -p $T/aar $T/classes $T/ids/values $T/generated-sources/r $T/test-classes/com/android/tools
RES=() PKGS=()
for aar in $(tr ':' ' ' < $T/aar.classpath); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
# aapt 1 wants each id declared before an @id/ reference; some library layouts reference first
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' $T/aar/*/res 2>/dev/null | sort -u | sed 's|@+id/\(.*\)|  <item type="id" name="\1"/>|'
  echo '</resources>'; } > $T/ids/values/ids.xml
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 30 \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${RES[@]}" -S $T/ids -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/app.ap_
android_custom_package=com.dalderex.fourphotophonedialer
PROPS
