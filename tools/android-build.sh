#!/bin/sh
# Android side of the Maven build (runs at generate-sources):
#  - puts the classes.jar of every AAR dependency on the class path (main ones into the main
#    output, test ones into the test output), as Maven puts no AAR on a class path;
#  - runs Debian's aapt over src/main/res with each AAR's res/ as an overlay, writing R (final
#    constants) for the app, com.ixravo.xlistview and each AAR package that has resources, and
#    the resource package that Robolectric loads.
# Usage: android-build.sh <basedir> <build directory>
set -e
base=$1
out=$2
framework=/usr/share/android-framework-res/framework-res.apk
for scope in main test; do
  [ -d "$out/aar/$scope" ] || continue
  dest="$out/classes"; [ "$scope" = test ] && dest="$out/test-classes"
  mkdir -p "$dest"
  for aar in "$out/aar/$scope"/*.aar; do
    unzip -qo "$aar" classes.jar -d "$out/aar/tmp" 2>/dev/null || continue
    unzip -qo "$out/aar/tmp/classes.jar" -d "$dest"
  done
done
overlays=""
packages="com.ixravo.xlistview"
for aar in "$out/aar/main"/*.aar; do
  if unzip -l "$aar" | grep -q ' res/'; then
    dir="$out/aar/res/$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$dir"
    overlays="$overlays -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
  -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" $overlays -I "$framework" -F "$out/resources.apk"
# The project keeps its own Manifest.java in src; aapt writes one per package.
find "$out/generated-sources/r" -name Manifest.java -delete
