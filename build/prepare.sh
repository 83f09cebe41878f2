#!/usr/bin/env bash
# Build step (generate-sources): puts the unpacked AARs' classes on the class paths and
# runs Debian's aapt over src/main/res and each AAR's res/, which makes R for the app and
# every AAR package and writes the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-libs $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for aar in $(find $t/aar -name '*.aar' | sort); do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  jar=$dir/classes.jar
  out=$t/classes
  case "$dir" in */androidx/test/*) out=$t/test-libs ;; esac
  unzip -qo "$jar" -d $out
  for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d $out; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=cn.com.peltetix.wejoy
PROPS
